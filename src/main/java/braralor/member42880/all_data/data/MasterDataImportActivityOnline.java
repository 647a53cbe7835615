/*
 * Downloads voter data for the part numbers the user types. download checks the
 * is_import_from_server setting. ImportTask then fetches the server's part list in the background,
 * downloads and imports each requested part that the server lists, and builds one status line per
 * part. Any exception stops the loop and adds a single "Network Error" line after the lines
 * already built.
 */
package braralor.member42880.all_data.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.net.AppInfoFromServer;
import braralor.member42880.all_data.net.AssemblyPartFromServer;
import braralor.member42880.all_data.net.NetworkUtil;
import braralor.member42880.all_data.util.MyUtility;
import braralor.member42880.all_data.util.StringUtil;

public class MasterDataImportActivityOnline extends BaseActivity {
	private EditText parts;
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is installed as the process-wide default handler, so a crash anywhere after this
		// screen opens goes to the crash-report screen.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_import);
		setTypeFace();
		setActionBarTitle(braralorLabels.get("download_list"), R.layout.titleview);
		parts = (EditText) findViewById(R.id.parts);
		status = (TextView) findViewById(R.id.txtStatus);
	}

	public void download(View view) {
		// settings is inherited from BaseActivity; when the flag is absent, the default false
		// blocks the import.
		if (!settings.getBoolean("is_import_from_server", false)) {
			status.setText("Import Not Allowed");
			return;
		}
		status.setText("Wait ...");
		// The raw text of the parts field is passed as is and parsed in the background by
		// StringUtil.GetPartsListFromPartsString.
		new ImportTask().execute(parts.getText().toString());
	}

	private class ImportTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... text) {
			ArrayList<String> lines = new ArrayList<String>();
			try {
				VoterDao voterDao = new VoterDao(getApplicationContext());
				String appId = voterDao.getApplicationInformation().getAppId();
				String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				NetworkUtil nu = new NetworkUtil();
				AppInfoFromServer server = nu.getAppInfoFromServer(appId, imei, MyUtility.isBlankApk(getApplicationContext()));
				for (int part : StringUtil.GetPartsListFromPartsString(text[0])) {
					String line = "Part " + part + " : Not Available";
					for (AssemblyPartFromServer p : server.assemblly_parts) {
						// Parts are matched on part_no only, so the first server entry with that
						// number is used whatever its assembly. A part the server does not list
						// keeps the "Not Available" line.
						if (p.part_no == part) {
							ArrayList<HashMap<String, String>> rows = nu.getVotersFromServer(appId, p.assembly_no, part);
							// importPart replaces any voters already stored for this assembly and
							// part, so downloading the same part twice does not duplicate its
							// voters.
							voterDao.importPart(p.assembly_no, part, p.dataversion, rows);
							line = "Part " + part + " : " + rows.size() + " Voters Downloaded";
							break;
						}
					}
					lines.add(line);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				lines.add("Network Error");
			}
			// Example: parts 3 and 9, where only 3 is on the server with 250 rows, give "Part 3 :
			// 250 Voters Downloaded" and "Part 9 : Not Available" on separate lines.
			return TextUtils.join("\n", lines);
		}

		@Override
		protected void onPostExecute(String result) {
			status.setText(result);
		}
	}
}
