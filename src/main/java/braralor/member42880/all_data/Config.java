/*
 * Holds the server base URL as a single compile-time constant.
 */
package braralor.member42880.all_data;

public class Config {
	public static final String SERVER_URL = "http://admin.example";
}
