/*
 * Shows the symbol name from the app settings as plain text.
 */
package braralor.member42880.all_data.settings;

import android.os.Bundle;
import android.widget.TextView;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;
import braralor.member42880.all_data.db.VoterDao;

public class NishaniActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTypeFace();
		setContentView(R.layout.activity_text);
		setActionBarTitle(braralorLabels.get("symbol"), R.layout.titleview);
		// appInfo may not be set yet when this screen opens, so it is read from the database in
		// that case.
		if (appInfo == null) {
			appInfo = new VoterDao(getApplicationContext()).getApplicationInformation();
		}
		((TextView) findViewById(R.id.text)).setText(appInfo.getSymbolName());
	}
}
