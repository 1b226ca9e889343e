package wow.connect_blue.structs;

/**
 * UDP receiver status
 */
public class UDPReceiverStatus {
	/** Port */
	public int port;
	/** UL on */
	public boolean ul_on;
	
	/**
	 * Create UDP receiver status
	 * @param _port Port
	 * @param _ul_on UL on
	 */
	public UDPReceiverStatus(int _port, boolean _ul_on) {
		this.port = _port;
		this.ul_on = _ul_on;
	}

	/**
	 * Create UDP listener port status
	 * @param data at answer
	 * @throws AtAnswerParserException
	 */
	public UDPReceiverStatus(String data) throws AtAnswerParserException {
		AtAnswerParser parser = new AtAnswerParser(data);

		// The answer must be exactly "*AMUR:" followed by port,flag. Trailing data is rejected
		// below.
		parser.consumeValue("*AMUR:");
		
		this.port = parser.readInteger(',');
		
		parser.consumeChar(',');
		
		this.ul_on = parser.readBoolean(',');
		
		if(parser.charAvaliable()) throw new AtAnswerParserException("Additional unexpected characters in answer!");
	}
}
