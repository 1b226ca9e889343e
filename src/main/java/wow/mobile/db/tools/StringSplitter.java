package wow.mobile.db.tools;

/**
 * This class can be used to splits strings with known formatting into substrings.
 * The string format has to be "simple":<br>
 * "element_1" 'delimiter' "element_2" 'delimiter' "element_3" 'delimiter' "element_4" ...<br>
 * this is for example:<br>
 * "up;down;left;right"
 */
public class StringSplitter {
	
	private char elementSeparator;
	private String data;
	private int dataLen;
	private int startPos;
	
	/**
	 * Class constructor
	 * 
	 * @param  source 	input string
	 * @param separator separator char for substrings
	 */
	public StringSplitter(String source, char separator) {
		data=source;
		elementSeparator=separator;
		startPos=0;
		dataLen=data.length();
	}

	
	/**
	 * Checks if there is another string to split out.
	 *
	 * @return true if another string element is available.
	 */
	public boolean hasMoreStrings() {
		// A trailing separator is consumed with its element, so "a;" reports false after "a".
		if(startPos<dataLen) return true;
		return false;
	}

	/**
	 * Counts how many elements are currently available to split out.
	 *
	 * @return number of string elements available.
	 */
	public int countStrings() {
		// Each separator counts one element, plus one for a final element with no separator. For
		// "a;b" this gives 2, for "a;b;" also 2, and for "" it gives 0.
		int count=0;
		for(int n=0;n<dataLen;n++) {
			if(data.charAt(n)==elementSeparator) ++count;
		}
		// An empty element between separators counts, so ";;" gives 2.
		if(data.length()>=1 && data.charAt(data.length()-1)!=elementSeparator) ++count;
		
		return count;
	}

	/**
	 * Gets the next substring from data.
	 *
	 * @return next substring
	 */
	public String getNextString() {
		
		if(startPos>=dataLen) return "";
	
		for(int n=startPos;n<dataLen;n++) {
			if(data.charAt(n)==elementSeparator) {
				String s=data.substring(startPos,n);
				// Skip the separator so the next call starts at the next element.
				startPos=n+1;
				return s;
			}
		}

		String s=data.substring(startPos);
		startPos=dataLen;
		return s;
	}
}
