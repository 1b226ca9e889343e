package wow.connect_blue.structs;

/**
 * TCP listener status
 */
public class TCPListenerStatus {
	/** Port */
	public int port;
	/** TL on */
	public boolean tl_on;
	
	/**
	 * Create TCP listener status
	 * @param _port Port
	 * @param _tl_on TL on
	 */
	public TCPListenerStatus(int _port, boolean _tl_on) {
		this.port = _port;
		this.tl_on = _tl_on;
	}

	/**
	 * Create TCP listener port status
	 * @param data at answer
	 * @throws AtAnswerParserException
	 */
	public TCPListenerStatus(String data) throws AtAnswerParserException {
		AtAnswerParser parser = new AtAnswerParser(data);

		// The answer must be exactly "*AMTL:" followed by port,flag. Trailing data is rejected
		// below.
		parser.consumeValue("*AMTL:");
		
		this.port = parser.readInteger(',');
		
		parser.consumeChar(',');
		
		this.tl_on = parser.readBoolean(',');
		
		if(parser.charAvaliable()) throw new AtAnswerParserException("Additional unexpected characters in answer!");
	}
}
