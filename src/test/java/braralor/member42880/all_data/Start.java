/*
 * Each screen's activity is built from the exact intent the previous one started, so extras pass
 * on as they would on a device. After each build, permission prompts are answered and the screen
 * is printed and drawn. The main looper is then idled while services the app started are run by
 * hand, until another activity starts or about five seconds pass, which ends the walk.
 */
package braralor.member42880.all_data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host (mvn test -Dtest=Start): launches SplashScreen, taps Allow on each
 * permission prompt, then builds each activity the app starts and runs each service it starts, printing every
 * screen's texts and saving it as target/screens/N_Name.png. It passes no licence check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void start() throws Exception {
		Intent next = new Intent(app, SplashScreen.class);
		// The loop ends when waitForNextActivity returns null; screen numbers the saved images
		// from 1.
		for (int screen = 1; next != null; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			allowPermissions(activity);
			show(activity, screen);
			next = waitForNextActivity();
		}
	}

	/** Answers each permission prompt the way the system does when the user taps Allow. */
	private void allowPermissions(Activity activity) {
		ShadowActivity.PermissionsRequest request;
		// Repeats because a granted answer may lead the activity to ask for another permission;
		// the loop stops once the last request's first permission is granted.
		while ((request = shadowOf(activity).getLastRequestedPermission()) != null
				&& activity.checkSelfPermission(request.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
			System.out.println("Allow: " + request.requestedPermissions[0]);
			// Takes the intent started by the permission request off the queue, so
			// waitForNextActivity does not mistake it for the next screen.
			shadowOf(app).getNextStartedActivity();
			shadowOf(app).grantPermissions(request.requestedPermissions);
			Intent answer = new Intent()
					.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
					.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
							new int[] { PackageManager.PERMISSION_GRANTED });
			// Delivering under the requestPermissions key routes the result to
			// onRequestPermissionsResult, as Activity does for a real prompt.
			shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
					request.requestCode, Activity.RESULT_OK, answer);
		}
	}

	/** Idles the main looper for up to 5 s, running started services, until an activity is started. */
	private Intent waitForNextActivity() throws Exception {
		// 50 rounds of 100 ms make the five seconds.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent service;
			// Robolectric only records startService calls, so each recorded service is created and
			// started here; services started meanwhile are drained in the same round.
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				System.out.println("Service: " + service.getComponent().getShortClassName());
				Robolectric.buildService(Class.forName(service.getComponent().getClassName())
						.asSubclass(Service.class), service).create().startCommand(0, 1);
			}
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(100);
		}
		// null ends the loop in start().
		return null;
	}

	private void show(Activity activity, int screen) throws Exception {
		// Idles first so work posted during setup has run before the texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName());
		View decor = activity.getWindow().getDecorView();
		printTexts(decor);
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		// A decor with zero width or height would make createBitmap throw; NATIVE graphics mode
		// makes draw paint real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + screen + "_" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}

	private void printTexts(View view) {
		// A hidden view and everything under it are skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText prints its hint in brackets, e.g. an empty field with hint Name
			// prints [Name].
			CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? "[" + text.getHint() + "]"
					: text.getText();
			if (shown.length() > 0) {
				System.out.println("  " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
