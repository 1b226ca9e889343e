/*
 * Holds one network scan result, either as an empty ad hoc, unencrypted default or parsed from a
 * *AGSCAN: line. The fields come in a fixed order: bssid, mode id, quoted ssid, channel, rssi,
 * encryption id and an optional information element. Mode and encryption ids are mapped through
 * OperationalMode and EncryptionMode, and an id that yields null throws AtAnswerParserException.
 */
package wow.connect_blue.structs;

import java.io.Serializable;

public class NetworkDescription implements Serializable {
	public String bssid;
	public OperationalMode op_mode;
	public String ssid;
	public int channel;
	public int rssi;
	public EncryptionMode encryption;
	public String information_element;

	
	 public NetworkDescription()  {
		 bssid = "";
		 op_mode = OperationalMode.Ad_Hoc;
		 ssid = "";
		 channel = 0;
		 rssi = 0;
		 encryption = EncryptionMode.None;
		 information_element = "";
	 }
	
	 public NetworkDescription(String data) throws AtAnswerParserException  {
		 int value;
		 
			   
			   AtAnswerParser parser = new AtAnswerParser(data);
			   parser.consumeValue("*AGSCAN:");
			   // The bssid is read up to the comma and kept as text.
			   this.bssid = parser.readString(',');
			   parser.consumeChar(',');
			   
			   value = parser.readInteger(',');
			   this.op_mode =  OperationalMode.getItemForId(value);
			
			   if (this.op_mode == null)
				   throw new AtAnswerParserException("Invalid value for OperationalMode: " + value);
			
			   parser.consumeChar(',');
			   // readString keeps the quotes, so the next line drops the first and last character.
			   // A value shorter than two characters makes substring throw
			   // StringIndexOutOfBoundsException.
			   this.ssid = parser.readString(',');
			   // strip the surrounding quotes
			   this.ssid = this.ssid.substring(1,this.ssid.length()-1);
			   parser.consumeChar(',');
			   
			   this.channel = parser.readInteger(',');
			   parser.consumeChar(',');

			   // rssi is a plain int and may be negative.
			   this.rssi =parser.readInteger(',');
			   parser.consumeChar(',');
			   
			   
			   // Example: scan id 0 stays 0 (None), 1 becomes 2 (WEP128) and 3 becomes 4 (AES).
			   // Scan id 4 becomes 5, which has no constant, so it is rejected and the message
			   // shows the shifted value.
			   value = parser.readInteger(',');
			   // non-zero scan encryption ids are one below the EncryptionMode ids
			   if (value > 0)
				 value++;
			   
			    this.encryption = EncryptionMode.getItemForId(value); 

			    if (this.encryption == null)
				  throw new  AtAnswerParserException("Invalid value for EncryptionMode: " + value);
			    
			    // The information element is optional. The answer may end after the encryption id,
			    // or carry one more comma and a field, which must then end the answer.
			    if (parser.charAvaliable()) {
			    	parser.consumeChar(',');
			    	this.information_element =  parser.readString(',');
			    	if (parser.charAvaliable()) {
						throw new AtAnswerParserException("Additional unexpected characters in answer!");
			    	}

			    } else {
			    	this.information_element = "";
			    }
			    
	 }
	 
	  /**
	   * Lists every field after an upper-case label, and EncryptionMode prints as its constant
	   * name.
	   */
	  @Override
	  public  String toString() {
		StringBuilder sb =new StringBuilder();
		sb.append("BSSID:"); sb.append(this.bssid);
		sb.append(" OP_MODE:"); sb.append(this.op_mode);
		sb.append(" SSID:"); sb.append(this.ssid);
		sb.append(" CHANNEL:"); sb.append(this.channel );
		sb.append(" RSSI:"); sb.append(this.rssi );
		sb.append(" ENCRYPTION:"); sb.append(this.encryption);
		sb.append(" INFORMATION_ELEMENT:"); sb.append(this.information_element);		
		return sb.toString();
	}
}
