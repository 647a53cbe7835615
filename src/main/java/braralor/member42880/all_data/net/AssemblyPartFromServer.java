/*
 * One assembly part entry in the /appinfo response. Gson fills it through these public field
 * names.
 */
package braralor.member42880.all_data.net;

public class AssemblyPartFromServer {
	public int assembly_no, part_no, dataversion;
}
