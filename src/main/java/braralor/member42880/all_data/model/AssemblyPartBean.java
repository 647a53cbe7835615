/*
 * Names one downloaded voter list part by its assembly and part number. DeleteVotersActivity and
 * PhotosActivity pass these two numbers to VoterDao and NetworkUtil.
 */
package braralor.member42880.all_data.model;

public class AssemblyPartBean {

	private int assemblyno;
	private int partno;
	private int dataversion;

	public int getAssemblyno() {
		return assemblyno;
	}
	public void setAssemblyno(int assemblyno) {
		this.assemblyno = assemblyno;
	}

	public int getPartno() {
		return partno;
	}
	public void setPartno(int partno) {
		this.partno = partno;
	}

	public int getDataversion() {
		return dataversion;
	}
	public void setDataversion(int dataversion) {
		this.dataversion = dataversion;
	}
}
