/*
 * Builds XML request documents from this tree's filter, permanent filter and order lists and sends
 * them to a remote XML server, then deserializes the reply into tree nodes. objectName is split
 * into a server part and an object part again on every request. getBlockDataByParentID stores the
 * parent ID that getParentTreeNode later sends, so the block request should come first; before it,
 * parentID is sent as an empty string. Filters are kept as "field:op:{value}" strings, permanent
 * filters as "field:1;{value}" and orders as "field:direction".
 */
package AppServer.basic;

import AppServer.remote.PDRemoteXMLServerRequest;

import java.util.Vector;

/**
 * This class represents a corba client tree (see PDAppServerTree).<br>
 * The data is requested from a remote XML server.
 */
public class PDAppServerRemoteXMLDBTree extends PDAppServerTree {

  /**
   * Expected as "REMOTEXML:server:object" or "REMOTEXML\:server:object"; requests split it at the
   * last colon, so the server part may itself contain colons.
   */
  private String objectName;
  private String requestFunction = "getTreeData";
  /**
   * Filled from the tree info in the constructor and emptied only by disableLanguageFilter;
   * clearFilter leaves these in place.
   */
  private Vector permanentFilters = new Vector();
  private Vector filters = new Vector();
  private Vector orders = new Vector();
  private String permissionID = "";

  /**
   * Kept as text because it is appended straight into the request XML.
   */
  private String parentID = "";
  private String tableName = "";
  /**
   * Field name used for the extra equality filter that getParentTreeNode appends.
   */
  private String idFieldname = "";
  private String idMasterFieldname = "";
  private String idDataFieldname = "";

  /**
   * Creates the tree, registers it at the container and takes over the filters and order fields of the tree info
   */
  public PDAppServerRemoteXMLDBTree(PDAppServerTreeInfo t_info) throws PDAppServerException {
    super();

    try {

      objectName = t_info.corbaObjectName;
      treeInfo = t_info;

      if(t_info.container!=null)
        t_info.container.registerBusinessComponent(t_info.instanceName,this);

      // Each row is a [field, value] pair; for example ["LANG","DE"] becomes "LANG:1;{DE}", with a
      // semicolon rather than a colon before the value.
      if(t_info.getFilters() != null) {
        String[][] sfilters = t_info.getFilters();
        for(int i = 0; i < sfilters.length; i++)
          permanentFilters.add(sfilters[i][0] + ":" + 1 + ";{"+ sfilters[i][1]+"}");
      }

      if(t_info.getOrderFields() != null) {
        String[][] sorders = t_info.getOrderFields();
        for(int i = 0; i < sorders.length; i++) {
          // Only an exact lowercase "desc" gives 102, so ["NAME","desc"] becomes "NAME:102" while
          // "DESC" or any other text stays 101.
          int orderDirection = 101; //ASC;
          if("desc".equals(sorders[i][1])) orderDirection = 102; //DESC
          orders.add(sorders[i][0] + ":" + orderDirection);
        }
      }

    } catch (Exception e) {
      // Any exception during setup, such as a null t_info, is caught here and not rethrown from
      // the constructor, so later lists or fields may be left partly filled.
      setError("localappserver.RemoteXMLDBTree","init",-999);
    }
  }

  /**
  * Adds a filter to the filter list for the tree data
  * @param field The field name for the filter
  * @param filter The way how the filter will be used
  * @param value The value for the filter
  */
  public void addFilter(String field, int filter, String value)  throws PDAppServerException {
    // A null or empty field or value is ignored without error; addFilter("NAME", 5, "Abc") stores
    // "NAME:5:{Abc}". Duplicate filters are kept.
    if(field == null) return;
    if(value == null) return;
    if("".equals(field)) return;
    if("".equals(value)) return;
    
    filters.add(field + ":" + filter + ":{"+ value+"}");
  }

  /**
  * Clears the filters
  */
  public void clearFilter()  throws PDAppServerException {
    filters.removeAllElements();
  }

  /**
  * Adds a order field to the order list for the tree data
  * @param field The field name for the order
  * @param order The orderoperator PDAPPSERVERTREE_ORDER_ASC or PDAPPSERVERTREE_ORDER_DESC
  */
  public void addOrder(String field, int order)  throws PDAppServerException {
    // The order value is stored as given and is not checked against the direction constants.
    if(field == null) return;
    if("".equals(field)) return;
    
    orders.add(field + ":" + order);
  }

