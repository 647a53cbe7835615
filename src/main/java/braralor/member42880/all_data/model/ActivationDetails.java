/*
 * Plain holder of one device's activation details. NetworkUtil.sendActivationDetails turns the
 * whole object into JSON with Gson and posts it, so each field, including updated, reaches the
 * server under its Java field name as the JSON key.
 */
package braralor.member42880.all_data.model;

public class ActivationDetails {

	private String imei;
	private String userName;
	private String contactNo;
	private String emailId;
	private String candidateName;
	/**
	 * Renaming any field here also renames the JSON key the server receives.
	 */
	private boolean updated;

	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContactNo() {
		return contactNo;
	}
	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getCandidateName() {
		return candidateName;
	}
	public void setCandidateName(String candidateName) {
		this.candidateName = candidateName;
	}

	public boolean isUpdated() {
		return updated;
	}
	public void setUpdated(boolean updated) {
		this.updated = updated;
	}
}
