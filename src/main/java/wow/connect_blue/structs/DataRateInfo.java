/*
 * Holds a data rate and a link adaption flag, parsed from an answer such as *AGRTE:12,1, which
 * yields Baud54MBit with link_adaption true.
 */
package wow.connect_blue.structs;

public class DataRateInfo {
	
  public DataRate data_rate;
  public boolean link_adaption;
   
  public DataRateInfo(DataRate data_rate,boolean link_adaption) {
  	this.data_rate = data_rate;
  	this.link_adaption = link_adaption;
  }
  
  public DataRateInfo(String data) throws AtAnswerParserException {
 
	AtAnswerParser parser = new AtAnswerParser(data);
	parser.consumeValue("*AGRTE:");
	int value;
	value = parser.readInteger(',');
	this.data_rate =  DataRate.getItemForId(value);
	if (this.data_rate == null)
		throw new AtAnswerParserException("Invalid value for DataRate: " + value);
	
	parser.consumeChar(',');
	
	// Accepts only 1 or 0, read up to the end of input or the next comma; a trailing comma field
	// is rejected below.
	this.link_adaption = parser.readBoolean(',');
	
	if (parser.charAvaliable())
		throw new AtAnswerParserException("Additional unexpected characters in answer!");

  }
}
