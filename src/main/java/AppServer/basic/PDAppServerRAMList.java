/*
 * Keeps list rows in memory and builds each fetched view itself by filtering, deduplicating and
 * sorting. insertListRow, clearListRow and clearListRows edit sourceListRows, and they keep the
 * inherited listRows and row_count in step with it. setFilter files values per field into one
 * table per filter type, and setFieldOrder queues sort keys. getBlockDataByIndex reads all of this
 * state and replaces listRows with the resulting view. Every source row that passes the filters is
 * returned, and the view stays in listRows until the next fetch or the next row edit.
 */
package AppServer.basic;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * List held in memory that filters, orders and makes its rows distinct by itself.
 */
public class PDAppServerRAMList extends PDAppServerList {
    //holds all listrows in insertion order
    private PDAppServerListRow[] sourceListRows = new PDAppServerListRow[0];

    //holds all filters set by different filtertypes
    private Hashtable endswith_Filters = new Hashtable();
    /**
     * Each table maps a field name to its String[] of accepted values. A later setFilter call with
     * the same field and type replaces the earlier array rather than adding to it.
     */
    private Hashtable equalFilters = new Hashtable();
    private Hashtable les_Filters = new Hashtable();
    private Hashtable les_equalFilters = new Hashtable();
    private Hashtable like_Filters = new Hashtable();
    private Hashtable greater_Filters = new Hashtable();
    private Hashtable greater_equalFilters = new Hashtable();
    private Hashtable notequal_Filters = new Hashtable();
    private Hashtable startswith_Filters = new Hashtable();
    /**
     * Field names whose joined values must be unique across returned rows. Unlike the tables
     * above, repeated FILTER_DISTINCT calls append to this list, and duplicates are allowed.
     */
    private Vector distinct_Filters = new Vector();
    
