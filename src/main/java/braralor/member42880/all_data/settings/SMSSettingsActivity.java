/*
 * Shows a checklist of five SMS content options and keeps each row's checked state in stored
 * settings. settingKeys and the label array built in onCreate are parallel arrays, so a row's
 * position picks both its text and its storage key. onCreate puts the list in multiple-choice mode
 * and sends clicks to saveSetting. It then calls loadSettings to restore the check marks.
 */
package braralor.member42880.all_data.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;

public class SMSSettingsActivity extends BaseActivity {

	private ListView settingsListView;
	
	
	/**
	 * Storage keys, one per list row; their order must match the label array in onCreate, or a row
	 * would save under another option's key.
	 */
	String[] settingKeys={"sms_election_name","sms_middle_name","sms_voting_Center","sms_Nishani","sms_Candidate_Name"};
	String titleLabel="sms_settings";
	ArrayAdapter<String> adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_settings);
		setTypeFace();
		setActionBarTitle(braralorLabels.get(titleLabel),R.layout.titleview);
		settingsListView=(ListView)findViewById(R.id.settings_ListView);
		
		// Display text for each row, in the same order as settingKeys: index 0 is the election,
		// 1 the middle name, and so on.
		String settingValues[]={braralorLabels.get("election"),braralorLabels.get("middle_name"),braralorLabels.get("boothaddress"),
								braralorLabels.get("symbol"),braralorLabels.get("candidate_info")};
		
		adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, settingValues);
		
		// Choice mode must be set before loadSettings runs, because ListView ignores
		// setItemChecked while its choice mode is none.
		settingsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		settingsListView.setAdapter(adapter);
		settingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long arg) 
			{
				SparseBooleanArray checked = settingsListView.getCheckedItemPositions();
				// The key is picked by the clicked row's position in settingKeys, so position 4
				// saves under sms_Candidate_Name.
				saveSetting(settingKeys[position],checked.valueAt(position));
			}
		});
		
		loadSettings();
	}

	
	private void loadSettings() 
	{
		for(int i=0;i<settingKeys.length;i++)
		{
			// Default used when nothing is stored is i > 1, so rows 0 and 1 start unchecked and
			// rows 2 to 4 start checked.
			settingsListView.setItemChecked(i,settings.getBoolean(settingKeys[i],i > 1));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
