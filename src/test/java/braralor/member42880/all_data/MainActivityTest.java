/*
 * Tests the home screen: the grid labels, the footer texts from app_info and the stored user name,
 * the two brands that drop the Charts cell and recolour the screen, and the language dialog. Cells
 * are read by calling the grid adapter's getView directly, so no layout pass is needed.
 */
package braralor.member42880.all_data;

import static braralor.member42880.all_data.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String t(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static TextView cell(MainActivity a, int i) {
		GridView g = (GridView) a.findViewById(R.id.homeGridView);
		// A null convertView makes the adapter inflate a new cell.
		return (TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.grid_item_label);
	}

	/** Position 1 drawn into the recycled cell of position 0 shows the same label and image as a new cell. */
	static void recycled(MainActivity a) {
		GridView g = (GridView) a.findViewById(R.id.homeGridView);
		// Cell 0 is passed as convertView, so the adapter must rebind it for position 1 and not
		// keep its old label or image.
		View v = g.getAdapter().getView(1, g.getAdapter().getView(0, null, g), g);
		assertEquals(cell(a, 1).getText(), ((TextView) v.findViewById(R.id.grid_item_label)).getText());
		// Comparing constant states checks that both cells load the same drawable resource, even
		// though they hold separate drawable objects.
		assertSame(((ImageView) g.getAdapter().getView(1, null, g).findViewById(R.id.grid_item_image)).getDrawable()
				.getConstantState(), ((ImageView) v.findViewById(R.id.grid_item_image)).getDrawable().getConstantState());
	}

	static String cells(MainActivity a) {
		String s = "";
		// getCount is read on every round, and the result ends with a comma after the last label.
		for (int i = 0; i < ((GridView) a.findViewById(R.id.homeGridView)).getCount(); i++)
			s += cell(a, i).getText() + ",";
		return s;
	}

	@Test // the grid's labels (also in recycled cells) and the footer; Minister and Sattadhish get their own layout and grid, no charts
	public void home() throws Exception {
		database(true);
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("userName", "abcdef").commit();
		sql("update app_info set marketed_by='Agency', prabhagno='12'");
		MainActivity a = main();
		assertEquals("Search,Lists,Survey,Charts,Other,Language,", cells(a));
		recycled(a);
		// marketed_by comes from app_info, and the activated-for text carries the userName stored
		// in settings above.
		assertEquals("Election Software|Agency|Demo Assembly Assembly--12|Activated For : abcdef", t(a, R.id.developed_by)
				+ "|" + t(a, R.id.marketed_by) + "|" + t(a, R.id.election_name) + "|" + t(a, R.id.activated_for));
		for (String b : new String[] { "Minister", "Sattadhish" }) {
			sql("update app_info set brandname=?", b);
			a = main();
			// The expected colour is looked up by name as brand_minister or brand_sattadhish among
			// the app's colour resources.
			int c = a.getColor(a.getResources().getIdentifier("brand_" + b.toLowerCase(), "color", a.getPackageName()));
			assertEquals("Search,Lists,Survey,Other,Language,", cells(a));
			recycled(a);
			assertEquals(b + " Election", t(a, R.id.developed_by));
			assertEquals(c, cell(a, 0).getCurrentTextColor());
			// The first child of the content view is the layout root; its background must be a
			// plain ColorDrawable in the brand colour.
			assertEquals(c, ((ColorDrawable) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)
					.getBackground()).getColor());
		}
	}

	@Test // the language cell's dialog: Marathi reloads the labels and the new home screen shows them
	public void language() throws Exception {
		database(true);
		MainActivity a = main();
		// Position 5 is the Language cell.
		click((GridView) a.findViewById(R.id.homeGridView), 5);
		click(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
		// Choosing the first language finishes this activity and starts a new home screen, which
		// is read through follow().
		assertTrue(a.isFinishing());
		assertEquals("शोधा,याद्या,सर्वेक्षण,आलेख,इतर,भाषा,", cells(follow()));
	}
}
