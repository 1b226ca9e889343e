/*
 * Adapts a DBList from the wow.mobile.db library to the PDAppServerList interface for a list tied
 * to a master record. The constructor creates the DBList and registers this object with the info's
 * container when one is given. It also applies the list info's permanent filters and orders.
 * setMasterRecordID marks the list and its registered controls as cleared or not and passes the
 * master id down. getBlockDataByIndex opens the list and turns a separator-joined block of record
 * ids and values into PDAppServerListRow objects. The filter and order methods translate the
 * inherited constants into DBList codes.
 */
package AppServer.basic;

import java.util.Enumeration;
import java.util.StringTokenizer;

import wow.mobile.db.DBList;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;

public class PDAppServerLocalPackageList extends PDAppServerList{
    private DBList pdDBList;
    
    
    /**
     * Exceptions become setError with code -999. tableInfo and the container registration come
     * before the filters, so both are already done if a filter or order call throws.
     */
    public PDAppServerLocalPackageList(PDAppServerListInfo tinfo) throws PDAppServerException{
        try{
            this.pdDBList = new DBList();
            System.out.println(tinfo.corbaObjectName);
            pdDBList.setObjectName(tinfo.corbaObjectName);
            tableInfo = tinfo;
            if(tinfo.container != null) tinfo.container.registerBusinessComponent(tinfo.instanceName,this);
            
            if(tinfo.getFilters() != null){
                String[][] filters = tinfo.getFilters();
                for(int i = 0;i<filters.length;i++){
                    this.pdDBList.addPermanentFilter(filters[i][0],1,filters[i][1]);
                }
            }
            
            if(tinfo.getOrderFields() != null){
                String[][] orderfields = tinfo.getOrderFields();
                for(int i = 0 ; i < orderfields.length;i++){
                    int orderDirection = 101;
                    if("desc".equals(orderfields[i][1])){
                        orderDirection = 102;
                    }
                    this.pdDBList.addOrder(orderfields[i][0],orderDirection);
                }
            }
            
            
        }catch(Exception ex){
            this.setError("localappserver.DBList","init",-999);
        }
        
    }
    
    public void disableLanguageFilter() throws PDAppServerException{
        this.pdDBList.clearPermanentFilter();
    }
    
    /**
     * Resets row_count and flags every control for update. A value of 0 marks the list and its
     * controls cleared and leaves the DBList master unchanged. -1 leaves them uncleared and sets
     * the DBList master to 0. A positive id is passed on as is. Any other negative value changes
     * only the flags.
     */
    public void setMasterRecordID(int masterRecordID)throws PDAppServerException{
        this.row_count = 0;
        this.masterRecordID = masterRecordID;
        if(masterRecordID == 0){
            this.cleared = true;
        }else{
            this.cleared = false;
        }
        Enumeration elements = controls.elements();
        while(elements.hasMoreElements()){
            PDAppServerControlObject obj = (PDAppServerControlObject)elements.nextElement();
            if(masterRecordID == 0){
                obj.cleared = true;
            }else{
                obj.cleared = false;
            }
            obj.update = true;
        }
        if(masterRecordID > 0){
            this.pdDBList.setMasterRecordID(masterRecordID);
        }else if(masterRecordID == -1 ){
            this.pdDBList.setMasterRecordID(0);
        }
    }
    
