/*
 * Reads a package tree one level at a time through a DBTree, using filters and sort orders from
 * the tree info. The constructor installs permanent filters and orders; addFilter, addOrder and
 * the clear methods adjust them later, and disableLanguageFilter calls clearPermanentFilter.
 * getBlockDataByParentID opens the tree at a parent and turns each child into a
 * PDAppServerTreeNode whose node_data holds the fieldsToShow values. getParentTreeNode builds a
 * node from the parent's data. After construction, database error codes are reported through log.
 */
package AppServer.basic;

import java.util.StringTokenizer;

import wow.mobile.db.DBTree;
import wow.mobile.db.tools.BooleanClass;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;

public class PDAppServerLocalPackageTree extends PDAppServerTree {
  private DBTree pdDBTree;

  public PDAppServerLocalPackageTree(PDAppServerTreeInfo info) throws PDAppServerException {
    try {
      pdDBTree = new DBTree();
      pdDBTree.setObjectName(info.corbaObjectName);

      // filters and orders remembered for later use
      if (info.getFilters() != null) {
        String[][] filters = info.getFilters();
        for (int i = 0; i < filters.length; i++) {
          // Each filter row is a field name, then a value, added with operator 1.
          pdDBTree.addPermanentFilter(filters[i][0], 1, filters[i][1]);
        }
      }
      if (info.getOrderFields() != null) {
        String[][] orderfields = info.getOrderFields();
        for (int i = 0; i < orderfields.length; i++) {
          // Each order row is a field name, then a direction. Only the exact string desc selects
          // code 102; anything else, including null or DESC, selects 101.
          int orderDirection = 101;
          if ("desc".equals(orderfields[i][1])) {
            orderDirection = 102;
          }
          pdDBTree.addOrder(orderfields[i][0], orderDirection);

        }
      }
      // treeInfo is assigned last, so it stays unassigned if any DBTree call above throws; that
      // failure goes to setError with -999.
      treeInfo = info;
    } catch (Exception ex) {
      setError("localappserver.DBTree", "init", -999);
    }
  }

  /*
   * Removes all language related filters on Tree
   */
  @Override
  public void disableLanguageFilter() throws PDAppServerException {
    // Uses clearPermanentFilter, the counterpart of the constructor's addPermanentFilter calls;
    // orders and addFilter filters are not touched here.
    pdDBTree.clearPermanentFilter();
  }

  /**
   * Add a filter to the Tree
   */
  @Override
  public void addFilter(String fieldname, int filterOp, String value) {
    pdDBTree.addFilter(fieldname, filterOp, value);
  }

  /**
   * Removes any filters set to the Tree
   */
  @Override
  public void clearFilter() {
    pdDBTree.clearFilter();
  }

  /**
   * Adds the specified order to the Tree
   */
  @Override
  public void addOrder(String fieldName, int orderType) throws PDAppServerException {
      // Maps ORDER_DESC to code 102 and any other orderType to 101, the same codes the constructor
      // uses; a failure is only logged.
      if (orderType == ORDER_DESC) {
        error_code = pdDBTree.addOrder(fieldName, 102);
      } else {
        error_code = pdDBTree.addOrder(fieldName, 101);
      }
      if (error_code != 0) {
        log(0, treeInfo.instanceName,
          "addOrder", 1,
          "Could add order " + fieldName + " to Tree due error " + error_code);
      }
  }

  /**
   * All ordering is cleaned
   */
  @Override
  public void clearOrder() throws PDAppServerException {
      error_code = pdDBTree.clearOrder();
      if (error_code != 0) {
        log(0, treeInfo.instanceName,
          "clearOrder", 1,
          "Could clear order on Tree due error " + error_code);
      }
  }

