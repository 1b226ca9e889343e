/*
 * Checked exception signalling that an AT answer could not be parsed; its message names the rule
 * that failed.
 */
package wow.connect_blue.structs;

public  class AtAnswerParserException extends Exception {
	private static final long serialVersionUID = 1L;

	public AtAnswerParserException (String message) {
	   super(message);
  }

}
