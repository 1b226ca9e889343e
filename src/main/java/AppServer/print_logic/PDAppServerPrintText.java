package AppServer.print_logic;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

/**
 * <p>Beschreibt das objekt für Texte.</p>
 *
 */
public class PDAppServerPrintText extends PDAppServerControlObject {
	
	/**
	 * Wird uebergeben
	 */
	private PDAppServerPrintTextInfo printTextInfo = null;

	/**
	 * The container is optional; the text registers with it under fieldName.
	 */
	public PDAppServerPrintText(final PDAppServerPrintTextInfo printTextInfoP)
			throws PDAppServerException {

		if (printTextInfoP.container != null) {
			printTextInfoP.container
					.registerControl(this, printTextInfoP.fieldName);
		}

		// The info must be stored before registering with the print object, because that
		// registration exposes this object to callers.
		this.printTextInfo = printTextInfoP;
		printTextInfoP.print
				.registerBusinessComponent(printTextInfoP.reportElement, this);

	}

	/**
	 * sorgt dafuer, dass Instancename auch nach aussen hin sichtbar ist
	 *
	 * @return
	 */
	public String getInstanceName() {
		// The report element name also serves as the name under which this object is known.
		return printTextInfo.reportElement;
	}

	/**
	 * Setzt den wert als Text des Report-Elements.
	 */
	public String generateValue() {
		// The current value is written as element text, and the same value is returned to the
		// caller.
		this.printTextInfo.report.setElement(printTextInfo.reportElement, value);
		return value;
	}

	/**
	 * The passed parameters are ignored.
	 */
	public String show(final Hashtable arg1) {
		return generateValue();
	}
}
