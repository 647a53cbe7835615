/*
 * Covers the three entries of the survey options list: voter survey, new voters and location
 * history. The survey entry opens a search list whose rows open a survey detail. Saving there
 * stores the mobile number and colour, sends the location when there is one, and otherwise shows a
 * toast. The other two tests check that a new voter without a name is refused, and that the
 * history map shows one marker per survey sent under this phone's device id.
 */
package braralor.member42880.all_data.survey;

import static android.location.LocationManager.GPS_PROVIDER;
import static braralor.member42880.all_data.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import braralor.member42880.all_data.R;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.BaseVoterBean;
import braralor.member42880.all_data.net.NetworkUtil;
import braralor.member42880.all_data.searchvoter.SearchVoterActivity;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
	Application app = RuntimeEnvironment.getApplication();
	VoterDao dao = new VoterDao(app);
	/**
	 * Used directly to post surveys and to read the location history back, outside the screens.
	 */
	NetworkUtil net = new NetworkUtil();
	Process p;
	SurveyOptionsActivity o;

	@Before
	public void up() throws Exception {
		database(true);
		p = server();
		// The history is kept under device id 42; history() also sends one survey as 7 to show
		// that other phones are left out.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("42");
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The options screen is built once per test, and open clicks its list rows by position.
		o = Robolectric.setupActivity(SurveyOptionsActivity.class);
	}

	@After
	public void down() {
		p.destroy();
	}

	<T extends Activity> T open(int pos) throws Exception {
		click((ListView) o.findViewById(R.id.listsListView), pos);
		return follow();
	}

	/**
	 * Clicks the fourth child of the given field's parent, which these forms use as their save
	 * control; moving it in the layout breaks the tests.
	 */
	static void tap(Activity a, int id) {
		((ViewGroup) a.findViewById(id).getParent()).getChildAt(3).performClick();
	}

	// survey search -> survey detail; save sends the survey with the location, or saves locally without one
	@Test
	public void survey() throws Exception {
		String id = "" + voter("e_last_name", "Patil", "e_first_name", "Ram", "vcardid", "V1");
		SearchVoterActivity s = open(0);
		ListView l = (ListView) s.findViewById(R.id.voterListView);
		await(() -> l.getCount() == 1);
		Location loc = new Location(GPS_PROVIDER);
		loc.setLatitude(18.5);
		loc.setLongitude(73.8);
		// Two rounds: for c = 3 there is a GPS fix at 18.5, 73.8 and colour 3 (red); for c = 4
		// there is no fix and colour 4 (blue).
		for (int c = 3; c < 5; c++) {
			shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(GPS_PROVIDER, c == 3 ? loc : null);
			click(l, 0);
			VoterDetailActivityForSurvey d = follow();
			((EditText) d.findViewById(R.id.txtMobile)).setText("98" + c);
			((Spinner) d.findViewById(R.id.colorSpinner)).setSelection(c);
			tap(d, R.id.txtMobile);
			// Waiting until the detail is finishing makes the database checks below run after the
			// save.
			await(d::isFinishing);
			BaseVoterBean v = dao.getVoter(id);
			assertEquals("98" + c, v.getMobileNo1());
			assertEquals(c == 3 ? "red" : "blue", v.getColor());
			// Hands the result to the search list by hand so it reloads the voter; -1 is
			// Activity.RESULT_OK.
			shadowOf(s).receiveResult(d.getIntent(), -1, shadowOf(d).getResultIntent());
			assertEquals(v.getColor(), s.voters.get(0).getColor());
			// Still one entry after the second round, because that save had no location and stayed
			// local.
			assertEquals(1, net.getLocationHistoryJson("demo", "42").length);
		}
		// The single sent entry carries the first round's latitude.
		assertEquals(18.5, net.getLocationHistoryJson("demo", "42")[0].latitude, 0);
		assertEquals("Saved Locally, Location Not Available", getTextOfLatestToast());
	}

	// an empty name is refused; a named voter is stored and listed
	@Test
	public void newVoters() throws Exception {
		NewVotersActivity n = open(1);
		// Saving with an empty name only shows the toast and stores nothing.
		tap(n, R.id.txtName);
		assertEquals("Please Enter Name", getTextOfLatestToast());
		((EditText) n.findViewById(R.id.txtName)).setText("Asha");
		((EditText) n.findViewById(R.id.txtVillage)).setText("Wai");
		((EditText) n.findViewById(R.id.txtMobile)).setText("99");
		tap(n, R.id.txtName);
		ListView l = (ListView) n.findViewById(R.id.newVotersListView);
		// The row text joins the village and the mobile number with " - ".
		assertEquals("Wai - 99", ((TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.newVoterVillage)).getText());
		assertEquals("Asha", dao.getNewVoters().get(0).getName());
		// One row only, so the refused save left nothing behind.
		assertEquals(1, l.getCount());
	}

	// one marker per survey sent from this phone
	@Test
	public void history() throws Exception {
		BaseVoterBean v = new BaseVoterBean();
		// Surveys for phone 42 at 1, 2 and at 3, 4, plus one for phone 7 that the history screen
		// must skip.
		net.sendSurvey("demo", "42", v, 1, 2);
		net.sendSurvey("demo", "42", v, 3, 4);
		net.sendSurvey("demo", "7", v, 5, 6);
		ViewLocationHistoryActivity h = open(2);
		ViewGroup m = (ViewGroup) h.getSupportFragmentManager().findFragmentById(R.id.googleMap).getView();
		// Each marker is a text line in the map view here (see GoogleMap.addMarker), so two
		// children mean the two surveys from phone 42.
		await(() -> m.getChildCount() == 2);
		// The second line is the second survey, at 3.0, 4.0.
		assertEquals(true, ((TextView) m.getChildAt(1)).getText().toString().endsWith("3.0, 4.0"));
	}
}
