/*
 * Lists the downloaded assembly parts as a multi-choice list and deletes the ticked ones on a
 * background task. The list is then reloaded from the database. Row positions in the list match
 * indexes in parts, and delete relies on that.
 */
package braralor.member42880.all_data.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.AssemblyPartBean;

public class DeleteVotersActivity extends BaseActivity {
	private ListView partsListView;
	private TextView status;
	private VoterDao voterDao;
	private ArrayList<AssemblyPartBean> parts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_delete_voters);
		setTypeFace();
		setActionBarTitle(braralorLabels.get("Delete Voters"), R.layout.titleview);
		voterDao = new VoterDao(getApplicationContext());
		status = (TextView) findViewById(R.id.txtStatus);
		partsListView = (ListView) findViewById(R.id.partsListView);
		// Multiple choice lets the user tick several parts, and getCheckedItemPositions then
		// reports them by row.
		partsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		loadParts();
	}

	/**
	 * Replaces parts and the adapter together, so row i always describes parts.get(i).
	 */
	private void loadParts() {
		parts = voterDao.getDownloadedAssemblyParts();
		ArrayList<String> names = new ArrayList<String>();
		for (AssemblyPartBean p : parts) {
			names.add("Assembly " + p.getAssemblyno() + " - Part " + p.getPartno());
		}
		// setAdapter also clears the checked rows
		partsListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	public void delete(View view) {
		SparseBooleanArray checked = partsListView.getCheckedItemPositions();
		final ArrayList<AssemblyPartBean> chosen = new ArrayList<AssemblyPartBean>();
		// Walks parts, not the checked array, so it reads only positions that still exist. With no
		// rows ticked, chosen is empty and the task still runs and reports Deleted.
		for (int i = 0; i < parts.size(); i++) {
			if (checked.get(i)) {
				chosen.add(parts.get(i));
			}
		}
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				for (AssemblyPartBean p : chosen) {
					voterDao.deletePart(p.getAssemblyno(), p.getPartno());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				// Reloading drops the deleted parts from the list and clears all ticks.
				loadParts();
				status.setText("Deleted");
				showToast("Deleted");
			}
		}.execute();
	}
}
