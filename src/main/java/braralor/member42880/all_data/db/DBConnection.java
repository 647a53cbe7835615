/*
 * Locates the app's SQLite file election.db, creates it once from a SQL script in assets, and
 * opens it read-write for callers such as VoterDao. createDataBase must have run before
 * openDataBase, which opens the existing path without a create flag.
 */
package braralor.member42880.all_data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DBConnection {

	private Context context;

	public DBConnection(Context context) {
		this.context = context;
	}

	private File file() {
		return context.getDatabasePath("election.db");
	}

	/** Builds the database from assets/schema.sql the first time only. */
	public void createDataBase() throws IOException {
		File file = file();
		if (file.exists()) {
			return;
		}
		// The databases directory may not exist yet on a fresh install, and creating a file inside
		// it would then fail.
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open("schema.sql");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.beginTransaction();
		try {
			// The script is split on a semicolon followed by a newline, so every statement must
			// end its line with a semicolon, and no statement may contain that pair inside a
			// string.
			for (String sql : out.toString("UTF-8").split(";\n")) {
				if (!sql.trim().isEmpty()) {
					db.execSQL(sql);
				}
			}
			db.setTransactionSuccessful();
		} catch (RuntimeException ex) {
			db.endTransaction();
			db.close();
			SQLiteDatabase.deleteDatabase(file);
			throw new IOException(ex);
		}
		db.endTransaction();
		db.close();
	}

	public SQLiteDatabase openDataBase() {
		return SQLiteDatabase.openDatabase(file().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}
}