  //orders
    private Vector fieldOrders = new Vector();

/**
 * Constructor for PDAppServerRAMList.
 */
public PDAppServerRAMList(PDAppServerListInfo tableInfo) throws PDAppServerException{
    this.tableInfo = tableInfo;

    // Registration under instanceName happens only when a container is set, so a list built
    // without one is never registered.
    if(tableInfo.container != null){
        tableInfo.container.registerBusinessComponent(tableInfo.instanceName, this);
    }
}
/**
 * @see AppServer.basic.PDAppServerList#disableLanguageFilter()
 */
public void disableLanguageFilter() throws PDAppServerException{

}
/**
 * @see AppServer.basic.PDAppServerList#setMasterRecordID(int)
 */
public void setMasterRecordID(int masterRecordID) throws PDAppServerException{
    this.masterRecordID = masterRecordID;
    // A master id of 0 marks the list and all its controls as cleared. Any other id un-clears
    // them.
    if (masterRecordID == 0){
        cleared = true;
    }else{
        cleared = false;
    }
    Enumeration elements = controls.elements();
    while (elements.hasMoreElements()){
        PDAppServerControlObject obj = (PDAppServerControlObject)elements.nextElement();
        if (masterRecordID == 0){
            obj.cleared = true;
        }else{
            obj.cleared = false;
        }
        // Every control is flagged for update whatever the id, so each one refreshes after a
        // master change.
        obj.update = true;
    }
}

/**
 * @see AppServer.basic.PDAppServerList#getBlockDataByIndex(int, int, String[])
 */
public PDAppServerListRow[] getBlockDataByIndex(int indexMin, int indexMax, String[] fields) throws PDAppServerException{
    Vector newListRows = new Vector();
    // One position per requested field, relative to the table's field order, which is the order
    // inserted rows are stored in.
    int[] fieldPosition = getFieldPositions(fields, this.tableInfo.fieldNames);
    for(int i = 0; i < sourceListRows.length; i++){
        // Filters test the full stored row before fillListRow projects it down to the requested
        // fields.
        if(this.isValidFiltered(sourceListRows[i])){
            newListRows.add(fillListRow(sourceListRows[i],fieldPosition,fields));
        }
    }
    Object[] tmp_rows = newListRows.toArray(new PDAppServerListRow[0]);
    //filter distinct values of listrows
    if (this.distinct_Filters.size() != 0){
        // Deduplication runs before sorting, so the first row kept for a key is the first one in
        // insertion order.
        tmp_rows = makeDistinct((PDAppServerListRow[])tmp_rows);    
    }
    
    //order listrows by given orderfields
    if (fieldOrders.size() > 0){
	    //sort rows by order fields if exists   
	    PDAppServerListRowComparator comp = new PDAppServerListRowComparator(this.fieldOrders);
	    // The sort order comes from PDAppServerListRowComparator, which is given the queued
	    // [field, "ASC"|"DESC"] pairs.
	    Arrays.sort(tmp_rows, comp);
    }

    // From here on listRows holds the filtered view and no longer refers to sourceListRows.
    this.listRows = (PDAppServerListRow[])tmp_rows;
    return this.listRows;
}

/**
 * Returns true when the row passes every filter set on its fields. A filtered field passes if it
 * matches at least one of its values; for not-equal, it must match none.
 */
private boolean isValidFiltered(PDAppServerListRow listRow){
    if(this.endswith_Filters.size() != 0 || this.equalFilters.size() != 0 || 
    			this.les_Filters.size() != 0 || 
    			this.les_equalFilters.size() != 0 ||
    			this.like_Filters.size() != 0 || this.greater_Filters.size() != 0 || 
    			this.greater_equalFilters.size() != 0 || this.notequal_Filters.size() != 0 || this.startswith_Filters.size() != 0){
	// Because of the else-if chain, each field is tested against only one filter type. The
	// precedence is endswith, equal, less, less-or-equal, like, greater, greater-or-equal,
	// not-equal, then startswith. For example, if a field has both an equal and a like filter,
	// only the equal filter is checked.
	for (int i = 0; i < listRow.fieldnames.length;i++){
	   if (this.endswith_Filters.containsKey(listRow.fieldnames[i])){
			 boolean filter = false;
			 String[] filters = (String[])this.endswith_Filters.get(listRow.fieldnames[i]);
			 for (int j = 0;j<filters.length;j++){
	           	// A null cell fails every endswith, equal, like and startswith filter.
	           	if (listRow.row_data[i] != null && listRow.row_data[i].endsWith(filters[j])){
	              	filter = true;
	              	break;               
	           	}
			 }
			 if (!filter){
				 return false;
			 }
	   }else if (this.equalFilters.containsKey(listRow.fieldnames[i])){
			 boolean filter = false;
			 String[] filters = (String[])this.equalFilters.get(listRow.fieldnames[i]);
			 for (int j = 0;j<filters.length;j++){
              if (listRow.row_data[i] != null && listRow.row_data[i].equals(filters[j])){
                  filter = true;
                  break;
              }
			 }	                
			 if (!filter){
			    return false;
			 }
	   }else if (this.les_Filters.containsKey(listRow.fieldnames[i])){
			 boolean filter = false;
			 String[] filters = (String[])this.les_Filters.get(listRow.fieldnames[i]);
			 for (int j = 0;j<filters.length;j++){
			  try{
			           // The numeric filters compare cells as longs. A null or non-numeric cell or
			           // value throws, and the catch counts that as no match, so "abc" < "5"
			           // fails.
			           if (Long.parseLong(listRow.row_data[i]) < Long.parseLong(filters[j])){
			              filter = true;
			              break;
			           }
			  }catch(Exception ex){
			          
			  }
			 }
			 if (!filter){
			   return false;
			 }
			 
	   }else if (this.les_equalFilters.containsKey(listRow.fieldnames[i])){
			 boolean filter = false;
			 String[] filters = (String[])this.les_equalFilters.get(listRow.fieldnames[i]);
			 for (int j = 0;j<filters.length;j++){
			  try{
			           if (Long.parseLong(listRow.row_data[i]) <= Long.parseLong(filters[j])){
			              filter = true;
			              break;
			           }
			  }catch(Exception ex){
			          
			  }
			 }
			 if (!filter){
			   return false;
			 }
	   }else if (this.like_Filters.containsKey(listRow.fieldnames[i])){
	       boolean filter = false;
	       String[] filters = (String[])this.like_Filters.get(listRow.fieldnames[i]);
	       for (int j = 0;j<filters.length;j++){
	           // Like is a case-insensitive substring test, so "Müller" matches "ül" and "LL".
	           if (listRow.row_data[i] != null && listRow.row_data[i].toUpperCase().indexOf(filters[j].toUpperCase()) != -1){
	              filter = true;
	              break;
	           }
	       }
	       if (!filter){
	          return false;
	       }
	   }else if (this.greater_Filters.containsKey(listRow.fieldnames[i])){
	     boolean filter = false;
	     String[] filters = (String[])this.greater_Filters.get(listRow.fieldnames[i]);
	     for (int j = 0;j<filters.length;j++){
	       try{
	           if (Long.parseLong(listRow.row_data[i]) > Long.parseLong(filters[j])){
	              filter = true;
	              break;
	           }
	       }catch(Exception ex){
	          
	       }
	     }
	     if (!filter){
	         return false;
	     }
	    }else if (this.greater_equalFilters.containsKey(listRow.fieldnames[i])){
	         boolean filter = false;
	         String[] filters = (String[])this.greater_equalFilters.get(listRow.fieldnames[i]);
	         for (int j = 0;j<filters.length;j++){
                try{
                    if (Long.parseLong(listRow.row_data[i]) >= Long.parseLong(filters[j])){
                       filter = true;
                       break;
                    }
                }catch(Exception ex){
                   
                }
             }
	         if (!filter){
	            return false;
	         }
	    }else if (this.notequal_Filters.containsKey(listRow.fieldnames[i])){
	          boolean filter = false;
	          String[] filters = (String[])this.notequal_Filters.get(listRow.fieldnames[i]);
	          for (int j = 0;j<filters.length;j++){
                if (listRow.row_data[i] != null && listRow.row_data[i].equals(filters[j])){
                   filter = true;
                   break;
                }
             }                
             // Not-equal rejects the row if the cell equals any listed value. A null cell never
             // equals one, so it passes.
             if (filter){
                return false;
             }
	   }else if (this.startswith_Filters.containsKey(listRow.fieldnames[i])){
	           boolean filter = false;
    	       String[] filters = (String[])this.startswith_Filters.get(listRow.fieldnames[i]);
	           for (int j = 0;j<filters.length;j++){
	               if (listRow.row_data[i] != null && listRow.row_data[i].startsWith(filters[j])){
	                  filter = true;
                      break;
                   }
               }
	           if (!filter){
		           return false;
               }
      }
    }
	return true;
  }
  
  // With no filters set at all, every row passes.
  return true;
}

/**
 * 
 * @param listRow
 */
public void insertListRow(PDAppServerListRow listRow){
	
    // One position per field of the incoming row, giving where that column belongs in the table's
    // field order.
    int[] fieldPosition = getFieldPositions(listRow.fieldnames,this.tableInfo.fieldNames);
    PDAppServerListRow[] newListRows = new PDAppServerListRow[sourceListRows.length+1];

    // The stored copy is laid out in table order, so later filtering and projection can rely on
    // that layout.
    PDAppServerListRow newListRow = fillListRowReversed(listRow,fieldPosition,tableInfo.fieldNames);
    
    for(int i = 0; i < sourceListRows.length; i++){
        //copy old ListRows in fieldorder to new fieldOrderedRows
        newListRows[i] = sourceListRows[i];
    }
    //copy fieldorderedlistrow to new fieldOrderedRows
    newListRows[sourceListRows.length] = newListRow;
    
    //set new fieldOrderedRows to sourceRows
    sourceListRows = newListRows;
    // The shared array means listRows shows all rows, unfiltered, until the next
    // getBlockDataByIndex.
    listRows = sourceListRows;
    this.row_count += 1;
}

/**
 * Copies oldListRow into a row laid out in the given fieldnames order. Column j moves to
 * fieldPosition[j]. For example, positions {2,-1,0} put column 0 in slot 2, drop column 1 and put
 * column 2 in slot 0.
 */
protected PDAppServerListRow fillListRowReversed(PDAppServerListRow oldListRow,int[] fieldPosition,String[] fieldnames){
    PDAppServerListRow listRow = new PDAppServerListRow(fieldnames);

    listRow.row_id = oldListRow.row_id;
    listRow.row_masterid = oldListRow.row_masterid;
    
    String[] row_data = new String[fieldnames.length];
    for(int j = 0; j < fieldPosition.length; j++){
        // A position of -1 means the field is not in the target layout, so that column is dropped.
        // Target slots with no source column stay null.
        if(fieldPosition[j] != -1){
            row_data[fieldPosition[j]] = oldListRow.row_data[j];
        }
    }
    listRow.row_data = row_data;
        
    String[] colors = new String[fieldnames.length];
    for(int j = 0; j < fieldPosition.length; j++){
        if(fieldPosition[j] != -1){
            colors[fieldPosition[j]] = oldListRow.bgcolors[j];
        }
    }
    listRow.bgcolors = colors;
    
    PDAppServerXMLFontTag[] fonts = new PDAppServerXMLFontTag[fieldnames.length];
    for(int j = 0; j < fieldPosition.length; j++){
        if(fieldPosition[j] != -1){
            fonts[fieldPosition[j]] = oldListRow.fonts[j];
        }
    }
    listRow.fonts = fonts;

    PDAppServerListRowDataObject[] rowDataObject = new PDAppServerListRowDataObject[fieldnames.length];
    for(int j = 0; j < fieldPosition.length; j++){
        if(fieldPosition[j] != -1){
            rowDataObject[fieldPosition[j]] = oldListRow.rowDataObject[j];
        }
    }
    listRow.rowDataObject = rowDataObject;

    // The object, row height and alignments are copied as whole fields, without reordering.
    listRow.object = oldListRow.object;
    
    listRow.rowHeight = oldListRow.rowHeight;
    listRow.horizontalAlignment = oldListRow.horizontalAlignment;
    listRow.verticalAlignment = oldListRow.verticalAlignment;
    
    return listRow;
 }

/**
 * 
 */
public void clearListRows(){
    // Sets and orders are kept, so a refilled list is fetched with the same filters.
    this.sourceListRows = new PDAppServerListRow[0];	
    this.listRows = this.sourceListRows;
    this.row_count = 0;
}

/**
 * 
 * @param row_id
 */
public void clearListRow(int row_id) throws PDAppServerException{
    // An id of 0 is ignored. An empty list returns early, because the shorter array below would
    // have length -1.
    if(row_id == 0 ){
        return;
    }
    
    if(sourceListRows.length == 0){
        return;
    }
    
    // The array is one shorter; only the first matching row is removed. While no match has been
    // seen, offset is 0. After a match it is -1, so later rows shift down one place.
    PDAppServerListRow[] newListRows = new PDAppServerListRow[sourceListRows.length-1];
    int offset = 0;
    for(int i = 0; i < sourceListRows.length; i++){
        // Only the first row with a matching id is dropped. For ids [5,7,9] with row_id 7: i=0
        // writes 5 at index 0, i=1 sets offset to -1, and i=2 writes 9 at index 1.
        if(offset != 0 || sourceListRows[i].row_id != row_id){
            //reached the last row without finding row_id
            if(i == (sourceListRows.length - 1 - offset)){
                return;
            }
            newListRows[i+offset] = sourceListRows[i];
        } else {
            offset = -1;
        }
    }
    
    this.sourceListRows = newListRows;
    this.listRows = this.sourceListRows;
    this.row_count -= 1;
}

/**
 * @see AppServer.basic.PDAppServerList#setFilter(String[], int, String[])
 */
public void setFilter(String[] fieldName, int filterType, String[] values) throws PDAppServerException{
    // The field-array form combines fields with OR, and that form always fails here.
    throw new PDAppServerException("OR-Filters are not supported in RAMLists");
}
/**
 * @see AppServer.basic.PDAppServerList#setFilter(String, int, String[])
 */
public void setFilter(String fieldName, int filterType, String[] values){
    // Unknown filter types are ignored without error.
    if(filterType == FILTER_ENDSWITH){
    	this.endswith_Filters.put(fieldName, values);            
    }else if(filterType == FILTER_EQUAL){
    	this.equalFilters.put(fieldName, values);            
    }else if(filterType == FILTER_LES){
    	this.les_Filters.put(fieldName, values);            
    }else if(filterType == FILTER_LES_EQUAL){
        this.les_equalFilters.put(fieldName, values);            
    }else if(filterType == FILTER_LIKE){
    	this.like_Filters.put(fieldName, values);            
    }else if(filterType == FILTER_GREATER){
        this.greater_Filters.put(fieldName, values);            
    }else if(filterType == FILTER_GREATER_EQUAL){
        this.greater_equalFilters.put(fieldName, values);            
    }else if(filterType == FILTER_NOT_EQUAL){
        this.notequal_Filters.put(fieldName, values);            
    }else if(filterType == FILTER_STARTSWITH){
        this.startswith_Filters.put(fieldName, values);            
    }else if(filterType == FILTER_DISTINCT){
        //put names in distict_Filters 
        for (int i = 0;i<values.length;i++){
           // The values here are field names to deduplicate on, not values to compare.
           distinct_Filters.add(values[i]);
        }
     }
}

/**
 * @see AppServer.basic.PDAppServerList#clearFilter()
 */
public void clearFilter(){
    this.endswith_Filters.clear();
    this.equalFilters.clear();
    this.les_Filters.clear();
    this.les_equalFilters.clear();
    this.like_Filters.clear();
    this.greater_Filters.clear();
    this.greater_equalFilters.clear();
    this.notequal_Filters.clear();
    this.startswith_Filters.clear();
    // Field orders are not cleared here; clearFieldOrder does that.
    this.distinct_Filters.clear();
}

/**
 * @see AppServer.basic.PDAppServerList#setFieldOrder(java.lang.String, int)
 */
public void setFieldOrder(String fieldName, int orderType) {
    //get position of field, if not valid then ignore
    //fill fieldOrders with field and direction
    if(fieldName == null){
    	return;
    }
    if("".equals(fieldName)){
    	return;
    }
    boolean fieldIsValid = false;
    String fieldValues = "";
    for(int i = 0; i < tableInfo.fieldNames.length; i++){
        if(fieldName.equals(tableInfo.fieldNames[i])){
            fieldIsValid = true;
           
        }
        
    }
    // Names that are null, empty or not among the table's fields are ignored without error.
    if(!fieldIsValid){
    	   return;
    }
    // The ANA and NAN variants map to the same plain ASC or DESC key as the base order type. Other
    // order types add nothing.
    if (orderType == ORDER_ASC){
        fieldOrders.add(new String[]{fieldName,"ASC"});
    }else if (orderType == ORDER_ASC_ANA){
        fieldOrders.add(new String[]{fieldName,"ASC"});
    }else if (orderType == ORDER_ASC_NAN){
        fieldOrders.add(new String[]{fieldName,"ASC"});
    }else if (orderType == ORDER_DESC){
    	    fieldOrders.add(new String[]{fieldName,"DESC"});
    }else if (orderType == ORDER_DESC_ANA){
	    fieldOrders.add(new String[]{fieldName,"DESC"});
    }else if (orderType == ORDER_DESC_NAN){
        fieldOrders.add(new String[]{fieldName,"DESC"});
    }
}

/**
 * @see AppServer.basic.PDAppServerList#clearFieldOrder()
 */
public void clearFieldOrder() {
   this.fieldOrders.clear();   
}

/**
 * @see AppServer.basic.PDAppServerList#update(boolean)
 */
public void update(boolean state) throws PDAppServerException {
	super.update(state);
}

/**
 * Returns 0 whatever the arguments.
 */
public int getIDBySelectionFields(String[] fieldnames, String[] fields, String idFieldname){
	return 0;
}

/**
 * Keeps the first row for each distinct key and drops later rows with the same key. Each key is
 * built from the row's own fieldnames, so only distinct fields still present after projection
 * count.
 */
private PDAppServerListRow[] makeDistinct(PDAppServerListRow[] listRows){
        //search in list of distinct fields and remove row with same value
        Vector _tmp1 = new Vector();
        Vector _tmp2 = new Vector();
        String _tmp = "";
        for (int i = 0;i<listRows.length;i++){
        	_tmp = "";
           //get values of each distinct_Filter from current row and add row if value not included
           for (int j = 0;j<listRows[i].row_data.length;j++){
              if (this.distinct_Filters.contains(listRows[i].fieldnames[j])){
                  // Values are joined in column order with "#". Fields A="x" and B="y" give
                  // "x#y#", and a null cell gives "null#".
                  _tmp += listRows[i].row_data[j] +  "#";
              }
           }
           // The lookup in the Vector is linear, so deduplication is quadratic in the number of
           // rows.
           if (!_tmp2.contains(_tmp)){
              _tmp1.add(listRows[i]);
              _tmp2.add(_tmp);              
           }
        }
        return (PDAppServerListRow[])_tmp1.toArray(new PDAppServerListRow[0]);
}
}
