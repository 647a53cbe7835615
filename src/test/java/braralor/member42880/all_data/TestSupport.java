/*
 * Static helpers that tests call in order: database() first to build the database, then sql() and
 * voter() to shape it, server() when network is needed, and follow(), click(), await() and shown()
 * to drive and read screens. Each database helper opens and closes its own connection, so none is
 * shared between calls. The data field and the server_url system property are global state that
 * server() and database() overwrite.
 */
package braralor.member42880.all_data;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import braralor.member42880.all_data.db.DBConnection;
import braralor.member42880.all_data.db.VoterDao;

/** Shared test setup: the database behind the licence check, voters, and the admin server stand-in. */
public class TestSupport {

	/**
	 * Written into the activation row by database(); tests type it to activate.
	 */
	public static final String KEY = "TEST-KEY-1";

	/** The data folder of the last started admin server (its received/ holds what it was sent). */
	public static Path data;

	/** Builds the database, writes the test's own activation row and loads the labels; no server answers yet. */
	public static void database(boolean activated) throws Exception {
		// Nothing listens on port 1 of the loopback, so any request made before server() is called
		// fails to connect.
		System.setProperty("server_url", "http://127.0.0.1:1");
		new DBConnection(RuntimeEnvironment.getApplication()).createDataBase();
		// Overwrites the row the database was built with, so each test chooses its own state and
		// key.
		sql("update activation set activated=?, key=?", activated ? 1 : 0, KEY);
		new VoterDao(RuntimeEnvironment.getApplication()).initializeLanguageAndLable();
	}

	public static void sql(String sql, Object... args) {
		SQLiteDatabase db = new DBConnection(RuntimeEnvironment.getApplication()).openDataBase();
		// execSQL binds args to the ? marks in order.
		db.execSQL(sql, args);
		db.close();
	}

	/** Inserts one voters row from column/value pairs and returns its id. */
	public static long voter(Object... pairs) {
		ContentValues values = new ContentValues();
		// Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
		// the last name; every value is stored as its string, e.g. srno 1 becomes "1".
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		SQLiteDatabase db = new DBConnection(RuntimeEnvironment.getApplication()).openDataBase();
		// insert returns -1 when the row cannot be inserted.
		long id = db.insert("voters", null, values);
		db.close();
		return id;
	}

	/** Starts stubs/admin_server.py on a free port over a copy of stubs/data and points the app at it. */
	public static Process server() throws Exception {
		data = Files.createTempDirectory("admin");
		Path from = Paths.get("stubs/data");
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk yields each directory before its contents, so target folders exist before
			// their files; the root maps onto the new empty data folder, which REPLACE_EXISTING
			// lets it replace.
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, data.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		int port;
		// Port 0 makes the system pick a free port; the socket is closed again so the server can
		// bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Process process = new ProcessBuilder("python3", "stubs/admin_server.py", "" + port, data.toString())
				.inheritIO().start();
		// Polls for up to 10 s until the server accepts a connection; after 100 failed tries the
		// method goes on anyway.
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		System.setProperty("server_url", "http://127.0.0.1:" + port);
		return process;
	}

	/** Builds the activity that the app started last, from the intent it started it with. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow() throws Exception {
		// When no activity was started this is null, and getComponent throws NullPointerException.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Taps the row or grid cell at position, as a user would. */
	public static void click(AdapterView<?> list, int position) {
		// A freshly inflated view is passed, and the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Lets background tasks and the main looper run until done holds (10 s at most). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms make the 10 s; done is tested before each sleep, so a condition that
		// is already true returns at once.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Tested once more so that a condition met during the last idle still passes.
		assertTrue("timed out", done.getAsBoolean());
	}

	public static File external(String path) {
		return new File(android.os.Environment.getExternalStorageDirectory(), path);
	}

	/** The first shown view whose text contains text. */
	public static View view(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws IndexOutOfBoundsException when no view contains the text.
		return found.get(0);
	}

	/** The texts shown on the screen, one a line. */
	public static String shown(Activity a) {
		// Idles first so pending posts on the main thread reach the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return shown(a.getWindow().getDecorView());
	}

	private static String shown(View v) {
		// Depth-first, with a parent's text before its children's; e.g. a layout holding texts A
		// and B gives "A\nB\n".
		String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += shown(((ViewGroup) v).getChildAt(i));
		}
		// An INVISIBLE or GONE view returns nothing, so its whole subtree drops out.
		return v.getVisibility() == View.VISIBLE ? s : "";
	}
}
