/*
 * Takes over the handling of uncaught exceptions: the stack trace is passed as the "Error" extra
 * to SendCrashedReportActivity, and then the current process is killed.
 */
package braralor.member42880.all_data.crashreport;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;

	public ExceptionHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		Intent intent = new Intent(context, SendCrashedReportActivity.class);
		intent.putExtra("Error", stackTrace.toString());
		// NEW_TASK is required when starting an activity from a context that may not be an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
