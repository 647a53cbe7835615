/*
 * One entry from /locations: a position plus its update time, kept as the raw string the server
 * sends.
 */
package braralor.member42880.all_data.net;

public class SurveyLocations {
	public double latitude, longitude;
	public String updated_datetime;
}
