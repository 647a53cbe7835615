/*
 * One voter row as the screens read and change it. VoterDetailActivity loads it by id, shows the
 * identity and address fields, and writes back color, dead, important and mobileNo1 through
 * VoterDao.updateVoter. VoterDetailActivityForSurvey then sends id, vcardid, mobileNo1 and color
 * to the server together with the device location.
 */
package braralor.member42880.all_data.model;

public class BaseVoterBean {

	/**
	 * Sent as voter_id in the survey post. The detail screens look the voter up by the String id
	 * from their intent, not by this int.
	 */
	private int id;
	private int assemblyno;
	private int partNo;
	private String srno;
	private String srnoWithFinal;
	private String boothno;
	private String vcardid;
	private String assemblyMapping;
	private String lastName;
	private String firstName;
	private String middleName;
	/**
	 * Kept as text, so it is displayed exactly as stored.
	 */
	private String age;
	private String sex;
	private String houseNo;
	private String village;
	private String boothAddress;
	/**
	 * Used as the recipient of the SMS slip and as mobile_no in the survey post. The survey screen
	 * stores it trimmed.
	 */
	private String mobileNo1;
	/**
	 * Expected to be one of white, green, yellow, red or blue. Any other value, or null, makes the
	 * detail screen's spinner start on white.
	 */
	private String color;
	/**
	 * Empty text means not marked. When marked, the detail screen stores the current "dead" label
	 * text rather than a flag, so the stored value depends on the language in use.
	 */
	private String dead;
	private String repeated;
	/**
	 * Follows the same rule as dead: empty means not marked, and otherwise the "important" label
	 * text is stored.
	 */
	private String important;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public int getAssemblyno() {
		return assemblyno;
	}
	public void setAssemblyno(int assemblyno) {
		this.assemblyno = assemblyno;
	}

	public int getPartNo() {
		return partNo;
	}
	public void setPartNo(int partNo) {
		this.partNo = partNo;
	}

	public String getSrno() {
		return srno;
	}
	public void setSrno(String srno) {
		this.srno = srno;
	}

	public String getSrnoWithFinal() {
		return srnoWithFinal;
	}
	public void setSrnoWithFinal(String srnoWithFinal) {
		this.srnoWithFinal = srnoWithFinal;
	}

	public String getBoothno() {
		return boothno;
	}
	public void setBoothno(String boothno) {
		this.boothno = boothno;
	}

	public String getVcardid() {
		return vcardid;
	}
	public void setVcardid(String vcardid) {
		this.vcardid = vcardid;
	}

	public String getAssemblyMapping() {
		return assemblyMapping;
	}
	public void setAssemblyMapping(String assemblyMapping) {
		this.assemblyMapping = assemblyMapping;
	}

	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHouseNo() {
		return houseNo;
	}
	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}

	public String getVillage() {
		return village;
	}
	public void setVillage(String village) {
		this.village = village;
	}

	public String getBoothAddress() {
		return boothAddress;
	}
	public void setBoothAddress(String boothAddress) {
		this.boothAddress = boothAddress;
	}

	public String getMobileNo1() {
		return mobileNo1;
	}
	public void setMobileNo1(String mobileNo1) {
		this.mobileNo1 = mobileNo1;
	}

	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}

	public String getDead() {
		return dead;
	}
	public void setDead(String dead) {
		this.dead = dead;
	}

	public String getRepeated() {
		return repeated;
	}
	public void setRepeated(String repeated) {
		this.repeated = repeated;
	}

	public String getImportant() {
		return important;
	}
	public void setImportant(String important) {
		this.important = important;
	}
}
