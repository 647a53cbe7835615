/*
 * Copies the database to a named, timestamped backup file in the external storage folder
 * election/backup and reports where it went. backUp, used as a view handler, starts a BackupTask
 * with the typed name. The task shows a spinner dialog, runs the copy through
 * DBConnectionForBackup off the main thread, then hides the dialog and writes either failure or
 * the file path into the status text.
 */
package braralor.member42880.all_data.data;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.db.DBConnectionForBackup;

@SuppressLint("SimpleDateFormat")
public class BackupActivity extends BaseActivity {
	private TextView backupAnalysis;
	private EditText backupName;
	/**
	 * Created once in onCreate and shared by every backup task, so it must exist before backUp
	 * runs.
	 */
	private ProgressDialog mProgressDialog;

	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup);
		setTypeFace();
		setActionBarTitle(braralorLabels.get("backup"),
				R.layout.titleview);

		backupName = (EditText) findViewById(R.id.backupName);

		backupAnalysis = (TextView) findViewById(R.id.txtStatus);

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Wait ...");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

	}

	public void backUp(View view) {

		// The typed text gets a "Backup_" prefix; an empty field gives just "Backup_" followed by
		// the timestamp.
		new BackupTask().execute("Backup_" + backupName.getText().toString());

	}

	public static boolean isExternalStorageReadOnly() {
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
			return true;
		}
		return false;
	}

	public static boolean isExternalStorageAvailable() {
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			return true;
		}
		return false;
	}

	private class BackupTask extends AsyncTask<String, Void, String> {

		private String homedir;
		private String bname;

		@Override
		protected String doInBackground(String... backupName) {

			try {
				DBConnectionForBackup con = new DBConnectionForBackup(
						getApplicationContext());
				// The pattern joins day name, date, 12-hour time and AM/PM marker with
				// underscores, so backups taken in different seconds get different names.
				Format formatter = new SimpleDateFormat(
						"E_dd_MM_yyyy_hh_mm_ss_a");
				Calendar now = Calendar.getInstance();

				bname = backupName[0] + "_" + formatter.format(now.getTime());

				homedir = Environment.getExternalStorageDirectory()
						+ "/election/backup";

				// Creates election/backup and any missing parent folders; when they already exist
				// nothing changes.
				new File(homedir).mkdirs();

				con.backup(homedir + "/" + bname);
			} catch (Exception e) {
				e.printStackTrace();
				// A null result is the failure signal that onPostExecute checks.
				return null;
			}
			return homedir + "/" + bname;
		}

		@Override
		protected void onPreExecute() {
			// The storage check only logs; the backup runs either way.
			if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
				Log.e("", "Storage not available or read only");
			}

			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {

			mProgressDialog.dismiss();
			backupAnalysis.setText(result == null ? "Backup Failed" : "Backup Completed Successfully\n"
					+ "Location : " + result);

		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
