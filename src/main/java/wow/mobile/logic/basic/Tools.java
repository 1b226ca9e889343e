/*
 * Static helpers shared across the application. They turn loosely formatted strings into ints,
 * longs, doubles, booleans and arrays, falling back to zero or an empty result instead of failing,
 * and they format and parse dates, pad, join and replace strings. Console logging is gated by
 * internalLogLevel, read once from the "log.level" system property. Most setError overloads lead
 * into the five-argument String version, which logs and always throws an AppServerException
 * carrying an XML error fragment. createStringRAMDB builds a string-only in-memory table and
 * registers it with RamTables.
 */
package wow.mobile.logic.basic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import wow.mobile.db.AppServerFieldDesc;
import wow.mobile.db.AppServerRecordDesc;
import wow.mobile.db.ramdb.RamTableDescriptor;
import wow.mobile.db.ramdb.RamTables;
import wow.mobile.db.rawdata.RawDataRecordDefinition;

public class Tools
{
    /**
     * Levels are ordered from 0 to 4. log prints a message whose level is less than or equal to
     * internalLogLevel, and setError prints whenever internalLogLevel is above NONE.
     */
    static int LOG_LEVEL_NONE = 0;
    static int LOG_LEVEL_ERROR = 1;
    static int LOG_LEVEL_FUNCTION = 2;
    static int LOG_LEVEL_DETAIL = 3;
    static int LOG_LEVEL_EXCEPTION = 4;
    
    public static int PERMISSION_NOT_DEFINED = 1;
    public static int PERMISSION_FULL_ACCESS = 2;
    public static int PERMISSION_DEMO = 3;
    public static int PERMISSION_ACCESS_DENIED = 4;
        
    public static String SHOW_INTERNAL = "internal";
    public static String SHOW_EXTERNAL = "external";
    
    protected int error_code = 0;
    
    /**
     * With no property set the default "1" logs errors only; an unparsable property value becomes
     * 0, which turns all console output off.
     */
    public  static int internalLogLevel = Tools.getInt(System.getProperty("log.level","1"));
	
    /**
     * Always ends by throwing, so callers never continue after it. sessionID is not used here, and
     * message is inserted as is into the XML attribute.
     */
    public static void setError(int sessionID, String obj, String function, int error_code, String message) throws AppServerException {
        if (internalLogLevel > LOG_LEVEL_NONE){
	   System.out.println("Error..." + obj + "." + function + " produced error " + error_code + ": " + message);
	}         	
        AppServerException ex = new AppServerException(obj + "." + function + " produced error " + error_code);
        ex.setXMLResult("<XMLErrorManagerPlugin code=\"" + error_code + "\" message=\"" + message + "\" />");
        throw ex;
    }

    /**
     * The exception's own message fills the XML fragment. The stack trace prints at DETAIL or
     * EXCEPTION level, that is any level above 2.
     */
    public static void setError(int sessionID, String obj, String function, int error_code, Exception e) throws AppServerException {
        if (internalLogLevel > LOG_LEVEL_NONE){
	   System.out.println("Error..." + obj + "." + function + " produced error " + error_code + ": " + e.getMessage());
       }
       if (internalLogLevel >  LOG_LEVEL_FUNCTION)
       {
          e.printStackTrace();
       }        	
       AppServerException ex = new AppServerException(obj + "." + function + " produced error " + error_code);
       ex.setXMLResult("<XMLErrorManagerPlugin code=\"" + error_code + "\" message=\"" + e.getMessage() + "\" />");
       throw ex;
    }

    /**
     * A lower log_level marks a more important message; with the default internalLogLevel of 1,
     * only calls passing 0 or 1 print.
     */
    public static void log(int sessionID, String obj, String function, int log_level, String message) {
      if (log_level <= internalLogLevel){
       System.out.println("Log....." + obj + "." + function + ": " + message);
       }
    }    
    
    static void setError(int sessionID, String obj, String function, int error_code) throws AppServerException {
        setError(sessionID, obj, function, error_code, "");
    }

    public static void setError(String obj, String function, int error_code) throws AppServerException {
        setError(0, obj, function, error_code, "");
    }

    public static void setError(String obj, String function, int error_code, String message) throws AppServerException {
        setError(0, obj, function, error_code, message);
    }

    /**
     * The stack trace prints only when the level is exactly EXCEPTION (4). The XML then carries
     * the caller's message, not the exception's.
     */
    public static void setError(int sessionID, String obj, String function, int error_code, String message, Exception ex) throws AppServerException {
    	if (internalLogLevel == LOG_LEVEL_EXCEPTION){
    		ex.printStackTrace();
        }
        setError(sessionID, obj, function, error_code, message);
    }

