/*
 * Shows a crash text received in the intent extra "Error" and lets the user send it by mail.
 * onCreate keeps the text in crashReport, and emailCrashReport, which takes a View so a layout can
 * use it as a click handler, reuses it as the mail body.
 */
package braralor.member42880.all_data.crashreport;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import braralor.member42880.all_data.BaseActivity;
import braralor.member42880.all_data.R;

public class SendCrashedReportActivity extends BaseActivity {

	Context context;
	String crashReport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_error_fragment);
		
		setActionBarTitle("Crash Report",R.layout.titleview);
		
		try {
			context = getApplicationContext();
			
			
			// A missing extra gives null, and the text view then shows nothing.
			crashReport = getIntent().getStringExtra("Error");
			
			System.out.println(crashReport);

			TextView tv = (TextView) findViewById(R.id.textView2);
			tv.setText(crashReport);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	

	public void emailCrashReport(View view) {

		try {

			// ACTION_VIEW on a mailto URI opens a mail app with the recipient filled in; subject
			// and body go in as extras.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:support@app.example"));
			intent.putExtra(Intent.EXTRA_SUBJECT, "App Crash Report");
			intent.putExtra(Intent.EXTRA_TEXT, crashReport);

			startActivity(intent);

			// The screen closes only after the mail app has started; if startActivity throws, for
			// example when no app handles the intent, it stays open.
			finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
