/*
 * Before each test, puts one voter in the database, opens it from the search list and keeps the
 * detail screen that opened. The tests then check what the detail sends back. Saved colour and
 * marks must reach both the list row and the database, and the SMS button builds a message whose
 * parts follow the SMS settings screen.
 */
package braralor.member42880.all_data.searchvoter;

import static braralor.member42880.all_data.BaseActivity.braralorLabels;
import static braralor.member42880.all_data.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import braralor.member42880.all_data.R;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.BaseVoterBean;
import braralor.member42880.all_data.settings.SMSSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class VoterDetailActivityTest {

	private SearchVoterActivity search;
	private ListView list;
	private VoterDetailActivity d;

	@Before
	public void open() throws Exception {
		database(true);
		// The middle_name and booth_address values are set so that the SMS test can look for
		// Shankar and School 4 in the message body.
		long id = voter("middle_name", "Shankar", "booth_address", "School 4");
		search = buildActivity(SearchVoterActivity.class).setup().get();
		list = (ListView) search.findViewById(R.id.voterListView);
		// Waits until the row is laid out, since performItemClick needs its child view.
		await(() -> list.getChildCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		d = follow();
		// The detail must belong to the clicked row; its id field holds the voter id as text.
		assertEquals("" + id, d.id);
	}

	@Test // colour and marks saved on the detail show in the row and are stored
	public void detail() throws Exception {
		((Spinner) d.findViewById(R.id.colorSpinner)).setSelection(3);
		((CheckBox) d.findViewById(R.id.chkDead)).setChecked(true);
		((CheckBox) d.findViewById(R.id.chkImportant)).setChecked(true);
		view(d, braralorLabels.get("save")).performClick();
		// Delivers the detail's result to the search screen by hand so that the row refreshes; -1
		// is Activity.RESULT_OK.
		shadowOf(search).receiveResult(d.getIntent(), -1, shadowOf(d).getResultIntent());
		assertEquals(d.getResources().getColor(R.color.red),
				((ColorDrawable) list.getChildAt(0).findViewById(R.id.color).getBackground()).getColor());
		String marks = braralorLabels.get("dead") + "\n\n" + braralorLabels.get("important");
		assertTrue(shown(search).contains(marks));
		BaseVoterBean v = new VoterDao(d).getVoter(d.id);
		// The stored colour is the name "red", and each mark is stored as its label, so joining
		// them as the row does must give the same text.
		assertEquals("red" + marks, v.getColor() + v.getDead() + "\n\n" + v.getImportant());
	}

	@Test // the SMS slip follows the default sms settings, then the tapped ones
	public void smsSlip() throws Exception {
		String[] parts = { "Demo Assembly", "Shankar", "School 4", "Lamp", "Demo Candidate" };
		for (int round = 0; round < 2; round++) {
			view(d, braralorLabels.get("send_sms")).performClick();
			Intent sms = shadowOf(d).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, sms.getAction());
			for (int k = 0; k < 5; k++) {
				// The check k > 1 ^ round > 0 expects parts 2 to 4 only in round 0 and parts 0 and
				// 1 only in round 1, because tapping all five settings rows after round 0 flips
				// every one.
				assertEquals(parts[k], k > 1 ^ round > 0, sms.getStringExtra("sms_body").contains(parts[k]));
			}
			// A fresh SMS settings screen is built each round; the taps made after round 1 are
			// never checked.
			ListView rows = (ListView) buildActivity(SMSSettingsActivity.class).setup().get().findViewById(R.id.settings_ListView);
			for (int k = 0; k < 5; k++) {
				click(rows, k);
			}
		}
	}
}
