package wow.report_engine.raw_structs;

public class StringLiteralMicroParser extends MicroParserBase {

	public StringLiteralMicroParser(String data) {
		super(data);
	}
	
	public String getResult() throws MicroparserException {
		skipWhitespace();
		if (available()) {
			char c = peek();
			if (c != '"')
				throw createException("String start delimiter '\"' expected");
			consume();

			StringBuilder result = new StringBuilder();
			while (true) {
				// read throws at end of input, so an unterminated literal such as "\"abc" fails
				// with Unexpected EOF.
				c = read();
				if (c == '\"')
					break;
				else if (c == '\\') {
					c = peek();
					switch (c) {
					case '\"':
					case '\\':
						result.append(c);
						consume();
						break;
					case 'u':
						consume();
						char[] hex_data = new char[4];
						for (int i = 0; i < 4; i++) {
							c = peek();
							if (!isHexDigit(c))
								throw createException("Hex digit expected in Unicode Escape sequence");
							hex_data[i] = c;
							consume();
						}
						int i = Integer.parseInt(new String(hex_data), 16);
						result.append((char) i);
						break;
					default:
						// Any other escape, such as \n, is rejected.
						throw createException("Invalid Escape sequence");
					}
				}
				else {
					result.append(c);
				}
			}
			
			skipWhitespace();
			// Text after the closing quote is rejected, so only one literal is allowed.
			if (available())
				throw createException("Additional data after String detected");
			return new String(result);
		}
		else {
			return null;
		}
	}
}
