/*
 * Checks every downloaded part against the server as soon as the screen opens and re-imports each
 * part whose server dataversion is newer. UpdateTask reads the local parts from VoterDao and the
 * server list through NetworkUtil, then replaces each outdated part's voters with a fresh
 * download. The result is one line per updated part, "No Updates" when nothing changed, or a
 * "Network Error" line added when any call throws.
 */
package braralor.member42880.all_data.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.AssemblyPartBean;
import braralor.member42880.all_data.net.AppInfoFromServer;
import braralor.member42880.all_data.net.AssemblyPartFromServer;
import braralor.member42880.all_data.net.NetworkUtil;
import braralor.member42880.all_data.util.MyUtility;

public class UpdateMasterDataActivityOnline extends BaseActivity {
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_update);
		setTypeFace();
		setActionBarTitle(braralorLabels.get("update_list"), R.layout.titleview);
		status = (TextView) findViewById(R.id.txtStatus);
		status.setText("Wait ...");
		new UpdateTask().execute();
	}

	private class UpdateTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... v) {
			ArrayList<String> lines = new ArrayList<String>();
			try {
				VoterDao voterDao = new VoterDao(getApplicationContext());
				String appId = voterDao.getApplicationInformation().getAppId();
				String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				NetworkUtil nu = new NetworkUtil();
				AppInfoFromServer server = nu.getAppInfoFromServer(appId, imei, MyUtility.isBlankApk(getApplicationContext()));
				for (AssemblyPartBean part : voterDao.getDownloadedAssemblyParts()) {
					for (AssemblyPartFromServer p : server.assemblly_parts) {
						// Assembly and part must both match, and only a strictly higher
						// dataversion triggers a download. Example: local version 3 and server
						// version 4 update the part; server version 3 does not.
						if (p.assembly_no == part.getAssemblyno() && p.part_no == part.getPartno()
								&& p.dataversion > part.getDataversion()) {
							// importPart also stores p.dataversion, so the next run treats this
							// part as current.
							voterDao.importPart(p.assembly_no, p.part_no, p.dataversion,
									nu.getVotersFromServer(appId, p.assembly_no, p.part_no));
							lines.add("Part " + p.part_no + " : Updated");
							break;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				lines.add("Network Error");
			}
			// An error adds a line of its own, so a failure before any update shows "Network
			// Error" rather than "No Updates".
			return lines.isEmpty() ? "No Updates" : TextUtils.join("\n", lines);
		}

		@Override
		protected void onPostExecute(String result) {
			status.setText(result);
		}
	}
}
