/*
 * Shows a paged list of voters matching an optional condition string from the intent and a live
 * search box. SearchVoterTask loads one page in the background and appends it to the shared voters
 * list behind the adapter. Each completed page then starts TotalVoterTask, which counts all
 * matches and writes the total into the action bar title. EndlessScrollListener requests further
 * pages as the user nears the end of the list, and each text change clears the list and starts
 * again from page one. Tapping a row opens a detail screen for a result, and onActivityResult
 * patches that row in place.
 */
package braralor.member42880.all_data.searchvoter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.adapters.VoterArrayAdapter;
import braralor.member42880.all_data.crashreport.ExceptionHandler;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.BaseVoterBean;
import braralor.member42880.all_data.survey.VoterDetailActivityForSurvey;
import braralor.member42880.all_data.views.KTBTextView;
import braralor.member42880.all_data.views.MButton;

public class SearchVoterActivity extends BaseActivity implements ActionBar.OnNavigationListener {
    public static final int PICK_COLOR = 1;
    ProgressBar searchProgress;
    public VoterDao voterDao;
    private ListView voterListView;    
    public ArrayList<BaseVoterBean> voters;
    private VoterArrayAdapter adapter;
    private EndlessScrollListener scrollListener;
    private View selectedView;
    protected int selectedPosition;
    /**
     * This always refers to the latest page task, so searchVoter can cancel it before starting a
     * new one and keep a stale page from being appended.
     */
    private SearchVoterTask searchvoterTask;
    private TotalVoterTask totalvoterTask;
    private EditText searchString;
    /**
     * The constraint is passed unchanged to both DAO calls. It is null when the caller sent no
     * constraint extra, as with the refresh restart below.
     */
    private String constraint;
    private String surveyFlag;
    private MButton btnPrintFamily;
	private boolean isAphabetically;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_search_voter);
        setTypeFace();
        String listType=getIntent().getStringExtra("listType");
        setActionBarTitle(listType,R.layout.titleview);
        voterDao = new VoterDao(getApplicationContext());
        appInfo=voterDao.getApplicationInformation();
        constraint=getIntent().getStringExtra("constraint");
        surveyFlag=getIntent().getStringExtra("surveyFlag");
        isAphabetically=getIntent().getBooleanExtra("isAphabetically",false);
        
        voterListView=(ListView)findViewById(R.id.voterListView);
        searchString=(EditText)findViewById(R.id.searchString);
        searchProgress=(ProgressBar)findViewById(R.id.searchProgress);
        btnPrintFamily=(MButton)findViewById(R.id.btnPrintFamily);
        
        
        voterListView.setVerticalFadingEdgeEnabled(false);
        scrollListener=new EndlessScrollListener();
        searchString.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing here, before searchVoter notifies the adapter, empties the list at once
				// so the new results start from page one.
				voters.clear();
				searchVoter();				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
		voters = new ArrayList<BaseVoterBean>();
		adapter = new VoterArrayAdapter(getApplicationContext(),
				R.layout.search_voter_view, voters,Environment.getExternalStorageDirectory() + "/election/.photos/"+ appInfo.getElectionid(), appInfo);
		voterListView.setAdapter(adapter);
		voterListView.setOnScrollListener(scrollListener);
		voterListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
			{
				Intent i;
				// The survey detail screen opens only when the flag is the exact string "true" and
				// the app is in survey mode. A null or any other flag falls through to the regular
				// detail screen.
				if (surveyFlag!=null && surveyFlag.equals("true")&& BaseActivity.appInfo.isSurvey())
				{
					i = new Intent(view.getContext(), VoterDetailActivityForSurvey.class);
				}
				else
				{
					i = new Intent(view.getContext(), VoterDetailActivity.class);
				}
				// The id travels as a string, built by appending an empty string to the bean's id.
				i.putExtra("id",  voters.get(position).getId() + "");
				startActivityForResult(i,PICK_COLOR);
				overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
				// The tapped view and position are remembered so onActivityResult can update that
				// same row and its bean without reloading the list.
				selectedView=view;
				selectedPosition=position;
			}
		});
		searchVoter();
    }

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data)
	{
		super.onActivityResult(reqCode, resultCode, data);
		if (data!=null)
		{
			String color = data.getStringExtra("color");
			if (color != null)
			{
				// The colour extra is lower-cased and resolved by name to a colour resource in
				// this package. For example, "Red" looks up the resource named red.
				int id = getResources().getIdentifier(color.toLowerCase(), "color", getPackageName());
				System.out.println(id);
				KTBTextView lbl = (KTBTextView) selectedView.findViewById(R.id.color);
				lbl.setBackgroundColor(getResources().getColor(id));
				voters.get(selectedPosition).setColor(color);
			}
			
			String dead = data.getStringExtra("dead");
			if (dead != null)
			{
				KTBTextView lbl = (KTBTextView) selectedView.findViewById(R.id.mrut);
				lbl.setText(dead);
				voters.get(selectedPosition).setDead(dead);
			}
			String prabhavshali = data.getStringExtra("prabhavshali");
			if (prabhavshali != null)
			{
				KTBTextView lbl = (KTBTextView) selectedView.findViewById(R.id.star);
				lbl.setText(prabhavshali);
				voters.get(selectedPosition).setImportant(prabhavshali);
			}
			
			// On refresh this activity closes and a new instance starts with the total label. The
			// new instance receives no constraint or surveyFlag, so it lists without the extra
			// condition.
			String refresh = data.getStringExtra("refresh");
			if (refresh != null)
			{
				this.finish();
				Intent i = new Intent();
				i.setClass(getApplicationContext(), SearchVoterActivity.class);
				i.putExtra("listType", braralorLabels.get("total"));
				startActivity(i);
				overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
			}
		}
	}
	
	int counter=1;
	
	/**
	 * A new scroll listener resets its page counter and loading state for the new search.
	 * Cancelling the previous task also cancels its count task and sets the title to a "..."
	 * placeholder. The new task then starts at page "1".
	 */
	protected void searchVoter(){

			adapter.notifyDataSetChanged();
			scrollListener=new EndlessScrollListener();
			voterListView.setOnScrollListener(scrollListener);
			if (searchvoterTask!=null){
				searchvoterTask.cancelTask();
			}
			searchvoterTask = new SearchVoterTask();
			searchvoterTask.execute("1",searchString.getText().toString(),constraint);
		
	}
	
	public void printFamily(){
	}
	
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
            return false;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
    }
    
    public class EndlessScrollListener implements AbsListView.OnScrollListener{
    	// The minimum amount of items to have below your current scroll position before loading more.
        private int visibleThreshold = 50;
        // The current offset index of data you have loaded
        private int currentPage = 0;
        // The total number of items in the dataset after the last load
        private int previousTotal = 0;
        // True if we are still waiting for the last set of data to load.
        private boolean loading = true;
        
        /**
         * The listener starts in the loading state, so nothing is requested until the first page
         * raises the item count above zero.
         */
        public EndlessScrollListener() {
        }
        public EndlessScrollListener(int visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
        }

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	        // If it's still loading, we check to see if the dataset count has
	        // changed, if so we conclude it has finished loading and update the current page
	        // number and total item count.
	        if (loading) {
	            // currentPage counts loaded pages, so after the first page it is 1 and the next
	            // request asks for page 2. If a page adds no rows, the count never grows and
	            // loading stays true, so no further pages are requested.
	            if (totalItemCount > previousTotal) {
	                loading = false;
	                previousTotal = totalItemCount;
	                currentPage++;
	            }
	        }

	        // If it isn't currently loading, we check to see if we have breached
	        // the visibleThreshold and need to reload more data.
	        // If we do need to reload some more data, we start a task to fetch the next page.
	        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))  {
	            // With the default threshold of 50, 100 items, 10 visible and the first visible at
	            // 45, the check is 100 - 10 = 90 <= 95, so the next page is fetched.
	            searchvoterTask = new SearchVoterTask();
	            searchvoterTask.execute(""+(currentPage + 1),searchString.getText().toString(),constraint);
	            loading = true;
	        }
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
    }
    private class SearchVoterTask extends AsyncTask<String, Void, String> {
    	private ArrayList<BaseVoterBean> pageVoters = new ArrayList<BaseVoterBean>();
    	private boolean cancel;
       
        @Override
        protected String doInBackground(String... args) {
            String response = "";
            try {        
				// The pause comes before the cancel check, so a newer keystroke that cancels this
				// task during the wait skips the query altogether. The wait is 500 ms when the
				// election type is 1 and 10 ms otherwise.
				if (BaseActivity.appInfo.getElectiontype() == 1) {
					Thread.sleep(500);
				}else {
					Thread.sleep(10);
				}
				if (!cancel) {
					// isAphabetically is passed only to the page query, not to the count. If the
					// query throws, the exception is printed and the page stays empty.
					pageVoters = voterDao.getVoters(args[0],args[1],args[2],BaseActivity.appInfo.isSpecialSearch(),isAphabetically);    
				}
            } catch(Exception e){
                e.printStackTrace();
            }
 
            return response;
            
        }
        
        /**
         * This is called on the UI thread from searchVoter. It sets only a flag, so a query
         * already running still finishes, but its rows are discarded in onPostExecute.
         */
        public void cancelTask(){
        	cancel=true;
        	setActionBarTitle(braralorLabels.get("total") +" : ... , " + getIntent().getStringExtra("listType"), R.layout.titleview);
			if (totalvoterTask != null) {
				totalvoterTask.cancelTask();
			}
    	}

		@Override
		protected void onPreExecute() {
			searchProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {	
			// A cancelled task leaves the progress bar alone, because the task that replaced it
			// shows it in onPreExecute and hides it when done.
			if (!cancel) {
				voters.addAll(pageVoters);
				adapter.notifyDataSetChanged();
				searchProgress.setVisibility(View.INVISIBLE);
				// A fresh count runs after every page, including scroll-loaded ones, and always
				// with page "1" and the current search text.
				totalvoterTask = new TotalVoterTask();
				totalvoterTask.execute("1", searchString.getText().toString(),
						constraint);
			}
		} 
    }
    
    private class TotalVoterTask extends AsyncTask<String, Void, String> {
    	private boolean cancel;
        private int totalVoters;
		@Override
        protected String doInBackground(String... args) {
            String response = "";
            try{
            	// If the count throws, totalVoters stays 0 and the title shows a total of 0.
            	totalVoters=voterDao.getTotalVoters(args[0],args[1],args[2],BaseActivity.appInfo.isSpecialSearch());
            } catch(Exception e){
            	e.printStackTrace();
            }
            return response;
        } 
		public void cancelTask(){
			cancel=true;
		}
		
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(String result) {

			// The title has the form "<total label> : N , <listType>", which replaces the "..."
			// placeholder set by SearchVoterTask.cancelTask.
			if (!cancel) {
				setActionBarTitle(braralorLabels.get("total") + " : "	+ totalVoters + " , "
						+ getIntent().getStringExtra("listType"),R.layout.titleview);
			}
		}
    }
}
