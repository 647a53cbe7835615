/*
 * Start-up screen that shows an optional custom splash image and then waits for runtime
 * permissions. onCreate asks for the missing permissions one at a time and starts a background
 * task. The task waits two seconds, then polls until all six permissions are granted. After that
 * it creates the database, loads languages and labels, and hands over to Activation. Denying a
 * permission ends the process, and the back button is ignored.
 */
package braralor.member42880.all_data;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import braralor.member42880.all_data.activation.Activation;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.DBConnection;
import braralor.member42880.all_data.db.VoterDao;

public class SplashScreen extends Activity {
	
	/**
	 * Minimum time in milliseconds the splash stays up before the permission polling starts.
	 */
	private static int SPLASH_TIME_OUT = 2000;
	DBConnection con; 
	private static final int MY_PERMISSIONS_REQUEST = 1;
	/**
	 * Six permissions; both the check and the request walk them in this order.
	 */
	String[] permisionsRequired = new String[] {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION};
	
	private LinearLayout splashlayout;
	private boolean requesting;
	VoterDao voterDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(SplashScreen.this));
		
		 splashlayout = (LinearLayout) findViewById(R.id.splashlayout);
		 
		 // This runs before setupDB, which only runs in the task's onPostExecute. Any failure
		 // while reading the app info or the image is swallowed, and the layout keeps its default
		 // background.
		 try {
		 voterDao = new VoterDao(this.getApplicationContext());
		 // Builds the path from external storage, a dot-prefixed folder named after the app id
		 // under "election", and the file splash.png.
		 File splashImage = new File(Environment.getExternalStorageDirectory()+"/election/." + voterDao.getApplicationInformation().getAppId() +"/splash.png");
	    	
	    	if(splashImage.exists()) {
	    		// try-with-resources closes the stream once the drawable has been decoded.
	    		try (FileInputStream in = new FileInputStream(splashImage)) {
	    			Drawable d = Drawable.createFromStream(in, null);
	    			splashlayout.setBackground(d);
	    		}
	    	}
		 }catch(Exception e) {}
		 
		requestPermissions();
		
		new AsyncTaskRunner().execute("");

	}

	
	protected boolean isPermissionsGranted() {
		boolean permissionsGranted = true;
		try {
			for(String per : permisionsRequired) {
				if (ContextCompat.checkSelfPermission(getApplicationContext(),per) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return permissionsGranted;
	}
	
	/**
	 * Asks only for the first missing permission and returns. onRequestPermissionsResult calls
	 * this again, which chains through the list one dialog at a time.
	 */
	protected void requestPermissions() {
		try {
		for(String per : permisionsRequired) {
			if (ContextCompat.checkSelfPermission(getApplicationContext(),per) != PackageManager.PERMISSION_GRANTED) {
				requesting = true;
				ActivityCompat.requestPermissions(SplashScreen.this, new String[]{per}, MY_PERMISSIONS_REQUEST);
				requesting = false;
				return;
			}
		}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case MY_PERMISSIONS_REQUEST: {
	        	try {
	           // If request is cancelled, the result arrays are empty and the same permission is asked again.
	           // A request made while one is still open (the screen was recreated) is cancelled at once
	           // and not asked again: the open one still answers.
	             if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
	            	// Denying any single permission closes the screen and ends the whole process;
	            	// System.exit stops everything that would follow.
	            	finish();
	            	System.exit(0);
	            	 
	               }
	            if (!requesting) {
	            	requestPermissions();
	            }
	        	}catch(Exception ex) {ex.printStackTrace();}
	           break;
	           }

	    }
	}
	
	private void setupDB() {
		try {
			con = new DBConnection(this.getApplicationContext());
			con.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
    public void onBackPressed()
    {
		// Only logs and does not call super, so the back button cannot dismiss the splash screen.
		System.out.println("Back Pressed");
    }
	
	 private class AsyncTaskRunner extends AsyncTask<String, String, String> {

	        private String resp ;

	        @Override
	        protected String doInBackground(String... params) {

	        	try {
					// Runs off the main thread. After the fixed delay it rechecks every 100 ms
					// until all permissions are held. If the thread is interrupted, the catch ends
					// the wait and the task moves on anyway.
					Thread.sleep(SPLASH_TIME_OUT);
				
	        	while(!isPermissionsGranted()) {
	        		System.out.println("Not Granted : Sleeping....");
	        		Thread.sleep(100);
	        	}
	        	}catch(Exception e)
				{
					e.printStackTrace();
				}
	           	
	           return resp;
	        }


	        @Override
	        protected void onPostExecute(String result) {
	           
	        	try {
	        
	        // The database is created first because the VoterDao built next reads languages and
	        // labels from it; an IOException here is only printed.
	        setupDB();
				voterDao = new VoterDao(getApplicationContext());
				voterDao.initializeLanguageAndLable();
				
				// Finishing the splash removes it from the back stack, so going back from
				// Activation does not return here.
				Intent i = new Intent(SplashScreen.this, Activation.class);
				startActivity(i);
				finish();
	        
	        	}catch(Exception ex) {ex.printStackTrace();}
	        }


	        @Override
	        protected void onPreExecute() {}

	    }
	
}
