package AppServer.basic;

import java.io.Serializable;

/**
 * Serializable tree row. Each node_data entry lines up by index with the fieldnames entry of the
 * same position, and getData, setData and the comparator all rely on that pairing.
 */
public class PDAppServerTreeNode implements Serializable
{

  /**
   * These flag values are powers of two except NOFUNCTION, so they can be combined bitwise, e.g.
   * EXPANDED|CHANGED = 9. The fields are public static but not final, so any code can reassign
   * them.
   */
  public static int ORGANISATION_NOFUNCTION  = 0;
  public static int ORGANISATION_EXPANDED    = 1;
  public static int ORGANISATION_COLLAPSED   = 2;
  public static int ORGANISATION_DELETED     = 4;
  public static int ORGANISATION_CHANGED     = 8;

  public int node_id;
  public int parent_id;
  public int link_id;
  public int data_id;
  public int organisation_flag;
  public boolean node_hasChildren;
  public boolean node_isExpanded;
  /**
   * The other booleans default to false as fields; this one is set explicitly, but no constructor
   * changes it.
   */
  public boolean node_isSelected = false;
  public String[] node_data;
  public String[] fieldnames;
  public Object object;
  public String[] bgcolors;
  public PDAppServerXMLFontTag[] fonts;

  /**
   * Create an instance of PDAppServerTreeNode
   *
   * @param node_id id for this node
   * @param parent_id id of this node's parent
   * @param link_id id of the linked record
   * @param data_id id of of the record to be displayed
   * @param node_hasChildren flag if this node has childreen
   * @param node_data array of data of the node
   * @param fieldnames array of fieldnames
   */
  public PDAppServerTreeNode(int node_id, 
                             int parent_id,
                             int link_id,
                             int data_id,
                             boolean node_hasChildren,
                             String[] node_data,
                             String[] fieldnames)
  {
    this.node_id = node_id;
    this.parent_id = parent_id;
    this.link_id = link_id;
    this.data_id = data_id;
    this.node_hasChildren = node_hasChildren;
    this.node_data = node_data;
    this.fieldnames = fieldnames;
    this.organisation_flag = ORGANISATION_NOFUNCTION;
    // A null fieldnames throws NullPointerException here. bgcolors and fonts get one slot per
    // field, all null until set.
    this.bgcolors = new String[fieldnames.length];
    this.fonts = new PDAppServerXMLFontTag[fieldnames.length];
  }

  /**
   * Create an instance of PDAppServerTreeNode
   *
   * @param node_id id for this node
   * @param parent_id id of this node's parent
   * @param link_id id of the linked record
   * @param data_id id of of the record to be displayed
   * @param node_hasChildren flag if this node has childreen
   * @param node_data array of data of the node
   * @param fieldnames array of fieldnames
   * @param object object associated with this tree node
   */
  public PDAppServerTreeNode(int node_id, 
                             int parent_id,
                             int link_id,
                             int data_id,
                             boolean node_hasChildren,
                             String[] node_data,
                             String[] fieldnames,
                             Object object)
  {
    this.node_id = node_id;
    this.parent_id = parent_id;
    this.link_id = link_id;
    this.data_id = data_id;
    this.node_hasChildren = node_hasChildren;
    this.node_data = node_data;
    this.fieldnames = fieldnames;
    this.organisation_flag = ORGANISATION_NOFUNCTION;
    this.object = object;
    this.bgcolors = new String[fieldnames.length];
    this.fonts = new PDAppServerXMLFontTag[fieldnames.length];
  }

  /**
   * Create an instance of PDAppServerTreeNode
   *
   * @param node_id id for this node
   * @param parent_id id of this node's parent
   * @param link_id id of the linked record
   * @param data_id id of of the record to be displayed
   * @param organisation_flag flag to indicate that this node is expandet, collapsed, deleted
   * @param node_hasChildren flag if this node has childreen
   * @param node_data array of data of the node
   * @param fieldnames array of fieldnames
   */
  public PDAppServerTreeNode(int node_id, 
                             int parent_id,
                             int link_id,
                             int data_id,
                             int organisation_flag,
                             boolean node_hasChildren,
                             String[] node_data,
                             String[] fieldnames)
  {
    this.node_id = node_id;
    this.parent_id = parent_id;
    this.link_id = link_id;
    this.data_id = data_id;
    this.node_hasChildren = node_hasChildren;
    this.node_data = node_data;
    this.fieldnames = fieldnames;
    this.organisation_flag = organisation_flag;
    this.bgcolors = new String[fieldnames.length];
    this.fonts = new PDAppServerXMLFontTag[fieldnames.length];
  }

  /**
   * Create an instance of PDAppServerTreeNode
   *
   * @param node_id id for this node
   * @param parent_id id of this node's parent
   * @param link_id id of the linked record
   * @param data_id id of of the record to be displayed
   * @param organisation_flag flag to indicate that this node is expandet, collapsed, deleted
   * @param node_hasChildren flag if this node has childreen
   * @param node_isExpanded flag if this node is expandet
   * @param node_data array of data of the node
   * @param fieldnames array of fieldnames
   */
  public PDAppServerTreeNode(int node_id, 
                             int parent_id,
                             int link_id,
                             int data_id,
                             int organisation_flag,
                             boolean node_hasChildren,
                             boolean node_isExpanded,
                             String[] node_data,
                             String[] fieldnames)
  {
    this.node_id = node_id;
    this.parent_id = parent_id;
    this.link_id = link_id;
    this.data_id = data_id;
    this.node_hasChildren = node_hasChildren;
    this.node_isExpanded = node_isExpanded;
    this.node_data = node_data;
    this.fieldnames = fieldnames;
    this.organisation_flag = organisation_flag;
    this.bgcolors = new String[fieldnames.length];
    this.fonts = new PDAppServerXMLFontTag[fieldnames.length];
  }

