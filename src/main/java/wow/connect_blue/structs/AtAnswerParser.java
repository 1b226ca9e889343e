/*
 * Reads AT command answers through a cursor over the answer's characters. Each struct in this
 * package creates a parser with the raw answer and checks the leading prefix with consumeValue. It
 * then alternates readString, readInteger, readBoolean or readStringEnclosed with consumeChar(',')
 * and finally calls charAvaliable to reject leftover text. The read methods stop before their
 * terminator, so the caller must consume each separator itself, and every failure is reported as
 * AtAnswerParserException.
 */
package wow.connect_blue.structs;

public class AtAnswerParser {
	/**
	 * Holds the answer text; next_char indexes the next unread element and ranges from 0 to
	 * data.length, where data.length means everything has been consumed.
	 */
	private char data[];
	private int next_char=0;
	
	/**
	 * A null answer throws NullPointerException from toCharArray.
	 */
	public  AtAnswerParser (String data) {
	 this.data = data.toCharArray();
	 next_char = 0;
	}
	
	public boolean charAvaliable ()  {
		if (next_char >= data.length)
			return false;
		return true;
	}
	
	public char peekChar() throws AtAnswerParserException {
		if (next_char >= data.length )
			throw new AtAnswerParserException("Unexpected end of line");
		
		return data[next_char];
	}
	
	public char getChar() throws AtAnswerParserException {
		if (next_char >= data.length )
			throw new AtAnswerParserException("Unexpected end of line");
		
		return data[next_char++];
	}
	
	/**
	 * Compares str_value with the text at the cursor without moving it. It returns false when the
	 * input runs out first, and true for an empty str_value.
	 */
	public boolean peekValue(String str_value) {
		char value[] = str_value.toCharArray();
		int offset = next_char;
		
		
		for (int n = 0;n < value.length;n++) {
			if (offset >= data.length)
				return false;
			if (value[n] != data[offset])
				return false;
			offset++;
		}
		
		return true;
	}
	
	public void consumeValue(String str_value) throws AtAnswerParserException {
		if (!peekValue(str_value)) {
			throw new AtAnswerParserException("Value '" + str_value + "' expected!");
		}
		
		next_char+=str_value.length();
	}
	
	/**
	 * Throws once the input ends, after consuming whatever characters were left.
	 */
	public void consumeChars(int count) throws AtAnswerParserException {
		for (int i = 0;i < count;i++) {
			getChar();
		}
	}
	
	public void consumeChar (char c)  throws AtAnswerParserException {

		char read_char = getChar();
		
		if (read_char != c)
			throw new AtAnswerParserException("Character '" + c + "' expected!");
	}
	
	/**
	 * Collects characters up to, but not including, terminating_char or the end of input. A
	 * backslash starts an escape; its two hex digits are buffered and decoded only when the next
	 * character is seen, and that character is then handled normally. Example: a\41b gives aAb.
	 */
	public String readString (char terminating_char) throws AtAnswerParserException {
		StringBuilder result = new  StringBuilder();
		
		boolean esc_active = false;
		String escape_string = "";
		
		while (charAvaliable()) {
			char c = peekChar();
			
			if (esc_active) {
				// an escape is two hex digits after the backslash
				if (escape_string.length()>= 2) 
				{
					try {
						int i = Integer.parseInt(escape_string,16);
						result.append((char)i);
						escape_string = "";
						esc_active = false;
					}catch (Exception ex) {
						throw new AtAnswerParserException("Invalid Escape sequence in string");
					}
				}
				else {
					escape_string += c;
				}
			}
				 
			if (c == '\\') {
				esc_active = true;
				escape_string = "";
			} else if (c == terminating_char) {
				
				break;
			} else {
				if (!esc_active) {
					result.append(c);
				}
			}
			getChar();
		}
		
		// A pending escape here means the input ended inside or just after the hex digits, as with
		// a trailing \4 or \41, and the answer is rejected.
		if (escape_string.length()>0) {
			throw new AtAnswerParserException("Invalid Escape sequence in string");
		}
		return result.toString();
	}
	
	
	/**
	 * Works like readString, but requires enclosingChar at the cursor and also consumes the
	 * closing one. If the input ends before a closing enclosingChar, the characters read so far
	 * are returned.
	 */
	public String readStringEnclosed (char enclosingChar) throws AtAnswerParserException {
		StringBuilder result = new  StringBuilder();
		
		boolean esc_active = false;
		String escape_string = "";
		consumeChar(enclosingChar);
		
		while (charAvaliable()) {
			char c = peekChar();
			
			if (esc_active) {
				// an escape is two hex digits after the backslash
				if (escape_string.length()>= 2) 
				{
					try {
						int i = Integer.parseInt(escape_string,16);
						result.append((char)i);
						escape_string = "";
						esc_active = false;
					}catch (Exception ex) {
						throw new AtAnswerParserException("Invalid Escape sequence in string");
					}
				}
				else {
					escape_string += c;
				}
			}
				 
			if (c == '\\') {
				esc_active = true;
				escape_string = "";
				getChar();
			} else if (c == enclosingChar) {
				getChar();
				break;
			} else {
				if (!esc_active) {
					result.append(c);
				}
				getChar();
			}
		}
		
		if (escape_string.length()>0) {
			throw new AtAnswerParserException("Invalid Escape sequence in string");
		}
		return result.toString();
	}
	
	/**
	 * Takes the text up to terminating_char or the end of input and parses it as a decimal int. An
	 * empty field, non-digits or a value outside int range all throw. Example: on 12,5 it returns
	 * 12 and leaves the cursor on the comma.
	 */
	public int readInteger (char terminating_char) throws AtAnswerParserException {
		StringBuilder result = new  StringBuilder();
		
		
		while (charAvaliable()) {
			char c = peekChar();
			
			if (c == terminating_char) {
				break;
			} else {
				result.append(c);
			} 
			getChar();
		}
		
		try {
		   return Integer.parseInt(result.toString());
		} catch (Exception ex) {
			throw new  AtAnswerParserException("Invalid integer value");
		}
	}
	
	/**
	 * Accepts only the exact strings 1 and 0; any other field, including an empty one, throws.
	 */
	public boolean readBoolean (char terminating_char)  throws AtAnswerParserException {
		StringBuilder result = new  StringBuilder();
		
		
		while (charAvaliable()) {
			char c = peekChar();
			
			if (c == terminating_char) {
				break;
			} else {
				result.append(c);
			} 
			getChar();
		}
		
		String s =  result.toString();
		
		if ("1".equals(s)) {
			return true;
		} else if ("0".equals(s)) {
			return false;
		}
		throw new AtAnswerParserException("Invalid boolean value");
	}

}
