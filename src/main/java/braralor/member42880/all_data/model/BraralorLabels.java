/*
 * Looks up on-screen text by key. get returns null for a key that was never put.
 */
package braralor.member42880.all_data.model;

import java.util.HashMap;

public class BraralorLabels {

	private HashMap<String, String> labels = new HashMap<String, String>();

	public String get(String key) {
		return labels.get(key);
	}

	public void put(String key, String text) {
		labels.put(key, text);
	}
}
