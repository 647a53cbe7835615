/*
 * Builds a menu of other tools as a list of localized labels and opens the matching screen when a
 * row is tapped. Clicks are routed by comparing the tapped row's text with braralorLabels lookups
 * rather than by position, so the list order can change without touching the handler. voterDao is
 * created in onCreate and reads application information there. Later the click handler uses it for
 * re-activation, and authenticate uses it to read activation data. authenticate shows a
 * masked-input dialog that opens the online import screen only when the entered key matches the
 * stored activation key.
 */
package braralor.member42880.all_data.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.activation.Activation;
import braralor.member42880.all_data.activation.ActivationBean;
import braralor.member42880.all_data.activation.TermsCondition;
import braralor.member42880.all_data.adapters.ListsArrayAdapter;
import braralor.member42880.all_data.data.BackupActivity;
import braralor.member42880.all_data.data.MasterDataImportActivityOnline;
import braralor.member42880.all_data.data.RestoreActivity;
import braralor.member42880.all_data.data.UpdateMasterDataActivityOnline;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.help.VoterHelpActivity;
import braralor.member42880.all_data.searchvoter.AdvanceSearchVoterActivity;

public class SettingsActivity extends BaseActivity {
	
	private ListView listsListView; 
	VoterDao voterDao;
	Boolean isInternetPresent = false;    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lists);		
		setTypeFace();
		// Kept in a field because the click handler and authenticate reuse it after onCreate
		// returns.
		voterDao=new VoterDao(getApplicationContext());
		appInfo=voterDao.getApplicationInformation();
	    setActionBarTitle(braralorLabels.get("other"),R.layout.titleview);
		listsListView = (ListView) findViewById(R.id.listsListView);
		// Row labels in display order; the click handler matches the same braralorLabels lookups,
		// so a label added here also needs a branch in the handler below.
		final ArrayList<String> list = new ArrayList<String>();

		list.add(braralorLabels.get("advance_search"));		
		list.add(braralorLabels.get("download_list"));
		list.add(braralorLabels.get("update_list"));
		list.add(braralorLabels.get("sms_settings"));
		list.add(braralorLabels.get("print_setting"));
		list.add(braralorLabels.get("photo"));
		list.add(braralorLabels.get("Delete Voters"));
		list.add(braralorLabels.get("backup"));
		list.add(braralorLabels.get("restore"));
		list.add(braralorLabels.get("re-activate"));
		list.add(braralorLabels.get("tc"));
		
	    ListsArrayAdapter adapter= new ListsArrayAdapter(getApplicationContext(),R.layout.lists_view,list);
		listsListView.setAdapter(adapter);
		listsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter,View view, int position, long id) {
				// Each branch compares the tapped row's text with a freshly looked-up label, so
				// routing depends on the label text, not on the row index.
				if(list.get(position).equals(braralorLabels.get("advance_search")))
				{
					Intent i= new Intent();
					i.setClass(getApplicationContext(), AdvanceSearchVoterActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
				}
				if(list.get(position).equals(braralorLabels.get("download_list")))
				{
					startActivity(new Intent(getApplicationContext(),MasterDataImportActivityOnline.class));
				}
				// The first two checks are separate ifs, while update_list starts an else-if
				// chain, so the advance-search and download tests run independently of that chain.
				if(list.get(position).equals(braralorLabels.get("update_list")))
				{
					startActivity(new Intent(getApplicationContext(),UpdateMasterDataActivityOnline.class));
				}
				else if(list.get(position).equals(braralorLabels.get("sms_settings")))
				{
					startActivity(new Intent(getApplicationContext(),SMSSettingsActivity.class));
				}
				else if(list.get(position).equals(braralorLabels.get("print_setting")))
				{	
					startActivity(new Intent(getApplicationContext(),PrintSettingsActivity.class));
				}
				else if(list.get(position).equals(braralorLabels.get("photo")))
				{		
					startActivity(new Intent(getApplicationContext(),PhotosActivity.class));
				}
				else if(list.get(position).equals(braralorLabels.get("backup")))
				{
					startActivity(new Intent(getApplicationContext(),BackupActivity.class));
				}
				else if(list.get(position).equals(braralorLabels.get("restore")))
				{
					startActivity(new Intent(getApplicationContext(),RestoreActivity.class));
				}
				else if(list.get(position).equals(braralorLabels.get("symbol")))
				{
					startActivity(new Intent(getApplicationContext(),NishaniActivity.class));
				}
				else if(list.get(position).equals(braralorLabels.get("re-activate")))
				{
					// Re-activation calls reactivate on the DAO first, then opens the activation
					// screen and finishes this activity, so Back does not return to this menu.
					voterDao.reactivate();
					startActivity(new Intent(getApplicationContext(),Activation.class));
					finish();
				}
				else if(list.get(position).equals(braralorLabels.get("tc")))
				{
					startActivity(new Intent(getApplicationContext(),TermsCondition.class));
				}
				else if(list.get(position).equals(braralorLabels.get("help")))  // Help        
				{
					startActivity(new Intent(getApplicationContext(),VoterHelpActivity.class));
				}				
				else if(list.get(position).equals(braralorLabels.get("Delete Voters")))
				{
					startActivity(new Intent(getApplicationContext(),DeleteVotersActivity.class));
				}
			}
		});
	}

	protected void authenticate() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		 alert.setTitle("Enter Key For Download");

         // The password variation masks the typed key on screen.
         final EditText key = new EditText(this);
         key.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         alert.setView(key);
         
         alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int whichButton) {
                ActivationBean activationBean = voterDao.getActivationInfo();
                // The match ignores case: a stored key of AB12 accepts ab12. Any other text shows
                // the Wrong Key toast, and the dialog closes without opening the import.
                if(activationBean.getKey().equalsIgnoreCase(key.getText().toString())){
     				startActivity(new Intent(getApplicationContext(),MasterDataImportActivityOnline.class));	 
                 }
                 else{
	                Toast.makeText(getApplicationContext(), "Wrong Key !", Toast.LENGTH_LONG).show(); 
                 }
             }
         });

         // Cancel only dismisses the dialog; nothing is stored or opened.
         alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int whichButton) {
               // Canceled.
             }
         });
         alert.show();
	}

	/**
	 * Only delegates to the base class; the menu list is not rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {	
		super.onConfigurationChanged(newConfig);
	}
		
}
