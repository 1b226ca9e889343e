/*
 * Checked exception subtype that hands its code and text straight to the parent constructor.
 */
package wow.mobile.ui.exceptions;

public class DisplayObjectException_ResourceAccess extends DisplayObjectException {
	public DisplayObjectException_ResourceAccess(int errCode, String errText) {
		super(errCode, errText);
	}
}
