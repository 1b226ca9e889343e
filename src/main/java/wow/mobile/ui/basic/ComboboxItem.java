package wow.mobile.ui.basic;

/**
 * One entry of a combo box: the database key and the text shown.
 */
public class ComboboxItem {

	public int key;
	public String text;

	public ComboboxItem(int key, String text) {
		this.key = key;
		this.text = text;
	}

	/**
	 * Combo and list boxes show the toString result, so only the text appears, never the key.
	 */
	public String toString() {
		return text;
	}
}
