package AppServer.basic;

import java.util.Enumeration;
import java.util.Hashtable;

/** 
 * Basis-Klasse f&uuml;r alle Listen und Combo-Boxen der Ajax-Controls.
 *
 **/
public abstract class PDAppServerList extends PDAppServerDataSource implements PDAppServerControlContainerInterface {
	
	// parameters
	protected int min = 0;
	protected int max = -1;
	
	// result values
	protected int row_count = 0;
	protected int start_row = 0;
	/**
	 * Toggles between "up" and "down" on each sort call; the next sort uses the current value and
	 * then flips it.
	 */
	protected String sortDirection = "up";
	protected PDAppServerListInfo tableInfo;
	protected PDAppServerListRow[] listRows;
	protected boolean showSearchBar = false;
	
	// control information
	protected boolean opened = false;
	protected PDAppServerControlInterface prevButton = null;
	protected PDAppServerControlInterface nextButton = null;
	protected PDAppServerControlInterface inputEdit = null;
	protected PDAppServerXMLStaticCombobox fieldSelectCombobox = null;
	protected PDAppServerXMLStaticCombobox searchtypeSelectCombobox = null;
	
	//required methods
	public abstract void setMasterRecordID(int masterRecordID) throws PDAppServerException;		
	
	/**
	 * retrieve rows by index from the datasource
	 */
	public abstract PDAppServerListRow[] getBlockDataByIndex(int startIndex, int endIndex, String[] fieldnames) throws PDAppServerException;
	public PDAppServerListRow[] getBlockDataByIndex(int indexMin, int indexMax) throws PDAppServerException{
      
		return getBlockDataByIndex(indexMin, indexMax, tableInfo.fieldNames);	
	}

	//here you can set filters
	public abstract void setFilter(String fieldName, int filterType, String[] values) throws PDAppServerException;
	public abstract void setFilter(String[] fieldNames, int filterType, String[] values) throws PDAppServerException;	
	public abstract void clearFilter() throws PDAppServerException;
	public abstract void setFieldOrder(String fieldName, int ordertype) throws PDAppServerException;
	public abstract void clearFieldOrder() throws PDAppServerException;
	
	//should be called, if the content should not be language-dependet
	public abstract void disableLanguageFilter() throws PDAppServerException;
	
	//should return the ewo_id of the first entry of this list, if there are filters on it, so that there is only one entry
    public abstract int getIDBySelectionFields(String[] field_names, String[] field_values, String instance_name) throws PDAppServerException;
	
	public String generateValue() throws PDAppServerException
	{
		String outString = "";
		
		// A master id of -2 (master value not numeric) yields an empty row array instead of
		// querying the datasource.
		if (masterRecordID != -2){
	        listRows = getBlockDataByIndex(min, max, tableInfo.fieldNames);
		}else{
			//make this list empty
			listRows = new PDAppServerListRow[0];
		}

	   // call update() on all subcontrols...
	   
        PDAppServerControlInterface control;
	   // Every registered subcontrol is refreshed and rendered after the rows are loaded, so they
	   // see the new listRows; Hashtable gives no fixed order.
	   Enumeration elements = controls.elements();
	   while (elements.hasMoreElements()) {
		  control = (PDAppServerControlInterface)elements.nextElement();
		  control.update(true);
		  outString += control.show(new Hashtable());		  
	   }
		
		return outString;
	}
	
	
	public String show(java.util.Hashtable params, int min, int max)  throws PDAppServerException {
		this.min = min;		
		this.max = max;
		
		// The blocked flag keeps a re-entrant show, for example through a master-detail cycle,
		// from rendering again and returns empty output instead.
		if (blocked) { return ""; }

		String outString = "";
		blocked = true;
		
		try {
			outString += generateValue();
			outString += processMasterDetails(params);		
		} catch (PDAppServerException ex) {
		   // Released on the error path too, otherwise every later show would return an empty
		   // string.
		   blocked = false;
			throw ex;
		}
		blocked = false;
		return outString;
	}
	

	public String show(Hashtable params)  throws PDAppServerException
	{
		return show(params, 0, -1);
	}

	public String sort(Hashtable params)  throws PDAppServerException
	{
		// A field name may carry a prefix before "[!]"; with prefix NOSORT the ordering is only
		// cleared and the list is redisplayed unsorted. Example: "NOSORT[!]NAME" gives noSort
		// "NOSORT", fieldName "NAME".
		String fieldName = (String)params.get("fieldname");
		String noSort = "";		
		/* [!] stands for NOSORT */
		int p = fieldName != null ? fieldName.indexOf("[!]") : -1;
		// p must be above 0, so a name starting with "[!]" is taken literally.
		if(p>0)
		{
			noSort=fieldName.substring(0,p);
			fieldName=fieldName.substring(p+3);
		}	
		
		// Without a fieldname parameter nothing is changed and the output is empty.
		if (fieldName != null)
		{
			clearFieldOrder();			
			if ("NOSORT".equals(noSort)) return show(params, min, max);
				
			if ("up".equals(sortDirection)) {
				setFieldOrder(fieldName, PDAppServerDataSource.ORDER_ASC);
				sortDirection = "down";
			} 
			else if ("down".equals(sortDirection))
			{
				setFieldOrder(fieldName, PDAppServerDataSource.ORDER_DESC);			
				sortDirection = "up";
			}
			return show(params, min, max);	
		}
		else return "";
		
	}

	
	/**
	 * every control inside must be registered at its master
	 */
	public void registerControl(PDAppServerControlInterface control, String instanceName)
	{
		// A second control with the same instance name replaces the first.
		controls.put(instanceName, control);
	}
	
	
	public String processOutput(String fieldName, String inString){		
		return inString;
	}
	
	
	/**
	 * returns the row_count of this List
	 * @return row_count
	 */
	public int getRowCount(){
		return row_count;
	}
	
