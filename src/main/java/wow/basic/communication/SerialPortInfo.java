/*
 * Holds one port's type, name, data strings, baud rate and driver class, and converts them to and
 * from a line-based text form. toSerializedString writes one KEY:value line per field and escapes
 * the name and data with convertToXMLString, so no value can contain a newline.
 * fromSerializedString splits the text on newlines, handles each line by its prefix and decodes
 * values with convertXMLtoString. getDriver builds a new driver from the stored class by
 * reflection.
 */
package wow.basic.communication;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.StringTokenizer;

/**
 * Information about the port
 */
public class SerialPortInfo implements Serializable
{
  /**
   * Type codes are distinct powers of two, so several can be combined in one int; PORT_TYPE_ALL
   * sets every bit except the sign bit.
   */
  public static final int PORT_TYPE_SERIAL  = 2;
  public static final int PORT_TYPE_USB     = 4;
  public static final int PORT_TYPE_BT      = 8;
  public static final int PORT_TYPE_VIRTUAL = 16;
  public static final int PORT_TYPE_TCP     = 32;
  
  public static final int PORT_TYPE_ALL     = 0x7fffffff;
  
  public static final int COM_SETUP_NORMAL = 0;
  public static final int COM_SETUP_CDP_PLUS = 1;
  public static final int COM_SETUP_CDP_PLUS_BOOTLOADER = 2;
  
  private int    port_type;
  private String port_name;
  private String port_data[];
  /**
   * Kept unless a constructor that takes a baud rate sets it; the first constructor leaves 38400.
   */
  private int baud_rate = 38400; 
  private Class driver;
  public int comSetup = COM_SETUP_NORMAL;
  
  public SerialPortInfo(int port_type,String port_name,String[] port_data,Class driver)
  {
    this.port_type = port_type;
    this.port_name = port_name;
    this.port_data = port_data;
    this.driver = driver;
  }

  public SerialPortInfo(int port_type,String port_name,int baud_rate, String[] port_data,Class driver)
  {
    this.port_type = port_type;
    this.port_name = port_name;
    this.port_data = port_data;
    this.baud_rate = baud_rate;
    this.driver = driver;
  }

  public SerialPortInfo(int port_type,String port_name,int baud_rate, String[] port_data, SerialCommunicationDriver driver)
  {
    this.port_type = port_type;
    this.port_name = port_name;
    this.port_data = port_data;
    this.baud_rate = baud_rate;
    // Only the class is kept, so getDriver later returns a new instance, not the object passed
    // here.
    this.driver = driver.getClass();
  }

  public void setPortName(String name)
  {
    this.port_name = name;
  }
  
  public String getPortName()
  {
    return port_name;
  }
  
  public int getBaudRate()
  {
    return baud_rate;
  }
  
  public void setBaudRate(int baud_rate)
  {
    this.baud_rate = baud_rate;
  }

  public String[] getPortData()
  {
    return port_data;
  }

  public int getPortType()
  {
    return port_type;
  }

  public SerialCommunicationDriver getDriver()
  {
	 try
	  {
		  // Needs a public no-argument constructor; any failure, including a class that is not a
		  // SerialCommunicationDriver, is printed and gives null.
		  Constructor c = driver.getConstructor();
		  return (SerialCommunicationDriver) c.newInstance();
	  }
	  catch(Exception ex)
	  {
		 ex.printStackTrace();
		 return null; 
	  }
  }

