/*
 * Backs up and restores the database by copying election.db byte for byte to or from a given path.
 * I/O errors reach callers as a RuntimeException.
 */
package braralor.member42880.all_data.db;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File copies of the database; callers make sure no connection is open. */
public class DBConnectionForBackup {

	private File db;

	public DBConnectionForBackup(Context context) {
		db = context.getDatabasePath("election.db");
	}

	public void backup(String file) {
		copy(db, new File(file));
	}

	public void restore(String file) {
		// The write-ahead log and shared-memory files are removed first, so their old pages are
		// not applied over the restored file.
		new File(db.getPath() + "-wal").delete();
		new File(db.getPath() + "-shm").delete();
		copy(new File(file), db);
	}

	private void copy(File from, File to) {
		try {
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(to);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
}
