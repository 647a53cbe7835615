/*
 * Lists the backup files in the election/backup folder on external storage, newest first, and
 * restores the tapped one over the app database. RestoreTask copies the file through
 * DBConnectionForBackup, then reloads the inherited appInfo and the label map from the restored
 * data so that other screens see it. files and the list rows share one order, so a tapped position
 * indexes files directly.
 */
package braralor.member42880.all_data.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.DBConnectionForBackup;
import braralor.member42880.all_data.db.VoterDao;

public class RestoreActivity extends BaseActivity {
	private ListView backupListView;
	private TextView status;
	private File[] files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_restore);
		setTypeFace();
		setActionBarTitle(braralorLabels.get("restore"), R.layout.titleview);
		status = (TextView) findViewById(R.id.txtStatus);
		backupListView = (ListView) findViewById(R.id.backupListView);
		backupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				status.setText("Wait ...");
				// position can index files because the adapter's names were built from files in
				// the same sorted order.
				new RestoreTask().execute(files[position].getPath());
			}
		});
		loadFiles();
	}

	private void loadFiles() {
		files = new File(Environment.getExternalStorageDirectory() + "/election/backup").listFiles();
		// listFiles returns null when the folder is missing or cannot be read; an empty array
		// leaves the list empty instead of failing.
		if (files == null) {
			files = new File[0];
		}
		// b is compared before a, so files are sorted by modification time descending and the
		// newest backup comes first.
		Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
		ArrayList<String> names = new ArrayList<String>();
		for (File f : files) {
			names.add(f.getName());
		}
		backupListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	private class RestoreTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... path) {
			try {
				new DBConnectionForBackup(getApplicationContext()).restore(path[0]);
				VoterDao voterDao = new VoterDao(getApplicationContext());
				// These are reloaded after the copy because the restored database may hold
				// different app information and a different selected language.
				appInfo = voterDao.getApplicationInformation();
				voterDao.initializeLanguageAndLable();
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			String msg = ok ? "Restore Completed Successfully" : "Restore Failed";
			status.setText(msg);
			showToast(msg);
		}
	}
}
