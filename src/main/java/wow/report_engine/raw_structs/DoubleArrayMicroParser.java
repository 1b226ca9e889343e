/*
 * Parses a bracketed, comma-separated list of decimal numbers such as "[ 3,4 ]" into a double
 * array. It also parses the identifier null into a null reference. Whitespace is allowed around
 * elements, and any text after the closing bracket or null is rejected.
 */
package wow.report_engine.raw_structs;

import java.util.ArrayList;

public class DoubleArrayMicroParser extends MicroParserBase {
	
	public DoubleArrayMicroParser(String data) {
		super(data);
	}

	public double[] getResult() throws MicroparserException {
		skipWhitespace();

		char c = peek();
		if (c == '[') {
			consume();
			ArrayList<Double> buffer = new ArrayList<Double>();
			// Each pass reads one number and then requires ',' or ']'. An empty list "[]" fails
			// because readNumberLiteral needs a digit, and a trailing comma "[1,]" fails the same
			// way.
			while (true) {
				skipWhitespace();
				String value_str = readNumberLiteral();
				try {
					buffer.add(new Double(value_str));
				}
				catch (Exception ex) {
					throw createException("Invalid Number parsed " + ex.getLocalizedMessage());
				}
				skipWhitespace();
				c = peek();
				if (c == ']') {
					consume();
					skipWhitespace();
					if (available())
						throw createException("Additional data after Array detected");
					// Copies the boxed values into a primitive array of the same length and order.
					int count = buffer.size();
					double[] result = new double[count];
					for (int i = 0; i < count; i++)
						result[i] = buffer.get(i);
					return result;
				}
				else if (c != ',')
					throw createException("Array end bracket ']' or element separator ',' expected");
				consume();
				skipWhitespace();
			}
		}
		
		// An identifier other than null falls through to the error below, as does any other start
		// character.
		if (Character.isJavaIdentifierStart(c)) {
			String id_name = readIdentifier();
			if ("null".equals(id_name)) {
				skipWhitespace();
				if (available())
					throw createException("Additional data after 'null' detected");
				return null;
			}
		}
		
		throw createException("Array start bracket '[' or 'null' expected");
	}
}

/*
null		null
[1,2]		{1,2}
[ 3,4 ]		{3,4}
 */
