/*
 * Parse error that stores the full input and the cursor position and adds both to its message,
 * e.g. "Digit expected at 3 data:'[1,x]'".
 */
package wow.report_engine.raw_structs;

public class MicroparserException extends Exception {
	private static final long serialVersionUID = 1L;

	public String data;
	public int pos;
	
	public MicroparserException(String message, String data, int pos) {
		super(message);
		this.data = data;
		this.pos = pos;
	}
	
	@Override
	public String getLocalizedMessage() {
		// Returns the same extended text as getMessage, so callers that use either one see the
		// position and data.
		return getMessage();
	}
	
	@Override
	public String getMessage() {
		return super.getMessage() + " at " + pos + " data:'" + data + "'";
	}
}