    /**
     * A local error_code shadows the inherited field, so results here reach the caller only
     * through setError.
     */
    public PDAppServerListRow[] getBlockDataByIndex(int indexMin,int indexMax,String[] fields) throws PDAppServerException{
        wow.mobile.db.tools.StringClass dataValueHolder = new wow.mobile.db.tools.StringClass();
        wow.mobile.db.tools.IntegerClass recordCountHolder = new wow.mobile.db.tools.IntegerClass();
        int error_code = 0;
        
        // Prefixing @RecordID makes each record in the returned string start with its id, which
        // the row loop reads before the requested fields.
        String fieldNames = "@RecordID"+this.getSeperator();
        for(int i=0;i<fields.length;i++){
            fieldNames = fieldNames+fields[i]+this.getSeperator();
        }
        error_code = pdDBList.open();
        if(error_code != 0){
            this.setError("PDAppServer.IDBList","Open",error_code);
        }
        
        error_code = pdDBList.getRecordCount(recordCountHolder);
        if(error_code != 0){
            this.setError("PDAppServer.IDBList","GetRecordCount",error_code);
        }
        
        this.row_count = recordCountHolder.getValue();
        if(row_count == 0){
            return new PDAppServerListRow[0];
        }
        // An indexMax of -1 means through the last record, e.g. 10 records give the range 0 to 9.
        if(indexMax == -1) indexMax = row_count-1;
        error_code=  pdDBList.getBlockDataByIndex(indexMin,indexMax,fieldNames,dataValueHolder);
        if(error_code != 0 ){
            this.setError(tableInfo.instanceName,"getBlockDataByIndex",-10605,"Could not get data from List due error "+error_code);
        }
        
        // The array holds one row per record in the whole list, whatever range was asked for. A
        // row with no tokens left gets row_id 0 and empty values.
        PDAppServerListRow[] listRows = new PDAppServerListRow[row_count];
        StringTokenizer tok = new StringTokenizer(dataValueHolder.getValue(),this.getSeperator(),true);
        String strParam = null;
        
        for(int j = 0;j<row_count;j++){
            PDAppServerListRow listRow = new PDAppServerListRow(fields);
            
            // Uses the same token scheme as the value fields: a separator token in place of an id
            // means empty and is stored as 0. Otherwise the id is parsed with getInt and its
            // trailing separator is consumed.
            if(!tok.hasMoreTokens()){
                listRow.row_id = 0; 
            }else{ 
                strParam = tok.nextToken();
                if(this.getSeperator().equals(strParam)){
                    listRow.row_id = 0;
                }else{
                    listRow.row_id = this.getInt(strParam);
                    if(tok.hasMoreElements())tok.nextToken();
                }
            }
            
            String[] row_data = new String[fields.length];
            PDAppServerListRowDataObject[] rowDataObject = new PDAppServerListRowDataObject[fields.length];
            for(int i=0;i<fields.length;i++){
                if(!tok.hasMoreTokens()){
                    row_data[i] = "";
                    rowDataObject[i] = new PDAppServerListRowDataObject("");
                }else{
                    String str = tok.nextToken();
                    if(this.getSeperator().equals(str)){
                        //Feld war Leer
                        row_data[i] = "";
                        rowDataObject[i] = new PDAppServerListRowDataObject("");
                    }else{
                        row_data[i] = str;
                        rowDataObject[i] = new PDAppServerListRowDataObject(str);
                       
                        if(tok.hasMoreElements())tok.nextToken();
                    }
                }
            }
            listRow.row_data = row_data;
            // Every row carries the master id last set by setMasterRecordID.
            listRow.row_masterid =  this.masterRecordID;
            listRow.rowDataObject = rowDataObject;
            listRows[j] = listRow;
        }
        return listRows;
    }
    
    public void setFilter(String fieldName,int filterType,String[] values){
        setFilter (new String[] {fieldName},filterType,values);
    }
    
