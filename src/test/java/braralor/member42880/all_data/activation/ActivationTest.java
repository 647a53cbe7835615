/*
 * Tests the licence flow: SplashScreen's permission requests leading to Activation, the form
 * checks and key match in Activation, blocking and unblocking by incoming SMS, and re-activation
 * from settings. The fields share one application, its settings preferences and a VoterDao over
 * the same database, so what the app writes is read back directly. next() pops one started
 * activity and checks its class.
 */
package braralor.member42880.all_data.activation;

import static android.Manifest.permission.*;
import static braralor.member42880.all_data.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.*;
import braralor.member42880.all_data.*;
import braralor.member42880.all_data.db.VoterDao;
import braralor.member42880.all_data.model.*;
import braralor.member42880.all_data.settings.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences("settings", 0);
	VoterDao dao = new VoterDao(app);

	void next(Class<?> c) {
		assertEquals(c.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	Activation activation() {
		return Robolectric.buildActivity(Activation.class).setup().get();
	}

	@Test // a cancelled prompt asks again; with every permission granted the splash builds the db, loads the labels and opens Activation
	public void start() throws Exception {
		// A fresh labels object, so the later lookup shows what the splash loaded.
		BaseActivity.braralorLabels = new BraralorLabels();
		SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(s).getLastRequestedPermission();
		// Result code 0 with no data is a cancelled prompt; the splash must then make a new
		// request.
		shadowOf(s).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, 0, null);
		assertNotSame(asked, shadowOf(s).getLastRequestedPermission());
		// Drops starts made so far, so next() sees only the one that follows the grants.
		shadowOf(app).clearNextStartedActivities();
		shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
				READ_PHONE_STATE, ACCESS_FINE_LOCATION);
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		next(Activation.class);
		assertEquals("Search", BaseActivity.braralorLabels.get("search"));
	}

	@Test // each check's message; the right key activates and saves; activated -> Main, blocked -> Blocked
	public void activate() throws Exception {
		database(false);
		shadowOf(app).grantPermissions(READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
		Activation a = activation();
		TextView msg = (TextView) a.findViewById(R.id.msg);
		int[] ids = { R.id.username, R.id.contact_no, R.id.candidate_name, R.id.activation_key };
		// Each case is user, contact, candidate, key, terms and expected message split on commas;
		// an empty terms field leaves the box unchecked. E.g. "abcdef,123,C,,,Invalid Mobile
		// Number" gives an empty key and an unchecked box.
		for (String c : new String[] { ",,,,,Please Fill All Information",
				"ab$cdef,5550123456,C,,,Invalid Name - Special Chars Not Allowed",
				"abcdef,123,C,,,Invalid Mobile Number", "abc,5550123456,C,,,Please Enter User Name - Min 6 Characters",
				"abcdef,5550123456,C,,,Enter Key", "abcdef,5550123456,C,x,,Please accept terms and conditions",
				"abcdef,5550123456,C,x,y,Wrong Key", "abcdef,5550123456,C," + KEY + ",y,Wrong Key" }) {
			String[] v = c.split(",");
			for (int i = 0; i < 4; i++)
				((EditText) a.findViewById(ids[i])).setText(v[i]);
			((CheckBox) a.findViewById(R.id.checkBoxTerms)).setChecked(!v[4].isEmpty());
			((ViewGroup) msg.getParent()).getChildAt(6).performClick();
			assertEquals(v[5], msg.getText().toString());
		}
		// A MainActivity start is expected once all the cases have run.
		next(MainActivity.class);
		ActivationDetails d = dao.getActivationDetails();
		// userName and imei are saved both in settings and in the activation row.
		assertEquals("abcdef 358240051111110", prefs.getString("userName", "") + " " + prefs.getString("imei", ""));
		assertEquals("abcdef 358240051111110", d.getUserName() + " " + d.getImei());
		// An app that is already activated sends Activation straight on to MainActivity.
		activation();
		next(MainActivity.class);
		// With blocked=1, an activated app is sent to Blocked instead.
		sql("update activation set blocked=1");
		activation();
		next(Blocked.class);
	}

	/**
	 * Builds raw SMS PDU bytes from a hex string: a fixed lead, the sender length as two hex
	 * digits, the type, the sender digits swapped in pairs, a fixed middle, then the body
	 * character's code. E.g. "5550123456" gives 0A, then 55 05 21 43 65, and 'B' ends it with 42.
	 * The sender needs an even number of digits, or charAt(i + 1) runs past its end.
	 */
	static byte[] pdu(String type, String num, char body) {
		String s = String.format("0004%02X%s", num.length(), type);
		for (int i = 0; i < num.length(); i += 2)
			s += "" + num.charAt(i + 1) + num.charAt(i);
		s += "00001110100000000001" + Integer.toHexString(body);
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	boolean sms(String type, String num, char body) {
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
				new Object[] { pdu(type, num, body) }));
		// Idles so the broadcast is delivered before the flag is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return prefs.getBoolean("smsblocked", false);
	}

	@Test // "B" from the owner's or the contact number blocks (Activation toasts and closes), "A" clears
	public void sms() throws Exception {
		database(true);
		// The later messages come from this number with 91 in front of it.
		sql("update app_info set contactno='9876543210'");
		assertTrue(sms("81", "5550123456", 'B'));
		// While blocked, Activation closes as soon as it is built.
		assertTrue(activation().isFinishing());
		assertEquals("Blocked By Owner !", ShadowToast.getTextOfLatestToast());
		assertFalse(sms("91", "919876543210", 'A'));
		// After the A, a B from another number leaves the flag cleared.
		assertFalse(sms("81", "5550000000", 'B'));
		assertTrue(sms("91", "919876543210", 'B'));
	}

	@Test // the settings row re-activate marks the app not activated and opens Activation
	public void reactivate() throws Exception {
		database(true);
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Row 9 of the settings list is re-activate.
		click((ListView) s.findViewById(R.id.listsListView), 9);
		assertFalse(dao.getActivationInfo().isActivated());
		// The started Activation stays open now that activated is 0.
		assertFalse(((Activation) follow()).isFinishing());
	}
}
