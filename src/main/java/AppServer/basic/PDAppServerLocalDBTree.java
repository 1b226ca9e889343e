/*
 * Adapts a DBTree from the wow.mobile.db library to the PDAppServerTree interface, reading one
 * level of tree nodes at a time. The constructor creates the DBTree, names it after the tree
 * info's CORBA object name and seeds it with permanent filters and sort orders. Later calls add or
 * clear filters and orders on that same DBTree. getBlockDataByParentID then opens the tree at a
 * parent, reads each child's values as one separator-joined string and splits it back into
 * per-field strings. Library status codes go into the inherited error_code and are logged only
 * when log_on is set.
 */
package AppServer.basic;

import java.util.StringTokenizer;

import wow.mobile.db.DBTree;
import wow.mobile.db.tools.BooleanClass;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;

public class PDAppServerLocalDBTree extends PDAppServerTree{
    
    /**
     * Created in the constructor and used by every other method, so filters and orders set earlier
     * stay in effect for later reads.
     */
    private DBTree pdDBTree;
    /**
     * Any exception while building the DBTree is reported through setError with code -999.
     * treeInfo is assigned last, so this constructor leaves it unset if an earlier step throws.
     */
    public PDAppServerLocalDBTree(PDAppServerTreeInfo tinfo) throws PDAppServerException{
        try{
            this.pdDBTree = new DBTree();
            pdDBTree.setObjectName(tinfo.corbaObjectName);
            
            if(tinfo.getFilters() != null){
                String[][] filters = tinfo.getFilters();
                for(int i = 0;i<filters.length;i++){
                    // Each filter row is a pair of field name and value, added with operator 1,
                    // the same code the package list's setFilter uses for FILTER_EQUAL.
                    this.pdDBTree.addPermanentFilter(filters[i][0],1,filters[i][1]);
                }
            }
            
            if(tinfo.getOrderFields() != null){
                String[][] orderfields = tinfo.getOrderFields();
                for(int i = 0 ; i < orderfields.length;i++){
                    // Direction 101 is the default and is what ORDER_ASC maps to in addOrder. Only
                    // the exact string "desc" in column 1 selects 102, so "DESC" or null still
                    // sort with 101.
                    int orderDirection = 101;
                    if("desc".equals(orderfields[i][1])){
                        orderDirection = 102;
                    }
                    this.pdDBTree.addOrder(orderfields[i][0],orderDirection);
                }
            }
            treeInfo = tinfo;
        }catch(Exception ex){
            setError("localappserver.DBTree","init",-999);
        }
        
    }
    
    /**
     * Calls clearPermanentFilter, the counterpart of the addPermanentFilter calls that the
     * constructor makes for the tree info's filters.
     */
    public void disableLanguageFilter() throws PDAppServerException{
        this.pdDBTree.clearPermanentFilter();
    }
    
    public void addFilter(String fieldname,int filterOp,String value){
        this.pdDBTree.addFilter(fieldname,filterOp,value);

    }
    
    public void clearFilter(){
        this.pdDBTree.clearFilter();
    }
    
    /**
     * Maps the inherited ORDER_* constants to DBTree order codes; an orderType matching none of
     * them adds no order.
     */
    public void addOrder(String fieldName,int orderType) throws PDAppServerException{
        if(orderType == this.ORDER_DESC){
            pdDBTree.addOrder(fieldName,102);
        }else if(orderType == this.ORDER_ASC){
            pdDBTree.addOrder(fieldName,101);
        }else if(orderType == this.ORDER_DESC_ANA){
            pdDBTree.addOrder(fieldName,105);
        }else if(orderType == this.ORDER_ASC_ANA){
            pdDBTree.addOrder(fieldName,103);
        }else if(orderType == this.ORDER_DESC_NAN){
            pdDBTree.addOrder(fieldName,106);
        }else if(orderType == this.ORDER_ASC_NAN){
            pdDBTree.addOrder(fieldName,104);
        }
        if(error_code != 0 && log_on){
            log(0,treeInfo.instanceName,"addOrder",1,"Could add order "+fieldName+" to Tree due error "+error_code);
        }
    }
    
    public void clearOrder() throws PDAppServerException{
        error_code = pdDBTree.clearOrder();
        if(error_code != 0 && log_on){
            log(0,treeInfo.instanceName,"clearOrder",1,"Could clear order on Tree due error "+error_code);
        }
    }
    
