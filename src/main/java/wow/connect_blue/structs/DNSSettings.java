/*
 * Holds two DNS server strings, either given directly or parsed from an answer of the form
 * *ANDNS:a,b.
 */
package wow.connect_blue.structs;

public class DNSSettings {
	public String dns1;
	public String dns2;
	
	public DNSSettings (String dns1,String dns2) {
		this.dns1 = dns1;
		this.dns2 = dns2;
	}
	
	public DNSSettings (String data) throws AtAnswerParserException {
		
		AtAnswerParser parser = new AtAnswerParser(data);
		parser.consumeValue("*ANDNS:");
		dns1 = parser.readString(',');
		parser.consumeChar(',');
		// dns2 runs to the end of input or the next comma; a further comma stays unread and is
		// rejected below.
		dns2 = parser.readString(',');

		if (parser.charAvaliable()) {
			throw new AtAnswerParserException("Additional unexpected characters in answer!");
		}
		
	}
}
