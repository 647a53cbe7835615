/*
 * Survey version of the voter detail screen, which edits only the mobile number and the colour.
 * save stores both locally and sets the result, then posts the survey with the last known location
 * when one exists. The screen closes after the post, or at once when no location is available.
 */
package braralor.member42880.all_data.survey;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import braralor.member42880.all_data.R;
import braralor.member42880.all_data.net.NetworkUtil;
import braralor.member42880.all_data.searchvoter.VoterDetailActivity;

public class VoterDetailActivityForSurvey extends VoterDetailActivity {

	private EditText txtMobile;

	@Override
	protected int getLayout() {
		return R.layout.activity_voter_survey;
	}

	@Override
	protected void showVoter() {
		txtMobile = (EditText) findViewById(R.id.txtMobile);
		txtMobile.setText(voter.getMobileNo1());
	}

	@Override
	public void save(View view) {
		// Disabling the button stops a second tap from starting another send while this one runs.
		view.setEnabled(false);
		voter.setMobileNo1(txtMobile.getText().toString().trim());
		// The mobile number and the colour are saved and the result is set before any network use,
		// so the local save stands even when the send fails.
		voterDao.updateVoter(id, "mobile_no1", voter.getMobileNo1());
		setResult(RESULT_OK, saveColor());
		Location location = null;
		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// GPS gets the first try and the network provider is the fallback. A thrown exception
			// leaves location null, which gives the "not available" path.
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (location == null) {
			showToast("Saved Locally, Location Not Available");
			finish();
		} else {
			new SendSurveyTask().execute(location);
		}
	}

	private class SendSurveyTask extends AsyncTask<Location, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Location... l) {
			try {
				String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				// The survey counts as sent only when the trimmed reply is exactly "true". Any
				// other reply or an exception reports that the server was not reachable.
				return "true".equals(new NetworkUtil().sendSurvey(appInfo.getAppId(), imei, voter,
						l[0].getLatitude(), l[0].getLongitude()));
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			showToast(sent ? "Survey Sent" : "Saved, Server Not Reachable");
			finish();
		}
	}
}
