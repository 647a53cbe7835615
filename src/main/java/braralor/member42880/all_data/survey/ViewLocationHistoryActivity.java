/*
 * Fetches the location history recorded for this app and device and shows it as markers on a
 * Google Map. onCreate checks Google Play services, hides the save button, takes the map from the
 * layout's fragment and starts GETLocationTask. The task's background step reads the app id from
 * VoterDao and the device id from TelephonyManager, and passes both to NetworkUtil to fetch an
 * array of SurveyLocations. Its main-thread step then draws one marker per entry and centres the
 * camera on the last one. googleMap is assigned in onCreate before the task starts, and the task
 * reads it when it completes.
 */
package braralor.member42880.all_data.survey;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import braralor.member42880.all_data.R;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.AppInfoBean;
import braralor.member42880.all_data.net.NetworkUtil;
import braralor.member42880.all_data.net.SurveyLocations;

public class ViewLocationHistoryActivity extends FragmentActivity {

	GoogleMap googleMap;
	
	private Button btnSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Getting Google Play availability status
		if (!isGooglePlayServicesAvailable()) {
			finish();
		}

		setContentView(R.layout.activity_map);

		
		btnSave = (Button) findViewById(R.id.btnSave); 
		// The save button from the map layout is hidden on this screen, but the task still sets
		// its text before it runs.
		btnSave.setVisibility(View.GONE);

		// Getting reference to SupportMapFragment 
		SupportMapFragment supportMapFragment = (SupportMapFragment)getSupportFragmentManager().
				findFragmentById(R.id.googleMap);
		
		// Creating a criteria object to retrieve provider
		Criteria criteria = new Criteria();

		// Getting the name of the best provider
		LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
		locationManager.getBestProvider(criteria, true);

		// Getting GoogleMap object from the fragment
		googleMap = supportMapFragment.getMap();

		// doInBackground ignores the string argument. The network call runs off the main thread,
		// and its result comes back through onPostExecute.
		new GETLocationTask().execute("");
	}

	



	/**
	 * Returns true only for ConnectionResult.SUCCESS. Any other status shows Play services' own
	 * error dialog for that status, with request code 0, and returns false.
	 */
	private boolean isGooglePlayServicesAvailable() {
		// Getting status
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if ( status==ConnectionResult.SUCCESS ) {
			return true;
		} else {
			GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
			return false;
		}
	}
	
	public class GETLocationTask extends AsyncTask<String, String, SurveyLocations[]>{
	    
		int number;
	    String response = "";
	    
	    @Override
	    protected void onPreExecute() {
	        //Update the UI
	    	btnSave.setText("Sending to server ... ");
	    }
	    
	    @Override
	    protected SurveyLocations[] doInBackground(String... params) {

	    	// This stays null if any step below throws, and onPostExecute treats null as a
	    	// connection problem and shows a toast.
	    	SurveyLocations[] locationHistoryJson = null;
	    	
	    	try{

	    		VoterDao vdb = new VoterDao(getApplicationContext());
	    		AppInfoBean applicationInformation = vdb.getApplicationInformation();

	    			    
	    		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
	    		String imei = telephonyManager.getDeviceId();
	    		
	    		NetworkUtil nu = new NetworkUtil();

	    		locationHistoryJson = nu.getLocationHistoryJson(applicationInformation.getAppId(), imei);
	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}
	        return locationHistoryJson;
	    }
	    
	    @Override
	    protected void onPostExecute(SurveyLocations[] locationHistoryJson) {
	    	try{
	    		if(locationHistoryJson == null){
	    			Toast.makeText(getApplicationContext(), "Please Check Your Internet", Toast.LENGTH_SHORT).show();
	    		}else{
	                // Each entry has its own try, so one bad entry is skipped without losing the
	                // rest. Each marker's title is the entry's updated_datetime.
	                for(SurveyLocations x : locationHistoryJson){
	                	try{
	                		LatLng latLng = new LatLng(x.latitude, x.longitude);
							Marker marker = googleMap.addMarker(
									new MarkerOptions()
									.position(latLng)
									.title(x.updated_datetime));
							// Google Maps keeps at most one info window open, so after the loop
							// the last marker added shows its title.
							marker.showInfoWindow();	                		
	                	}catch(Exception ex){
	                		ex.printStackTrace();
	                	}
	                }
	                
	                // Centres on the final array entry and then zooms to level 16. An empty array
	                // makes the index -1, the outer catch absorbs the throw, and the camera stays
	                // where it was.
	                LatLng lastlatLng = new LatLng(locationHistoryJson[locationHistoryJson.length-1].latitude, locationHistoryJson[locationHistoryJson.length-1].longitude);
	                googleMap.moveCamera(CameraUpdateFactory.newLatLng(lastlatLng));
					googleMap.animateCamera(CameraUpdateFactory.zoomTo(16));
	    		}
	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}
	    }
    }
}