    /**
     * Failures in open or getRecordCount are only logged, and only when log_on is set, so the
     * method goes on with whatever count the holder then reports.
     */
    public PDAppServerTreeNode[] getBlockDataByParentID(int parentID) throws PDAppServerException{
        String outString = "";
        wow.mobile.db.tools.IntegerClass recordCountHolder = new wow.mobile.db.tools.IntegerClass();
        wow.mobile.db.tools.IntegerClass recordIDHolder = new wow.mobile.db.tools.IntegerClass();
        wow.mobile.db.tools.IntegerClass parentIDHolder = new wow.mobile.db.tools.IntegerClass();
        
        wow.mobile.db.tools.IntegerClass dataIDHolder = new wow.mobile.db.tools.IntegerClass();
        wow.mobile.db.tools.IntegerClass indexHolder = new wow.mobile.db.tools.IntegerClass(); 
        wow.mobile.db.tools.IntegerClass linkIDHolder = new wow.mobile.db.tools.IntegerClass();
        wow.mobile.db.tools.StringClass dataValuesHolder = new wow.mobile.db.tools.StringClass();
        wow.mobile.db.tools.BooleanClass childrenExistsHolder = new wow.mobile.db.tools.BooleanClass();
        
        // A separator follows every name, e.g. fields {name, code} with separator ';' give
        // "name;code;".
        String fieldnameStr = "";
        for(int i = 0;i<treeInfo.fieldsToShow.length;i++){
            fieldnameStr = fieldnameStr+treeInfo.fieldsToShow[i]+this.getSeperator();
        }
        
        error_code = pdDBTree.open(parentID);
        if(error_code != 0 && log_on){
            log(0,treeInfo.instanceName,"getTreeChildren("+parentID+")",-10703,"Could not open Tree due error "+error_code);
        }
        
        error_code = pdDBTree.getRecordCount(recordCountHolder);
        if(error_code != 0 && log_on){
            log(0,treeInfo.instanceName,"getTreeChildren("+parentID+")",-10704,"Could not get recordcount Tree due error "+error_code);
        }
        
        int row_count = recordCountHolder.getValue();
        if(row_count == 0){
            return new PDAppServerTreeNode[0];
        }else{
            PDAppServerTreeNode[] treeNodes = new PDAppServerTreeNode[row_count];
            for(int i = 0;i<row_count;i++){
                PDAppServerTreeNode treeNode = new PDAppServerTreeNode(treeInfo.fieldsToShow);

                // getNodeInfo and hasChildren take no index, so they stay right after
                // getDataByIndex(i) in each pass; the loop relies on this order to fill node i.
                pdDBTree.getDataByIndex(i,fieldnameStr,dataValuesHolder);
                pdDBTree.getNodeInfo(indexHolder,recordIDHolder,parentIDHolder,linkIDHolder,dataIDHolder);
                pdDBTree.hasChildren(childrenExistsHolder);

                // Delimiters are returned as tokens so that empty fields can be seen: with
                // separator ';' the string "a;;c;" yields a, ;, ;, c, ; and the loop below stores
                // a, empty, c.
                StringTokenizer tokData = new StringTokenizer (dataValuesHolder.getValue(),this.getSeperator(),true);
                
                String[] nodeData = new String[treeInfo.fieldsToShow.length];
                
                for(int j = 0;j<treeInfo.fieldsToShow.length;j++){
                    // Missing tokens give empty strings, so nodeData always has one entry per
                    // shown field.
                    if(!tokData.hasMoreTokens()){
                        nodeData[j] = "";
                    }else{
                        String str = tokData.nextToken();
                        if(this.getSeperator().equals(str)){
                            //Feld war Leer
                            nodeData[j] = "";
                        }else{
                            nodeData[j] = str;
                            // Consumes the separator that ends this value, so the next field
                            // starts on its own token.
                            if(tokData.hasMoreTokens())tokData.nextToken();
                        }
                    } 
                }

                
                treeNode.node_id = recordIDHolder.getValue();
                treeNode.data_id = dataIDHolder.getValue();
                treeNode.link_id = linkIDHolder.getValue();
                treeNode.node_hasChildren = childrenExistsHolder.getValue();
                treeNode.node_data = nodeData;
                treeNode.parent_id = parentID;
                treeNodes[i] = treeNode;
            }
            return treeNodes;
        }
        
        
        
    }
    
    /**
     * Splits the parent's values the same way getBlockDataByParentID splits a child's, but
     * nodeData is sized to fieldnames rather than fieldsToShow.
     */
    public PDAppServerTreeNode getParentTreeNode(String[] fieldnames) throws PDAppServerException{
        wow.mobile.db.tools.StringClass dataHolder = new wow.mobile.db.tools.StringClass();
        String fieldnames_str = "";
        for(int i = 0;i<fieldnames.length;i++){
            fieldnames_str = fieldnames_str+fieldnames[i]+this.getSeperator();
        }
        error_code = pdDBTree.getParentData(fieldnames_str,dataHolder);
        if(error_code != 0 && log_on){
            log(0,treeInfo.instanceName,"getTreeNode",1,"Could not get tree node due error "+error_code);
        }
        PDAppServerTreeNode treeNode = new PDAppServerTreeNode(treeInfo.fieldsToShow);
        
        String[] nodeData = new String[fieldnames.length];
        String[] nodeParams = new String[5];
        
        StringTokenizer tokData = new StringTokenizer (dataHolder.getValue(),this.getSeperator(),true);
        for(int j = 0;j<fieldnames.length;j++){
            if(!tokData.hasMoreTokens()){
                nodeData[j] = "";
            }else{
                String str = tokData.nextToken();
                if(this.getSeperator().equals(str)){
                    //Feld war Leer
                    nodeData[j] = "";
                }else{
                    nodeData[j] = str;
                    if(tokData.hasMoreTokens())tokData.nextToken();
                }
            } 
        }
        treeNode.node_data = nodeData;
        // Only the inherited parentID identifies this node; the link, data and parent ids are 0
        // and it is reported as having no children.
        treeNode.node_id = this.parentID;
        treeNode.parent_id = 0;
        treeNode.link_id = 0;
        treeNode.data_id = 0;
        treeNode.node_hasChildren = false;
        return treeNode;
    }
    
    
}