    /**
     * Surrounding whitespace is trimmed, so "  42 " gives 42, while "4.2" or "" fail Integer
     * parsing and give 0.
     */
    public static int getInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            Integer i = new Integer(value.trim());
            return i.intValue();
        }
        catch (Exception e) {
            return 0;
        }
    }
    /**
     * defaultValue is returned only for non-null text that does not parse as an int.
     */
    public static int getInt(String value, int defaultValue) {
        if (value == null) {
            return 0;
        }
        try {
            Integer i = new Integer(value.trim());
            return i.intValue();
        }
        catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Each element is parsed on its own. A null element makes trim throw inside the try, so that
     * slot becomes 0 and the rest are still converted.
     */
    public static int[] getInt(String value[]) {
        int result[] = new int[value.length];

        for (int k = 0; k < value.length; k++) {
            if (value == null) {
                result[k] = 0;
            }

            try {
                Integer i = new Integer(value[k].trim());
                result[k] = i.intValue();
            }
            catch (Exception e) {
                result[k] = 0;
            }
        }
        return result;
    }

    /**
     * True only for "1" or any casing of "true" after trimming; "yes" or "on" give false.
     */
    public static boolean getBool(String value) {
        if (value == null) {
            return false;
        }
        value = value.trim();

        if ("1".equals(value)) {
            return true;
        }

        if ("TRUE".equals(value.toUpperCase())) {
            return true;
        }

        return false;
    }

    /**
     * tokens is a set of delimiter characters, not a phrase. Runs of delimiters yield no empty
     * entries, so "a,,b" with "," gives {"a","b"}.
     */
    public static String [] getStringArray(String value, String tokens){
        if (value == null){
            return new String [0];
        }
        if (tokens == null){
            return new String [0];
        }
        StringTokenizer tok = new StringTokenizer(value, tokens);
        
        int tokCount = tok.countTokens();
        String [] str = new String[tokCount];
        for (int i=0;i<tokCount;i++){
            str[i] = tok.nextToken();
        }
        return str;
    }

    /**
     * The separator is appended after every element and the last one is cut off, so {1,2} with ","
     * gives "1,2".
     */
    public static String getStringFromArray(Object[] values, ObjectToString converter, String token){
        
	if (values == null){
	   return "";
	}
	if (values.length==0){
	   return "";
	}
	String str = "";
	for (int i=0;i<values.length;i++){
	   str = str + converter.toString(values[i]) + token;
	}
	return str.substring(0,str.length()-token.length());
    }
    
    public static String [] convertToStringArray(Object[] values, ObjectToString converter){
       
	if (values == null){
	   return new String[0];
	}
	if (values.length==0){
	   return new String[0];
	}
	String[] strs = new String[values.length];
	for (int i=0;i<values.length;i++){
	   strs[i] = converter.toString(values[i]);
	}
	return strs;
    }

    public static int[] convertToIntArray(Object[] values, ObjectToInt converter){
       
	if (values == null){
	   return new int[0];
	}
	if (values.length==0){
	   return new int[0];
	}
	int[] is = new int[values.length];
	for (int i=0;i<values.length;i++){
	   is[i] = converter.toInt(values[i]);
	}
	return is;
    }
    
    /**
     * Each token goes through getInt, so a non-numeric token becomes 0: "1;x;3" with ";" gives
     * {1,0,3}.
     */
    public static int []  getIntArray(String value, String tokens){
        if (value == null){
            return new int[0];
        }
        if (tokens == null){
            return new int[0];
        }
        StringTokenizer tok = new StringTokenizer(value, tokens);
        
        int tokCount = tok.countTokens();
        int [] str = new int[tokCount];
        for (int i=0;i<tokCount;i++){
            str[i] = Tools.getInt(tok.nextToken());
        }
        return str;
    }

    /** Returns the ESC character (0x1B) used as separator. */
    public static String getSeperator() {
        byte[] b = new byte[1];
        b[0] = 27;
        return new String(b);
    }
    
    /**
     * Standard Double parsing is tried first. On failure every comma is turned into a dot, so
     * "3,5" gives 3.5, but "1.234,5" becomes "1.234.5", fails again and gives 0.
     */
    public static double getDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {            
            value = value.trim();
            Double d = new Double(value);
            return d.doubleValue();
        }
        catch (Exception e) {            
            try{
                char[] neuValue = new char[value.length()];
                for (int i = 0; i < value.length(); i++) {
                    if (value.charAt(i) != ',') {
                        neuValue[i] = value.charAt(i);
                    } else {
                        neuValue[i] = '.';
                    }
                }
                Double d = new Double(new String(neuValue));
                return d.doubleValue();                
                
            }catch(Exception ex){
                return 0;
            }
        }
    }
    
    /**
     * Parsing goes through Double, so "12.9" gives 12 (truncated toward zero) and "1e3" gives
     * 1000.
     */
    public static long getLong(String value) {
        if (value == null) {
            return 0;
        }
        try {            
            value = value.trim();
            Double d = new Double(value);
            return d.longValue();            
        }
        catch (Exception e) {
            return 0;
         
        }
    }
    
    /**
     * format is a SimpleDateFormat pattern, applied with the default time zone, and the result is
     * epoch milliseconds. A parse failure returns 0, which is the same value as the epoch instant
     * itself.
     */
    public static long convertDateToLong(String value, String format) 
    {
       java.util.Date date = new java.util.Date();
       SimpleDateFormat sdf = new SimpleDateFormat(format);
       try
       {
          date = sdf.parse(value);
       }
       catch (ParseException pe)
       {
          return 0;
       }
       return date.getTime();
    }
    
    /**
     * Reverses convertDateToLong, using the default time zone and locale.
     */
    public static String convertLongToDateString(long value, String format) 
    {
       java.util.Date date  = new java.util.Date(value);
       SimpleDateFormat sdf = new SimpleDateFormat(format);
       return sdf.format(date);
    }
    
    /**
     * Formats the current time. The locale only chooses the calendar; the formatter itself uses
     * the default locale.
     */
    public String getDate(Locale locale, String format) {
        GregorianCalendar calendar = new GregorianCalendar(locale);
        SimpleDateFormat sdfFormat = new SimpleDateFormat(format);
        return sdfFormat.format(calendar.getTime());
    }
            
    /**
     * Recurses into Vector elements and Hashtable key/value pairs, lengthening the prefix at each
     * level. Any other object prints through toString, so a null o throws NullPointerException.
     */
    public static void debugVar(Object o, String spaceHolder)
    {
	if (o instanceof String)
	{
	    System.out.println(spaceHolder + "----------------------------------------------");
	    System.out.println(spaceHolder + (String)o);
	}
	else if (o instanceof Vector)
	{
	    Vector _v = (Vector)o;

	    System.out.println(spaceHolder + "----------------------------------------------");
	    
	    for(int i=0;i<_v.size();i++)
	    {
		Tools.debugVar(_v.elementAt(i), spaceHolder + " -element " + i + ": ");
	    }
	}
	else if (o instanceof Hashtable)
	{
	    Hashtable _h = (Hashtable)o;

	    System.out.println(spaceHolder + "----------------------------------------------");
	    
	    Enumeration _enum = _h.keys();
	    while(_enum.hasMoreElements())
	    {
		Object key = _enum.nextElement();
		Object value = _h.get(key);
		
		Tools.debugVar(key, spaceHolder + " -key   : ");
		Tools.debugVar(value, spaceHolder + " -value: ");
	    }
	}
	else
	{
	    System.out.println(spaceHolder + "----------------------------------------------");
	    System.out.println(spaceHolder + o.toString());
	}
    }

    /**
     * Copies into a new array one slot longer with str at the end; the passed array is left
     * unchanged.
     */
    public static String [] appendStringToArray (String [] array, String str){
	String [] _array = new String[array.length+1];

	for(int i=0;i<array.length;i++){
	    _array[i] = array[i];
	}

	_array[array.length] = str;

	return _array;
    }

    /**
     * The array's runtime component type is targetClass, so the result can be cast to, for
     * example, String[]. Every element must be assignable to that class, or an ArrayStoreException
     * is thrown.
     */
    public static Object[] vectorToArray(Class targetClass, Vector v)
    {
	int size = v.size();

	Object[] array = (Object[])java.lang.reflect.Array.newInstance(targetClass, size);

	for(int i=0;i<size;i++)
	{
	    array[i] = v.elementAt(i);
	}

	return array;
    }

    /** Replaces numeric character references (&#NNN;) with the characters they denote. */
    public static String eliminateUnicode(String str){
	// Each '&' is handled once and the rest of the string is processed recursively. A "&#NNN;"
	// reference becomes one char, so "x&#65;y" gives "xAy". A '&' not directly followed by '#' is
	// kept, and scanning resumes just after it.
	String _str = "";
	int pos = str.indexOf("&");
	if (pos == -1){
	    return str;
	}
	int _p1 = str.indexOf("#", pos);
	int _p2 = str.indexOf(";", pos);
	// The reference is converted only when '#' directly follows '&' and a ';' appears later. The
	// digits go through getInt, so "&#x;" becomes char 0.
	if ( ( pos + 1 == _p1 ) && ( _p1 != -1 ) && (_p2 != -1) ){
	    char ch = (char)Tools.getInt(str.substring(_p1 + 1, _p2));
	    
	    _str = str.substring(0, pos) + ch + Tools.eliminateUnicode ( str.substring(_p2 + 1));	    
	}
	else{
	    _str += str.substring(0, pos + 1) + Tools.eliminateUnicode ( str.substring(pos + 1));
	}
		
	return _str;
    }
    
    /**
     * A table with the same name is deleted first, so the call replaces it. fields and length must
     * be the same size.
     */
    public static void createStringRAMDB(String db_name, String[] fields, int[] length) throws Exception{
	if (RamTables.getTableIndex(db_name) != -1){
	    RamTables.deleteTable(db_name);
	}
	
	RawDataRecordDefinition rdr = new RawDataRecordDefinition();
	// The raw record begins with RecordId and MasterId, which is why user field i is described at
	// position i+2 below.
	rdr.addField("RecordId", 5);
	rdr.addField("MasterId", 5);
	for(int i=0;i<fields.length;i++){
	    rdr.addField(fields[i], 9, length[i]);
	}
	AppServerRecordDesc recd = new AppServerRecordDesc(101);
	for(int i=0;i<fields.length;i++){
            recd.addField(new AppServerFieldDesc(fields[i], i+2 /* RecordId, MasterId */, length[i]));
	}
	
	RamTables.addTable(new RamTableDescriptor(db_name, recd, rdr));
    }

    /** Pads with spaces or truncates the string to the given size. */
    public static String toFixedLengthString(String inStr, int size) {
        // A null input gives size spaces, and a negative size is clamped to 0, giving "". For
        // example, ("ab", 4) gives "ab  " and ("abcdef", 4) gives "abcd".
        if(inStr == null){
            String tempStr = "";
            for(int i=0; i<size;i++)
                tempStr = tempStr + " ";
            return tempStr;
        }
        else if(inStr.length() == size){
            return inStr;
        }
        else if(inStr.length() > size){
            return inStr.substring(0,Math.max(size, 0));
        }
        else{
            String tempStr = "";
            for(int i=0; i<size - inStr.length();i++)
                tempStr = tempStr + " ";
            return inStr + tempStr;
        }
    }

    public static void btAutoconnect(String device_name, String device_nr){
    	// Does nothing when the "system" property is "pc".
    	if ("pc".equals(System.getProperty("system"))) return;
    	
    	
    	try{
	    	// The command is resolved against the "tool_dir" property. Spaces in device_name
	    	// become '%', and waitFor blocks until the process exits. Failures are only printed.
	    	Process p = Runtime.getRuntime().exec(new String [] { System.getProperty("tool_dir","")+"/PPC_Tools.exe BT_AUTOSTART", device_name.replace(' ','%'), device_nr });
	    	p.waitFor();
	    	
    	}catch (Exception ex){
    		ex.printStackTrace();
    	}
    }

    /**
     * Uses the same formula as String.hashCode, h = 31*h + c with int overflow wrapping; "ab"
     * gives 31*97 + 98 = 3105.
     */
    public static int hashCode(String str){
      int h = 0;
      int off = 0;
      char val[] = str.toCharArray();
      int len = str.length();
        
      for (int i = 0; i < len; i++) {
        h = 31*h + val[off++];
      }
      return h;
    }

    /**
     * Matches are replaced left to right without overlap, so replacing "aa" with "b" in "aaa"
     * gives "ba". Any exception, such as a null searchFor, is swallowed and source comes back
     * unchanged.
     */
    public static String replaceString(String source, String searchFor, String replaceWith){
        if(source == null) return null;
        if("".equals(source)) return "";

        try{
            // The extra 2000 only sizes the buffer at the start; StringBuffer grows as needed.
            int l = source.length(); l += 2000;
            StringBuffer buffer = new StringBuffer(l);

            int posStart = source.indexOf(searchFor);
            int posEnd = 0;
            while(posStart >= 0){
                buffer.append(source.substring(posEnd, posStart));
                posEnd = posStart +searchFor.length();
                buffer.append(replaceWith);

                posStart = source.indexOf(searchFor, posEnd);
            }
            buffer.append(source.substring(posEnd));

            source = buffer.toString();
        } catch (Exception e){

        }
        return source;
    }

    /**
     * Uppercase hex, left-padded with zeros to len but never truncated: (255, 4) gives "00FF", and
     * -1 gives "FFFFFFFF" as two's complement.
     */
    public static String intToHex(int i, int len)
    {
	String result = Integer.toHexString(i).toUpperCase();
	int l = result.length();
	
	if(l < len)
	    {
		StringBuffer sb = new StringBuffer();
		
		for(int n=0;n<len-l;n++)
		    sb.append('0');
		
		sb.append(result);
		
		return new String(sb);
	    }
	
	return result;
    }
}
