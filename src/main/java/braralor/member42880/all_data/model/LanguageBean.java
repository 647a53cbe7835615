/*
 * Describes one language choice: its description text, the label column name tied to it, and
 * whether it is the selected choice.
 */
package braralor.member42880.all_data.model;

public class LanguageBean {

	private String description;
	private String labelColumn;
	/**
	 * Only a flag. Nothing in this class keeps a single language selected.
	 */
	private boolean selected;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getLabelColumn() {
		return labelColumn;
	}
	public void setLabelColumn(String labelColumn) {
		this.labelColumn = labelColumn;
	}

	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
