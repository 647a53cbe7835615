/*
 * The Gson target for the /appinfo response. Each field name must match its JSON key exactly.
 */
package braralor.member42880.all_data.net;

public class AppInfoFromServer {
	public CustomerInfo customer_info;
	public AssemblyPartFromServer[] assemblly_parts;
}
