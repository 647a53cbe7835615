/*
 * Customer settings from the /appinfo response. Gson fills each field by matching its name to a
 * JSON key.
 */
package braralor.member42880.all_data.net;

public class CustomerInfo {
	public boolean is_import_from_server, is_allowupdate;
	public String splash_image_path, brandname, member1name, marketed_by, assemblyname, prabhagno, contactno, symbol_name;
}
