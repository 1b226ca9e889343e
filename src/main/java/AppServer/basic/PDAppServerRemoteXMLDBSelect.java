package AppServer.basic;

import AppServer.remote.PDRemoteXMLServerRequest;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class represents a corba client select (drop down menu, see PDAppServerSelect).<br>
 * The data is requested from a remote XML server.
 */
public class PDAppServerRemoteXMLDBSelect extends PDAppServerSelect {

  private String objectName;
  private String requestFunction = "getSelectData";
  private Vector filters = new Vector();
  private String permissionID = "";

  /**
   * Creates the select and registers it at the container of the select info, if there is one
   */
  public PDAppServerRemoteXMLDBSelect(PDAppServerSelectInfo s_info) throws PDAppServerException {
    super();

    try {
      objectName = s_info.corbaObjectName;
      selectInfo = s_info;

      if(s_info.container!=null)
        s_info.container.registerBusinessComponent(s_info.instanceName,this);

    } catch (Exception e) {
      // Any failure during setup is recorded through setError instead of being thrown, so the
      // object can exist half-initialised.
      setError("PDAppServerRemoteXMLDBSelect","init",-999);
    }

  }

  /**
  * Sets the master record ID that is sent with each request
  * @param m_id The master record ID
  */
  public void setMasterRecordID(int m_id)  throws PDAppServerException {
    masterRecordID = m_id;
  }

  /**
  * Adds a filter to the filter list for the select data
  * @param field The field name for the filter
  * @param value The value for the filter
  */
  public void addFilter(String field, String value)  throws PDAppServerException {
    if(field == null) return;
    if(value == null) return;
    if("".equals(field)) return;
    if("".equals(value)) return;
    
    // Filter entries are encoded as "field:{value}", e.g. field "LANG" and value "de" give
    // "LANG:{de}"; a null or empty field or value is silently ignored.
    filters.add(field + ":{"+ value+"}");
  }

  /**
  * Clears the filters
  */
  public void clearFilter()  throws PDAppServerException {
    filters.removeAllElements();
  }

  /**
  * Disables the system language filter (Clears the filters)
  */
  public void disableLanguageFilter()  throws PDAppServerException {
    // This removes all filters, including ones added through addFilter, not only a language
    // filter.
    filters.removeAllElements();
  }

  /**
   * Returns one or more fields values of a row in a select
   * @param fieldnames is a string array, containing the fieldnames like followed: "C_ART_AZ" or "A.C_ART_AZ" for example
   * @return A string array containing the values of the fields
   */
  public String[] getFieldsByRecordID(int recordID, String[] fieldnames) throws PDAppServerException  {
    // A null or empty field list returns null without contacting the server.
    if(fieldnames == null) return null;
    if(fieldnames.length == 0) return null;

    String object = "";
    String server = "";

    // Accepts "REMOTEXML:" or the escaped "REMOTEXML\:" form; the offsets 10 and 11 are the
    // lengths of those two prefixes.
    if(objectName.startsWith("REMOTEXML:")) {
      String str = objectName.substring(10);
      int pos = str.lastIndexOf(":");
      object = str.substring(pos+1);
      server = str.substring(0,pos);
    } else if(objectName.startsWith("REMOTEXML\\:")) {
      String str = objectName.substring(11);
      int pos = str.lastIndexOf(":");
      object = str.substring(pos+1);
      server = str.substring(0,pos);
    }

    // Every field name is followed by ";", e.g. {"A","B.C"} becomes "A;B.C;", so the list always
    // ends with a separator.
    StringBuffer field_names = new StringBuffer();
    for(int i = 0; i< fieldnames.length; i++) {
      field_names.append(fieldnames[i]);
      field_names.append(";");
    }
    String names = new String(field_names);
    
    StringBuffer buffer = new StringBuffer();
    buffer.append("<APPLICATION>");
    buffer.append("<FUNCTION name=\"");
    buffer.append(requestFunction);
    buffer.append("\" />");
    buffer.append("<PARAMS>");
    buffer.append("<PARAM name=\"object\">");
    buffer.append(object);
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"masterRecordID\">");
    buffer.append(masterRecordID);
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"recordID\">");
    buffer.append(recordID);
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"filtercount\">");
    buffer.append(filters.size());
    buffer.append("</PARAM>");
    for(int i = 0; i< filters.size(); i++) {
      buffer.append("<PARAM name=\"filter");
      buffer.append(i);
      buffer.append("\" >");
      buffer.append(convertToXMLString(filters.get(i).toString()));
      buffer.append("</PARAM>");
    }
    buffer.append("<PARAM name=\"field_names\">");
    // Unlike the filters, the field names are sent without convertToXMLString, so a name
    // containing markup characters changes the XML.
    buffer.append(names);
    buffer.append("</PARAM>");
    buffer.append("</PARAMS>");
    buffer.append("</APPLICATION>");
    // The server address is whatever precedes the last colon, so it may itself contain colons
    // (host:port); if objectName has neither prefix, both object and server stay empty and the
    // request is still sent.
    String resultXML = PDRemoteXMLServerRequest.sendRemoteServerXMLRequest(server,new String(buffer));
    // A null reply is turned into an exception; any other reply is deserialized and cast, so a
    // reply of another type fails with a ClassCastException.
    if(resultXML == null) throw new PDAppServerException("Fehler: PDAppServerRemoteXMLDBSelect.getFieldsByRecordID: resultXML = null");
    return (String[])deSerializeObject(resultXML);
  }

  /**
   * Not supported by this select
   * @return Always an empty string
   */
  public String show(Hashtable h) throws PDAppServerException  {
    return "";
  }

  /**
   * Not supported by this select
   * @return Always an empty string
   */
  public String generateValue() throws PDAppServerException  {
    return "";
  }

  /**
  @return A unique name of the instanciated appserver component.
  */
  public String getInstanceName() {
    return selectInfo.instanceName;
  }

  /**
   * Splits str at delim into exactly retCount slots, pre-filled with "", and turns the literal
   * text "null" into "". With "a;b" and 3 slots the result is {"a","b",""}; more separators than
   * slots overflow the array.
   */
  private String[] getStringArray(String str, char delim, int retCount) {
    int startPos = 0;
    int endPos = 0;
    int arrLen = 0;
    endPos = str.indexOf(delim, startPos);
    arrLen = retCount;
    String strTemp = "";
    String[] retArr = new String[arrLen];
    for (int i = 0; i < retArr.length; i++)
      retArr[i] = "";
    int lastIdx = 0;
    while (endPos != -1) {
      strTemp = str.substring(startPos, endPos);
      if (strTemp == null)
        strTemp = "";
      else if (strTemp.equals("null"))
        strTemp = "";
      retArr[lastIdx] = strTemp;
      startPos = endPos + 1;
      endPos = str.indexOf(delim, startPos);
      lastIdx++;
    }
    if (lastIdx < retCount) {
      strTemp = str.substring(startPos);
      retArr[lastIdx] = strTemp;
    }
    return retArr;
  }
}
