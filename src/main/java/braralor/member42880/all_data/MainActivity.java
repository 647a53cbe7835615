/*
 * Home screen of the app. onCreate installs a crash handler, reads the application info from the
 * database through VoterDao, and picks a layout by brand name. It then loads typefaces, sets the
 * title, builds the menu grid and fills in the footer texts. A grid tap is matched by its label
 * text to open another screen, change the language or sync labels. The last two restart
 * MainActivity so the whole screen is rebuilt with the new labels. All screens share appInfo and
 * braralorLabels as static fields of BaseActivity.
 */
package braralor.member42880.all_data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import braralor.member42880.all_data.adapters.MainGridAdapter;
import braralor.member42880.all_data.adapters.MainGridAdapterMinister;
import braralor.member42880.all_data.adapters.MainGridAdapterSattadhish;
import braralor.member42880.all_data.chart.ChartMainActivity;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.DBConnection;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.lists.ListsTypesActivity;
import braralor.member42880.all_data.model.LanguageBean;
import braralor.member42880.all_data.net.Labels;
import braralor.member42880.all_data.net.NetworkUtil;
import braralor.member42880.all_data.searchvoter.SearchVoterActivity;
import braralor.member42880.all_data.settings.SettingsActivity;
import braralor.member42880.all_data.survey.SurveyOptionsActivity;
import braralor.member42880.all_data.util.MyUtility;
import braralor.member42880.all_data.views.ExpandableHeightGridView;

public class MainActivity extends BaseActivity {
	
	DBConnection con;
	/**
	 * Static application context, used by the dialog callback and the async task to build the
	 * restart intent after this activity has moved on.
	 */
	private static Context context;
	private ExpandableHeightGridView gridView;
	private ArrayList<String> gridValues;

	VoterDao voterDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Replaces the default handler for uncaught exceptions on all threads of the process, not
		// only for this screen.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(MainActivity.this));
		context = this.getApplicationContext();
		
		voterDao = new VoterDao(this.getApplicationContext());
		
		// Stored in the static BaseActivity field, so every other screen sees it too. getBrandname
		// must not return null, since the next line calls equals on it.
		appInfo = voterDao.getApplicationInformation();

		// This brand test appears again in setupGrid, where it picks the adapter; a new brand has
		// to be handled in both places.
		if (appInfo.getBrandname().equals("Minister")) {
			setContentView(R.layout.activity_main_minister);
		} else if (appInfo.getBrandname().equals("Sattadhish")) {
			setContentView(R.layout.activity_main_sattadhish);
		} else {
			setContentView(R.layout.activity_main);
		}
		
		setTypeFace();

		// Besides setting the title, this opens the "settings" preferences and editor, which
		// saveSetting needs.
		setActionBarTitle(appInfo.getMember1name(), R.layout.titleview);
		setupGrid();
		

		TextView tvdevelopedby = (TextView) findViewById(R.id.developed_by);
		// For example, brand "Election" shows "Election Software", while brand "Minister" shows
		// "Minister Election".
		tvdevelopedby.setText(appInfo.getBrandname()+ (appInfo.getBrandname().equals("Election") ? " Software" : " Election"));
		
		TextView tvmarketedby = (TextView) findViewById(R.id.marketed_by);
		// The view is hidden when the value is null or contains only whitespace.
		if(appInfo.getMarketedBy()==null || appInfo.getMarketedBy().trim().isEmpty() ) {
			tvmarketedby.setVisibility(View.GONE);
		}
		else {
			tvmarketedby.setText(appInfo.getMarketedBy());
		}

		TextView tvelectionname = (TextView) findViewById(R.id.election_name);
		// With assembly name "North", prabhag number "12" and assembly label L, this shows "North
		// L--12". With an empty prabhag number it shows "North L" and no dashes. getPrabhagno must
		// not be null.
		tvelectionname.setText(appInfo.getAssemblyname() + " "
				+ braralorLabels.get("assembly")
				+ (appInfo.getPrabhagno().equals("") ? "" : "--")
				+ appInfo.getPrabhagno());

