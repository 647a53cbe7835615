/*
 * Checks for data updates in the background each time the service starts. The task sends pending
 * activation details, fetches app info from the server, stores its import flag, refreshes the
 * local app info and compares the data versions of downloaded assembly parts with the server's. A
 * newer version shows a toast and, when updates are allowed, opens UpdateMasterDataActivityOnline.
 * The same run keeps a splash image in step with the server. appInfoFromServer is shared between
 * the task and getAssemblyPartFromServer, so lookups only work after the fetch.
 */
package braralor.member42880.all_data.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.ActivationDetails;
import braralor.member42880.all_data.model.AppInfoBean;
import braralor.member42880.all_data.model.AssemblyPartBean;
import braralor.member42880.all_data.net.AppInfoFromServer;
import braralor.member42880.all_data.net.AssemblyPartFromServer;
import braralor.member42880.all_data.net.NetworkUtil;
import braralor.member42880.all_data.util.MyUtility;

public class DataUpdateCheckService extends Service {
	/** indicates how to behave if the service is killed */
	int mStartMode;
	/** interface for clients that bind */
	IBinder mBinder;
	/** indicates whether onRebind should be used */
	boolean mAllowRebind;
	/**
	 * Set in onStartCommand to election/.<app id> on external storage; the folder name starts with
	 * a dot.
	 */
	private String splashImageHome;
	private VoterDao voterDao;
	private AppInfoBean appInfo;

	public int listType;
	public String updateType;

	boolean is_blank_apk;

