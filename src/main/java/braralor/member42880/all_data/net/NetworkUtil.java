/*
 * Wraps each server call as an HTTP request. open builds the URL from the server address, a path
 * and query pairs. get reads a JSON response into the requested type with Gson, and post sends a
 * JSON body and returns the reply text trimmed. downloadPhotos unpacks a zip stream into a folder.
 * Every public method throws when the connection or response fails, and callers catch the
 * exception themselves.
 */
package braralor.member42880.all_data.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import braralor.member42880.all_data.Config;
import braralor.member42880.all_data.model.ActivationDetails;
import braralor.member42880.all_data.model.BaseVoterBean;

/**
 * Calls to the admin server; every call throws on a network failure or an error status.
 */
public class NetworkUtil {

	/**
	 * A single Gson instance serves both JSON reading and writing for this object.
	 */
	private final Gson gson = new Gson();

	public Labels[] getLabelsoFromServer(String appId) throws Exception {
		return get(Labels[].class, "/labels", "app_id", appId);
	}

	public String sendActivationDetails(ActivationDetails d, String appId, boolean blankApk) throws Exception {
		return post(gson.toJson(d), "/activation", "app_id", appId, "blank_apk", "" + blankApk);
	}

	public AppInfoFromServer getAppInfoFromServer(String appId, String imei, boolean blankApk) throws Exception {
		return get(AppInfoFromServer.class, "/appinfo", "app_id", appId, "imei", imei, "blank_apk", "" + blankApk);
	}

	public SurveyLocations[] getLocationHistoryJson(String appId, String imei) throws Exception {
		return get(SurveyLocations[].class, "/locations", "app_id", appId, "imei", imei);
	}

	/**
	 * Each voter comes back as a map from JSON key to string value, with no fixed bean type, so
	 * key names must match what the caller reads.
	 */
	public ArrayList<HashMap<String, String>> getVotersFromServer(String appId, int assemblyNo, int partNo) throws Exception {
		return get(new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType(), "/voters",
				"app_id", appId, "assembly_no", "" + assemblyNo, "part_no", "" + partNo);
	}

	/**
	 * Creates dir if needed, then writes each file entry of the zip returned by /photos into it.
	 * Returns the number of files written, which is 0 for an empty zip.
	 */
	public int downloadPhotos(String appId, int assemblyNo, int partNo, File dir) throws Exception {
		dir.mkdirs();
		int count = 0;
		ZipInputStream zip = new ZipInputStream(open("/photos", "app_id", appId,
				"assembly_no", "" + assemblyNo, "part_no", "" + partNo).getInputStream());
		try {
			byte[] buf = new byte[8192];
			// Folder entries are skipped, because only files are written.
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				if (e.isDirectory())
					continue;
				// getName keeps only the last path segment, so an entry "a/b/1.jpg" is written as
				// dir/1.jpg. Two entries with the same last segment therefore overwrite each
				// other.
				OutputStream out = new FileOutputStream(new File(dir, new File(e.getName()).getName()));
				// ZipInputStream.read stops at the end of the current entry, returning -1, so this
				// loop copies exactly one file.
				for (int n; (n = zip.read(buf)) > 0;)
					out.write(buf, 0, n);
				out.close();
				count++;
			}
		} finally {
			zip.close();
		}
		return count;
	}

	/**
	 * Only these six voter fields are sent. The server reply is returned as trimmed text, which
	 * the survey screen compares against "true".
	 */
	public String sendSurvey(String appId, String imei, BaseVoterBean voter, double latitude, double longitude) throws Exception {
		JsonObject o = new JsonObject();
		o.addProperty("voter_id", voter.getId());
		o.addProperty("vcardid", voter.getVcardid());
		o.addProperty("mobile_no", voter.getMobileNo1());
		o.addProperty("color", voter.getColor());
		o.addProperty("latitude", latitude);
		o.addProperty("longitude", longitude);
		return post(o.toString(), "/survey", "app_id", appId, "imei", imei);
	}

	/**
	 * The query array must hold key and value pairs, because an odd count throws on the missing
	 * value. A null value becomes an empty string, so open("/voters", "app_id", "A", "part_no",
	 * "3") gives server + "/voters?app_id=A&part_no=3".
	 */
	private HttpURLConnection open(String path, String... query) throws Exception {
		// The system property server_url, when set, takes the place of Config.SERVER_URL.
		StringBuilder url = new StringBuilder(System.getProperty("server_url", Config.SERVER_URL)).append(path);
		for (int i = 0; i < query.length; i += 2)
			url.append(i == 0 ? "?" : "&").append(query[i]).append("=")
					.append(URLEncoder.encode(query[i + 1] == null ? "" : query[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
		// The connect timeout is 15 seconds and the read timeout is 30 seconds. A stalled server
		// surfaces as an exception rather than hanging the background task.
		c.setConnectTimeout(15000);
		c.setReadTimeout(30000);
		return c;
	}

	private <T> T get(Type type, String path, String... query) throws Exception {
		// getInputStream sends the request. An error status or a network failure throws here,
		// before any parsing.
		Reader r = new InputStreamReader(open(path, query).getInputStream(), "UTF-8");
		try {
			// Returns null when the body is empty.
			return gson.fromJson(r, type);
		} finally {
			r.close();
		}
	}

	private String post(String json, String path, String... query) throws Exception {
		HttpURLConnection c = open(path, query);
		// The request method, the output flag and the header must all be set before
		// getOutputStream. Once the output stream opens, the request is committed.
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = c.getOutputStream();
		out.write(json.getBytes("UTF-8"));
		out.close();
		// The \A delimiter makes next() return the whole body at once. An empty body gives "".
		Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
		String body = s.hasNext() ? s.next().trim() : "";
		s.close();
		return body;
	}
}
