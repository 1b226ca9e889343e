/*
 * Holds an input string as a character array with a forward-only read cursor. It gives the
 * concrete parsers cursor primitives (peek, read, consume, whitespace skipping) and small token
 * readers for signs, digits, integer and decimal literals and identifiers. The token readers
 * append accepted characters to a StringBuilder or return them as a String. Reading past the end
 * throws a MicroparserException that carries the whole input and the cursor position.
 */
package wow.report_engine.raw_structs;

public class MicroParserBase {
	private char[] data;
	private int data_pointer;
	
	/**
	 * data must not be null, because toCharArray on null throws NullPointerException.
	 */
	public MicroParserBase(String data) {
		this.data = data.toCharArray();
		this.data_pointer = 0;
	}
	
	public boolean available() {
		if (data_pointer < data.length)
			return true;
		else
			return false;
	}
	
	public MicroparserException createException(String text) {
		return new MicroparserException(text, new String(data), data_pointer);
	}
	
	/**
	 * Returns the current character without moving the cursor, while read returns it and moves
	 * past it; both throw at end of input.
	 */
	public char peek() throws MicroparserException {
		if (available())
			return data[data_pointer];
		else
			throw createException("Unexpected EOF");
	}
	
	public char read() throws MicroparserException {
		if (available())
			return data[data_pointer++];
		else
			throw createException("Unexpected EOF");
	}
	
	public void consume() throws MicroparserException {
		if (available())
			data_pointer++;
		else
			throw createException("Unexpected EOF");
	}
	
	/**
	 * Stops at the first character that is not whitespace or at end of input, and never throws at
	 * end of input.
	 */
	public void skipWhitespace() throws MicroparserException {
		while (available()) {
			char c = peek();
			if (Character.isWhitespace(c))
				consume();
			else
				break;
		}
	}

	/**
	 * The sign is optional, and at end of input nothing is appended, unlike readDigit, which
	 * throws there.
	 */
	public void readOptionalSign(StringBuilder target) throws MicroparserException {
		if (available()) {
			char c = peek();
			if (c == '-' || c == '+') {
				target.append(c);
				consume();
			}
		}
	}

	/**
	 * Requires at least one digit, which is why an empty or sign-only literal such as "-" fails.
	 */
	public void readDigit(StringBuilder target) throws MicroparserException {
		char c = peek();
		if (!Character.isDigit(c))
			throw createException("Digit expected");
		target.append(c);
		consume();
	}

	public void readOptionalDigits(StringBuilder target) throws MicroparserException {
		while (available()) {
			char c = peek();
			if (Character.isDigit(c)) {
				target.append(c);
				consume();
			}
			else
				break;
		}
	}

	//  [+-]?\d+
	public String readIntegerLiteral() throws MicroparserException {
		StringBuilder sb = new StringBuilder();
		readOptionalSign(sb);
		readDigit(sb);
		readOptionalDigits(sb);
		return new String(sb);
	}
	
	//  [+-]?\d+(\.\d+)?
	public String readNumberLiteral() throws MicroparserException {
		StringBuilder sb = new StringBuilder();
		readOptionalSign(sb);
		readDigit(sb);
		readOptionalDigits(sb);
		if (available()) {
			char c = peek();
			if (c == '.') {
				sb.append(c);
				consume();
				readDigit(sb);
				readOptionalDigits(sb);
			}
		}
		return new String(sb);
	}
	
	/**
	 * Uses Java identifier rules, so "m", "null" and "_a1" are accepted but a leading digit
	 * throws.
	 */
	public String readIdentifier() throws MicroparserException {
		StringBuilder sb = new StringBuilder();
		char c = peek();
		if (Character.isJavaIdentifierStart(c)) {
			sb.append(c);
			consume();
			while (available()) {
				c = peek();
				if (!Character.isJavaIdentifierPart(c))
					break;
				sb.append(c);
				consume();
			}
			return new String(sb);
		}
		else
			throw createException("Identifier expected");
	}
	
	/**
	 * Accepts only ASCII 0-9, a-f and A-F.
	 */
	public boolean isHexDigit(char c) {
		if (c >= '0' && c <= '9')
			return true;
		if (c >= 'a' && c <= 'f')
			return true;
		if (c >= 'A' && c <= 'F')
			return true;
		return false;
	}
}
