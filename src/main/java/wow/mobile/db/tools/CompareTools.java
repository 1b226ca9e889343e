package wow.mobile.db.tools;

/**
 * This class contains different methods that help comparing
 * different entries.
 * It also contains comparing tools for strings. 
 */
public class CompareTools {
	
	/**
	 * Compare integers. Similar to compareTo, but implemented for
	 * "int" data type.
	 *
	 * @param  first first data element
	 * @param  second second data element 
	 * @return   int 0 if first==second, 1 if first>second, -1 if first<second
	 */
	public static int compareInt(int first, int second) {
		// This returns exactly -1, 0 or 1, unlike compareIgnoreCase, which may return any
		// sign-matching value.
		if(first<second) return -1;
		if(first==second) return 0;
		return 1;
	}

	/**
	 * Compare strings ignoring case. Same as compareToIgnoreCase.
	 *
	 * @param  s1 first data element
	 * @param  s2 second data element 
	 * @return   int 0 if first==second, a positive value if first>second, a negative value if first<second
	 */
	public static int compareIgnoreCase(String s1, String s2) {
		// A null s1 or s2 throws NullPointerException.
		return s1.compareToIgnoreCase(s2);
	}

	/**
	 * Intelligent compare strings by splitting them into elements and comparing them.
	 * Strings are split up into alternating text elements and number values,
	 * starting with a text element.
	 * The compare is done stepwise: text elements ignoring case, numbers numerically.
	 * A missing element counts as empty text or as 0.
	 * <p>
	 * Example: <br>
	 * String 1: "Item 9"<br>
	 * is converted to: "Item ":9<br>
	 * <p>
	 * String 2: "Item 10"<br>
	 * is converted to "Item ":10<br>
	 * <p>
	 * String 2 > String 1 (since 10 > 9).
	 *
	 * @param  s1 first data element
	 * @param  s2 second data element 
	 * @return   int 0 if first==second, a positive value if first>second, a negative value if first<second
	 */
	public static int compareString_ANA(String s1, String s2) {
		StringElementSplitter ses1=new StringElementSplitter(s1);
		StringElementSplitter ses2=new StringElementSplitter(s2);
		int result;

		while(true) {
			// The loop ends only when both strings are used up; the side that ends first yields ""
			// and 0 until then.
			if(ses1.hasMoreElements()==false && ses2.hasMoreElements()==false) return 0;

			// A string starting with a digit yields "" here, so its leading number is read on the
			// same pass.
			String ts1=ses1.getNextString();
			String ts2=ses2.getNextString();
			result=compareIgnoreCase(ts1,ts2);
			if(result!=0) return result;

			int ti1=ses1.getNextNumber();
			int ti2=ses2.getNextNumber();
			
			result=compareInt(ti1,ti2);
			if(result!=0) return result;
		}
	}

	/**
	 * Intelligent compare strings by splitting them into elements and comparing them.
	 * Strings are split up into alternating number values and text elements,
	 * starting with a number value.
	 * The compare is done stepwise: numbers numerically, text elements ignoring case.
	 * A missing element counts as 0 or as empty text.
	 * <p>
	 * Example: <br>
	 * String 1: "9 items"<br>
	 * is converted to: 9:" items"<br>
	 * <p>
	 * String 2: "10 items"<br>
	 * is converted to 10:" items"<br>
	 * <p>
	 * String 2 > String 1 (since 10 > 9).
	 *
	 * @param  s1 first data element
	 * @param  s2 second data element 
	 * @return   int 0 if first==second, a positive value if first>second, a negative value if first<second
	 */
	public static int compareString_NAN(String s1, String s2) {
		StringElementSplitter ses1=new StringElementSplitter(s1);
		StringElementSplitter ses2=new StringElementSplitter(s2);
		int result;

		while(true) {
			// This is the same as compareString_ANA but with the number read first, so "9 items"
			// and "10 items" differ at the first step.
			if(ses1.hasMoreElements()==false && ses2.hasMoreElements()==false) return 0;

			// A string starting with a letter yields 0 here, so "a" and "0a" compare equal.
			int ti1=ses1.getNextNumber();
			int ti2=ses2.getNextNumber();
			
			result=compareInt(ti1,ti2);
			if(result!=0) return result;

			String ts1=ses1.getNextString();
			String ts2=ses2.getNextString();
			result=compareIgnoreCase(ts1,ts2);
			if(result!=0) return result;

		}
	}
}
