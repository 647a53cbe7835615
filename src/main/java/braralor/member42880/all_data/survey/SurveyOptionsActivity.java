/*
 * Shows the survey menu. Each row opens the screen at the same index in SCREENS, and the first row
 * opens the voter search in survey mode.
 */
package braralor.member42880.all_data.survey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.adapters.ListsArrayAdapter;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.searchvoter.SearchVoterActivity;

public class SurveyOptionsActivity extends BaseActivity {

	/**
	 * KEYS and SCREENS are parallel arrays. The row at position i shows the label for KEYS[i] and
	 * opens SCREENS[i], so both arrays must stay in the same order.
	 */
	private static final String[] KEYS = {"survey_search", "new_voters", "location_history"};
	private static final Class<?>[] SCREENS = {SearchVoterActivity.class, NewVotersActivity.class,
			ViewLocationHistoryActivity.class};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setTypeFace();
		setContentView(R.layout.activity_lists);
		setActionBarTitle(braralorLabels.get("survey"), R.layout.titleview);
		final ArrayList<String> list = new ArrayList<String>();
		for (String key : KEYS) {
			list.add(braralorLabels.get(key));
		}
		ListView listsListView = (ListView) findViewById(R.id.listsListView);
		listsListView.setAdapter(new ListsArrayAdapter(getApplicationContext(), R.layout.lists_view, list));
		listsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				Intent i = new Intent(getApplicationContext(), SCREENS[position]);
				// Only the search row gets extras: its label text as listType and the string
				// "true", not a boolean, as surveyFlag.
				if (position == 0) {
					i.putExtra("listType", list.get(0));
					i.putExtra("surveyFlag", "true");
				}
				startActivity(i);
				overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
			}
		});
	}
}
