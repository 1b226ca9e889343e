/*
 * Holds five integer watchdog values, either all zero by default or parsed in order from an answer
 * of the form "*AMWS:a,b,c,d,e". Values are stored as read, with no range checks.
 */
package wow.connect_blue.structs;

/**
 * Watchdog settings
 */
public class WatchdogSettings {
	/** Reserved 1 */
	public int reserved1;
	/** Inactivity timeout */
	public int inactivity_timeout;
	/** Reserved 3 */
	public int reserved3;
	/** Disconnect reset */
	public int disconnect_reset;
	/** Reset */
	public int reset;

	/**
	 * Create watchdog settings
	 */
	public WatchdogSettings() {
		this.reserved1 = 0;
		this.inactivity_timeout = 0;
		this.reserved3 = 0;
		this.disconnect_reset = 0;
		this.reset = 0;
	}
	
	/**
	 * Create watchdog settings
	 * @param data at answer
	 * @throws AtAnswerParserException
	 */
	public WatchdogSettings(String data) throws AtAnswerParserException {
		AtAnswerParser parser = new AtAnswerParser(data);

		parser.consumeValue("*AMWS:");
		
		// Each value ends at the next comma, and the following consumeChar expects that comma.
		this.reserved1 = parser.readInteger(',');
		
		parser.consumeChar(',');
		
		this.inactivity_timeout = parser.readInteger(',');
		
		parser.consumeChar(',');
		
		this.reserved3 = parser.readInteger(',');
		
		parser.consumeChar(',');
		
		this.disconnect_reset = parser.readInteger(',');
		
		parser.consumeChar(',');
		
		this.reset = parser.readInteger(',');
		
		// Anything after the fifth value rejects the answer.
		if(parser.charAvaliable()) throw new AtAnswerParserException("Additional unexpected characters in answer!");
	}
}