  /*
    * Gets all data of Tree
    */
  @Override
  public PDAppServerTreeNode[] getBlockDataByParentID(int parentID) throws PDAppServerException {
    String outString = "";
    IntegerClass recordCountHolder = new IntegerClass();
    IntegerClass recordIDHolder = new IntegerClass();
    IntegerClass parentIDHolder = new IntegerClass();
    IntegerClass dataIDHolder = new IntegerClass();
    IntegerClass indexHolder = new IntegerClass();
    IntegerClass linkIDHolder = new IntegerClass();
    StringClass dataValuesHolder = new StringClass();
    BooleanClass childrenExistsHolder = new BooleanClass();

    // Create fieldnamestring based on fields to show.
    String fieldnameStr = "";
    // Requested field names are joined with a trailing separator so that one getDataByIndex call
    // returns all values for a node.
    for (int i = 0; i < treeInfo.fieldsToShow.length; i++) {
      fieldnameStr = fieldnameStr + treeInfo.fieldsToShow[i] + getSeperator();
    }

    // Open at right parent node
    error_code = pdDBTree.open(parentID);
    if (error_code != 0) {
      log(0, treeInfo.instanceName,
        "getTreeChildren(" + parentID + ")", -10703,
        "Could not open Tree due error " + error_code);
    }

    // Get the amount of children
    error_code = pdDBTree.getRecordCount(recordCountHolder);
    if (error_code != 0) {
      log(0, treeInfo.instanceName,
        "getTreeChildren(" + parentID + ")", -10704,
        "Could not get recordcount Tree due error " + error_code);
    }

    // Get the information
    int row_count = recordCountHolder.getValue();
    // A zero count returns an empty array rather than null. Open and count failures above are only
    // logged before the count is read.
    if (row_count == 0) {
      return new PDAppServerTreeNode[0];
    }
    PDAppServerTreeNode[] treeNodes = new PDAppServerTreeNode[row_count];
    for (int i = 0; i < row_count; i++) {
      PDAppServerTreeNode treeNode = new PDAppServerTreeNode(treeInfo.fieldsToShow);

      // get data from Tree.
      pdDBTree.getDataByIndex(i, fieldnameStr, dataValuesHolder);
      // getNodeInfo and hasChildren take no index, so they are called right after getDataByIndex
      // for row i.
      pdDBTree.getNodeInfo(indexHolder, recordIDHolder, parentIDHolder, linkIDHolder, dataIDHolder);
      pdDBTree.hasChildren(childrenExistsHolder);
      // data is splitted in getSeperator() tokens

      StringTokenizer tokData = new StringTokenizer(dataValuesHolder.getValue(), getSeperator(), true);
      String[] nodeData = new String[treeInfo.fieldsToShow.length];
      // Missing tokens become empty strings, so node_data always has one entry per field to show.
      // For example, with separator ; and data ;b; for fields a and b, the leading ; gives an
      // empty a, then b.
      for (int j = 0; j < treeInfo.fieldsToShow.length; j++) {
        if (tokData.hasMoreTokens()) {
          String str = tokData.nextToken();
          if (getSeperator().equals(str)) { // if token equals seperator it says that it comes before the 1st token or after the 2nd so it is always empty string
            nodeData[j] = "";
          } else {
            nodeData[j] = str;
            if (tokData.hasMoreTokens()) {
              tokData.nextToken(); // get seperator
            }
          }
        } else {
          nodeData[j] = "";
        }
      }

      // fill the treenode object
      treeNode.node_id = recordIDHolder.getValue();
      treeNode.data_id = dataIDHolder.getValue();
      treeNode.link_id = linkIDHolder.getValue();
      treeNode.node_hasChildren = childrenExistsHolder.getValue();
      treeNode.node_data = nodeData;
      // parent_id is set to the argument, not to the value getNodeInfo wrote into parentIDHolder.
      treeNode.parent_id = parentID;
      treeNodes[i] = treeNode;
    }

    return treeNodes;
  }


  /*
    * returns the information for the parent
    */
  @Override
  public PDAppServerTreeNode getParentTreeNode(String[] fieldnames) throws PDAppServerException {
    StringClass dataHolder = new StringClass();

    String fieldnames_str = "";
    for (int i = 0; i < fieldnames.length; i++) {
      fieldnames_str = fieldnames_str + fieldnames[i] + getSeperator();
    }

      // getParentData returns the parent's values for the requested fields as one separator-joined
      // string; a failure is only logged.
      error_code = pdDBTree.getParentData(fieldnames_str, dataHolder);
      if (error_code != 0) {
        log(0, treeInfo.instanceName,
          "getTreeNode", 1,
          "Could not get tree node due error " + error_code);
      }

    PDAppServerTreeNode treeNode = new PDAppServerTreeNode(treeInfo.fieldsToShow);
    String[] nodeData = new String[fieldnames.length];
    String[] nodeParams = new String[5];

    StringTokenizer tokData = new StringTokenizer(dataHolder.getValue(), getSeperator(), true);

    // Parsed like the child rows, with empty strings for missing values; node_data is sized by
    // fieldnames, not by fieldsToShow.
    for (int j = 0; j < fieldnames.length; j++) {
      if (tokData.hasMoreTokens()) {
        String str = tokData.nextToken();
        if (getSeperator().equals(str)) { // if token equals seperator it says that it comes before the 1st token or after the 2nd so it is empty string
          nodeData[j] = "";
        } else {
          nodeData[j] = str;
          if (tokData.hasMoreTokens()) {
            tokData.nextToken(); // get seperator
          }
        }
      } else {
        nodeData[j] = "";
      }
    }
    treeNode.node_data = nodeData;
    // node_id comes from the parentID field because this method has no id parameter. The parent,
    // link and data ids are zeroed, and no children are reported.
    treeNode.node_id = parentID;
    treeNode.parent_id = 0;
    treeNode.link_id = 0;
    treeNode.data_id = 0;
    treeNode.node_hasChildren = false;
    return treeNode;
  }


}
