/*
 * One group row with its value and the number of voters in it.
 */
package braralor.member42880.all_data.model;

public class CountByBean {

	private String value;
	private int voterCount;

	public String getValue() {
		return value;
	}
	/**
	 * Returns the value for display, with "-" in place of a null or empty value. The object itself
	 * is left unchanged.
	 */
	public String setDisplayValue() {
		return value == null || value.isEmpty() ? "-" : value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public int getVoterCount() {
		return voterCount;
	}
	public void setVoterCount(int voterCount) {
		this.voterCount = voterCount;
	}
}
