/*
 * Checked exception for XML reading errors, carrying only a message.
 */
package wow.report_engine.ops;

public class DocumentReaderException extends Exception {
	private static final long serialVersionUID = 1;

	public DocumentReaderException(String message) {
		super(message);
	}
}
