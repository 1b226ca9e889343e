/*
 * Collects serialized reports, a print mode, the session id and an optional action element, and
 * renders them as one XMLPrinterPlugin document. insertReport only stores each report.
 * getXMLString later passes each one through convert and places them all together inside a single
 * CDATA section. The action string stored last by setAction or setActionString follows that
 * section. Both setters overwrite actionString, so only the last call is kept.
 */
package AppServer.print_logic;

import AppServer.basic.Session;
import AppServer.basic.XMLContainer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PrintPluginContainer extends XMLContainer {

    /**
     * Session id as text, taken from realSessionID at construction and written into the SESSION
     * element.
     */
    public String                     sessionid;

    /**
     * Reports in insertion order; getXMLString joins them in this order with nothing between them.
     */
    private Vector<String>            reports;

    String printmode = "";

    String actionString = "";

public PrintPluginContainer(Session sessionP){
    super();

    this.sessionid=""+sessionP.realSessionID;

    this.reports = new Vector<String>();
}

public void insertReport(String reportString) {
    this.reports.add(reportString);
}

public void setPrintMode(String printMode) {
    this.printmode = printMode;
}


public String getXMLString() {
    String outString = "";

    outString += "<XMLPrinterPlugin>";
    outString += "<PROPERTIES>";
    outString += "<PRINTMODE mode=\"" + this.printmode + "\" />";
    outString += "<SESSION id=\"" + this.sessionid + "\" />";
    outString += "</PROPERTIES>";
    outString += "<DATA type=\"xml\">";

    // Every report shares this one CDATA section, which is why convert rewrites any "<![" or "]]>"
    // found inside a report.
    outString += "<![CDATA[";

    for (int i = 0; i < this.reports.size(); i++){
        outString +=
            this.convert(this.reports.elementAt(i).toString());
    }

    outString += "]]>";

    outString += "</DATA>";

    outString += this.actionString;

    outString += "</XMLPrinterPlugin>";

    return outString;
}

public void insertXMLString(String xmlString) {
}


/**
 * Setzt den Action-String des Print-PlugIn's direkt.
 */
public void setActionString(String actionString){
    this.actionString = actionString;
}

/**
 * Each argument is concatenated into an attribute as it is; by Java string concatenation a null
 * argument becomes the text null.
 */
public void setAction(String maskName, String maskInstance, String object, String function, Hashtable params){

    this.actionString = "<ACTION>";

    this.actionString += "<FUNCTION name=\"" + function + "\"/>";
    this.actionString += "<MASK name=\"" + maskName + "\" instance=\"" + maskInstance + "\"/>";
    this.actionString += "<OBJECT instance=\"" + object + "\"/>";

    if (params != null) {

        this.actionString += "<PARAMS>";

        // Keys and values are cast to String, so any other type throws ClassCastException; PARAM
        // order follows the Hashtable enumeration, not insertion order.
        Enumeration elements = params.keys();
        String key = "";
        String value = "";

        while (elements.hasMoreElements()) {
            key =(String) elements.nextElement();
            value = (String)params.get(key);

            this.actionString += "<PARAM name=\"" + key + "\" value=\"" + value + "\"/>";
        }
        this.actionString += "</PARAMS>";
    }
    this.actionString += "</ACTION>";
}

/** methode um den kritischen problem-code abzuwehren */
private String convert(String inString){
	
	if (inString == null)
		return null;

	StringBuffer string = new StringBuffer();

	String convertString = "";

	for (int i = 0; i < inString.length(); i++){
		char ch = inString.charAt(i);
		
	    // A two-character sequence starting with this character is replaced by a numeric entity.
	    // Both characters are consumed; a pair that is no letter's UTF-8 coding stays as it is.
	    if(ch=='\u00c3' && i + 1 < inString.length()){
	        char next = inString.charAt(i+1);

	        if(next=='\u00b6')
	            string.append("&#246;");
	        else if(next == '\u2013')
	            string.append("&#214;");
	        else if (next == '\u00a4')
	            string.append("&#228;");
	        else if(next == '\u201e')
	            string.append("&#196;");
	        else if(next == '\u00bc')
	            string.append("&#252;");
	        else if(next == '\u0153')
	            string.append("&#220;");
	        else {
	            // any other letter, e.g. a sharp s, read as windows-1252 from its UTF-8 coding
	            String letter = new String(("" + ch + next).getBytes(Charset.forName("windows-1252")), StandardCharsets.UTF_8);
	            if (letter.length() == 1 && letter.charAt(0) != '\ufffd')
	                string.append("&#" + (int) letter.charAt(0) + ";");
	            else
	                string.append(ch).append(next);
	        }

	        i++;
	    } else if (ch == '<' && i + 2 < inString.length()){
	        // The bound i + 2 < length holds exactly when a three-character sequence starting at i
	        // fits, including one at the very end; "<![" is written as entities so it cannot open
	        // a nested CDATA section.
	        char next = inString.charAt(i+1);
	        char afterNext = inString.charAt(i+2);
	        if (next == '!' && afterNext == '['){
	            string.append("&#60;&#33;&#91;");
	            i += 2;
	        } else {
	            string.append(ch);
	        }
	    } else if (ch == ']' && i + 2 < inString.length()){
	        char next = inString.charAt(i+1);
	        char afterNext = inString.charAt(i+2);
	        // "]]>" would end the outer CDATA section early, so it is written as entities and the
	        // two following characters are skipped.
	        if (next == ']' && afterNext == '>'){
	            string.append("&#93;&#93;&#62;");
	            i += 2;
	        } else {
	            string.append(ch);
	        }
	    } else {
	        string.append(ch);
	    }
	}
    convertString = new String(string);

    return convertString;
}

}
