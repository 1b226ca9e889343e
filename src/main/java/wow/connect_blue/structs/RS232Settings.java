/*
 * Builds serial-port settings, either from fixed defaults or by parsing a device answer that
 * starts with "*AMRS:" and carries five comma-separated integer ids. Each id becomes its enum
 * through that enum's getItemForId. An unknown id stops parsing with AtAnswerParserException. The
 * reserved field is never taken from the answer.
 */
package wow.connect_blue.structs;

/**
 * RS232 settings
 */
public class RS232Settings {
	/** Baud rate */
	public BaudRate baud_rate;
	/** Data bits count */
	public DataBits data_bits;
	/** Stop bits count */
	public StopBits stop_bits;
	/** Parity */
	public Parity parity;
	/** Flow control */
	public FlowControl flow_control;
	/** Reserved */
	public int reserved;

	/**
	 * Create settings
	 */
	public RS232Settings() {
		// Defaults are 57600 baud, 8 data bits, 1 stop bit, no parity and CTS/RTS flow control.
		this.baud_rate = BaudRate.Baud57600;
		this.data_bits = DataBits.DataBits8;
		this.stop_bits = StopBits.StopBits1;
		this.parity = Parity.None;
		this.flow_control = FlowControl.CtsRts;
		this.reserved = 0;
	}
	
	/**
	 * Create rs232 settings
	 * @param data at answer
	 * @throws AtAnswerParserException
	 */
	public RS232Settings(String data) throws AtAnswerParserException {
		AtAnswerParser parser = new AtAnswerParser(data);
		int tmp;
		
		parser.consumeValue("*AMRS:");
		
		// The fields must come in the order baud rate, data bits, stop bits, parity, flow control.
		// Each read stops before the next comma, and the following consumeChar expects that comma.
		tmp = parser.readInteger(',');
		this.baud_rate = BaudRate.getItemForId(tmp);
		if(this.baud_rate == null) throw new AtAnswerParserException("Invalid value for BaudRate: " + tmp);
		
		parser.consumeChar(',');
		
		tmp = parser.readInteger(',');
		this.data_bits = DataBits.getItemForId(tmp);
		if(this.data_bits == null) throw new AtAnswerParserException("Invalid value for DataBits: " + tmp);

		parser.consumeChar(',');
		
		tmp = parser.readInteger(',');
		this.stop_bits = StopBits.getItemForId(tmp);
		if(this.stop_bits == null) throw new AtAnswerParserException("Invalid value for StopBits: " + tmp);
		
		parser.consumeChar(',');
		
		tmp = parser.readInteger(',');
		this.parity = Parity.getItemForId(tmp);
		if(this.parity == null) throw new AtAnswerParserException("Invalid value for Parity: " + tmp);
		
		parser.consumeChar(',');
		
		tmp = parser.readInteger(',');
		this.flow_control = FlowControl.getItemForId(tmp);
		if(this.flow_control == null) throw new AtAnswerParserException("Invalid value for FlowControl: " + tmp);
		
		// Any text after the flow-control id rejects the whole answer. In this constructor
		// reserved keeps the int default of 0.
		if(parser.charAvaliable()) throw new AtAnswerParserException("Additional unexpected characters in answer!");
	}
}