		TextView tvactivatedfor = (TextView) findViewById(R.id.activated_for);
		// Reads from the same "settings" file that setActionBarTitle opened; it shows an empty
		// name if "userName" was never stored.
		String username = getSharedPreferences("settings", Context.MODE_PRIVATE).getString("userName", "");
		tvactivatedfor.setText("Activated For : "+username+((MyUtility.isBlankApk(getApplicationContext()))?" - blank-data-apk":""));
		
	}

	private void setupGrid() {
		// Order is search, lists, survey, charts, other, language: six tiles, or five for the
		// Minister and Sattadhish brands, which do not get charts.
		gridValues = new ArrayList<String>();
		gridValues.add(braralorLabels.get("search"));
		gridValues.add(braralorLabels.get("lists"));
		gridValues.add(braralorLabels.get("survey"));
		
		if (!appInfo.getBrandname().equals("Minister") && !appInfo.getBrandname().equals("Sattadhish") ) {
			gridValues.add(braralorLabels.get("charts"));
		}
		gridValues.add(braralorLabels.get("other"));
		gridValues.add(braralorLabels.get("language"));

		gridView = (ExpandableHeightGridView) findViewById(R.id.homeGridView);
		gridView.setExpanded(true);

		if (appInfo.getBrandname().equals("Minister")) {
			gridView.setAdapter(new MainGridAdapterMinister(this, gridValues,appInfo));
		} else if (appInfo.getBrandname().equals("Sattadhish")) {
			gridView.setAdapter(new MainGridAdapterSattadhish(this, gridValues,appInfo));
		} else {
			gridView.setAdapter(new MainGridAdapter(this, gridValues,appInfo));
		}
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Reloads the info if the static field has been set to null since onCreate, for
				// example through setAppInfo.
				if(appInfo==null) {
	    			appInfo = voterDao.getApplicationInformation();
	    		}
				
				// Items are matched by label text, not by position, so leaving out charts does not
				// shift the other actions. If two labels have the same text, the first matching
				// branch wins.
				if(gridValues.get(position).equals(braralorLabels.get("search"))){
					Intent i = new Intent();
					i.setClass(getApplicationContext(), SearchVoterActivity.class);
					// Search opens with list type set to the "total" label, and the survey flag is
					// passed as the string "false", not as a boolean.
					i.putExtra("listType", braralorLabels.get("total"));
					i.putExtra("SurveyFlag", "false");
					
					startActivity(i);
					overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
				}else if(gridValues.get(position).equals(braralorLabels.get("lists"))){
					Intent i = new Intent();
					i.setClass(getApplicationContext(), ListsTypesActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
				}else if(gridValues.get(position).equals(braralorLabels.get("survey"))){
					Intent i = new Intent();
					
						i.setClass(getApplicationContext(), SurveyOptionsActivity.class);
					
					startActivity(i);
					overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
				} else if (gridValues.get(position).equals(braralorLabels.get("charts"))) {
					Intent i = new Intent();
					i.setClass(getApplicationContext(), ChartMainActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
				} else if (gridValues.get(position).equals(braralorLabels.get("other"))){
					Intent i = new Intent();
					i.setClass(getApplicationContext(), SettingsActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
				}
				else if (gridValues.get(position).equals(braralorLabels.get("language"))){
					changeLanguage();
				}
				else if (gridValues.get(position).equals("synclabels")){
					syncLabels();
				}
			}
		});
	}

	protected void syncLabels() {
		new SyncLabelsTask().execute();

	}

	/**
	 * On a background thread, fetches the labels for this app's id from the server and replaces
	 * the rows of the labels table with them. onPostExecute ignores the result and restarts the
	 * screen whether or not the sync worked.
	 */
	private class SyncLabelsTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... arg0) {
			boolean updateAvailable = false;

			try {
				NetworkUtil util = new NetworkUtil();
				Labels[] labels = util
						.getLabelsoFromServer(appInfo.getAppId());

				DBConnection db = new DBConnection(getApplicationContext());
				SQLiteDatabase conn = db.openDataBase();
				// Clears the table before inserting. If the fetch fails, the table is left
				// unchanged because this line is never reached. If an insert fails part-way, only
				// the rows inserted so far remain, since no transaction wraps the loop.
				conn.execSQL("delete from labels");
				for (Labels x : labels) {
					// No column list is given, so the table must have exactly four columns in the
					// order key, Marathi, Hindi, English to match the bound values.
					String sql = "insert into labels values(?,?,?,?)";
					conn.execSQL(sql, new Object[] { x.key, x.name_marathi,
							x.name_hindi, x.name_english });
					System.out.println(x.key);
					voterDao.initializeLanguageAndLable();

				}
				conn.close();

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return updateAvailable;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Starting a fresh MainActivity and finishing this one runs onCreate again, so titles
			// and tiles are rebuilt with the updated labels.
			Intent refresh = new Intent(context, MainActivity.class);
			startActivity(refresh);
			overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
			finish();
		}

	}
	
	/**
	 * Lists the languages stored in the database and preselects the last one flagged as selected,
	 * or index 0 if none is. For example, with [A, B (selected), C] the dialog opens on index 1.
	 */
	protected void changeLanguage() {
		ArrayList<LanguageBean> languages = voterDao.getLanguages();
		String[] languagesForSelect = new String[languages.size()];
		int selectedLanguagePosition = 0;
		
		for(int i=0;i<languages.size();i++) {
			if(languages.get(i).isSelected()) {
				selectedLanguagePosition = i;
			}
			languagesForSelect[i] = languages.get(i).getDescription();
		}
		
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Select Language");
      builder.setSingleChoiceItems(languagesForSelect, selectedLanguagePosition, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int pos) {
        	  // Tapping any entry applies it at once, even the one already selected: it stores the
        	  // choice, reloads the labels and restarts the screen. The dialog has no confirm
        	  // button.
        	  voterDao.selectlanguage(languages.get(pos));
        	  voterDao.initializeLanguageAndLable();
        	    Intent refresh = new Intent(context, MainActivity.class);
				startActivity(refresh);
				overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
				finish();
          }
      });
      AlertDialog dialog = builder.create();
      dialog.show();
		}
	
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	
}
