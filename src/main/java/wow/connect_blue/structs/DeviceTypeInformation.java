/*
 * Holds a major and a minor number, given directly or parsed from *AILTI:major,minor; for example,
 * *AILTI:3,2 gives major 3 and minor 2.
 */
package wow.connect_blue.structs;

public class DeviceTypeInformation {

	public int major;
	public int minor;
	
	public DeviceTypeInformation (String data) throws AtAnswerParserException {
		AtAnswerParser parser = new AtAnswerParser(data);
		parser.consumeValue("*AILTI:");
		
		this.major = parser.readInteger(',');
		parser.consumeChar(',');
		// The minor value must end the answer, so any extra text is rejected.
		this.minor = parser.readInteger(',');
		
		if (parser.charAvaliable()) {
			throw new AtAnswerParserException("Additional unexpected characters in answer!");
		} 
		
	}
	
	public DeviceTypeInformation(int major,int minor) {
		this.major =major;
		this.minor =minor;
	}
	
	
}
