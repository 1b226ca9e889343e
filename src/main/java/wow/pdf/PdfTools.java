package wow.pdf;

public class PdfTools {

	public static double PointToMM(double pointSize) {
		// There are 72 points per inch and 25.4 mm per inch, giving 2.8346457 points per mm.
		return pointSize / PdfConsts.MM_TO_POINT;
	}

	/**
	 * Rechnet von Millimeter in Points.
	 *
	 * @param mmSize
	 * @return
	 */
	public static double mmToPoint(double mmSize) {
		return mmSize * PdfConsts.MM_TO_POINT;
	}

	/**
	 * Hängt die Doubles, Formatiert mit der Form in formNum, an den
	 * StringBuffer an. Sinnvoll für ReCt zum Beispiel.
	 * 
	 * @param target
	 * @param data
	 */
	public static void writeDoubleArray(StringBuffer target, double[] data) {
		target.append('[');
		for (int n = 0; n < data.length; n++) {
			if (n > 0) {
				target.append(' ');
			}
			target.append(formNum(data[n]));
		}
		target.append(']');
	}

	public static void writeIntArray(StringBuffer target, int[] data) {
		target.append('[');
		for (int n = 0; n < data.length; n++) {
			if (n > 0) {
				target.append(' ');
			}
			target.append(Integer.toString(data[n]));
		}
		target.append(']');
	}

	/**
	 * Gibt die LÃ¤nge der Daten beim Entpacken mittels Decode <i>decodeType</i>
	 * an. Nur <i>None</i> und <i> ASCIIHexDecode</i> werden bisher
	 * unterstÃ¼tzt!
	 * <p>
	 *
	 * @param data
	 * @param decodeType
	 * @return
	 */
	public static int decodeLength(byte[] data, Decode decodeType) {
		switch (decodeType) {
		case None:
			return data.length;
		case ASCIIHexDecode:
			// Hex output takes two characters per input byte, matching decode_ASCIIHexDecode.
			return 2 * data.length;

		}
		// Any other Decode value yields 0, not an exception.
		return 0;
	}

	/**
	 * Entpackt die Daten <i> data</i> in einen String mittels <i>decodeType </i>.
	 * Gibt NULL zurÃ¼ck wenn es nicht erfolgreich ist.
	 * <p>
	 * Es wird nur <i>None</i> und <i>ASCIIHexDecode</i> unterstÃ¼tzt!
	 * 
	 * @param data
	 * @param decodeType
	 * @return
	 */
	public static String decodeData(byte[] data, Decode decodeType) {
		if (data == null) {
			return null;
		}
		switch (decodeType) {
		case None:
			return decode_None(data);
		case ASCIIHexDecode:
			return decode_ASCIIHexDecode(data);
		}
		// Unsupported decode types return null, the same as null data.
		return null;
	}

	private static String decode_None(byte[] data) {
		char[] chars = new char[data.length];
		for (int n = 0; n < data.length; n++) {
			// Masking with 0xff maps each byte to 0..255, so 0xE4 becomes U+00E4 and not a
			// negative char.
			chars[n] = (char) (data[n] & 0xff);
		}
		return new String(chars);
	}

	private static String decode_ASCIIHexDecode(byte[] data) {
		StringBuffer sb = new StringBuffer(2 * data.length);
		for (int n = 0; n < data.length; n++) {
			sb.append(formatHex2(data[n]));
		}
		return new String(sb);
	}

	/**
	 * Gibt den Wert des <i>byte</i> Ã¼ber zwei Zeichen zurÃ¼ck.
	 * 
	 * @param value
	 * @return 2 Zeichen fÃ¼r HexDarstellung bei 2 Stellen, sonst mit "0"
	 *         erweitert
	 */
	public static String formatHex2(byte value) {
		// value & 0xff keeps a negative byte from giving eight hex digits, e.g. (byte)-1 gives
		// "ff".
		String s = Integer.toHexString(value & 0xff);
		if (s.length() == 2) {
			return s;
		} else {
			return "0" + s;
		}
	}

	/**
	 * Gibt die Zahl als String zurÃ¼ck. Gib es nahe einer "ganzen" Zahl, wird
	 * diese ganze Zahl als String zurÃ¼ckgegeben.
	 *
	 * @param num
	 * @return
	 */
	public static String formNum(double num) {
		// IEEEremainder rounds to the nearest integer, so values just below a whole number count
		// too, e.g. 2.999999 gives rest -0.000001 and prints "3".
		double rest = Math.IEEEremainder(num, 1.0);

		if (Math.abs(rest) < 0.00001) {
			// The cast to int overflows for magnitudes beyond the int range, so only values within
			// it print correctly here.
			return Integer.toString((int) Math.round(num));
		} else {
			String s = Double.toString(num);
			if (s.indexOf('E') >= 0) {
				s = new java.math.BigDecimal(s).toPlainString();
			}
			return s;
		}
	}

	/**
	 * Wandelt ein ein Byte Array in einen String.
	 *
	 * @param data
	 * @return
	 */
	public static String bytesToString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		// setLength fills with zero chars so setCharAt can write each index directly.
		sb.setLength(data.length);
		for (int i = 0; i < data.length; i++) {
			sb.setCharAt(i, (char) (data[i] & 0xff));
		}
		return new String(sb);
	}

	/**
	 * Wandelt einen String in ein ByteArray.
	 *
	 * @param s
	 * @return
	 */
	public static byte[] stringToBytes(String s) {
		int count = s.length();
		byte b[] = new byte[count];
		for (int i = 0; i < count; i++) {
			// The cast keeps only the low 8 bits of each char, so this inverts bytesToString only
			// for chars up to U+00FF.
			b[i] = (byte) s.charAt(i);
		}
		return b;
	}

	/**
	 * Formt einen String fÃ¼r PDF.
	 * 
	 * @param text - String Daten
	 * @return geklammerten String für das PDF Format
	 */
	public static String formString(String text) {

		StringBuffer result = new StringBuffer();
		result.append('(');
		for (int n = 0; n < text.length(); n++) {
			char c = text.charAt(n);
			// Only backslash and parentheses are escaped; other characters are copied unchanged.
			switch (c) {
			case '\\':
				result.append("\\\\");
				break;
			case '(':
				result.append("\\(");
				break;
			case ')':
				result.append("\\)");
				break;
			default:
				result.append(c);
			}
		}
		result.append(')');
		return new String(result);
	}

	/**
	 * Gibt einen String in Unicode Codierung zurÃ¼ck.
	 * 
	 * @param txt
	 * @return
	 */
	public static String formStringUnicode(String txt) {
		StringBuilder result = new StringBuilder();
		result.append('<');
		for (char c : txt.toCharArray()) {
			// Each UTF-16 char gives four hex digits, e.g. 'A' gives "0041"; a surrogate pair is
			// written as two units.
			result.append(formatHex4(c));
		}
		result.append('>');
		return new String(result);
	}

	/**
	 * Gibt eine Zahl in der 4-Hex-Stellen Darstellung zurÃ¼ck.
	 *
	 * @param i
	 * @return
	 */
	public static String formatHex4(int i) {

		// Negative input gives a leading '-', which the four-digit padding keeps.
		String hex = Integer.toString(i, 16);
		int len = hex.length();
		if (len == 4) {
			return hex;
		} else if (len > 4) {
			// die letzten vier Stellen
			return hex.substring(len - 4);
		}
		while (hex.length() < 4) {
			hex = "0" + hex;
		}
		return hex;
	}

}
