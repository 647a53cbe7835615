package braralor.member42880.all_data.searchvoter;

import static braralor.member42880.all_data.TestSupport.*;

import android.view.ViewGroup;
import android.widget.*;
import braralor.member42880.all_data.*;
import braralor.member42880.all_data.settings.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SearchVoterActivityTest {

	static void shows(SearchVoterActivity s, int rows, String title) throws Exception {
		await(() -> ((ListView) s.findViewById(R.id.voterListView)).getCount() == rows && title.equals(
				((TextView) s.getSupportActionBar().getCustomView().findViewById(R.id.titleview)).getText().toString()));
	}

	@Test // pages of 100 (more on scrolling), narrowed by typed text (anywhere with special search), total in the title; advanced fields narrow it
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
		((EditText) s.findViewById(R.id.searchString)).setText("V12");
		shows(s, 11, "Total : 11 , Total");
		sql("update app_info set special_search=1");
		SettingsActivity st = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((EditText) s.findViewById(R.id.searchString)).setText("12");
		shows(s, 12, "Total : 12 , Total");
		click((ListView) st.findViewById(R.id.listsListView), 0);
		AdvanceSearchVoterActivity a = follow();
		EditText f = (EditText) a.findViewById(R.id.txtlastName);
		f.setText("V14");
		ViewGroup p = (ViewGroup) f.getParent();
		p.getChildAt(p.getChildCount() - 1).performClick();
		shows(follow(), 11, "Total : 11 , Advance Search");
	}
}