  public static String toSerializedString(SerialPortInfo port)
  {
	  // Example: type 2, name "COM 1", no data and baud 9600 give TYPE:2, NAME:COM&#32;1,
	  // BAUD:9600 and a DRIVER line with the class name, each ending in a newline. comSetup is not
	  // written, so after a round trip it is COM_SETUP_NORMAL.
	  String str = "";
	  
	  // write port_type
	  str+="TYPE:"+port.port_type+"\n";
	  
	  // write port_name
	  str+="NAME:"+convertToXMLString(port.port_name)+"\n";
	  
	  // write port_data
	  if (port.port_data!=null)
	  {
		  // The count line comes before the elements so the reader can size its array; with null
		  // port_data neither is written, and the reader leaves data null.
		  str+="DATA:"+port.port_data.length+"\n";
		  for (int i=0;i<port.port_data.length;i++)
			  str+="DATA_ELEMENT:"+convertToXMLString(port.port_data[i])+"\n";
	  }

	  // write baud_rate
	  str+="BAUD:"+port.baud_rate+"\n";
	  
	  // write driver
	  str+="DRIVER:"+port.driver.getName()+"\n";
	  
	  
	  return str;
  }
  public static SerialPortInfo fromSerializedString(String str)
  {
	  int type = 0;
	  String name = null;
	  String[] data = (String[])null;
	  // A missing line leaves its default here, so a string without BAUD gives baud 0 rather than
	  // the field's 38400.
	  int baud = 0;
	  Class driver = null;
	  
	  try
	  {
		  int data_pos=0;
		  String tok_str;
		  // Escaped values hold no newlines, so splitting on them recovers whole lines; the
		  // tokenizer skips empty lines.
		  StringTokenizer tok = new StringTokenizer(str,"\n");
		  while (tok.hasMoreTokens())
		  {
			  tok_str = tok.nextToken();
			  if (tok_str.startsWith("TYPE:"))
				  type = Integer.parseInt(tok_str.substring("TYPE:".length()));
			  else if (tok_str.startsWith("NAME:"))
				  name = tok_str.substring("NAME:".length());
			  else if (tok_str.startsWith("DATA:"))
			  {
				  // Allocates the array and restarts the element index; a DATA_ELEMENT line before
				  // any DATA line, or more elements than the count, throws and ends in null.
				  data = new String[Integer.parseInt(tok_str.substring("DATA:".length()))];
				  data_pos = 0;
			  }
			  else if (tok_str.startsWith("DATA_ELEMENT:"))
				  data[data_pos++] = convertXMLtoString(tok_str.substring("DATA_ELEMENT:".length()));
			  else if (tok_str.startsWith("BAUD:"))
				  baud = Integer.parseInt(tok_str.substring("BAUD:".length()));
			  else if (tok_str.startsWith("DRIVER:"))
				  driver = Class.forName(tok_str.substring("DRIVER:".length()));
		  }
	  }
	  catch (Exception ex)
	  {
		  // Any parse error, unknown driver class or array fault makes the whole result null.
		  return null;
	  }

	  // Data elements are decoded as they are read, while the name is decoded once here.
	  return new SerialPortInfo(type,convertXMLtoString(name),baud,data,driver);
  }
  
  public Class getDriverClass()
  {
    return driver;
  }
  
  /**
   * Letters and digits are kept, and every other character becomes &#code; in decimal. For
   * example, "COM 1" becomes "COM&#32;1". An existing &# followed by a digit is copied as is and
   * not escaped again.
   */
  public static String convertToXMLString(String inString)
  {
      if (inString==null) return null;
      StringBuffer outString = new StringBuffer(inString.length()*2);
      for (int i = 0; i < inString.length(); i++)
      {
          char ch = inString.charAt(i);
      	  // The i<length-2 check keeps charAt(i+2) in range before the digit test.
      	  if (ch=='&' && i<inString.length()-2 && inString.charAt(i+1)=='#' && "0123456789".indexOf(inString.charAt(i+2))!=-1)
      	  {
        	  // already escaped character reference, copied up to the ';'
        	  outString.append("&#");
        	  int o = 2;
        	  while (true)
        	  {
        		  char ch2 = inString.charAt(i+o);
        		  outString.append(ch2);
        		  if (ch2==';') break;
        		  o++;
        	  }
        	  // Moves i onto the ';'; the loop's i++ then steps past it, so "&#32;" at index 0
        	  // ends with i at 5.
        	  i+=o;
      	  }
          else if (ch>='0' && ch<='9') outString.append(ch);
          else if (ch>='A' && ch<='Z') outString.append(ch);
          else if (ch>='a' && ch<='z') outString.append(ch);
          else
          {
        	  outString.append("&#");
        	  // Appends the UTF-16 code unit in decimal, for example '&' becomes "&#38;" and ':'
        	  // becomes "&#58;".
        	  outString.append((int)ch);
        	  outString.append(";");
          }
      }
      return new String(outString);
  }

  /**
   * Reverses convertToXMLString: each &#n; becomes the character n, so "COM&#32;1" becomes "COM
   * 1". A non-numeric n decodes to character 0.
   */
  public static String convertXMLtoString(String inString)
  {
      String tmp="";
      int pos;
      int pos1;
      String c;
      while (inString.length()>0)
      {
    	  pos = inString.indexOf("&#");
    	  if (pos!=-1)
    	  {
        	  tmp+=inString.substring(0,pos);
        	  pos1 = inString.indexOf(";",pos);
        	  c = inString.substring(pos+2,pos1);
        	  // The char cast keeps the low 16 bits, so 65601 decodes to 'A' (65).
        	  tmp+=(char)getInt(c);
        	  inString = inString.substring(pos1+1);
    	  }
    	  else
    	  {
        	  tmp+=inString;
    		  inString="";
    	  }
      }
      return tmp;
  }

  private static int getInt(String value)
  {
      // Surrounding whitespace is trimmed, so "&# 65 ;" still decodes to 'A'.
      if (value==null) return 0;
      try { return Integer.parseInt(value.trim()); }
          catch(Exception e) { return 0; }
  }
}
