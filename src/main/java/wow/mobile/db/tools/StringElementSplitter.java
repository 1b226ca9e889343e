package wow.mobile.db.tools;

/**
 * This class can be used to return numeric and alpha numeric
 * parts of a string.
 * <p>
 * Example 1: <br>
 * "Truck 500 PS" returns:<br>
 * String: "Truck "<br>
 * Number: 500<br>
 * String: " PS"
 * <p>
 * Example 2: <br>
 * "900 PS" returns:<br>
 * Number: 900<br>
 * String: " PS" 
 */
public class StringElementSplitter {
	private String data;
	private int dataLen;
	private int startPos;
	
	/** The next element is unknown */
	public static final int TYPE_UNKNOWN=0;
	/** The next element is a string */
	public static final int TYPE_STRING=1;
	/** The next element is a number */
	public static final int TYPE_NUMERIC=2;
	
	/**
	 * Class constructor
	 * 
	 * @param  source 	input string
	 */
	public StringElementSplitter(String source) {
		data=source;
		// A null source throws NullPointerException here.
		dataLen=source.length();
		startPos=0;
	}

	/**
	 * Gets next String from data
	 *
	 * @return next String
	 */
	public String getNextString() {
		
		if(startPos>=dataLen) return "";
	
		for(int n=startPos;n<dataLen;n++) {
			// Only digits start a number; a sign is kept as text, so "-5" yields "-" then 5.
			if(Character.isDigit(data.charAt(n))) {
				String s=data.substring(startPos,n);
				startPos=n;
				return s;
			}
		}

		String s=data.substring(startPos);
		startPos=dataLen;
		return s;
	}

	/**
	 * Gets next number from data
	 *
	 * @return next number
	 */
	public int getNextNumber() {
		if(startPos>=dataLen) return 0;

		for(int n=startPos;n<dataLen;n++) {
			if(Character.isDigit(data.charAt(n))==false) {
				String s=data.substring(startPos,n);
				startPos=n;
				// An empty digit run means the next char is text; 0 is returned and startPos stays
				// put.
				if(s.equals("")) return 0;
				return parseNumber(s);
			}
		}
	
		String s=data.substring(startPos);
		startPos=dataLen;
		if(s.equals("")) return 0;
		return parseNumber(s);
	}

	/**
	 * Parses a digit run, saturating at Integer.MAX_VALUE when it is too long for an int
	 *
	 * @param  s 	digit run
	 * @return parsed number
	 */
	private static int parseNumber(String s) {
		try {
			return Integer.parseInt(s);
		} catch(NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * Gets the type of the next element
	 *
	 * @return type of the next element (number or string)
	 */
	public int getNextType() {
		// TYPE_UNKNOWN means the input is used up.
		if(startPos>=dataLen) return TYPE_UNKNOWN;
		if(Character.isDigit(data.charAt(startPos))) return TYPE_NUMERIC;
		return TYPE_STRING;
	}

	/** 
	 * Tests if there are more elements
	 * @return true if there are more element, false otherwise
	 */
	public boolean hasMoreElements() {
		if(startPos<dataLen) return true;
		return false; 
	}
}
