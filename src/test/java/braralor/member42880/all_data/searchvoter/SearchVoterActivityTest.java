/*
 * Exercises voter search through the real screens. The home grid's first tile opens the list,
 * typed text narrows it, the special_search flag in app_info widens the match, and the advance
 * search form opens a list of its own. A second test downloads a small part through the settings
 * screen and searches its names both ways. Every check waits in shows until the list count and the
 * action bar title agree, since results do not arrive in the same step as the input.
 */
package braralor.member42880.all_data.searchvoter;

import static android.Manifest.permission.READ_PHONE_STATE;
import static braralor.member42880.all_data.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.*;
import braralor.member42880.all_data.*;
import braralor.member42880.all_data.settings.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchVoterActivityTest {

	/**
	 * Polls until the list holds exactly rows items and the custom action bar title equals title;
	 * the title reads "Total : <count> , <mode>", so 150 voters in plain search give "Total : 150
	 * , Total".
	 */
	static void shows(SearchVoterActivity s, int rows, String title) throws Exception {
		await(() -> ((ListView) s.findViewById(R.id.voterListView)).getCount() == rows && title.equals(
				((TextView) s.getSupportActionBar().getCustomView().findViewById(R.id.titleview)).getText().toString()));
	}

	@Test // pages of 100 (more on scrolling, dropped when the text changes first), narrowed by typed text (anywhere with special search), total in the title; advanced fields narrow it
	public void search() throws Exception {
		database(true);
		for (int i = 0; i < 150; i++)
			voter("e_last_name", "V" + i);
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		click((GridView) m.findViewById(R.id.homeGridView), 0);
		SearchVoterActivity s = follow();
		shows(s, 100, "Total : 150 , Total");
		((ListView) s.findViewById(R.id.voterListView)).setSelection(60);
		shows(s, 150, "Total : 150 , Total");
		// A second search screen is opened so that one list can be scrolled and have its text
		// changed within the same turn.
		click((GridView) m.findViewById(R.id.homeGridView), 0);
		SearchVoterActivity t = follow();
		shows(t, 100, "Total : 150 , Total");
		((ListView) t.findViewById(R.id.voterListView)).setSelection(60);
		shadowOf(Looper.getMainLooper()).idle(); // the next page loads while the text changes: only the new search shows
		((EditText) t.findViewById(R.id.searchString)).setText("V12");
		// Only V12 and V120 to V129 match, which is 11 rows; the late page from the scroll must
		// not be added on top of them.
		shows(t, 11, "Total : 11 , Total");
		((EditText) s.findViewById(R.id.searchString)).setText("V12");
		shows(s, 11, "Total : 11 , Total");
		sql("update app_info set special_search=1");
		// The settings screen is built here only so that its row 0, the advance search form, can
		// be opened further down.
		SettingsActivity st = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((EditText) s.findViewById(R.id.searchString)).setText("12");
		shows(s, 12, "Total : 12 , Total");
		click((ListView) st.findViewById(R.id.listsListView), 0);
		AdvanceSearchVoterActivity a = follow();
		EditText f = (EditText) a.findViewById(R.id.txtlastName);
		f.setText("V14");
		ViewGroup p = (ViewGroup) f.getParent();
		// The submit control is taken as the last child of the last-name field's parent.
		p.getChildAt(p.getChildCount() - 1).performClick();
		// Last name V14 covers V14 and V140 to V149, 11 rows, shown under the "Advance Search"
		// title.
		shows(follow(), 11, "Total : 11 , Advance Search");
	}

	/**
	 * Opens a fresh advance search form, fills the last and first name, and submits through the
	 * last child of the house field's parent. It then waits for a result list of exactly total
	 * rows.
	 */
	static void advance(String last, String first, int total) throws Exception {
		AdvanceSearchVoterActivity a = Robolectric.setupActivity(AdvanceSearchVoterActivity.class);
		((EditText) a.findViewById(R.id.txtlastName)).setText(last);
		((EditText) a.findViewById(R.id.txtFirstName)).setText(first);
		ViewGroup p = (ViewGroup) a.findViewById(R.id.txtHouseHo).getParent();
		p.getChildAt(p.getChildCount() - 1).performClick();
		shows(follow(), total, "Total : " + total + " , Advance Search");
	}

	@Test // names of a downloaded part ("w", "oo", "ee") are found as typed, by advance search and by the plain search
	public void downloadedNames() throws Exception {
		database(true);
		Process server = server();
		try {
			// Four voters in part 1 of assembly 1, two of them sharing the last name Pawar, each
			// with a Devanagari last_name beside the English e_last_name.
			Files.write(data.resolve("demo/voters.csv"), Arrays.asList("assembly_no,part_no,srno,e_last_name,e_first_name,last_name",
					"1,1,1,Pawar,Sanjeev,पवार", "1,1,2,Gaikwad,Pooja,गायकवाड", "1,1,3,Pawar,Meena,पवार", "1,1,4,Patil,Ravi,पाटील"));
			Application app = RuntimeEnvironment.getApplication();
			// The download row needs the phone-state permission, a device id and the
			// is_import_from_server setting; without the setting the screen answers Import Not
			// Allowed, as SettingsRowsTest checks.
			shadowOf(app).grantPermissions(READ_PHONE_STATE);
			shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("111");
			app.getSharedPreferences("settings", 0).edit().putBoolean("is_import_from_server", true).commit();
			click((ListView) Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.listsListView), 1);
			Activity d = follow();
			((EditText) d.findViewById(R.id.parts)).setText("1");
			TextView status = d.findViewById(R.id.txtStatus);
			((ViewGroup) status.getParent()).getChildAt(1).performClick();
			// Waits for this exact status so that all four voters are stored before the searches
			// below run.
			await(() -> status.getText().toString().equals("Part 1 : 4 Voters Downloaded"));
		} finally {
			// The server process is stopped even when the download fails, so it never outlives the
			// test.
			server.destroy();
		}
		advance("Pawar", "", 2);
		// Lower-case pawar and sanjeev still find Sanjeev Pawar, so the advance search is expected
		// to ignore case.
		advance("pawar", "sanjeev", 1);
		advance("", "Pooja", 1);
		advance("Patil", "", 1);
		// A misspelt last name must find nothing, so near matches are not counted.
		advance("Pawer", "", 0);
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		click((GridView) m.findViewById(R.id.homeGridView), 0);
		SearchVoterActivity s = follow();
		// Pairs of typed text and expected count; the Devanagari last name must find both Pawar
		// voters, just as the English one does.
		String[] typed = { "Gaikwad", "1", "Pawar", "2", "Meena", "1", "पवार", "2" };
		for (int i = 0; i < typed.length; i += 2) {
			((EditText) s.findViewById(R.id.searchString)).setText(typed[i]);
			shows(s, Integer.parseInt(typed[i + 1]), "Total : " + typed[i + 1] + " , Total");
		}
	}
}