	@Override
	public void onCreate() {
		// Installed in onCreate so uncaught exceptions on threads without their own handler go to
		// ExceptionHandler.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Each start re-reads app info and launches a new check task; if this setup throws, no
		// task starts and the start mode is still returned.
		try {

			voterDao = new VoterDao(getApplicationContext());

			appInfo = voterDao.getApplicationInformation();

			splashImageHome =  Environment
					.getExternalStorageDirectory() + "/election/." + appInfo.getAppId();

			is_blank_apk = MyUtility.isBlankApk(getApplicationContext());

			new UpdateCheckTask().execute();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mStartMode;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return mAllowRebind;
	}

	@Override
	public void onRebind(Intent intent) {
	}

	@Override
	public void onDestroy() {
	}

	private AppInfoFromServer appInfoFromServer;

	
	
	/**
	 * Linear search of the server part list for the entry with the same assembly and part number;
	 * it returns null when nothing matches, and also when appInfoFromServer or its list is null,
	 * because the exception is caught.
	 */
	public AssemblyPartFromServer getAssemblyPartFromServer(
			AssemblyPartBean assemblyPartBeanFromDb) {
		try {

			for (AssemblyPartFromServer assemblyPartFromServer : appInfoFromServer.assemblly_parts) {

				if (assemblyPartFromServer.assembly_no == assemblyPartBeanFromDb
						.getAssemblyno() && assemblyPartFromServer.part_no == assemblyPartBeanFromDb
						.getPartno()) {
					return assemblyPartFromServer;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private class UpdateCheckTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... arg0) {

			boolean updateAvailable = false;
			try {

				


				try {
					ActivationDetails activationDetails = voterDao
							.getActivationDetails();
					// Details are sent only while not marked updated, and activationDetailsSent is
					// called only when the reply is exactly "true".
					if (!activationDetails.isUpdated()) {

						NetworkUtil networkUtil = new NetworkUtil();

						String result = networkUtil
								.sendActivationDetails(activationDetails,
										appInfo.getAppId(), is_blank_apk);

						if (result.equals("true")) {
							voterDao.activationDetailsSent();
						}
					}
				} catch (Exception ex) {
				}

				// Errors in the activation step are swallowed above, so the server fetch below
				// still runs.
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String imei = telephonyManager.getDeviceId();
				appInfoFromServer = new NetworkUtil().getAppInfoFromServer(
						appInfo.getAppId(), imei, is_blank_apk);
				
				// A null reply skips every update step, and the task returns false, so no prompt
				// appears.
				if (appInfoFromServer != null) {
					
					try {
						SharedPreferences settings;
						SharedPreferences.Editor editor;
						settings = getSharedPreferences(
								"settings",
								Context.MODE_PRIVATE);
						editor = settings.edit();
						// A failure here is logged and does not stop the rest of the check.
						editor.putBoolean("is_import_from_server",
								appInfoFromServer.customer_info.is_import_from_server);
						editor.commit();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					 // The local app info is refreshed from the server reply before the part
					 // versions are compared.
					 voterDao.updateAppInfo(appInfoFromServer, appInfo,
							 false);
					 
					 ArrayList<AssemblyPartBean> assemblyPartsFromDb = voterDao.getDownloadedAssemblyParts();
					 
					 // an update is available when any downloaded part has a newer version on the server
					 for (AssemblyPartBean assemblyPartBeanFromDb : assemblyPartsFromDb) {
						// Parts missing on the server are skipped, and the first part whose local
						// version is lower ends the loop; local 3 against server 4 sets the flag.
						AssemblyPartFromServer assemblyPartFromServer =	getAssemblyPartFromServer(assemblyPartBeanFromDb);
						if(assemblyPartFromServer==null){
							continue;
						}else if(assemblyPartBeanFromDb.getDataversion()<assemblyPartFromServer.dataversion){
							updateAvailable=true;
							break;
						}
					}
					
					 // Runs whether or not an update was found, on the same background thread.
					 processSplashFile(appInfoFromServer);

					
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return updateAvailable;
		}

		@Override
		protected void onPostExecute(Boolean updateAvailable) {
			try {
				System.out.println("updateAvailable : "+updateAvailable);
				if (updateAvailable) {
					Toast.makeText(getApplicationContext(), "Update Available", Toast.LENGTH_SHORT).show();
					// The toast appears for every update, but the activity opens only when
					// allowed; FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity
					// task to start into.
					if (appInfoFromServer.customer_info.is_allowupdate) {
						Intent intent = new Intent(getApplicationContext(),
								UpdateMasterDataActivityOnline.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	public void processSplashFile(AppInfoFromServer appInfoFromServer) {

		try {

			File splashFile = new File(splashImageHome + "/splash.png");
			if((appInfoFromServer.customer_info.splash_image_path == null || appInfoFromServer.customer_info.splash_image_path
					.isEmpty()) && splashFile.exists()){
				// image removed on server: SplashScreen shows its default background again
				splashFile.delete();
			}

			if (!appInfoFromServer.customer_info.splash_image_path.isEmpty()) {
				new File(splashImageHome).mkdirs();
				// The downloaded image always overwrites splash.png.
				// marker file named after the server image records that it was already downloaded
				File localFile = new File(
						splashImageHome
								+ "/"
								+ new File(
										appInfoFromServer.customer_info.splash_image_path)
										.getName());

				// Downloads only when no marker for this server file name exists. A path ending in
				// a.png leaves the marker a.png next to splash.png, so a new image name on the
				// server triggers a new download and the same name does not.
				if (!localFile.exists()) {

					 boolean success = download_file(
							appInfoFromServer.customer_info.splash_image_path,
							splashFile);

					if (success) {

						// The marker is created only after a successful download, so a failed one
						// is retried on the next start.
						localFile.createNewFile();
					}

				}
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Returns false instead of throwing for any failure to connect, read or write; a partly
	 * written file may remain at save_to.
	 */
	public boolean download_file(String inputurl, File save_to)
			throws MalformedURLException {
		boolean success = true;
		try {

			URL url = new URL(inputurl);

			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setRequestMethod("GET");
			// try-with-resources closes both streams before finally disconnects, even when the
			// copy throws.
			try (InputStream in = connection.getInputStream();
					FileOutputStream out = new FileOutputStream(save_to)) {
				copy(in, out, 1024 * 10);
			} finally {
				connection.disconnect();
			}

		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Copies in chunks of bufferSize bytes until read returns -1, and a read of 0 bytes just loops
	 * again; the output is flushed but not closed, so the caller owns both streams.
	 */
	public void copy(InputStream input, OutputStream output, int bufferSize)
			throws IOException {
		byte[] buf = new byte[bufferSize];
		int n = input.read(buf);
		while (n >= 0) {
			output.write(buf, 0, n);
			n = input.read(buf);
		}
		output.flush();
	}

}