    public void setFilter(String[] fieldName,int filterType,String[] values){
        if(fieldName == null) return;
        if("".equals(fieldName))return;
        
        boolean fieldIsValid = false;
        String fieldValues = "";
        
        for(int i = 0;i<tableInfo.fieldNames.length;i++){
            if(fieldName.equals(tableInfo.fieldNames[i])){
                fieldIsValid = true;
            }
        }
        // Each value is followed by a separator, e.g. {"a","b"} gives "a;b;" for separator ';'. An
        // empty values array returns before any filter is added.
        for(int i = 0;i<values.length;i++){
            fieldValues = fieldValues+values[i]+this.getSeperator();
        }
        if("".equals(fieldValues)) return;
        // Maps the inherited FILTER_* constants to DBList operator codes 1 to 8; an unmatched
        // filterType adds nothing.
        if(filterType== this.FILTER_EQUAL){
            error_code = pdDBList.addFilter(fieldName,1,fieldValues);
        }else if(filterType == this.FILTER_GREATER){
            error_code = pdDBList.addFilter(fieldName,6,fieldValues);
        }else if (filterType == this.FILTER_GREATER_EQUAL){
            error_code = pdDBList.addFilter(fieldName,4,fieldValues);
        }else if (filterType == this.FILTER_LES){
            error_code = pdDBList.addFilter(fieldName,5,fieldValues);
        }else if (filterType == this.FILTER_LES_EQUAL){
            error_code = pdDBList.addFilter(fieldName,3,fieldValues);
        }else if (filterType == this.FILTER_NOT_EQUAL){
            error_code = pdDBList.addFilter(fieldName,2,fieldValues);
        }else if(filterType == this.FILTER_STARTSWITH){
            error_code = pdDBList.addFilter(fieldName,7,fieldValues);
        }else if(filterType == this.FILTER_ENDSWITH){
            error_code = pdDBList.addFilter(fieldName,8,fieldValues);
        }
        // Unlike the tree class, this failure is logged without checking log_on.
        if(error_code != 0 ){
            log(0,tableInfo.instanceName,"setFilter",-10607,"Could not set filter on List due error "+error_code);
        }
    }
    
    public void clearFilter(){
        pdDBList.clearFilter();
    }
    
    /**
     * Names not found in tableInfo.fieldNames are ignored, as are order types outside the six
     * ORDER_* constants. Accepted types map to the same codes as in the tree class.
     */
    public void setFieldOrder(String fieldName,int orderType){
        if(fieldName == null) return;
        if("".equals(fieldName))return;
        
        boolean fieldIsValid = false;
        String fieldValues = "";
        
        for(int i = 0;i<tableInfo.fieldNames.length;i++){
            if(fieldName.equals(tableInfo.fieldNames[i])){
                fieldIsValid = true;
            }
        }
        if(!fieldIsValid) return;
        if(orderType == this.ORDER_DESC){
            pdDBList.addOrder(fieldName,102);
        }else if(orderType == this.ORDER_ASC){
            pdDBList.addOrder(fieldName,101);
        }else if(orderType == this.ORDER_DESC_ANA){
            pdDBList.addOrder(fieldName,105);
        }else if(orderType == this.ORDER_ASC_ANA){
            pdDBList.addOrder(fieldName,103);
        }else if(orderType == this.ORDER_DESC_NAN){
            pdDBList.addOrder(fieldName,106);
        }else if(orderType == this.ORDER_ASC_NAN){
            pdDBList.addOrder(fieldName,104);
        }
    }
    
    public void clearFieldOrder(){
        pdDBList.clearOrder();
    }
    
    /**
     * The DBList is reopened only for a local update, after the inherited update has run.
     */
    public void update(boolean isLocal)throws PDAppServerException{
        super.update(isLocal);
        if(isLocal){
            pdDBList.open();
        }
    }
    
    /**
     * Replaces all current filters with one equality filter per pair fieldnames[i] = fields[i]. It
     * returns the id only when exactly one record matches; zero or several matches give 0. The
     * filters stay set afterwards, so later reads are narrowed by them until clearFilter is
     * called.
     */
    public int getIDBySelectionFields(String[] fieldnames,String[] fields,String idFieldname){
        wow.mobile.db.tools.StringClass idFieldHolder = new wow.mobile.db.tools.StringClass();
        wow.mobile.db.tools.IntegerClass countHolder = new wow.mobile.db.tools.IntegerClass();
        this.clearFilter();
        for(int i = 0;i<fieldnames.length;i++){
           setFilter(fieldnames[i],FILTER_EQUAL,new String[]{fields[i]});
        }
        pdDBList.open();
        pdDBList.getRecordCount(countHolder);
        if(countHolder.getValue() != 1) return 0;
        pdDBList.getDataByIndex(0,idFieldname,idFieldHolder);
        return this.getInt(idFieldHolder.getValue());
    }

}
