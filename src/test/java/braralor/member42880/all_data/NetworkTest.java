/*
 * Tests the traffic between the app and the local admin server that TestSupport.server() starts.
 * It covers activation details sent when Activation is submitted and resent by
 * DataUpdateCheckService, the start-up update check with its splash image handling, and label
 * sync. Every test grants READ_PHONE_STATE and sets a fixed device id, and that id appears in the
 * file names the server writes. The field p holds the server so it can be stopped after each test,
 * and q() reads one value through its own connection.
 */
package braralor.member42880.all_data;

import static android.Manifest.permission.READ_PHONE_STATE;
import static braralor.member42880.all_data.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.FutureTask;

import braralor.member42880.all_data.activation.Activation;
import braralor.member42880.all_data.data.DataUpdateCheckService;
import braralor.member42880.all_data.data.UpdateMasterDataActivityOnline;
import braralor.member42880.all_data.db.DBConnection;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	Application app = RuntimeEnvironment.getApplication();
	Process p;

	@After
	public void stop() {
		// p is null when the test started no server.
		if (p != null) p.destroy();
	}

	String q(String sql) {
		SQLiteDatabase db = new DBConnection(app).openDataBase();
		try {
			// Returns the first column of the first row as a string.
			return DatabaseUtils.stringForQuery(db, sql, null);
		} finally {
			db.close();
		}
	}

	@Before
	public void phone() {
		shadowOf(app).grantPermissions(READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("111222333444555");
	}

	void service() {
		Robolectric.buildService(DataUpdateCheckService.class).create().startCommand(0, 1);
	}

	void activate() throws Exception {
		Activation a = Robolectric.buildActivity(Activation.class).setup().get();
		ViewGroup form = (ViewGroup) a.findViewById(R.id.msg).getParent();
		String[] typed = { "worker1", "9876543210", "", "Asha Patil", KEY };
		// Fills the first five children of the form in order, leaving the third one empty.
		for (int i = 0; i < 5; i++) ((TextView) form.getChildAt(i)).setText(typed[i]);
		form.findViewById(R.id.checkBoxTerms).performClick();
		// Child 6 of the form is the button that runs the checks, the same one ActivationTest
		// clicks.
		form.getChildAt(6).performClick();
		// A no-op task is queued on AsyncTask's serial executor and runs only after tasks queued
		// before it, so get() waits for any work the click put on that executor.
		FutureTask<Object> sent = new FutureTask<>(() -> 0);
		AsyncTask.execute(sent);
		sent.get();
	}

	// Activation sends the typed details; unsent ones (server unreachable) go on the service's next start.
	@Test
	public void activationDetailsReachServer() throws Exception {
		database(false);
		p = server();
		// Saved so the app can be pointed back at the server after the unreachable run.
		String url = System.getProperty("server_url");
		activate();
		Path got = data.resolve("received/demo_111222333444555_activation.json");
		assertTrue(new String(Files.readAllBytes(got), "UTF-8").matches("(?s).*worker1.*9876543210.*Asha Patil.*"));
		// updated=1 appears only once the server has received the details.
		assertEquals("1", q("select updated from activation"));
		Files.delete(got);
		// Resets activation before the second submit, which is made while nothing is listening on
		// port 1.
		sql("update activation set activated=0");
		System.setProperty("server_url", "http://127.0.0.1:1");
		activate();
		assertEquals("0", q("select updated from activation"));
		System.setProperty("server_url", url);
		// With the server reachable again, the service's start sends the unsent details; await
		// polls for both the file and the flag.
		service();
		await(() -> got.toFile().exists() && q("select updated from activation").equals("1"));
	}

	// The start check stores server settings and app info, offers the update, downloads each splash image once
	// and deletes it when the server removes it.
	@Test
	public void updateCheck() throws Exception {
		database(true);
		// 'Old' must be overwritten by the server's value, which proves the app info was stored.
		sql("update app_info set member1name='Old'");
		sql("insert into assembly_parts values(1,1,1)");
		p = server();
		service();
		// The check's run ends by starting UpdateMasterDataActivityOnline, so once that start
		// shows, storing and downloading are done.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(UpdateMasterDataActivityOnline.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Update Available", ShadowToast.getTextOfLatestToast());
		assertTrue(app.getSharedPreferences("settings", 0).getBoolean("is_import_from_server", false));
		assertEquals("Demo Candidate", q("select member1name from app_info"));
		File splash = external("election/.demo/splash.png");
		// The image is deleted locally while the server still lists the same path, and the next
		// check must not fetch it again.
		assertTrue(splash.delete());
		check();
		assertFalse(splash.exists());
		// a new image on the server downloads; an emptied path removes it, and the splash shows its default again
		Path info = data.resolve("demo/app.json");
		String json = new String(Files.readAllBytes(info), "UTF-8");
		// The same bytes under a new path, so only the change of path can trigger a download.
		Files.copy(data.resolve("demo/splash1.png"), data.resolve("demo/splash2.png"));
		for (String path : new String[] { "demo/splash2.png", "" }) {
			// Rewrites the server's app.json with the new image path, then with an empty one.
			Files.write(info, json.replace("demo/splash1.png", path).getBytes("UTF-8"));
			check();
			assertEquals(!path.isEmpty(), splash.exists());
		}
		// With no splash file left, SplashScreen falls back to a plain colour background.
		assertTrue(splashBackground() instanceof ColorDrawable);
	}

	/** Runs the update check until it offers the update, the end of its run. */
	void check() throws Exception {
		service();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		// Takes the start off the queue so the next check's await waits for a new one.
		shadowOf(app).getNextStartedActivity();
	}

	/** Opens SplashScreen, lets it hand over and returns the background it showed. */
	Drawable splashBackground() throws Exception {
		SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Granting what it asks for lets the splash go on and hand over, which finishes it.
		shadowOf(app).grantPermissions(s.permisionsRequired);
		await(s::isFinishing);
		return s.findViewById(R.id.splashlayout).getBackground();
	}

	// SplashScreen shows the downloaded splash image.
	@Test
	public void splashShowsDownloadedImage() throws Exception {
		database(true);
		File splash = external("election/.demo/splash.png");
		splash.getParentFile().mkdirs();
		// Copied straight into place with no server, so only SplashScreen's loading is checked.
		Files.copy(Paths.get("stubs/data/demo/splash1.png"), splash.toPath());
		assertTrue(splashBackground() instanceof BitmapDrawable);
	}

	// Label sync replaces the labels table with the server's labels.
	@Test
	public void syncLabels() throws Exception {
		database(true);
		p = server();
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The sync is run on this activity, and the test waits until it finishes itself.
		m.syncLabels();
		await(m::isFinishing);
		List<String> csv = Files.readAllLines(data.resolve("demo/labels.csv"));
		// Skips the CSV header; the table must hold the remaining rows in file order as
		// key,marathi,hindi,english.
		assertEquals(String.join("\n", csv.subList(1, csv.size())),
				q("select group_concat(key||','||marathi||','||hindi||','||english, char(10)) from labels"));
	}
}
