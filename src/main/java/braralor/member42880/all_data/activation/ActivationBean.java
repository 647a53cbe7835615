/*
 * Plain holder for the activation record that VoterDao returns and Activation reads: the activated
 * and blocked flags, the expected key, and the activation type.
 */
package braralor.member42880.all_data.activation;

public class ActivationBean {

	private boolean activated;
	private String key;
	/**
	 * Activation treats type 1 as needing no key.
	 */
	private int activationType;
	private boolean blocked;

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getActivationType() {
		return activationType;
	}

	public void setActivationType(int activationType) {
		this.activationType = activationType;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
}
