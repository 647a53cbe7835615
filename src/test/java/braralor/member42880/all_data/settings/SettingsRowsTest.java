/*
 * Walks the settings list rows to their screens and checks each job's status text and its effect
 * on the database or storage. Before each test a server process is running and the phone identity
 * and import permission are set up. The jobs covered are download, update, photos, delete, backup
 * with restore, and the SMS and print switches. row opens a screen by list position, press clicks
 * the control just before txtStatus, and status waits for a final message. The tests therefore
 * depend on that layout order.
 */
package braralor.member42880.all_data.settings;

import static braralor.member42880.all_data.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import braralor.member42880.all_data.R;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.searchvoter.SearchVoterActivity;

/** The jobs reached from the rows of SettingsActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
	/**
	 * JUnit makes a new instance for every test, so these fields are read from that test's
	 * application.
	 */
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences("settings", 0);
	VoterDao dao = new VoterDao(app);
	/**
	 * Started in up and destroyed in down, so no server process outlives a test.
	 */
	Process p;

	@Before
	public void up() throws Exception {
		database(true);
		p = server();
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("111");
		// Without this flag the download screen answers Import Not Allowed, as downloadList shows.
		prefs.edit().putBoolean("is_import_from_server", true).commit();
	}

	@After
	public void down() {
		p.destroy();
	}

	<T extends Activity> T row(int i) throws Exception {
		// Rows by position, as the tests use them: 1 download, 2 update, 3 SMS, 4 print, 5 photos,
		// 6 delete, 7 backup, 8 restore. The returned type is whatever the caller assigns it to.
		click((ListView) setupActivity(SettingsActivity.class).findViewById(R.id.listsListView), i);
		return follow();
	}

	static String status(Activity a) throws Exception {
		TextView s = a.findViewById(R.id.txtStatus);
		// "Wait ..." is the in-progress text, so only a final message ends the wait; an empty
		// status keeps it waiting too.
		await(() -> s.length() > 0 && !s.getText().toString().equals("Wait ..."));
		return s.getText().toString();
	}

	static String press(Activity a) throws Exception {
		View s = a.findViewById(R.id.txtStatus);
		ViewGroup g = (ViewGroup) s.getParent();
		// The action button is the sibling placed right before txtStatus in the same parent.
		g.getChildAt(g.indexOfChild(s) - 1).performClick();
		return status(a);
	}

	String download(String parts) throws Exception {
		Activity a = row(1);
		((EditText) a.findViewById(R.id.parts)).setText(parts);
		return press(a);
	}

	int voters() {
		return dao.getTotalVoters("1", "", null, false);
	}

	@Test
	public void downloadList() throws Exception {
		// The range 1-3 gives one line per part: 4 voters for part 1, 3 for part 2, and none for
		// part 3.
		assertEquals("Part 1 : 4 Voters Downloaded\nPart 2 : 3 Voters Downloaded\nPart 3 : Not Available",
				download("1-3"));
		assertEquals(2, dao.getVoters("1", "Patil", null, false, false).size());
		prefs.edit().putBoolean("is_import_from_server", false).commit();
		assertEquals("Import Not Allowed", download("1"));
	}

	@Test
	public void updateList() throws Exception {
		// With one part already listed, the update row is expected to raise its data version to 2
		// and fill in its 4 voters.
		sql("insert into assembly_parts values(1,1,1)");
		// The update starts as soon as the screen opens, so no button is pressed before reading
		// the status.
		assertEquals("Part 1 : Updated", status(row(2)));
		assertEquals(2, dao.getDownloadedAssemblyParts().get(0).getDataversion());
		assertEquals(4, voters());
	}

	@Test
	public void photos() throws Exception {
		download("1");
		assertEquals("Part 1 : 2 Photos", press(row(5)));
		assertTrue(external("election/.photos/demo/1_1/v_ABC1234567.jpg").exists());
		SearchVoterActivity s = setupActivity(SearchVoterActivity.class);
		ListView l = (ListView) s.findViewById(R.id.voterListView);
		await(() -> l.getCount() > 0);
		// getView is called directly so the row exists even if the list has not laid it out yet.
		View v = l.getAdapter().getView(0, null, l);
		assertNotNull(((ImageView) v.findViewById(R.id.photo)).getDrawable());
	}

	@Test
	public void deleteVoters() throws Exception {
		download("1-2");
		Activity a = row(6);
		// Selects the first listed part, part 1; after the delete only part 2 and its 3 voters
		// remain.
		click((ListView) a.findViewById(R.id.partsListView), 0);
		assertEquals("Deleted", press(a));
		assertEquals(3, voters());
		assertEquals(2, dao.getDownloadedAssemblyParts().get(0).getPartno());
	}

	@Test
	public void restore() throws Exception {
		// The vcardid X1 marks this voter so it can be recognised after the restore.
		long id = voter("vcardid", "X1");
		// Row 7 writes the backup that row 8 then offers as the first entry of its list.
		assertTrue(press(row(7)).startsWith("Backup Completed"));
		sql("delete from voters");
		Activity a = row(8);
		// Tapping the backup entry starts the restore; no further button is pressed.
		click((ListView) a.findViewById(R.id.backupListView), 0);
		assertEquals("Restore Completed Successfully", status(a));
		assertEquals("X1", dao.getVoter("" + id).getVcardid());
	}

	@Test
	public void smsAndPrintSwitches() throws Exception {
		// Rows 3 and 4 are the SMS and print settings; tapping their first item must switch on the
		// election name preference.
		for (int r = 3; r < 5; r++) {
			Activity a = row(r);
			click((ListView) a.findViewById(R.id.settings_ListView), 0);
			assertTrue(prefs.getBoolean(r == 3 ? "sms_election_name" : "print_election_name", false));
			// A new instance of the same screen must show the item checked, so the choice is read
			// back from the preference and not only drawn.
			ListView l = setupActivity(a.getClass()).findViewById(R.id.settings_ListView);
			assertTrue(l.isItemChecked(0));
		}
	}
}
