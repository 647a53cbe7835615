/*
 * Base activity that screens such as MainActivity extend for shared state and helpers. Static
 * fields hold the typefaces, the application info bean and the label lookup, so whichever activity
 * last assigns them changes them for every activity. setTypeFace loads the fonts from the assets.
 * setActionBarTitle installs a custom title view and opens the private "settings" preferences with
 * an editor, which saveSetting then writes through. Any options menu item just finishes the
 * activity.
 */
package braralor.member42880.all_data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import braralor.member42880.all_data.model.AppInfoBean;
import braralor.member42880.all_data.model.BraralorLabels;
import braralor.member42880.all_data.views.KTBTextView;

public class BaseActivity extends ActionBarActivity {
	
	/**
	 * Static, so one instance serves every activity; it stays null until some activity has called
	 * setTypeFace.
	 */
	static Typeface tf; 
	static Typeface tf_braralor; 
	/**
	 * Each activity has its own editor, but every editor comes from the same static settings
	 * object, which each call to setActionBarTitle reassigns.
	 */
	public SharedPreferences.Editor e;
	public static SharedPreferences settings;
	public static AppInfoBean appInfo;
	
	/**
	 * Starts as an empty instance when the class loads; every screen reads labels through this one
	 * shared object until setBraralorLabels swaps it.
	 */
	public static BraralorLabels braralorLabels = new BraralorLabels();
	
	public static String LANG_PREF = "l";
	/**
	 * Mutable and static; setTypeFace compares it against "local" each time it runs, so a change
	 * only takes effect on the next call.
	 */
	public static String LANG_NAME = "local";
	
	public static AppInfoBean getAppInfo() {
		return appInfo;
	}

	public static void setAppInfo(AppInfoBean appInfo) {
		BaseActivity.appInfo = appInfo;
	}
	
	/**
	 * An instance method that writes a static field, so the new labels apply to all activities,
	 * not just this one.
	 */
	public void setBraralorLabels(BraralorLabels braralorLabels) {
		BaseActivity.braralorLabels = braralorLabels;
	}


	/**
	 * The regular font file is chosen by LANG_NAME. With the default value "local", the first file
	 * is used. The braralor font is loaded in both cases.
	 */
	public void setTypeFace(){
        if(LANG_NAME.equals("local")){
        tf = Typeface.createFromAsset(this.getApplicationContext().getAssets(),"fonts/robotoregular.ttf");
			
        }else{
        tf = Typeface.createFromAsset(this.getApplicationContext().getAssets(),"fonts/Roboto-Regular.ttf");
        }
        
        tf_braralor = Typeface.createFromAsset(this.getApplicationContext().getAssets(),"fonts/braralor.ttf");
        
    }

     /**
      * Returns null if no activity has run setTypeFace yet.
      */
     public static Typeface getTypeface(){
        return  tf;
    }
     
     public static Typeface getBraralorTypeface(){
         return  tf_braralor;
     }

    
    /**
     * Every item, including the home/up arrow that setActionBarTitle enables, closes the screen;
     * returning true marks the selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    finish();
  
    return true;
    }
   

	/**
	 * titleLayout is a layout resource id whose root must contain a TextView with id
	 * titleview. This is the only place that assigns settings and e, so saveSetting fails if it is
	 * called before this.
	 */
	public void setActionBarTitle(String title,int titleLayout) {
	    	getSupportActionBar().setDisplayShowHomeEnabled(true);
		    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
	    	LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	// Inflated with no parent, so the root view's layout attributes from the resource are
	    	// not applied; setCustomView below supplies the placement instead.
	    	View v = li.inflate(titleLayout, null);
		    ((TextView)v.findViewById(R.id.titleview)).setText(title);
		    
		    // The class name is matched by suffix, so only activities whose names end with
		    // SearchVoterActivity get a tappable title that opens showTitle.
		    if(this.getClass().getName().endsWith("SearchVoterActivity")){
		    ((TextView)v.findViewById(R.id.titleview)).setOnClickListener(new View.OnClickListener() {
		        public void onClick(View view) {
		        	showTitle(view);
		         }
		    });
		    }
		     getSupportActionBar().setCustomView(v);	
		     // This is the same private "settings" file from which MainActivity reads "userName".
		     settings = getSharedPreferences("settings",Context.MODE_PRIVATE);			      
			 e = settings.edit();
	    }


	/**
	 * Casts the clicked view to KTBTextView, so it only works when the title view in the inflated
	 * layout has that type. It copies the text into a new multi-line KTBTextView inside a dialog,
	 * where text longer than the action bar can be read in full.
	 */
	public void showTitle(View view) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.FILL_PARENT));
		
		KTBTextView tv = new KTBTextView(getApplicationContext());
		tv.setText(((KTBTextView)view).getText().toString());
		tv.setSingleLine(false);
		ll.addView(tv);
		
		// The handler is empty because an AlertDialog button already dismisses the dialog when
		// pressed.
		alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface  dialog, int whichButton) {
				
			}
        });
		AlertDialog alertDialog = alertDialogBuilder.create();
		
		alertDialog.setView(ll);

		alertDialog.show();
	  }
	
	protected void saveSetting(String name,boolean value){
		e.putBoolean(name, value);
		// commit writes synchronously and returns whether the write succeeded; that result is
		// dropped here.
		e.commit();
	}
	
	protected void saveSetting(String name,String value){
		e.putString(name, value);
		e.commit();
	}
	
	protected void print(String str){
		System.out.println(str);
	}
	
	   @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	    }

	   public void showToast(String msg){
		   Toast toast = Toast.makeText(this.getApplicationContext(),msg,Toast.LENGTH_SHORT);
		   // The combined gravity centres the toast on both axes, and the two zero offsets keep it
		   // exactly at the centre.
		   toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0, 0);
		   toast.show();
	   }
}
