/*
 * Holds the DTR and DSR control settings, either given directly or parsed from an answer such as
 * *AMDS:1,1, which yields DTRActivated and DSRIgnored.
 */
package wow.connect_blue.structs;

public class DSRDTRControlStatus {
	public DTRControl dtr_on;
	public DSRControl dsr_on;
	
 public DSRDTRControlStatus (DTRControl dtr_on,DSRControl dsr_on) {
	 this.dtr_on =  dtr_on;
this.dsr_on =  dsr_on;
 }
 
 public DSRDTRControlStatus (String data) throws AtAnswerParserException {
	int value;
	AtAnswerParser parser = new AtAnswerParser(data);
	parser.consumeValue("*AMDS:");

	// Each id is parsed as an integer first and mapped afterwards, so a well-formed but unknown id
	// such as 3 is rejected with its own message.
	value = parser.readInteger(',');
	this.dtr_on = DTRControl.getItemForId(value);
	if (this.dtr_on == null)
		throw new AtAnswerParserException("Invalid value for DTRControl: " + value);

	parser.consumeChar(',');

	value = parser.readInteger(',');
	this.dsr_on = DSRControl.getItemForId(value);
	if (this.dsr_on == null)
		throw new AtAnswerParserException("Invalid value for DSRControl: " + value);

	// Any text after the second number, for example a third field, makes the answer invalid.
	if (parser.charAvaliable())
		throw new AtAnswerParserException("Additional unexpected characters in answer!");

 }
}
