/*
 * Lets the user add voters by hand and lists every voter added so far. Each add writes to the
 * database, then reloads the whole list into the same ArrayList that the adapter displays.
 */
package braralor.member42880.all_data.survey;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.adapters.NewVotersArrayAdapter;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.NewVoter;

public class NewVotersActivity extends BaseActivity {

	private VoterDao voterDao;
	private EditText txtName;
	private EditText txtVillage;
	private EditText txtMobile;
	/**
	 * The adapter holds this same list object, so refresh changes it in place instead of replacing
	 * it.
	 */
	private ArrayList<NewVoter> newVoters = new ArrayList<NewVoter>();
	private NewVotersArrayAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setTypeFace();
		setContentView(R.layout.activity_new_voters);
		setActionBarTitle(braralorLabels.get("new_voters"), R.layout.titleview);
		voterDao = new VoterDao(getApplicationContext());
		txtName = (EditText) findViewById(R.id.txtName);
		txtVillage = (EditText) findViewById(R.id.txtVillage);
		txtMobile = (EditText) findViewById(R.id.txtMobile);
		txtName.setHint(braralorLabels.get("name"));
		txtVillage.setHint(braralorLabels.get("village"));
		txtMobile.setHint(braralorLabels.get("mobile_no"));
		// The list must be empty and the adapter attached before refresh, because refresh notifies
		// this adapter.
		adapter = new NewVotersArrayAdapter(getApplicationContext(), R.layout.new_voter_view, newVoters);
		((ListView) findViewById(R.id.newVotersListView)).setAdapter(adapter);
		refresh();
	}

	public void addNewVoter(View view) {
		String name = txtName.getText().toString().trim();
		// A blank or whitespace-only name is refused and nothing is stored. Village and mobile may
		// be empty.
		if (name.isEmpty()) {
			showToast("Please Enter Name");
			return;
		}
		NewVoter v = new NewVoter();
		v.setName(name);
		v.setVillage(txtVillage.getText().toString().trim());
		v.setMobile_no(txtMobile.getText().toString().trim());
		// The new voter is stored first. The fields are then cleared and the list is reloaded from
		// the database, so it shows what was actually saved.
		voterDao.addNewVoter(v);
		txtName.setText("");
		txtVillage.setText("");
		txtMobile.setText("");
		refresh();
	}

	private void refresh() {
		// clear followed by addAll keeps the adapter's reference valid, and the notify call
		// redraws the list.
		newVoters.clear();
		newVoters.addAll(voterDao.getNewVoters());
		adapter.notifyDataSetChanged();
	}
}
