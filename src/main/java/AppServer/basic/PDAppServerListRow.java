package AppServer.basic;

import java.io.Serializable;

/**
 * Contains the information of one row.
 */
public class PDAppServerListRow implements Serializable{
    
    public int row_id;
    public int row_masterid;
    public String[] row_data;
    public String[] fieldnames;
    public int rowHeight;       
    
    public String[] bgcolors;
    public PDAppServerXMLFontTag[] fonts;
    public Object object;
    public PDAppServerListRowDataObject[] rowDataObject;
    
    /**
     * Rows default to left and top alignment.
     */
    public int horizontalAlignment = PDAppServerList.CONST_CELLALIGN_LEFT;
    public int verticalAlignment = PDAppServerList.CONST_CELLALIGN_TOP;
    
    /**
     * Constructs a PDAppServerListRow with the given row id, row_data and fieldnames.
     * @param row_id The id of the row.
     * @param row_data The data of the row
     * @param fieldnames The fieldnames of the row.
     */
    
    public PDAppServerListRow(int row_id, String[] row_data, String[] fieldnames){
        
        this.row_id = row_id;
        this.row_data = row_data;
        this.fieldnames = fieldnames;
        bgcolors = new String[fieldnames.length];
        this.fonts = new PDAppServerXMLFontTag[fieldnames.length];
        rowDataObject = new PDAppServerListRowDataObject[fieldnames.length];
        for (int i=0; i<fieldnames.length; i++){
		    rowDataObject[i] = new PDAppServerListRowDataObject(row_data[i]);
        }
    }

    /**
     * Constructs a PDAppServerListRow with the given row id, row_data, fieldnames and attached object.
     * @param row_id The id of the row.
     * @param row_data The data of the row
     * @param fieldnames The fieldnames of the row.
     * @param object The object attached to the row.
     */
    
    public PDAppServerListRow(int row_id, String[] row_data, String[] fieldnames, Object object){
        
        this.row_id = row_id;
        this.row_data = row_data;
        this.fieldnames = fieldnames;
        this.bgcolors = new String[fieldnames.length];
        this.fonts = new PDAppServerXMLFontTag[fieldnames.length];
        this.object = object;
        rowDataObject = new PDAppServerListRowDataObject[fieldnames.length];
        for (int i=0; i<fieldnames.length; i++){
		    rowDataObject[i] = new PDAppServerListRowDataObject(row_data[i]);
        }
    }
	
    /**
     * Constructs a PDAppServerListRow with the given row id, master id, row_data and fieldnames.
     * @param row_id The id of the row.
     * @param row_masterid The master id of the row.
     * @param row_data The data of the row
     * @param fieldnames The fieldnames of the row.
     */
    
    public PDAppServerListRow(int row_id, int row_masterid, String[] row_data, String[] fieldnames){
        
        this.row_id = row_id;
        this.row_data = row_data;
        this.fieldnames = fieldnames;
        this.bgcolors = new String[fieldnames.length];
        this.fonts = new PDAppServerXMLFontTag[fieldnames.length];
        this.row_masterid = row_masterid;
        rowDataObject = new PDAppServerListRowDataObject[fieldnames.length];
        for (int i=0; i<fieldnames.length; i++){
		    rowDataObject[i] = new PDAppServerListRowDataObject(row_data[i]);
        }
    }


    /**
     * Constructs a PDAppServerListRow with the given row id, row_data, fieldnames, colors array and fonts array.
     * @param row_id The id of the row.
     * @param row_data The data of the row
     * @param fieldnames The fieldnames of the row.
     * @param bgcolors Array with the bgcolors of the row columns
     * @param fonts Array with the PDAppServerXMLFontTag of the row columns
     */
    
    public PDAppServerListRow(int row_id, String[] row_data, String[] fieldnames, String[] bgcolors, PDAppServerXMLFontTag[] fonts){
        
        this.row_id = row_id;
        this.row_data = row_data;
        this.fieldnames = fieldnames;
        this.bgcolors = bgcolors;
        this.fonts = fonts;
        rowDataObject = new PDAppServerListRowDataObject[fieldnames.length];
        for (int i=0; i<fieldnames.length; i++){
		    rowDataObject[i] = new PDAppServerListRowDataObject(row_data[i]);
        }
    }
    
    /**
     * Constructs a PDAppServerListRow with the given row id, master id, row_data, fieldnames, colors array and fonts array.
     * @param row_id The id of the row.
     * @param row_masterid The master id of the row.
     * @param row_data The data of the row
     * @param fieldnames The fieldnames of the row.
     * @param bgcolors Array with the bgcolors of the row columns
     * @param fonts Array with the PDAppServerXMLFontTag of the row columns
     */
    
