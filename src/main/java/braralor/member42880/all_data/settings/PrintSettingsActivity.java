/*
 * Reuses the SMS settings screen for print options by giving it a different key list and a
 * different title label.
 */
package braralor.member42880.all_data.settings;

import android.os.Bundle;

import braralor.member42880.all_data.crashreport.ExceptionHandler;

public class PrintSettingsActivity extends SMSSettingsActivity {

	{
		settingKeys = new String[]{"print_election_name", "print_middle_name", "print_voting_Center", "print_Nishani", "print_Candidate_Name"};
		titleLabel = "print_setting";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The crash handler is set before the parent's onCreate, so failures during that setup are
		// also caught.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		super.onCreate(savedInstanceState);
	}
}
