/*
 * Checks that both ways to the terms, the link on Activation and row 10 of the settings list, open
 * a screen showing the terms_text label. Labels are looked up by key, so the test holds in any
 * language.
 */
package braralor.member42880.all_data.activation;

import static braralor.member42880.all_data.BaseActivity.braralorLabels;
import static braralor.member42880.all_data.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import braralor.member42880.all_data.R;
import braralor.member42880.all_data.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionTest {

	@Test // Activation's terms link and the settings row tc both show the terms text
	public void terms() throws Exception {
		database(true);
		Activation a = buildActivity(Activation.class).setup().get();
		// Clears starts made while building, so follow() gets the terms screen.
		shadowOf(a.getApplication()).clearNextStartedActivities();
		// The link is found by the text of its tc label.
		view(a, braralorLabels.get("tc")).performClick();
		assertTrue(shown(follow()).contains(braralorLabels.get("terms_text")));
		click((ListView) buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.listsListView), 10);
		assertTrue(shown(follow()).contains(braralorLabels.get("terms_text")));
	}
}
