/*
 * Builds one voter and opens the backup screen through row 7 of the settings list. It first blocks
 * the backup by putting a plain file where the election folder belongs, then removes that file and
 * backs up again. Finally it opens the copy on external storage and counts its voters.
 */
package braralor.member42880.all_data.data;

import static braralor.member42880.all_data.TestSupport.*;
import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.*;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.settings.SettingsActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

	@Test // the settings row backup copies the database under election/backup with the typed name and says where, or that it failed
	public void backup() throws Exception {
		database(true);
		voter("e_last_name", "V");
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Row 7 of the settings list is the backup screen; SettingsRowsTest opens it the same way.
		click((ListView) s.findViewById(R.id.listsListView), 7);
		BackupActivity b = follow();
		EditText n = (EditText) b.findViewById(R.id.backupName);
		n.setText("mine");
		File e = external("election"); // a file where the folder goes: the backup fails
		e.getParentFile().mkdirs();
		e.createNewFile();
		((ViewGroup) n.getParent()).getChildAt(1).performClick();
		TextView st = (TextView) b.findViewById(R.id.txtStatus);
		await(() -> st.length() > 0);
		assertEquals("Backup Failed", st.getText().toString());
		e.delete();
		// Cleared so the next await waits for the second run's message rather than passing at once
		// on the old failure text.
		st.setText("");
		((ViewGroup) n.getParent()).getChildAt(1).performClick();
		await(() -> st.length() > 0);
		File[] f = external("election/backup").listFiles();
		assertTrue(f[0].getName().startsWith("Backup_mine_"));
		assertEquals("Backup Completed Successfully\nLocation : " + f[0], st.getText().toString());
		// Flag 1 is SQLiteDatabase.OPEN_READONLY; opening the copy shows it is a usable database,
		// and the count of 1 matches the single voter added at the start.
		try (SQLiteDatabase d = SQLiteDatabase.openDatabase(f[0].getPath(), null, 1)) {
			assertEquals(1, DatabaseUtils.longForQuery(d, "select count(*) from voters", null));
		}
	}
}
