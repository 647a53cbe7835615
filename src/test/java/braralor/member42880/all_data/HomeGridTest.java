/*
 * Tests the home grid's Lists and Charts cells over three seeded voters: two Patil and one Jadhav,
 * two from Kherdi and one from Ambi, two red and one with no colour. Each test taps a cell, builds
 * the activity it starts through follow(), and matches the texts shown, so every expected string
 * comes from these rows.
 */
package braralor.member42880.all_data;

import static braralor.member42880.all_data.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;

import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import braralor.member42880.all_data.lists.ListsTypesActivity;
import braralor.member42880.all_data.searchvoter.*;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

	private GridView grid;

	@Before
	public void setUp() throws Exception {
		database(true);
		voter("srno", 1, "e_last_name", "Patil", "last_name", "Patil", "village", "Kherdi", "color", "red", "sex", "M");
		voter("srno", 2, "e_last_name", "Jadhav", "last_name", "Jadhav", "village", "Kherdi", "sex", "F");
		voter("srno", 3, "e_last_name", "Patil", "last_name", "Patil", "village", "Ambi", "color", "red", "sex", "M");
		grid = (GridView) buildActivity(MainActivity.class).setup().get().findViewById(R.id.homeGridView);
	}

	@Test // the lists cell: each list type
	public void lists() throws Exception {
		click(grid, 1);
		ListView types = (ListView) follow().findViewById(R.id.listsListView);
		click(types, 0);
		SearchVoterActivity byName = follow();
		// The regex needs Jadhav before both Patils, then the count of all three voters.
		await(() -> shown(byName).matches("(?s).*Jadhav.*Patil.*Patil.*Total : 3.*"));
		click(types, 1);
		AdvanceSearchVoterActivity byAge = follow();
		assertTrue(byAge.findViewById(R.id.txtFromAge).isShown() && !byAge.findViewById(R.id.txtlastName).isShown());
		// Expected groups for list rows 2 to 4 (last name, village, colour); voter 2 has no colour
		// and is counted under '-'.
		String[] groups = { "Jadhav\nTotal : 1\nPatil\nTotal : 2", "Ambi\nTotal : 1\nKherdi\nTotal : 2",
				"-\nTotal : 1\nred\nTotal : 2" };
		for (int k = 0; k < 3; k++) {
			// Built anew each round so position k + 2 is tapped on the list of types, not on
			// groups left over from the round before.
			ListsTypesActivity by = buildActivity(ListsTypesActivity.class).setup().get();
			ListView l = (ListView) by.findViewById(R.id.listsListView);
			click(l, k + 2);
			assertTrue(shown(by).contains(groups[k]));
			// Position 1 is now the second group, which holds two voters in every grouping: Patil,
			// Kherdi, red.
			click(l, 1);
			SearchVoterActivity group = follow();
			await(() -> shown(group).contains("Total : 2 ,"));
		}
	}

	@Test // the charts cell: bars by last name, largest first; pies by colour and sex
	public void charts() throws Exception {
		click(grid, 3);
		GridView charts = (GridView) follow().findViewById(R.id.gridView1);
		// Bars run largest first, while the colour and sex pies list their keys in ascending
		// order, with '-' for the missing colour.
		String[] shows = { "Patil : 2\nJadhav : 1\n", "- : 1\nred : 2\n", "F : 1\nM : 2\n" };
		for (int k = 0; k < 3; k++) {
			click(charts, k);
			assertTrue(shown(follow()).contains(shows[k]));
		}
	}
}
