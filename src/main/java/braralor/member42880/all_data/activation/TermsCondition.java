/*
 * Shows the terms text on a plain text screen; the title and the body both come from
 * braralorLabels, so they appear in whichever language was last loaded into that map.
 */
package braralor.member42880.all_data.activation;

import android.os.Bundle;
import android.widget.TextView;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;

public class TermsCondition extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTypeFace();
		setContentView(R.layout.activity_text);
		setActionBarTitle(braralorLabels.get("tc"), R.layout.titleview);
		((TextView) findViewById(R.id.text)).setText(braralorLabels.get("terms_text"));
	}
}