  /**
   * Create an instance of PDAppServerTreeNode
   *
   * @param node_id id for this node
   * @param parent_id id of this node's parent
   * @param link_id id of the linked record
   * @param data_id id of of the record to be displayed
   * @param organisation_flag flag to indicate that this node is expandet, collapsed, deleted
   * @param node_hasChildren flag if this node has childreen
   * @param node_isExpanded flag if this node is expandet
   * @param node_data array of data of the node
   * @param fieldnames array of fieldnames
   * @param object object associated with this tree node
   */
  public PDAppServerTreeNode(int node_id, 
                             int parent_id,
                             int link_id,
                             int data_id,
                             int organisation_flag,
                             boolean node_hasChildren,
                             boolean node_isExpanded,
                             String[] node_data,
                             String[] fieldnames,
                             Object object)
  {
    this.node_id = node_id;
    this.parent_id = parent_id;
    this.link_id = link_id;
    this.data_id = data_id;
    this.node_hasChildren = node_hasChildren;
    this.node_isExpanded = node_isExpanded;
    this.node_data = node_data;
    this.fieldnames = fieldnames;
    this.organisation_flag = organisation_flag;
    this.object = object;
    // bgcolors and fonts get one slot per field, all null until set.
    this.bgcolors = new String[fieldnames.length];
    this.fonts = new PDAppServerXMLFontTag[fieldnames.length];
  }

  /**
   * Create an instance of PDAppServerTreeNode
   *
   * @param node_id id for this node
   * @param parent_id id of this node's parent
   * @param link_id id of the linked record
   * @param data_id id of of the record to be displayed
   * @param organisation_flag flag to indicate that this node is expandet, collapsed, deleted
   * @param node_hasChildren flag if this node has childreen
   * @param node_isExpanded flag if this node is expandet
   * @param node_data array of data of the node
   * @param fieldnames array of fieldnames
   * @param bgcolors array of color settings for the data elements to be shown on client
   * @param fonts array of font settings for the data elements to be shown on client
   * @param object object associated with this tree node
   */
  public PDAppServerTreeNode(int node_id, 
                             int parent_id,
                             int link_id,
                             int data_id,
                             int organisation_flag,
                             boolean node_hasChildren,
                             boolean node_isExpanded,
                             String[] node_data,
                             String[] fieldnames,
                             String[] bgcolors,
                             PDAppServerXMLFontTag[] fonts,
                             Object object)
  {
    this.node_id = node_id;
    this.parent_id = parent_id;
    this.link_id = link_id;
    this.data_id = data_id;
    this.node_hasChildren = node_hasChildren;
    this.node_isExpanded = node_isExpanded;
    this.node_data = node_data;
    this.fieldnames = fieldnames;
    this.organisation_flag = organisation_flag;
    this.object = object;
    // The arrays are stored as given, with no length check against fieldnames.
    this.bgcolors = bgcolors;
    this.fonts = fonts;
  }

  /**
   * Create an instance of PDAppServerTreeNode
   *
   * @param fieldnames array of fieldnames
   */
  public PDAppServerTreeNode(String[] fieldnames)
  {
    this.fieldnames = fieldnames;
    // This is the only constructor that allocates node_data; the others keep the caller's array,
    // whose length may differ from fieldnames.
    this.node_data = new String[fieldnames.length];
    this.bgcolors = new String[fieldnames.length];
    this.fonts = new PDAppServerXMLFontTag[fieldnames.length];
  }

  /**
   * get data from a fieldname
   *
   * @param fieldname the needed field
   */
  public String getData(String fieldname)
  {
    // Linear search; an unknown fieldname yields "" rather than null, but a stored null value is
    // returned as null. A null fieldname throws NullPointerException.
    for (int i = 0; i < fieldnames.length; i++)
    {
      if (fieldname.equals(fieldnames[i]))
      {
        return node_data[i];
      }
    }
    return "";
  }

  /**
   * set data for a fieldname
   *
   * @param fieldname the needed field
   * @param value value to set
   */
  public void setData(String fieldname,
                      String value)
  {
    // Writes every position whose name matches, so duplicate field names are all updated. An
    // unknown name is silently ignored.
    for (int i = 0; i < fieldnames.length; i++)
    {
      if (fieldname.equals(fieldnames[i]))
      {
        node_data[i] = value;
      }
    }
  }

  /**
   * Returns the data of this node, each element followed by "  -  ".
   */
  public String toString()
  {
    if (node_data == null)
    {
      return "<no data>";
    }
    String outString = "";

    // Nulls print as "null". The separator also follows the last element, e.g. {"a","b"} gives "a
    // -  b  -  ".
    for (int i = 0; i < node_data.length; i++)
    {
      outString += node_data[i] + "  -  ";
    }

    return outString;
  }


}