	/**
	 * returns a saved Row of the current list
	 * @param row_id the id of the row, which will be extracted
	 * @return the PDAppServerListRow, which was searched for
	 */
	public PDAppServerListRow getSavedRow(int row_id) {
		return getSavedRow(row_id, tableInfo.fieldNames);
	}
	
	/**
	 * returns a saved Row of the current list
	 * @param row_id the id of the row, which will be extracted
	 * @param fieldnames the fieldnames of the fields to output
	 * @return the PDAppServerListRow, which was searched for
	 */
	public PDAppServerListRow getSavedRow(int row_id, String[] fieldnames) {
		if (listRows == null) return null;

		// Requested field names are matched case-insensitively against tableInfo.fieldNames;
		// unmatched names get position -1 and empty data.
		int[] fieldPosition = getFieldPositions(fieldnames, tableInfo.fieldNames);
		
		for (int i = 0; i < listRows.length; i++) {
			if (listRows[i].row_id == row_id) return fillListRow(listRows[i], fieldPosition, fieldnames);
		}
		return null;
	}
	
	/**
	 * Returns the current list
	 * @return this list
	 */
	public PDAppServerListRow[] getSavedRows() {
		return getSavedRows(tableInfo.fieldNames);
	}
	
	/**
	 * Returns the current list
	 * @param fieldnames the fieldnames of the fields to output
	 * @return this list
	 */
	public PDAppServerListRow[] getSavedRows(String[] fieldnames) {
		if (listRows == null) return null;

		PDAppServerListRow[] newListRows = new PDAppServerListRow[listRows.length];
		int[] fieldPosition = getFieldPositions(fieldnames, tableInfo.fieldNames);		
		
		for (int i = 0; i < listRows.length; i++) 
			newListRows[i] = fillListRow(listRows[i], fieldPosition, fieldnames);		
		return newListRows;
	}
	
	
	/**
	 * Returns the positions of the requested fields in the original fieldnames array
	 * @param fieldnames the fieldnames of the fields to output
	 * @param fieldsToShow the original fieldnames to search in
	 * @return the field positions
	 */
	protected int[] getFieldPositions(String[] fieldnames, String[] fieldsToShow){

		// Each result entry is the index in fieldsToShow of the first case-insensitive match, or
		// -1. Example: fieldnames {"id","x"} against {"NAME","ID"} gives {1,-1}.
		int fieldPosition[] = new int[fieldnames.length];
		for (int i = 0; i < fieldnames.length; i++)
		{
			fieldPosition[i] = -1;
			for (int k = 0; k < fieldsToShow.length; k++)
			{
				if (fieldnames[i].toUpperCase().equals(fieldsToShow[k].toUpperCase()))
				{
					fieldPosition[i] = k;
					break;
				}
			}

		}
		return fieldPosition;
	}
	
	/**
	 * Generates a new ListRow object, based on the old list row object and the given fieldPosition
	 * @param oldListRow the old list row object
	 * @param fieldPosition the field positions
	 * @param fieldnames the fieldnames of the new list row
	 * @return the new filled list row object
	 */
	protected PDAppServerListRow fillListRow(PDAppServerListRow oldListRow, int[] fieldPosition, String[] fieldnames){

		// Builds a fresh row in the requested field order; unmatched columns get "" data, null
		// color and font, and null data object.
		PDAppServerListRow listRow = new PDAppServerListRow(fieldnames);
		listRow.row_id = oldListRow.row_id;
		listRow.row_masterid = oldListRow.row_masterid;
		
		String[] row_data = new String[fieldPosition.length];
		for (int j = 0; j < fieldPosition.length; j++)
		{
			if (fieldPosition[j] == -1) row_data[j] = "";
			else row_data[j] = oldListRow.row_data[fieldPosition[j]];
		}

		listRow.row_data = row_data;
		
		String[] colors = new String[fieldPosition.length];
		for (int j = 0; j < fieldPosition.length; j++)
		{
			if (fieldPosition[j] == -1) colors[j] = null;
			else colors[j] = oldListRow.bgcolors[fieldPosition[j]];
		}

		listRow.bgcolors = colors;
		
		PDAppServerXMLFontTag[] fonts = new PDAppServerXMLFontTag[fieldPosition.length];
		for (int j = 0; j < fieldPosition.length; j++)
		{
			if (fieldPosition[j] == -1) fonts[j] = null;
			else fonts[j] = oldListRow.fonts[fieldPosition[j]];
		}

		listRow.fonts = fonts;
		
		PDAppServerListRowDataObject[] rowDataObject = new PDAppServerListRowDataObject[fieldPosition.length];
		for (int j = 0; j < fieldPosition.length; j++)
		{
			if (fieldPosition[j] == -1) continue;
			else rowDataObject[j] = oldListRow.rowDataObject[fieldPosition[j]];
		}

		listRow.rowDataObject = rowDataObject;
		
		// The attached object and the data objects are shared references, not copies of the old
		// row's.
		listRow.object = oldListRow.object;		
		listRow.rowHeight = oldListRow.rowHeight;
		listRow.horizontalAlignment = oldListRow.horizontalAlignment;
		listRow.verticalAlignment = oldListRow.verticalAlignment;		

		return listRow;
		
	}
	
	public String getInstanceName(){
		return this.tableInfo.instanceName;
	}
	
	/**
	 * Returns the id as text only when row_count is exactly 1, otherwise an empty string; it
	 * relies on listRows holding that row.
	 */
	public String getIDOfFirstItemIfRowCountIsOne(){
		
		if (row_count == 1)
			return "" + listRows[0].row_id;
		else return "";
	}
	
	
}
