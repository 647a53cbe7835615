/*
 * Offers a menu of voter lists and turns each choice into a search. Row 0 opens
 * SearchVoterActivity in alphabetical order, and row 1 opens AdvanceSearchVoterActivity for age. A
 * grouping row replaces the menu with the value counts of its column, and tapping a group opens
 * SearchVoterActivity with an SQL constraint for that value. column and groups hold the state that
 * switches the click listener from menu mode to group mode.
 */
package braralor.member42880.all_data.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.adapters.ListByArrayAdapter;
import braralor.member42880.all_data.adapters.ListsArrayAdapter;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.CountByBean;
import braralor.member42880.all_data.searchvoter.AdvanceSearchVoterActivity;
import braralor.member42880.all_data.searchvoter.SearchVoterActivity;

public class ListsTypesActivity extends BaseActivity {

	/**
	 * These are the label keys shown as menu rows, in order; each position matches the same index
	 * in COLUMNS.
	 */
	private static final String[] KEYS = {"alphabetical_list", "by_age", "by_last_name", "by_village", "by_color"};
	// Column grouped by the row at the same index; the first two rows open other screens.
	private static final String[] COLUMNS = {null, null, "last_name", "village", "color"};
	private ListView listsListView;
	private VoterDao voterDao;
	/**
	 * Holds the group rows currently shown; once column is set, their indices match the tapped
	 * positions.
	 */
	private ArrayList<CountByBean> groups;
	// Set once a grouping row is tapped: the list then shows that column's groups.
	private String column;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setTypeFace();
		setContentView(R.layout.activity_lists);
		setActionBarTitle(braralorLabels.get("lists"), R.layout.titleview);
		voterDao = new VoterDao(getApplicationContext());
		final ArrayList<String> list = new ArrayList<String>();
		for (String key : KEYS) {
			list.add(braralorLabels.get(key));
		}
		listsListView = (ListView) findViewById(R.id.listsListView);
		listsListView.setAdapter(new ListsArrayAdapter(getApplicationContext(), R.layout.lists_view, list));
		listsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				Intent i = new Intent(getApplicationContext(), SearchVoterActivity.class);
				i.putExtra("surveyFlag", "false");
				// Once column is set, every tap is treated as a group tap, and this activity
				// instance never shows the menu again.
				if (column != null) {
					CountByBean group = groups.get(position);
					i.putExtra("listType", group.setDisplayValue());
					// Single quotes are doubled to keep the value a valid SQL literal. Example:
					// the village value a'b gives " and village='a''b' ", which VoterDao appends
					// to its where clause.
					i.putExtra("constraint", " and " + column + "='" + group.getValue().replace("'", "''") + "' ");
				} else if (position == 0) {
					i.putExtra("listType", list.get(0));
					i.putExtra("isAphabetically", true);
				} else if (position == 1) {
					i = new Intent(getApplicationContext(), AdvanceSearchVoterActivity.class);
					i.putExtra("by_age", true);
				} else {
					column = COLUMNS[position];
					// Groups include blanks and are ordered by value. The same ListView gets the
					// new adapter, so the existing listener now receives group positions.
					groups = voterDao.getCountBy(column, "", true, false);
					listsListView.setAdapter(new ListByArrayAdapter(getApplicationContext(), R.layout.list_by_view, groups));
					setActionBarTitle(list.get(position), R.layout.titleview);
					return;
				}
				startActivity(i);
				// The slide animations apply to the move into the screen just started.
				overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
			}
		});
	}
}
