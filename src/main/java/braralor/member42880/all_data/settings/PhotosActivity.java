/*
 * Downloads voter photos for every downloaded part on a background task and then shows one count
 * line per part. Each part gets its own folder, named by election and by assembly and part number,
 * under external storage.
 */
package braralor.member42880.all_data.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.AppInfoBean;
import braralor.member42880.all_data.model.AssemblyPartBean;
import braralor.member42880.all_data.net.NetworkUtil;

public class PhotosActivity extends BaseActivity {
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_photos);
		setTypeFace();
		setActionBarTitle(braralorLabels.get("photo"), R.layout.titleview);
		status = (TextView) findViewById(R.id.txtStatus);
	}

	public void download(View view) {
		// The status text shows a wait message until onPostExecute replaces it.
		status.setText("Wait ...");
		new PhotosTask().execute();
	}

	private class PhotosTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... v) {
			ArrayList<String> lines = new ArrayList<String>();
			try {
				VoterDao voterDao = new VoterDao(getApplicationContext());
				AppInfoBean info = voterDao.getApplicationInformation();
				NetworkUtil nu = new NetworkUtil();
				// Parts are processed one at a time in the order the database returns them.
				for (AssemblyPartBean p : voterDao.getDownloadedAssemblyParts()) {
					// For example, election E1, assembly 12 and part 34 give <external
					// storage>/election/.photos/E1/12_34.
					File dir = new File(Environment.getExternalStorageDirectory() + "/election/.photos/"
							+ info.getElectionid() + "/" + p.getAssemblyno() + "_" + p.getPartno());
					int count = nu.downloadPhotos(info.getAppId(), p.getAssemblyno(), p.getPartno(), dir);
					lines.add("Part " + p.getPartno() + " : " + count + " Photos");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				lines.add("Network Error");
			}
			// With no downloaded parts and no error, the result is an empty string.
			return TextUtils.join("\n", lines);
		}

		@Override
		protected void onPostExecute(String result) {
			status.setText(result);
		}
	}
}
