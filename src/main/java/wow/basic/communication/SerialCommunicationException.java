package wow.basic.communication;

import java.io.IOException;

/**
 * Exception for most serial communication errors.
 */

public class SerialCommunicationException extends IOException 
{
	/**
	 * Error during opening the COM Port
	 */
	public static final int ERR_OPENING_COM_PORT = 80001;
	/**
	 * Error while closing the COM Port
	 */
	public static final int ERR_CLOSING_COM_PORT = 80002;
	/**
	 * Error during COM port availability checkout
	 */
	public static final int ERR_AVAILABLE_COM_PORT = 80003;
	/**
	 * Error occurred during COM port writing
	 */
	public static final int ERR_WRITING_COM_PORT = 80004;
	/**
	 * Error during COM port reading
	 */
	public static final int ERR_READING_COM_PORT = 80005;
	/**
	 * Error occurred during COM port timeout
	 */
	public static final int ERR_TIMEOUT_COM_PORT = 80006;
	/**
	 * Invalid communication state for the requested action
	 */
	public static final int ERR_INVALID_STATE    = 80007;
	/**
	 * Invalid parameter given
	 */
	public static final int ERR_INVALID_PARAMETER = 80008;


	/**
	 * The ERR_* code given at construction. getID lets handlers tell errors apart without parsing
	 * the message.
	 */
	private int id;
	
	/**
	 * Instantiate new exception with given id and message
	 * @param id
	 * @param message
	 */
	public SerialCommunicationException(int id, String message) {
		super(message);
		this.id = id;
	}
	

	public int getID() {
		return id;
	}
}
