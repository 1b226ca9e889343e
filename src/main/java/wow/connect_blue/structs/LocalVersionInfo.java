/*
 * Holds five version strings, empty by default or parsed from an *AILVI: answer with five
 * double-quoted fields separated by commas. toString renders them as labelled text.
 */
package wow.connect_blue.structs;

public class LocalVersionInfo {
	public String manufacturer;
	public String spa_sw_version;
	public String wlan_driver_version;
	public String wlan_fw_version;
	public String wlan_hw_manufacturer;
	
	public  LocalVersionInfo ( ) {
		manufacturer = "";
		spa_sw_version ="";
		wlan_driver_version ="";
		wlan_fw_version="";
		wlan_hw_manufacturer="";
	}
	
	public LocalVersionInfo (String data) throws AtAnswerParserException {
		AtAnswerParser parser = new AtAnswerParser(data);
		parser.consumeValue("*AILVI:");
		
		// Each field must begin with a quote right at the cursor. readStringEnclosed consumes both
		// quotes, so the next step sees the comma; for example, "a","b",... gives manufacturer a.
		this.manufacturer = parser.readStringEnclosed('"');
		parser.consumeChar(',');
		
		this.spa_sw_version = parser.readStringEnclosed('"');
		parser.consumeChar(',');
		
		this.wlan_driver_version = parser.readStringEnclosed('"');
		parser.consumeChar(',');
		
		this.wlan_fw_version = parser.readStringEnclosed('"');
		parser.consumeChar(',');
		
		// The last field has no comma after it, and any text after its closing quote is rejected.
		this.wlan_hw_manufacturer = parser.readStringEnclosed('"');
		
		if (parser.charAvaliable()) {
			throw new AtAnswerParserException("Additional unexpected characters in answer!");
		} 
		
	}
	
	/**
	 * Produces text such as manufacturer:X spa_sw_version:Y, with the label pairs separated by
	 * single spaces.
	 */
	@Override
	public  String toString() {
		StringBuilder sb = new StringBuilder ();
		sb.append("manufacturer:"); sb.append(this.manufacturer);
		sb.append(" spa_sw_version:"); sb.append(this.spa_sw_version);
		sb.append(" wlan_driver_version:"); sb.append(this.wlan_driver_version);
		sb.append(" wlan_fw_version:"); sb.append(this.wlan_fw_version);
		sb.append(" wlan_hw_manufacturer:"); sb.append(this.wlan_hw_manufacturer);
		return sb.toString();
	}

}
