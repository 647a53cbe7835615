/*
 * Holds the app's stored settings, which screens read to build their text. VoterDetailActivity
 * takes middleNameSeperator for full names and assemblyname, symbolName and member1name for the
 * SMS slip. NishaniActivity shows symbolName. PhotosActivity builds its photo folder from
 * electionid and sends appId with every server call.
 */
package braralor.member42880.all_data.model;

public class AppInfoBean {

	/**
	 * Sent as the app_id query value on every NetworkUtil call that the shown activities make.
	 */
	private String appId;
	private String brandname;
	/**
	 * Shown under the candidate_info label on the SMS slip when that option is on.
	 */
	private String member1name;
	private String marketedBy;
	private String assemblyname;
	private String prabhagno;
	private String electionIdentifier;
	private int electiontype;
	/**
	 * Used as one folder level of the photo path, for example .photos/E1/12_34 for election E1,
	 * assembly 12, part 34.
	 */
	private String electionid;
	private boolean specialSearch;
	private boolean photoAllowed;
	/**
	 * Placed between the first name and the middle name when the full name is built, followed by a
	 * space. An example is "Last First" + separator + " Middle".
	 */
	private String middleNameSeperator;
	private String contactno;
	private boolean survey;
	/**
	 * Shown by NishaniActivity and added under the symbol label on the SMS slip.
	 */
	private String symbolName;

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getMember1name() {
		return member1name;
	}
	public void setMember1name(String member1name) {
		this.member1name = member1name;
	}

	public String getMarketedBy() {
		return marketedBy;
	}
	public void setMarketedBy(String marketedBy) {
		this.marketedBy = marketedBy;
	}

	public String getAssemblyname() {
		return assemblyname;
	}
	public void setAssemblyname(String assemblyname) {
		this.assemblyname = assemblyname;
	}

	public String getPrabhagno() {
		return prabhagno;
	}
	public void setPrabhagno(String prabhagno) {
		this.prabhagno = prabhagno;
	}

	public String getElectionIdentifier() {
		return electionIdentifier;
	}
	public void setElectionIdentifier(String electionIdentifier) {
		this.electionIdentifier = electionIdentifier;
	}

	public int getElectiontype() {
		return electiontype;
	}
	public void setElectiontype(int electiontype) {
		this.electiontype = electiontype;
	}

	public String getElectionid() {
		return electionid;
	}
	public void setElectionid(String electionid) {
		this.electionid = electionid;
	}

	public boolean isSpecialSearch() {
		return specialSearch;
	}
	public void setSpecialSearch(boolean specialSearch) {
		this.specialSearch = specialSearch;
	}

	public boolean isPhotoAllowed() {
		return photoAllowed;
	}
	public void setPhotoAllowed(boolean photoAllowed) {
		this.photoAllowed = photoAllowed;
	}

	public String getMiddleNameSeperator() {
		return middleNameSeperator;
	}
	public void setMiddleNameSeperator(String middleNameSeperator) {
		this.middleNameSeperator = middleNameSeperator;
	}

	public String getContactno() {
		return contactno;
	}
	public void setContactno(String contactno) {
		this.contactno = contactno;
	}

	public boolean isSurvey() {
		return survey;
	}
	public void setSurvey(boolean survey) {
		this.survey = survey;
	}

	public String getSymbolName() {
		return symbolName;
	}
	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}
}
