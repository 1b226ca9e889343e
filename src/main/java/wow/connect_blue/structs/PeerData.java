package wow.connect_blue.structs;

/**
 * Peer data
 */
public class PeerData {
	/** Peer address */
	public String address;
	/** Connection schema */
	public ConnectionSchema conn_scheme;
	/** Update status on incomming */
	public int update_on_incoming;
	/** Name of host */
	public String name;

	/** 
	 * Create peer data
	 */
	public PeerData() {
		this.address = "";
		this.conn_scheme = ConnectionSchema.Unused;
		this.update_on_incoming = 0;
		this.name = "";
	}
	
	/**
	 * Create peer data
	 * @param data at answer
	 * @throws AtAnswerParserException
	 */
	public PeerData(String data) throws AtAnswerParserException {
		AtAnswerParser parser = new AtAnswerParser(data);
		int tmp;
		
		// The answer must start with this prefix, or the parser throws before any field is read.
		parser.consumeValue("*ADRDRP:");
		
		this.address = parser.readString(',');
		
		parser.consumeChar(',');
		
		tmp = parser.readInteger(',');
		this.conn_scheme = ConnectionSchema.getItemForId(tmp);
		// An unknown connection scheme id is rejected here, so a parsed object never holds a null
		// scheme.
		if(this.conn_scheme == null) throw new AtAnswerParserException("Invalid value for ConnectionSchema: " + tmp);
		
		parser.consumeChar(',');
		
		this.update_on_incoming = parser.readInteger(',');
		
		parser.consumeChar(',');
		
		// The name is the last field and is quoted. Anything after the closing quote fails the
		// check below.
		this.name = parser.readStringEnclosed('"');

		if(parser.charAvaliable()) throw new AtAnswerParserException("Additional unexpected characters in answer!");
	}
}
