/*
 * Serializable holder for a font's color, typeface, size and style; the static strings supply
 * style names and typeface names for the type and style fields.
 */
package AppServer.basic;

import java.io.Serializable;

public class PDAppServerXMLFontTag implements Serializable {
	
	public static String fsBOLD = "bold";
	public static String fsNORMAL = "normal";
	public static String fsITALIC = "italic";
	public static String fsBOLDITALIC = "bolditalic";
	public static String ftSANSSERIF = "MS Sans Serif";
	public static String ftTIMESROMAN = "Times New Roman";
	public static String ftARIAL = "Arial";
	
	public String color;
	public String type;
	public int size;
	public String style;
	
	public PDAppServerXMLFontTag(String color, String type, int size, String style) {
		this.color = color;
		this.style = style;
		this.type = type;
		this.size = size;
	}	
}
