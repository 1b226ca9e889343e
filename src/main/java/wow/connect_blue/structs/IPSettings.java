package wow.connect_blue.structs;

import java.io.Serializable;

public class IPSettings  implements Serializable {
	public String ip_addr;
	public String netmask;
	public String gw;
	
	public IPSettings ( ) {
		this.ip_addr ="0.0.0.0";
		this.netmask ="0.0.0.0";
		this.gw      ="0.0.0.0"; 
	}
	
	public IPSettings (String data)  throws AtAnswerParserException {
		AtAnswerParser parser = new AtAnswerParser(data);	
		parser.consumeValue("*ANIP:");
		// Each string is taken as-is between commas with no format check, so even *ANIP:x,y,z
		// parses.
		this.ip_addr = parser.readString(',');
		parser.consumeChar(',');
		this.netmask= parser.readString(',');
		parser.consumeChar(',');
		// The gateway must end the answer.
		this.gw = parser.readString(',');
		if (parser.charAvaliable()) {
			throw new AtAnswerParserException("Additional unexpected characters in answer!");
		}
	}
}
