/*
 * Screen that Activation opens instead of its form when the stored record is blocked; it only
 * shows its layout.
 */
package braralor.member42880.all_data.activation;

import android.app.Activity;
import android.os.Bundle;

import braralor.member42880.all_data.R;

public class Blocked extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blocked);
	}

}