    public PDAppServerListRow(int row_id, int row_masterid, String[] row_data, String[] fieldnames, String[] bgcolors, PDAppServerXMLFontTag[] fonts){
        
        this.row_id = row_id;
        this.row_data = row_data;
        this.fieldnames = fieldnames;
        this.bgcolors = bgcolors;
        this.fonts = fonts;
        this.row_masterid = row_masterid;
        rowDataObject = new PDAppServerListRowDataObject[fieldnames.length];
        for (int i=0; i<fieldnames.length; i++){
		    rowDataObject[i] = new PDAppServerListRowDataObject(row_data[i]);
        }
    }    
	
    /**
     * Constructs an empty PDAppServerListRow with the given fieldnames.
     * @param fieldnames The fieldnames of the row.
     */
    public PDAppServerListRow(String[] fieldnames)
    {
        this.row_data = new String[fieldnames.length];
        this.fieldnames = fieldnames;
        this.bgcolors = new String[fieldnames.length];
        this.fonts = new PDAppServerXMLFontTag[fieldnames.length];
        rowDataObject = new PDAppServerListRowDataObject[fieldnames.length];
        for (int i=0; i<this.fieldnames.length; i++)
            {
			this.row_data[i] = "";
			rowDataObject[i] = new PDAppServerListRowDataObject("");
		}
    }	

	/**
	 * Here the cell objects are the source and row_data is derived from their values;
	 * rowDataObjects needs at least one entry per field name.
	 */
	public PDAppServerListRow(int row_id, PDAppServerListRowDataObject[] rowDataObjects, String[] fieldnames, int rowHeight)
	{
		this.row_id = row_id;
		this.rowDataObject = rowDataObjects;
		this.fieldnames = fieldnames;
		this.bgcolors = new String[fieldnames.length];
        this.fonts = new PDAppServerXMLFontTag[fieldnames.length];            
		this.rowHeight = rowHeight;
		row_data = new String[fieldnames.length];
		for (int i=0; i<fieldnames.length; i++){
			row_data[i] = rowDataObjects[i].value;
        }		
	}

	public PDAppServerListRow(int row_id, PDAppServerListRowDataObject[] rowDataObjects, String[] fieldnames, Object obj, int rowHeight) {

		this.row_id = row_id;
		this.fieldnames = fieldnames;
		this.bgcolors = new String[fieldnames.length];
        this.fonts = new PDAppServerXMLFontTag[fieldnames.length];            
		this.object = obj;
		this.rowDataObject = rowDataObjects;
		this.rowHeight = rowHeight;
		row_data = new String[fieldnames.length];
		for (int i=0; i<fieldnames.length; i++){
			row_data[i] = rowDataObjects[i].value;
        }	
	}

	public PDAppServerListRow(int row_id, PDAppServerListRowDataObject[] rowDataObjects, String[] fieldnames, String[] bgcolors, PDAppServerXMLFontTag[] fonts, int rowHeight) {

		this.row_id = row_id;
		this.fieldnames = fieldnames;
		this.bgcolors = bgcolors;
        this.fonts = fonts;
        this.rowDataObject = rowDataObjects;
		this.rowHeight = rowHeight;
		row_data = new String[fieldnames.length];
		for (int i=0; i<fieldnames.length; i++){
			row_data[i] = rowDataObjects[i].value;
        }	
	}
        
    /**
     * Returns the data of a column with the given column name.
     * @param fieldname The name of the column as String.
     * @return The data of the column.
     */
    
    public String getData(String fieldname){
        
        for (int i=0; i<fieldnames.length; i++){
		if (fieldname.equals(fieldnames[i])){
		    return row_data[i];
		}
        }

        return "";
    }
	

    /**
     * Every column with a matching name is set; unknown names are silently ignored, and the cell
     * object's value is not updated.
     */
    public void setData(String fieldname, String value){
	for (int i=0; i<fieldnames.length; i++){
	    if (fieldname.equals(fieldnames[i])){
		row_data[i] = value;
        }
    }

    }
    
  /**
   * Each value is followed by the separator, so the text ends with a trailing "  -  ".
   */
  public String toString(){

        if (row_data == null){
            return "<no data>";
        }
        String outString = "";
		
        for (int i=0; i<row_data.length; i++){
            outString += row_data[i] + "  -  ";        
        }
        return outString;
    }

}
