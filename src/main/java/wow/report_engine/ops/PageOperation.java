/*
 * Base type for page operations, plus static helpers for writing and reading their XML form. The
 * form*Param helpers build "name='value' " fragments with a trailing space, so a subclass can
 * concatenate them after its tag name. The readAttributeValue* helpers pull the same attributes
 * back out of a DOM element and turn any missing or unparsable value into DocumentReaderException.
 * Doubles are written rounded to four decimals by formCompactNum, and strings are entity-escaped.
 * Each subclass pairs getXml with a readFromNode that uses the same attribute names and its type's
 * name as the tag.
 */
package wow.report_engine.ops;

import java.awt.Color;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import wow.report_engine.raw_structs.ColorMicroParser;
import wow.report_engine.raw_structs.MicroparserException;
import wow.report_engine.raw_structs.PageDrawable;

/**
 * type is both the operation kind and the XML element name: subclasses write type.name() as the
 * tag and verify it with checkNode when reading.
 */
public abstract class PageOperation implements PageDrawable {
	public PageOperationType type;

	public PageOperation(PageOperationType type) {
		this.type = type;
	}

	// returned value will be like "-120.1435"
	public static String formCompactNum(double d) {
		boolean minus = false;
		if (d < 0) {
			minus = true;
			d = -d;
		}
		// Scaling before rounding keeps four decimals, e.g. 1.23456 becomes 12345.6, which rounds
		// to 12346 and prints "1.2346".
		d *= 10000;
		long l = Math.round(d); // now l >= 0 definitely - this is important for minus sign
		long result = l / 10000;
		long remainder = l % 10000;
		StringBuilder sb = new StringBuilder();
		if (minus)
			sb.append('-');
		sb.append(Long.toString(result));
		// A zero remainder omits the point entirely, which is also why formRemainder never
		// receives 0.
		if (remainder != 0) {
			sb.append('.');
			String s = formRemainder(remainder); // s will already normalized
			sb.append(s);
		}
		return new String(sb);
	}

	// get normalized 4 digit remainder (without trailing zeros)
	private static String formRemainder(long l) {
		String s = formLast4Digits(l);
		char cc[] = s.toCharArray();
		int len = 4;
		if (cc[3] == '0') {
			len = 3;
			if (cc[2] == '0') {
				len = 2;
				if (cc[1] == '0') {
					len = 1;
				}
			}
		}
		if (len == 4)
			return s;
		return s.substring(0, len);
	}

	/**
	 * Returns the absolute value modulo 10000, left-padded with zeros to four characters, e.g. 7
	 * gives "0007" and 12345 gives "2345".
	 */
	private static String formLast4Digits(long i) {
		if (i < 0)
			i = -i;
		i = i % 10000;
		String s = Long.toString(i);
		switch (s.length()) {
		case 1:
			return new StringBuilder("000").append(s).toString();
		case 2:
			return new StringBuilder("00").append(s).toString();
		case 3:
			return new StringBuilder("0").append(s).toString();
		}
		return s;
	}

	// used for XML attributes
	public static String formXmlNum(double d) {
		return new StringBuilder("'").append(formCompactNum(d)).append("'").toString();
	}

	/**
	 * Writes name='true' or name='false' with a trailing space; these are the exact spellings
	 * readAttributeValueBoolean accepts.
	 */
	public static String formXmlBooleanParam(String name, boolean b) {
		if (b)
			return new StringBuilder(String.valueOf(name)).append("='true' ").toString();
		else
			return new StringBuilder(String.valueOf(name)).append("='false' ").toString();
	}

