/*
 * Holds the minimum times before and after an escape sequence, either given directly or parsed
 * from *AMET:before,after. Values are stored as parsed, with no range check.
 */
package wow.connect_blue.structs;

public class EscapeSequenceTimings {
	public int min_time_before;
	public int min_time_after;
	
	public EscapeSequenceTimings(int min_time_before,int min_time_after) {
		this.min_time_before = min_time_before;
		this.min_time_after  = min_time_after;
	}
	
	public EscapeSequenceTimings(String data) throws AtAnswerParserException {
		AtAnswerParser parser = new AtAnswerParser(data);
		parser.consumeValue("*AMET:");
		// Negative values are accepted, because readInteger takes a leading minus sign.
		min_time_before = parser.readInteger(',');
		parser.consumeChar(',');
		min_time_after= parser.readInteger(',');
		if (parser.charAvaliable()) {
			throw new  AtAnswerParserException("Additional unexpected characters in answer!");
		}
		
	}

}
