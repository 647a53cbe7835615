/*
 * One label from /labels, with its text in three languages and found by key.
 */
package braralor.member42880.all_data.net;

public class Labels {
	public String key, name_marathi, name_hindi, name_english;
}
