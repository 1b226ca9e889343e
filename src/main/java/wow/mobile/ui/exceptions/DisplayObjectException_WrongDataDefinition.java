/*
 * Checked exception subtype that forwards its code and text unchanged to the parent constructor.
 */
package wow.mobile.ui.exceptions;

public class DisplayObjectException_WrongDataDefinition extends
		DisplayObjectException {
	public DisplayObjectException_WrongDataDefinition(int errCode,
			String errText) {
		super(errCode, errText);
	}

}
