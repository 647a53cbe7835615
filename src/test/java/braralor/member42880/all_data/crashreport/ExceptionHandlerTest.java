/*
 * Checks that MainActivity's setup installs a default uncaught-exception handler. The handler
 * kills the process and opens SendCrashedReportActivity with the stack trace in its Error extra,
 * and the report's button starts a mailto view that carries that trace as text.
 */
package braralor.member42880.all_data.crashreport;

import static braralor.member42880.all_data.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import braralor.member42880.all_data.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {

	@Test // a crash on the home screen opens the report, whose button mails the trace
	public void crash() throws Exception {
		database(true);
		buildActivity(MainActivity.class).setup();
		// Called directly on the current thread, so nothing is thrown and the test keeps running.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		SendCrashedReportActivity r = follow();
		String trace = r.getIntent().getStringExtra("Error");
		assertTrue(trace.startsWith("java.lang.IllegalStateException: boom") && shown(r).contains(trace));
		view(r, "Send Report").performClick();
		Intent mail = shadowOf(r).getNextStartedActivity();
		// Joining action, scheme and text checks all three in a single assertion.
		assertEquals(Intent.ACTION_VIEW + "mailto" + trace,
				mail.getAction() + mail.getData().getScheme() + mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
