/*
 * Checked exception subtype forwarding code and text unchanged; DisplayContainerObject's add and
 * remove methods declare it.
 */
package wow.mobile.ui.exceptions;

public class DisplayObjectException_WrongHirarchy extends DisplayObjectException {
	public DisplayObjectException_WrongHirarchy(int errCode, String errText) {
		super(errCode, errText);
	}

}
