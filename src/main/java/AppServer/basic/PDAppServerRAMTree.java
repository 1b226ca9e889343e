/*
 * Keeps tree nodes in memory and answers node lookups and child listings from them, applying the
 * current filters and sort orders each time a query runs. insertTreeNode copies each incoming node
 * into the layout of treeInfo.fieldsToShow and appends it, while clearTreeNode, updateTreeNode and
 * clearTreeNodes change the same array. Filters are kept per comparison kind as
 * field-name-to-values tables that isValidFiltered checks for every candidate node. Sort orders
 * are kept as name/direction pairs and handed to a comparator in getBlockDataByParentID. Filters
 * and orders stay in force across queries until clearFilter or clearOrder is called.
 */
package AppServer.basic;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class PDAppServerRAMTree extends PDAppServerTree {

    /**
     * All nodes, unfiltered. insertTreeNode and clearTreeNode replace the array with a new one on
     * each call, while updateTreeNode writes into the current one.
     */
    private PDAppServerTreeNode[] sourceTreeNodes;
    /**
     * Each filter table maps a field name to a String[] of accepted values, and a node passes an
     * entry when its value matches any one of them.
     */
    private Hashtable endswith_Filters;
    private Hashtable equalFilters;
    private Hashtable les_Filters;
    private Hashtable les_equalFilters;
    private Hashtable like_Filters;
    private Hashtable greater_Filters;
    private Hashtable greater_equalFilters;
    private Hashtable notequal_Filters;
    private Hashtable startswith_Filters;
    /**
     * Distinct values are appended across setFilter calls, not keyed by field, and are emptied
     * only by clearFilter.
     */
    private Vector distinct_Filters;
    /**
     * Each entry is a two-element String[] holding a field name and "ASC" or "DESC", in the order
     * the orders were added.
     */
    private Vector fieldOrders;

    public PDAppServerRAMTree(PDAppServerTreeInfo rdti) throws PDAppServerException 
    {
        this.sourceTreeNodes = new PDAppServerTreeNode[0];
        this.endswith_Filters = new Hashtable();
        this.equalFilters = new Hashtable();
        this.les_Filters = new Hashtable();
        this.les_equalFilters = new Hashtable();
        this.like_Filters = new Hashtable();
        this.greater_Filters = new Hashtable();
        this.greater_equalFilters = new Hashtable();
        this.notequal_Filters = new Hashtable();
        this.startswith_Filters = new Hashtable();
        this.distinct_Filters = new Vector();
        this.fieldOrders = new Vector();
        this.treeInfo = rdti;
        // Registers this tree with its container under the instance name; without a container it
        // stays unregistered.
        if (rdti.container != null) rdti.container.registerBusinessComponent(rdti.instanceName, this);
    }
    
    public PDAppServerTreeNode getParentTreeNode(String[] fieldnames) throws PDAppServerException 
    {
        return null;
    }

    public void addFilter(String fieldname, int filterType, String value) throws PDAppServerException 
    {
        setFilter(fieldname, filterType, new String[] { value });
    }

    /**
     * A second call for the same field and kind replaces the earlier values instead of adding to
     * them, except FILTER_DISTINCT, which appends. An unknown filterType is ignored. One field can
     * sit in several tables, but isValidFiltered checks only the first table holding it, in the
     * order endswith, equal, les, les_equal, like, greater, greater_equal, notequal, startswith.
     */
    public void setFilter(String fieldName, int filterType, String[] values) 
    {
        if (filterType == PDAppServerTree.FILTER_ENDSWITH) {
            this.endswith_Filters.put(fieldName, values);
        }
        else if (filterType == PDAppServerTree.FILTER_EQUAL) {
            this.equalFilters.put(fieldName, values);
        }
        else if (filterType == PDAppServerTree.FILTER_LES) {
            this.les_Filters.put(fieldName, values);
        }
        else if (filterType == PDAppServerTree.FILTER_LES_EQUAL) {
            this.les_equalFilters.put(fieldName, values);
        }
        else if (filterType == PDAppServerTree.FILTER_LIKE) {
            this.like_Filters.put(fieldName, values);
        }
        else if (filterType == PDAppServerTree.FILTER_GREATER) {
            this.greater_Filters.put(fieldName, values);
        }
        else if (filterType == PDAppServerTree.FILTER_GREATER_EQUAL) {
            this.greater_equalFilters.put(fieldName, values);
        }
        else if (filterType == PDAppServerTree.FILTER_NOT_EQUAL) {
            this.notequal_Filters.put(fieldName, values);
        }
        else if (filterType == PDAppServerTree.FILTER_STARTSWITH) {
            this.startswith_Filters.put(fieldName, values);
        }
        else if (filterType == PDAppServerTree.FILTER_DISTINCT) {
            for (int i = 0; i < values.length; i++)
                this.distinct_Filters.add(values[i]);
            return;
        }
    }

    public void clearFilter() throws PDAppServerException 
    {
        this.endswith_Filters.clear();
        this.equalFilters.clear();
        this.les_Filters.clear();
        this.les_equalFilters.clear();
        this.like_Filters.clear();
        this.greater_Filters.clear();
        this.greater_equalFilters.clear();
        this.notequal_Filters.clear();
        this.startswith_Filters.clear();
        this.distinct_Filters.clear();
    }

    public void addOrder(String fieldname, int orderOp) throws PDAppServerException {
        setFieldOrder(fieldname, orderOp);
    }

    public void clearOrder() throws PDAppServerException {
        clearFieldOrder();
    }

    /**
     * Accepts only names listed in treeInfo.fieldsToShow; null, empty or unknown names and unknown
     * orderType values add nothing. The _ANA and _NAN variants are stored with the same plain ASC
     * or DESC as their base type. Orders accumulate, so calling this twice for one field adds two
     * entries.
     */
    public void setFieldOrder(String fieldName, int orderType) 
    {
        if (fieldName == null) return;
        if ("".equals(fieldName)) return;
        boolean fieldIsValid = false;
        String fieldValues = "";
        for (int i = 0; i < treeInfo.fieldsToShow.length; i++) {
            if (fieldName.equals(treeInfo.fieldsToShow[i])) fieldIsValid = true;
        }
        if (fieldIsValid == false) return;
        if (orderType == PDAppServerTree.ORDER_ASC) {
            this.fieldOrders.add(new String[] { fieldName,"ASC" });
        }
        else if (orderType == PDAppServerTree.ORDER_ASC_ANA) {
            this.fieldOrders.add(new String[] { fieldName,"ASC" });
        }
        else if (orderType == PDAppServerTree.ORDER_ASC_NAN) {
            this.fieldOrders.add(new String[] { fieldName,"ASC" });
        }
        else if (orderType == PDAppServerTree.ORDER_DESC) {
            this.fieldOrders.add(new String[] { fieldName,"DESC" });
        }
        else if (orderType == PDAppServerTree.ORDER_DESC_ANA) {
            this.fieldOrders.add(new String[] { fieldName,"DESC" });
        }
        else if (orderType == PDAppServerTree.ORDER_DESC_NAN) {
            this.fieldOrders.add(new String[] { fieldName,"DESC" });
        }
    }

    public void clearFieldOrder() {
        this.fieldOrders.clear();
    }

    public void disableLanguageFilter() throws PDAppServerException 
    {
    }

    /**
     * Scans every node without stopping at the first hit, so if several nodes share the id, the
     * last one that passes the filters is returned. Returns null when no node matches or every
     * match is filtered out.
     */
    public PDAppServerTreeNode getNodeByNodeId(int nodeID) throws PDAppServerException 
    {
        PDAppServerTreeNode treeNode = null;
        for (int i = 0; i < this.sourceTreeNodes.length; i++) {
            if (this.sourceTreeNodes[i].node_id == nodeID) {
                if (isValidFiltered(this.sourceTreeNodes[i])) {
                    treeNode = this.sourceTreeNodes[i];
                }
            }
        }
        return treeNode;
    }

    /**
     * Same scan as getNodeByNodeId, keyed on data_id: the last matching node that passes the
     * filters wins.
     */
    public PDAppServerTreeNode getNodeByDataId(int dataId) throws PDAppServerException 
    {
        PDAppServerTreeNode treeNode = null;
        for (int i = 0; i < this.sourceTreeNodes.length; i++) {
            if (this.sourceTreeNodes[i].data_id == dataId) {
                if (isValidFiltered(this.sourceTreeNodes[i])) {
                    treeNode = this.sourceTreeNodes[i];
                }
            }
        }
        return treeNode;
    }

    public PDAppServerTreeNode[] getBlockDataByParentID(int parentID) throws PDAppServerException 
    {
        Vector newTreeNodes = new Vector();
        // Keeps the nodes whose parent_id equals parentID and that pass the filters, in insertion
        // order.
        for (int i = 0; i < this.sourceTreeNodes.length; i++) {
            if (this.sourceTreeNodes[i].parent_id == parentID) {
                if (isValidFiltered(this.sourceTreeNodes[i])) {
                    newTreeNodes.add(this.sourceTreeNodes[i]);
                }
            }
        }
        // toArray with a typed empty array yields a real PDAppServerTreeNode[], which lets the
        // cast at the return succeed.
        Object[] tmp_treeNodes = newTreeNodes.toArray(new PDAppServerTreeNode[0]);
        // With no orders set, the children stay in insertion order.
        if (this.fieldOrders.size() > 0) {
            PDAppServerTreeNodeComparator comp = new PDAppServerTreeNodeComparator(this.fieldOrders);
            Arrays.sort(tmp_treeNodes, comp);
        }
        return (PDAppServerTreeNode[]) tmp_treeNodes;
    }

    /**
     * Returns true at once when every keyed filter table is empty. Otherwise it walks the node's
     * own fieldnames, so a filter on a field the node lacks is never checked and a field with no
     * filter always passes. Each filtered field must satisfy at least one of its values, and every
     * filtered field must pass for a true result.
     */
    private boolean isValidFiltered(PDAppServerTreeNode treeNode) 
    {
        if ((endswith_Filters.size() == 0) && (equalFilters.size() == 0) && (les_Filters.size() == 0) && (les_equalFilters.size() == 0) &&
            (like_Filters.size() == 0) && (greater_Filters.size() == 0) && (greater_equalFilters.size() == 0) && (notequal_Filters.size() == 0) &&
            (startswith_Filters.size() == 0)) return true;
        else {
            for (int i = 0; i < treeNode.fieldnames.length; i++) {
                if (this.endswith_Filters.containsKey(treeNode.fieldnames[i])) {
                    boolean filter = false;
                    String[] filters = (String[]) this.endswith_Filters.get(treeNode.fieldnames[i]);
                    for (int j=0; j < filters.length; j++) {
                        if (treeNode.node_data[i] != null && treeNode.node_data[i].endsWith(filters[j])) {
                            filter = true;
                            break;
                        }
                    }
                    if (filter == false) {
                        return false;
                    }
                }
                else if (this.equalFilters.containsKey(treeNode.fieldnames[i])) {
                    boolean filter = false;
                    String[] filters = (String[]) this.equalFilters.get(treeNode.fieldnames[i]);
                    for (int j=0; j < filters.length; j++) {
                        if (treeNode.node_data[i] != null && treeNode.node_data[i].equals(filters[j])) {
                            filter = true;
                            break;
                        }
                    }
                    if (filter == false) {
                        return false;
                    }
                }
                else if (this.les_Filters.containsKey(treeNode.fieldnames[i])) {
                    boolean filter = false;
                    String[] filters = (String[]) this.les_Filters.get(treeNode.fieldnames[i]);
                    for (int j=0; j < filters.length; j++) {
                        try {
                            // Both sides are parsed as long; a null or non-numeric value throws,
                            // is swallowed and counts as no match for that value. Example: node
                            // value "15" against values {"10","20"} fails 15<10 and passes 15<20,
                            // so the field passes.
                            if (Long.parseLong(treeNode.node_data[i]) < Long.parseLong(filters[j])) {
                                filter = true;
                                break;
                            }
                        } catch (Exception ex) {}
                    }
                    if (filter == false) {
                        return false;
                    }
                }
                else if (this.les_equalFilters.containsKey(treeNode.fieldnames[i])) {
                    boolean filter = false;
                    String[] filters = (String[]) this.les_equalFilters.get(treeNode.fieldnames[i]);
                    for (int j=0; j < filters.length; j++) {
                        try {
                            if (Long.parseLong(treeNode.node_data[i]) <= Long.parseLong(filters[j])) {
                                filter = true;
                                break;
                            }
                        } catch (Exception ex) {}
                    }
                    if (filter == false) {
                        return false;
                    }
                }
                else if (this.like_Filters.containsKey(treeNode.fieldnames[i])) {
                    boolean filter = false;
                    String[] filters = (String[]) this.like_Filters.get(treeNode.fieldnames[i]);
                    for (int j=0; j < filters.length; j++) {
                        // Plain substring test: a value of "bc" matches node data "abcd".
                        if (treeNode.node_data[i] != null && treeNode.node_data[i].indexOf(filters[j]) != -1) {
                            filter = true;
                            break;     
                        }
                    }
                    if (filter == false) {
                        return false;
                    }
                }
                else if (this.greater_Filters.containsKey(treeNode.fieldnames[i])) {
                    boolean filter = false;
                    String[] filters = (String[]) this.greater_Filters.get(treeNode.fieldnames[i]);
                    for (int j=0; j < filters.length; j++) {
                        try {
                            if (Long.parseLong(treeNode.node_data[i]) > Long.parseLong(filters[j])) {
                                filter = true;
                                break;
                            }
                        } catch (Exception ex) {}
                    }
                    if (filter == false) {
                        return false;
                    }
                }
                else if (this.greater_equalFilters.containsKey(treeNode.fieldnames[i])) {
                    boolean filter = false;
                    String[] filters = (String[]) this.greater_equalFilters.get(treeNode.fieldnames[i]);
                    for (int j=0; j < filters.length; j++) {
                        try {
                            if (Long.parseLong(treeNode.node_data[i]) >= Long.parseLong(filters[j])) {
                                filter = true;
                                break;
                            }
                        } catch (Exception ex) {}
                    }
                    if (filter == false) {
                        return false;
                    }
                }
                else if (this.notequal_Filters.containsKey(treeNode.fieldnames[i])) {
                    // Inverted test: the node fails as soon as its value equals any listed value,
                    // and a null value always passes.
                    boolean filter = false;
                    String[] filters = (String[]) this.notequal_Filters.get(treeNode.fieldnames[i]);
                    for (int j=0; j < filters.length; j++) {
                        if (treeNode.node_data[i] != null && treeNode.node_data[i].equals(filters[j])) {
                            return(false);
                        }
                    }
                }
                else if (this.startswith_Filters.containsKey(treeNode.fieldnames[i])) {
                    boolean filter = false;
                    String[] filters = (String[]) this.startswith_Filters.get(treeNode.fieldnames[i]);
                    for (int j=0; j < filters.length; j++) {
                        if (treeNode.node_data[i] != null && treeNode.node_data[i].startsWith(filters[j])) {
                            filter = true;
                            break;
                        }
                    }
                    if (filter == false) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
    
    /**
     * The stored node is a fresh object, not the argument, but it shares the bgcolors, fonts and
     * object references with it.
     */
    public void insertTreeNode(PDAppServerTreeNode node) 
    {
        // contruct new field name array - we must integreate missing fields for this treenode
        int[] fieldPosition = getFieldPositions(node.fieldnames, this.treeInfo.fieldsToShow);
        PDAppServerTreeNode[] newTreeNodes = new PDAppServerTreeNode[this.sourceTreeNodes.length+1];

        // construct new node
        PDAppServerTreeNode newTreeNode = fillTreeNodeReversed(node, fieldPosition, this.treeInfo.fieldsToShow);

        // copy existing nodes to new array
        for (int i=0; i<this.sourceTreeNodes.length; i++) {
            newTreeNodes[i] = this.sourceTreeNodes[i];
        }
        newTreeNodes[this.sourceTreeNodes.length] = newTreeNode;
        this.sourceTreeNodes = newTreeNodes;
    }
    
    public void clearTreeNode(int node_id) 
    {
        // A node_id of 0 is never removed.
        if (node_id == 0) return;
        if (this.sourceTreeNodes.length == 0) return;
        // Example with ids {5,7,9}: removing 7 copies 5 to slot 0, sets offset to -1 at 7, then
        // puts 9 in slot 1, giving {5,9}. Removing 4 copies 5 and 7, then hits the last index with
        // offset 0 and returns, leaving the array unchanged.
        PDAppServerTreeNode[] newSourceTreeNodes = new PDAppServerTreeNode[this.sourceTreeNodes.length-1];
        int offset = 0;
        // offset becomes -1 once the id is found, shifting later nodes one slot left. If the loop
        // reaches the last element without a match, the original array is kept. Only one node is
        // removed per call, so later nodes with a duplicate id are kept.
        for (int i=0; i<this.sourceTreeNodes.length; i++) {
            if (offset == 0 && this.sourceTreeNodes[i].node_id == node_id) {
                offset = -1;
            } else {
                if (i == this.sourceTreeNodes.length-1-offset) {
                    // node not found - nothing to do
                    return;
                }
                newSourceTreeNodes[i+offset] = this.sourceTreeNodes[i];
            }
        }
        this.sourceTreeNodes = newSourceTreeNodes;
    }
    
    public void clearTreeNodes() 
    {
        this.sourceTreeNodes = new PDAppServerTreeNode[0];
        // Also empties savedTreeNodes, which is inherited from PDAppServerTree.
        this.savedTreeNodes = new PDAppServerTreeNode[0];
    }
    
    /**
     * Rebuilds a node under the fieldnames layout: value j of the old node goes to slot
     * fieldPosition[j], and slots no old field maps to stay null. Example: fieldnames
     * {"a","b","c"} and old fields {"c","x"} with data {"1","2"} give positions {2,-1} and
     * node_data {null,null,"1"}.
     */
    protected PDAppServerTreeNode fillTreeNodeReversed(PDAppServerTreeNode oldTreeNode, int[] fieldPosition, String[] fieldnames) 
    {
        PDAppServerTreeNode treeNode = new PDAppServerTreeNode(fieldnames);
        treeNode.node_id = oldTreeNode.node_id;
        treeNode.parent_id = oldTreeNode.parent_id;
        treeNode.link_id = oldTreeNode.link_id;
        treeNode.data_id = oldTreeNode.data_id;
        treeNode.organisation_flag = oldTreeNode.organisation_flag;
        treeNode.node_hasChildren = oldTreeNode.node_hasChildren;
        treeNode.node_isExpanded = oldTreeNode.node_isExpanded;
        treeNode.bgcolors = oldTreeNode.bgcolors;
        treeNode.fonts = oldTreeNode.fonts;

        String[] node_data = new String[fieldnames.length];
        for (int j=0; j < fieldPosition.length; j++) {
            if (fieldPosition[j] == -1) continue;
            node_data[fieldPosition[j]] = oldTreeNode.node_data[j];
        }
        treeNode.node_data = node_data;

        treeNode.object = oldTreeNode.object;

        return treeNode;
    }
    
    /**
     * Replaces every node whose node_id matches with the given object itself, without the field
     * remapping that insertTreeNode applies. Nothing changes when no id matches.
     */
    public void updateTreeNode(PDAppServerTreeNode node) 
    {
        for (int i=0; i<this.sourceTreeNodes.length; i++) {
            if (sourceTreeNodes[i].node_id == node.node_id) this.sourceTreeNodes[i] = node;
        }
    }
    
    /**
     * Returns the internal array, unfiltered and unsorted. Later updateTreeNode calls show through
     * it, but inserts and removals replace the array and are not seen through a reference taken
     * earlier.
     */
    public PDAppServerTreeNode[] getAllTreeNodes() 
    {
        return this.sourceTreeNodes;
    }

}