	public static String formCStyleStringContent(String s) {
		StringBuilder result = new StringBuilder();
		// Counts consecutive ']' characters; every other character resets it to zero.
		int close_bracket_count = 0;
		result.append('"');
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\':
				result.append("\\\\");
				close_bracket_count = 0;
				break;

			case '"':
				result.append("\\\"");
				close_bracket_count = 0;
				break;

			case '>':
				if (close_bracket_count >= 2) // be careful for sequence "]]>"
				{
					result.append("\\u");
					result.append(formatHex4(c));
				} else
					result.append(c);
				close_bracket_count = 0;
				break;

			case ']':
				close_bracket_count++;
				result.append(c);
				break;

			default:
				if (c < 128 && c >= 32)
					result.append(c);
				else {
					result.append("\\u");
					result.append(formatHex4(c));
				}
				close_bracket_count = 0;
				break;
			}
		}
		result.append('"');
		return new String(result);
	}

	// for XML content
	public static String formXmlStringContent(String s) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				result.append("&amp;");
				break;
			case '<':
			// NUL cannot appear in XML, so it is written as "&lt;" rather than emitted raw.
			case 0: // invalid xml char
				result.append("&lt;");
				break;
			case '>':
				result.append("&gt;");
				break;
			case '"':
				result.append("&quot;");
				break;
			case '\'':
				result.append("&apos;");
				break;
			default:
				if (c < 128 && c >= 32)
					result.append(c);
				else if (Character.isHighSurrogate(c) && i + 1 < s.length()
						&& Character.isLowSurrogate(s.charAt(i + 1))) {
					// A surrogate pair is written as one reference to its full code point.
					result.append("&#x");
					// For example, the pair for U+1F600 gives "&#x1f600;"; the i++ below then
					// skips the low surrogate that was already consumed.
					result.append(Integer.toHexString(s.codePointAt(i)));
					result.append(';');
					i++;
				} else if ((c < 32 && c != '\t' && c != '\n' && c != '\r') || Character.isSurrogate(c)) {
					// Characters that XML cannot hold, even as references, become U+FFFD.
					result.append("&#xfffd;");
				} else {
					// Other non-ASCII characters and tab, LF and CR become hex character references
					// with two or four digits, e.g. 0xE9 gives "&#xe9;", 0x20AC gives "&#x20ac;".
					result.append("&#x");
					result.append(formatHexUnicode(c));
					result.append(';');
				}
				break;
			}
		}
		return new String(result);
	}

	public static String formXmlString(String s) {
		return new StringBuilder("'").append(formXmlStringContent(s)).append("'").toString();
	}

	/**
	 * The value goes in single quotes, and formXmlStringContent escapes ' as &apos;, so the value
	 * cannot end the attribute early.
	 */
	public static String formXmlStringParam(String name, String s) {
		return new StringBuilder(String.valueOf(name)).append("='").append(formXmlStringContent(s)).append("' ")
				.toString();
	}

	/**
	 * Integers are written in full decimal form, while doubles go through formCompactNum.
	 */
	public static String formXmlIntegerParam(String name, int i) {
		return new StringBuilder(String.valueOf(name)).append("='").append(i).append("' ").toString();
	}

	public static String formXmlNumParam(String name, double d) {
		return new StringBuilder(String.valueOf(name)).append("='").append(formCompactNum(d)).append("' ").toString();
	}

	/**
	 * A null enum writes an empty value; otherwise the constant name is written, which
	 * readAttributeValueEnum maps back with Enum.valueOf.
	 */
	public static String formXmlEnumParam(String name, Enum e) {
		if (e == null)
			return new StringBuilder(String.valueOf(name)).append("='' ").toString();
		else
			return new StringBuilder(String.valueOf(name)).append("='").append(e.name()).append("' ").toString();
	}

	/**
	 * Writes "#rrggbb" in lowercase hex and drops alpha, e.g. new Color(255, 0, 16) gives
	 * '#ff0010'; null gives an empty value.
	 */
	public static String formXmlColorParam(String name, Color c) {
		if (c == null)
			return new StringBuilder(String.valueOf(name)).append("='' ").toString();
		int r = c.getRed();
		int g = c.getGreen();
		int b = c.getBlue();
		return new StringBuilder(String.valueOf(name)).append("='#").append(formatHex2(r)).append(formatHex2(g))
				.append(formatHex2(b)).append("' ").toString();
	}

	/**
	 * Masks to the low byte and left-pads to two lowercase digits, e.g. 5 gives "05" and 0x1AB
	 * gives "ab".
	 */
	private static String formatHex2(int x) {
		x &= 0xFF;
		if (x < 0x10)
			return new StringBuilder("0").append(Integer.toHexString(x)).toString();
		return Integer.toHexString(x);
	}

	/**
	 * Masks to 16 bits and joins the high and low bytes, e.g. 0x20AC gives "20" + "ac".
	 */
	private static String formatHex4(int x) {
		x &= 0xFFFF;
		return new StringBuilder(formatHex2(x >> 8)).append(formatHex2(x)).toString();
	}

	// both hex-4 format (fast algorithm) and hex-2 format (better readable) - can be mixed in result
	private static String formatHexUnicode(int x) {
		x &= 0xFFFF;
		if (x > 0xFF)
			return formatHex4(x);
		else
			return formatHex2(x);
	}

	///////////////////////////////////////////////////////////////////////////
	// DOM reader tools

	// this function can return empty string "" instead of a null if expected text is not found
	public static String getNodeText(Node parent) {
		// Joins the values of direct text and CDATA children and recurses into entity references.
		// Text inside child elements is skipped, so for <a>x<b>y</b>z</a> the result is "xz".
		if (!parent.hasChildNodes())
			return "";
		StringBuilder result = new StringBuilder();
		NodeList nodes = parent.getChildNodes();
		int nodes_count = nodes.getLength();
		for (int i = 0; i < nodes_count; i++) {
			Node node = nodes.item(i);
			switch (node.getNodeType()) {
			case Node.TEXT_NODE:
			case Node.CDATA_SECTION_NODE:
				result.append(node.getNodeValue());
				break;

			case Node.ENTITY_REFERENCE_NODE:
				result.append(getNodeText(node));
				break;
			}
		}
		return result.toString();
	}

	// this function does NOT create a node - only returns a reference or null
	public static Node getChildNode(Node parent, String name) {
		// Searches only direct children and returns the first element whose name matches exactly;
		// a parent that is not an element yields null.
		if (parent.getNodeType() != Node.ELEMENT_NODE)
			return null;
		if (!parent.hasChildNodes())
			return null;

		NodeList nodes = parent.getChildNodes();
		int nodes_count = nodes.getLength();
		for (int i = 0; i < nodes_count; i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
				return node;
			}
		}
		return null;
	}

	// this function does NOT create nodes - only returns references to the child elements
	// will return an empty vector if there are none
	public static Vector<Node> getChildNodes(Node parent) {
		// Keeps document order and skips text, comment and other non-element children.
		Vector<Node> result = new Vector<Node>();
		if (parent.getNodeType() != Node.ELEMENT_NODE)
			return result;
		if (!parent.hasChildNodes())
			return result;

		NodeList nodes = parent.getChildNodes();
		int nodes_count = nodes.getLength();
		for (int i = 0; i < nodes_count; i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				result.add(node);
			}
		}
		return result;
	}

	public static boolean attributeExists(Node node, String attr_name) {
		// Under DOM, getAttributes is null for non-element nodes, so those report false rather
		// than failing.
		NamedNodeMap attributes = node.getAttributes();
		if (attributes == null)
			return false;
		Node item = attributes.getNamedItem(attr_name);
		if (item != null)
			return true;
		return false;
	}

	// will throw exceptions if an attribute could not be found
	public static double readAttributeValueDouble(Node node, String attr_name) throws DocumentReaderException {
		NamedNodeMap attributes = node.getAttributes();
		if (attributes == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		Node item = attributes.getNamedItem(attr_name);
		if (item == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		// Double.parseDouble also accepts forms such as "1e3" and "NaN". Any parse failure is
		// rethrown as DocumentReaderException without the original cause.
		try {
			return Double.parseDouble(item.getNodeValue());
		} catch (Exception ex) {
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name)
					.append("' has an invalid value (double number expected)").toString());
		}
	}

	public static boolean readAttributeValueBoolean(Node node, String attr_name) throws DocumentReaderException {
		NamedNodeMap attributes = node.getAttributes();
		if (attributes == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		Node item = attributes.getNamedItem(attr_name);
		if (item == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		String value = item.getNodeValue();
		// Only the exact lowercase "true" and "false" are accepted; "True" or "1" fail.
		if ("true".equals(value))
			return true;
		if ("false".equals(value))
			return false;
		throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name)
				.append("' has an invalid value (boolean expected)").toString());
	}

	public static int readAttributeValueInteger(Node node, String attr_name) throws DocumentReaderException {
		NamedNodeMap attributes = node.getAttributes();
		if (attributes == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		Node item = attributes.getNamedItem(attr_name);
		if (item == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		try {
			// Integer.parseInt accepts an optional sign but no decimal point, so '3.0' fails.
			return Integer.parseInt(item.getNodeValue());
		} catch (Exception ex) {
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name)
					.append("' has an invalid value (integer number expected)").toString());
		}
	}

	public static String readAttributeValueString(Node node, String attr_name) throws DocumentReaderException {
		NamedNodeMap attributes = node.getAttributes();
		if (attributes == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		Node item = attributes.getNamedItem(attr_name);
		if (item == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());

		// An empty attribute value is returned as "" without error.
		return item.getNodeValue();
	}

	public static Color readAttributeValueColor(Node node, String attr_name) throws DocumentReaderException {
		NamedNodeMap attributes = node.getAttributes();
		if (attributes == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		Node item = attributes.getNamedItem(attr_name);
		if (item == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		String value = item.getNodeValue();
		// Parsing is left to ColorMicroParser; its MicroparserException becomes a
		// DocumentReaderException that quotes the raw value.
		ColorMicroParser parser = new ColorMicroParser(value);
		try {
			return parser.getResult();
		} catch (MicroparserException ex) {
			throw new DocumentReaderException(new StringBuilder("Invalid value '").append(value).append("' for color")
					.toString());
		}
	}

	public static <T extends Enum<T>> T readAttributeValueEnum(Node node, String attr_name, Class<T> enum_type)
			throws DocumentReaderException {
		NamedNodeMap attributes = node.getAttributes();
		if (attributes == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		Node item = attributes.getNamedItem(attr_name);
		if (item == null)
			throw new DocumentReaderException(new StringBuilder("Attribute '").append(attr_name).append("' not found")
					.toString());
		String value = item.getNodeValue();
		try {
			// Matching is exact and case-sensitive on the constant name. An empty value, as
			// formXmlEnumParam writes for null, is not a constant name and so is reported as
			// invalid.
			return Enum.valueOf(enum_type, value);
		} catch (Exception ex) {
			throw new DocumentReaderException(new StringBuilder("Invalid value '").append(value).append("' for enum ")
					.append(enum_type.getSimpleName()).toString());
		}
	}

	/**
	 * Fails when node is not an element or when its tag name differs in any way from tag_name.
	 */
	public static void checkNode(Node node, String tag_name) throws DocumentReaderException {
		if (node.getNodeType() != Node.ELEMENT_NODE)
			throw new DocumentReaderException(new StringBuilder("Expected node '").append(tag_name).append("'")
					.toString());
		String name = node.getNodeName();
		if (!tag_name.equals(name))
			throw new DocumentReaderException(new StringBuilder("Expected node '").append(tag_name)
					.append("' but found '").append(name).append("'").toString());
	}

	/**
	 * Lets subclasses pass their PageOperationType, whose constant name is the tag that getXml
	 * writes.
	 */
	public static void checkNode(Node node, Enum t) throws DocumentReaderException {
		checkNode(node, t.name());
	}
}