  /**
  * Clears the order
  */
  public void clearOrder() throws PDAppServerException  {
    orders.removeAllElements();
  }

  /**
  * Disables the system language filter (Clears the permanent filters)
  */
  public void disableLanguageFilter()  throws PDAppServerException {
    // Only the permanent filters from the tree info are removed; filters added with addFilter
    // stay.
    permanentFilters.removeAllElements();
  }

  /**
  * Returns the PDAppServerTreeNode data of a block in a tree, after the filters are set
  * @param parent_id The ID of the parent node
  * @return A PDAppServerTreeNode[] array containing the tree information of the new nodes
  */
  public PDAppServerTreeNode[] getBlockDataByParentID(int parent_id) throws PDAppServerException {
    String object = "";
    String server = "";

    // Remembered so that a later getParentTreeNode sends the same parent.
    parentID = parent_id+"";

    // For "REMOTEXML:host:8080:ARTICLES" the rest is "host:8080:ARTICLES", giving object
    // "ARTICLES" and server "host:8080". If neither prefix matches, both stay empty; if the rest
    // has no colon, substring(0,-1) throws StringIndexOutOfBoundsException.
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
    
    StringBuffer buffer = new StringBuffer();
    buffer.append("<APPLICATION>");
    buffer.append("<FUNCTION name=\"");
    buffer.append(requestFunction);
    buffer.append("\" />");
    buffer.append("<PARAMS>");
    buffer.append("<PARAM name=\"function\">");
    buffer.append("getBlockDataByParentID");
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"object\">");
    buffer.append(object);
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"masterRecordID\">");
    buffer.append(masterRecordID);
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"parentID\">");
    buffer.append(parentID);
    buffer.append("</PARAM>");
    // The count comes before the numbered filter0 to filterN-1 entries.
    buffer.append("<PARAM name=\"filtercount\">");
    buffer.append(filters.size());
    buffer.append("</PARAM>");
    for(int i = 0; i< filters.size(); i++) {
      buffer.append("<PARAM name=\"filter");
      buffer.append(i);
      buffer.append("\" >");
      String f = filters.get(i).toString();
      // Inserts a space after the opening brace of "{$}", so "NAME:5:{$}" is sent as "NAME:5:{
      // $}"; pos + 1 is the index just after the brace.
      int pos = f.indexOf("{$}");
      if(pos != -1) f = f.substring(0,pos + 1) + " " + f.substring(pos + 1);
      buffer.append(convertToXMLString(f));
      buffer.append("</PARAM>");
    }
    buffer.append("<PARAM name=\"permanentfiltercount\">");
    buffer.append(permanentFilters.size());
    buffer.append("</PARAM>");
    for(int i = 0; i< permanentFilters.size(); i++) {
      buffer.append("<PARAM name=\"permanentfilter");
      buffer.append(i);
      buffer.append("\" >");
      buffer.append(convertToXMLString(permanentFilters.get(i).toString()));
      buffer.append("</PARAM>");
    }
    buffer.append("<PARAM name=\"ordercount\">");
    buffer.append(orders.size());
    buffer.append("</PARAM>");
    for(int i = 0; i< orders.size(); i++) {
      buffer.append("<PARAM name=\"order");
      buffer.append(i);
      buffer.append("\" >");
      buffer.append(convertToXMLString(orders.get(i).toString()));
      buffer.append("</PARAM>");
    }
    buffer.append("</PARAMS>");
    buffer.append("</APPLICATION>");
    // A null reply becomes a PDAppServerException; a reply of any other type than
    // PDAppServerTreeNode[] fails at the cast with ClassCastException.
    String resultXML = PDRemoteXMLServerRequest.sendRemoteServerXMLRequest(server,new String(buffer));
    if(resultXML == null) throw new PDAppServerException("Fehler: PDAppServerRemoteXMLDBTree.getBlockDataByParentID(): resultXML = null");
    return (PDAppServerTreeNode[])deSerializeObject(resultXML);
  }

  /**
  * Returns the parent node information. This will be called after getBlockDataByParentID. After
  * opening a tree, it will tried to expand the tree, based on this data
  * @return A PDAppServerTreeNode parent containing the tree information of the new nodes
  */
  public PDAppServerTreeNode getParentTreeNode(String[] specifiedFields)
    throws PDAppServerException {
    String object = "";
    String server = "";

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

    StringBuffer buffer = new StringBuffer();
    buffer.append("<APPLICATION>");
    buffer.append("<FUNCTION name=\"");
    buffer.append(requestFunction);
    buffer.append("\" />");
    buffer.append("<PARAMS>");
    buffer.append("<PARAM name=\"function\">");
    buffer.append("getParentTreeNode");
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"object\">");
    buffer.append(object);
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"masterRecordID\">");
    buffer.append(masterRecordID);
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"parentID\">");
    // Value stored by the last getBlockDataByParentID, or an empty string if that has not run yet.
    buffer.append(parentID);
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"fieldnamescount\">");
    // specifiedFields must not be null, since its length is read here.
    buffer.append(specifiedFields.length);
    buffer.append("</PARAM>");
    for(int i = 0; i< specifiedFields.length; i++) {
      buffer.append("<PARAM name=\"fieldname_");
      buffer.append(i);
      buffer.append("\" >");
      buffer.append(convertToXMLString(specifiedFields[i]));
      buffer.append("</PARAM>");
    }
    buffer.append("<PARAM name=\"filtercount\">");
    // One more than the user filters, because an equality filter on idFieldname is appended after
    // them; with 2 filters the count is 3 and the id filter is sent as filter2.
    buffer.append(filters.size()+1);
    buffer.append("</PARAM>");
    for(int i = 0; i< filters.size(); i++) {
      buffer.append("<PARAM name=\"filter");
      buffer.append(i);
      buffer.append("\" >");
      String f = filters.get(i).toString();
      int pos = f.indexOf("{$}");
      if(pos != -1) f = f.substring(0,pos + 1) + " " + f.substring(pos + 1);
      buffer.append(convertToXMLString(f));
      buffer.append("</PARAM>");
    }
    buffer.append("<PARAM name=\"filter");
    buffer.append(filters.size());
    buffer.append("\" >");
    // Filters on the id field with FILTER_EQUAL and the inherited value passed through getInt.
    buffer.append(convertToXMLString(idFieldname +":"+PDAppServerTree.FILTER_EQUAL+":{"+getInt(value)+"}"));
    buffer.append("</PARAM>");
    buffer.append("<PARAM name=\"permanentfiltercount\">");
    buffer.append(permanentFilters.size());
    buffer.append("</PARAM>");
    for(int i = 0; i< permanentFilters.size(); i++) {
      buffer.append("<PARAM name=\"permanentfilter");
      buffer.append(i);
      buffer.append("\" >");
      buffer.append(convertToXMLString(permanentFilters.get(i).toString()));
      buffer.append("</PARAM>");
    }
    buffer.append("<PARAM name=\"ordercount\">");
    buffer.append(orders.size());
    buffer.append("</PARAM>");
    for(int i = 0; i< orders.size(); i++) {
      buffer.append("<PARAM name=\"order");
      buffer.append(i);
      buffer.append("\" >");
      buffer.append(convertToXMLString(orders.get(i).toString()));
      buffer.append("</PARAM>");
    }
    buffer.append("</PARAMS>");
    buffer.append("</APPLICATION>");
    String resultXML = PDRemoteXMLServerRequest.sendRemoteServerXMLRequest(server,new String(buffer));
    if(resultXML == null) throw new PDAppServerException("Fehler: PDAppServerRemoteXMLDBTree.getParentTreeNode: resultXML = null");
    // Here the reply must deserialize to a single node, not an array.
    return (PDAppServerTreeNode)deSerializeObject(resultXML);
  }

  /**
   * Splits str at delim into exactly retCount strings, each starting as "". For "a;b;c", ';' and
   * 3, the loop stores "a" and "b", and the remainder "c" goes to index 2. More than retCount - 1
   * delimiters overrun the array and throw ArrayIndexOutOfBoundsException.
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
      retArr[lastIdx] = strTemp;
      startPos = endPos + 1;
      endPos = str.indexOf(delim, startPos);
      lastIdx++;
    }
    // The text after the last delimiter is stored only while a slot is left; with "a;b;" and 3 it
    // is the empty string at index 2.
    if (lastIdx < retCount) {
      strTemp = str.substring(startPos);
      retArr[lastIdx] = strTemp;
    }
    return retArr;
  }
}
