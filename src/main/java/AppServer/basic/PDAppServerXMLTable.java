/*
 * Renders a table control as XML for a client from the rows its PDAppServerList container has
 * saved. The constructor registers the control with its container and mask. show wraps
 * generateValue output in a VALUE element and then lets the container process master-details. Each
 * shown row becomes a ROW with CELLS carrying value, type, font, background and combo box items,
 * and row_pointer keeps row numbers running across appended batches. The update flag gates
 * rendering, and getValue parses a pipe-separated client value to write an edited cell back into
 * the saved row.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLTable extends PDAppServerControlObject
{
    /**
     * Construction settings; every rendering path checks that its container is a PDAppServerList
     * before producing rows.
     */
    private PDAppServerXMLTableInfo tableInfo;
    int row_count = -1;
    /**
     * Count of rows sent in earlier batches, added to each row's nr attribute; show resets it to 0
     * unless row_append is set.
     */
    int row_pointer = 0;
    /**
     * When true, the next show marks its VALUE as an append and keeps row_pointer so numbering
     * continues; show clears it after one use.
     */
    public boolean row_append = false;
    /**
     * Header cells; when null and headerVisible is false, generateValue tells the client to hide
     * the header instead.
     */
    private PDAppServerListRow headerRow;
    /**
     * Field names from the last render after virtual conversion; getValue reuses them to fetch
     * saved rows, so they stay empty until a render has run.
     */
    private String tmpFieldnames[] = new String[0];
    private boolean headerVisible=false;
    private boolean rowSelectable=true;
    private boolean columnSelectable=true;
    /**
     * Index into the saved-row array, not the row_id, of the cell last edited through getValue;
     * columnID is zero-based.
     */
    private int rowID;
    private int columnID;
    private String cellValue;
    
    /**
     * Registration with the container happens only when one is given, and with the mask as a
     * business component under the same instance name.
     */
    public PDAppServerXMLTable(PDAppServerXMLTableInfo info)
    {
        if(info.container!=null)
            info.container.registerControl(this,info.instanceName);
        this.tableInfo = info;
        if(info.mask!=null)info.mask.registerBusinessComponent(info.instanceName, this);
    }
    
    /**
     * Output order is visibility, focus and selectability flags, then header and ROWS; a cleared
     * table instead returns just an empty ROWS element and resets cleared.
     */
    public String generateValue() throws PDAppServerException
    {
        StringBuffer outString = new StringBuffer(10000);
        // With update false, nothing is rendered on this call; update is re-armed so the next call
        // renders.
        if(!update)
        {
            this.update = true;
            return "";
        }
        outString.append("<VISIBLE_STATUS status=\"" + visibleState + "\" />");
        if (this.hasFocus)
        {
         outString.append("<HAS_FOCUS status=\"yes\" />");
         // Focus is reported once; clearing the flag keeps later renders from requesting focus
         // again.
         this.hasFocus = false;
        }
        if(!rowSelectable)
            outString.append("<ROW_SELECTABLE status=\"no\" />");
 		if(!columnSelectable)
            outString.append("<COLUMN_SELECTABLE status=\"no\" />");
        if(cleared)
        {
            cleared = false;
            return "<ROWS />";
        }
        if(tableInfo.container instanceof PDAppServerList)
        {
            // Recomputed on every render so subclass virtual-field mappings apply, and so getValue
            // later fetches rows with the same names.
            tmpFieldnames = convertVirtualFieldnames(tableInfo.fieldNames);
            PDAppServerListRow listRows[] = ((PDAppServerList)tableInfo.container).getSavedRows(tmpFieldnames);
            // A null result from the container yields an empty string, dropping the flags appended
            // above.
            if (listRows==null) return "";
            //headerrow
            if (headerRow != null)
            {
                outString.append("<HEADERROW>");
                outString.append("<CELLS>");
                // Shown fields not present in the header get blank values via fillListRow.
                int positions[] = getFieldPositions(tmpFieldnames, headerRow.fieldnames);
                PDAppServerListRow row = fillListRow(headerRow, positions, tmpFieldnames);
                // Header cells are numbered from 1 in shown-field order; e.g. shown fields A,B,C
                // with header fields C,A give positions [1,-1,0], so the cells hold header A, ''
                // and header C.
                for (int k = 0; k < row.fieldnames.length; k++)
                {
                    outString.append("<CELL index=\"");
                    outString.append(k + 1);
                    outString.append("\" value=\"" + convertToXMLString(row.row_data[k]) + "\"");
                    outString.append("/>");
                }
                outString.append ("</CELLS>");
                outString.append ("</HEADERROW>");
            }
            else if (headerVisible==false)
            {
                outString.append("<HEADERROW>");
                outString.append("<VISIBLE_STATUS status=\"no\" />");
                outString.append("</HEADERROW>");
            }
          //row
            outString.append("<ROWS>");
            // rc counts only rows that survive convertVirtualListRow, so nr has no gaps when rows
            // are hidden from this client.
            int rc=0;
            for (int j = 0; j < listRows.length; j++)
            {
                PDAppServerListRow listRow = convertVirtualListRow(listRows[j]); 
                //if listRow = null, this row is not appeared on this client.
                if (listRow != null)
                {
                    rc++;
                    //no row selected yet: select the first shown row
                    if (rc==1 && this.getInt(getValue())==-1)
                    {
                        setValue(listRow.row_id+"");
                    }
                    PDAppServerListRow extListRow = listRow;
                    // nr continues from earlier batches: with row_pointer 20, the third shown row
                    // gets nr 23.
                    outString.append("<ROW id=\"" + extListRow.row_id + "\" nr=\"" + (row_pointer+rc) + "\"");
                    // Selection compares row_id with the first $-separated part of value as stored
                    // by setValue.
                    if (extListRow.row_id==this.getInt(value)) outString.append(" selected=\"yes\"");
                    if (extListRow.rowHeight!=0) outString.append(" rowheight=\""+extListRow.rowHeight+"\"");
                    outString.append(">");
                    outString.append("<CELLS>");
                    for (int i = 0; i < tmpFieldnames.length; i++)
                    {
                        outString.append("<CELL index=\"");
                        outString.append(i + 1);
                        outString.append("\" value=\"");
                        // processOutput is a subclass hook applied before XML escaping; the text
                        // attribute is always sent empty.
                        outString.append(convertToXMLString(processOutput(tmpFieldnames[i],extListRow.rowDataObject[i].value)));
                        outString.append("\" text=\"");
                        outString.append("\" type=\"");
                        outString.append(extListRow.rowDataObject[i].type);
                        outString.append("\">");
                        
                        if (extListRow.fonts[i]!=null)
                        {
                            outString.append("<FONT color=\"");
                            outString.append(extListRow.fonts[i].color);
                            outString.append("\" size=\"");
                            outString.append(extListRow.fonts[i].size);
                            outString.append("\" type=\"");
                            outString.append(extListRow.fonts[i].type);
                            outString.append("\" style=\"");
                            outString.append(extListRow.fonts[i].style);
                            outString.append("\"/>");
                        }
                        if (extListRow.bgcolors[i]!=null)
                        {
                            outString.append("<BACKGROUND color=\"");
                            outString.append(extListRow.bgcolors[i]);
                            outString.append("\"/>");
                        }
                        String cb_items[] = extListRow.rowDataObject[i].comboBoxItems;
                        // An empty item array means the cell has no combo box.
                        if (cb_items.length!=0)
                        {
                            outString.append("<COMBOBOX_ITEMS>");
                            for(int k=0;k<cb_items.length;k++)
                            {
                                outString.append("<ITEM id=\"");
                                // Item ids are zero-based positions, compared with
                                // selected_item_id to mark the chosen item.
                                outString.append(k);
                                outString.append("\" text=\"");
                                outString.append(convertToXMLString(cb_items[k]));
                                if(k==extListRow.rowDataObject[i].selected_item_id)
                                {
                                    outString.append("\" selected=\"yes");
                                }
                                outString.append("\"/>");
                            }
                            outString.append("</COMBOBOX_ITEMS>");
                        }
                        outString.append("</CELL>");
                    }
                    outString.append("</CELLS>");
                    outString.append("</ROW>");
                }
            }
            // Advances by every fetched row, hidden ones included, so the next appended batch is
            // numbered after them.
            row_pointer += listRows.length;
            outString.append("</ROWS>");
        }
      System.out.println("outString  " + outString.toString());
      this.cleared = false;
      // After a render update is false again, so a direct second call returns empty and only
      // re-arms it.
      this.update = false;
      return new String(outString);
    }
    
    /**
     * Renders a given batch without flags, header, styling or combo boxes, reading row_data rather
     * than rowDataObject. Unlike generateValue, nr uses the array index, so hidden rows leave
     * gaps: with row_pointer 0 and the second row hidden, the others get nr 1 and 3.
     */
    public String generateXML(PDAppServerListRow listRows[]) throws PDAppServerException
    {
        StringBuffer outString = new StringBuffer(10000);
        if(tableInfo.container instanceof PDAppServerList)
        {
            if (listRows==null) return "";
            tmpFieldnames = convertVirtualFieldnames(tableInfo.fieldNames);
            outString.append("<ROWS>");
            for(int j=0;j<listRows.length;j++)
            {
                PDAppServerListRow listRow = convertVirtualListRow(listRows[j]);
                //if listRow = null, this row is not appeared on this client.
                if (listRow != null)
                {
                    {
                        PDAppServerListRow extListRow = listRow;
                        outString.append("<ROW id=\"" + extListRow.row_id + "\" nr=\"" + (row_pointer + j + 1) + "\">");
                        outString.append("<CELLS>");
                        for(int i=0;i<tmpFieldnames.length;i++)
                        {
                            outString.append("<CELL index=\"");
                            outString.append(i+1);
                            outString.append("\" value=\"");
                            outString.append(convertToXMLString(processOutput(tmpFieldnames[i],extListRow.row_data[i])));
                            outString.append("\">");
                            outString.append("</CELL>");
                        }
                        outString.append("</CELLS>");
                        outString.append("</ROW>");
                    }
                }
            }
            
            row_pointer+=listRows.length;
            outString.append("</ROWS>");
            
        }
        return new String(outString);
    }
    
    public String show(Hashtable params) throws PDAppServerException
    {
        // blocked is set while callProcessMasterDetailsOnDatasource runs its container call, so a
        // show reached from inside that call produces no output.
        if(blocked)
        {
            return "";
        }
        String outString = "";
        try
        {
            if(this.update)
            {
                // The VALUE wrapper addresses the client mask instance and this control's name.
                outString += "<VALUE mask_instance=\"" + tableInfo.mask.getInstance() + "\" control=\"" + tableInfo.instanceName + "\" ";
                if(row_append)
                {
                    outString += "append=\"yes\"";
                    row_append = false;
                }
                else
                {
                    // A non-append render restarts row numbering at 1.
                    row_pointer = 0;
                }
                outString += ">";
                outString += this.generateValue();
                outString += "</VALUE>";
                this.update = false;
            }
            // Master-details output is appended whether or not this control rendered anything.
            outString += this.callProcessMasterDetailsOnDatasource(params);
        }
        catch(Exception ex)
        {
            if(ex instanceof PDAppServerException)
            {
                throw (PDAppServerException)ex;
            }
            else
            {
                // Exceptions other than PDAppServerException are reported through setError with
                // code -12002.
                setError("PDAppServerXMLList","show",-12002);
            }
        }
        return outString;
    }
    
    public String callProcessMasterDetailsOnDatasource(Hashtable params) throws PDAppServerException
    {
        String outString = "";
        try
        {
            // blocked is set before the container call and cleared on both the success and the
            // failure path.
            this.blocked = true;
            if(tableInfo.container instanceof PDAppServerList)
                outString += ((PDAppServerList)tableInfo.container).processMasterDetails(params);
        }
        catch(Exception ex)
        {
            this.blocked = false;
            if(ex instanceof PDAppServerException)
                throw (PDAppServerException)ex;
            else
                setError("PDAppServerXMLList","processmasterdetails",-12002);
        }
        this.blocked = false;
        return outString;
    }
    
    /**
     * A value such as '5$7' stores '5' as the current value and ['5','7'] in values; the raw
     * string is also passed on to the list container.
     */
    public void setValue(String value) throws PDAppServerException
    {
        super.setValue(value);
        if(value!=null && !"".equals(value))
        {
            this.value = getStringArray(value,"$")[0];
            values = getStringArray(value,"$");
        }
        if(tableInfo.container instanceof PDAppServerList)
            ((PDAppServerList)tableInfo.container).setValue(value);
    }
    
    public void setHeaderRow (PDAppServerListRow listRow)
    throws PDAppServerException
    {
        headerRow = listRow;
    }
    
    public String sort(Hashtable params) throws PDAppServerException
    {
        // The sort field is the first '|' part returned by getValue, which may also write back a
        // pending cell edit; setting update forces a re-render.
        params.put("fieldname",this.getValue());
        if(tableInfo.container instanceof PDAppServerList)
        {
            update=true;
            return ((PDAppServerList)tableInfo.container).sort(params);
        }
        return "";
    }
    /**
     * Identity hook; subclasses can format a cell value per field before it is escaped.
     */
    public String processOutput(String fieldName,String inString)
    {
        return inString;
    }
    public String getInstanceName()
    {
        return tableInfo.instanceName;
    }

    //override these methods if the this table contains virtual fields
    public String[] convertVirtualFieldnames(String fieldsToShow[])
    {
        return fieldsToShow;
    }

    /**
     * Returning null hides a row from this client in both render paths.
     */
    public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow)
    {
        return listRow;
    }


    //returns for each fieldname its position in fieldsToShow (case-insensitive), or -1 if missing
    protected int[] getFieldPositions (String fieldnames[], String fieldsToShow[])
    {
        int fieldPosition[] = new int[fieldnames.length];
        for (int i = 0; i < fieldnames.length; i++)
        {
            fieldPosition[i] = -1;
            for (int k = 0; k < fieldsToShow.length; k++)
            {
                // Names are compared after upper-casing, so 'Name' matches 'NAME', and only the
                // first match counts.
                if (fieldnames[i].toUpperCase().equals(fieldsToShow[k].toUpperCase()))
                {
                    fieldPosition[i] = k;
                    break;
                }
            }
        }
        return fieldPosition;
    }

    //may be appear that some of the field doesn't appear in the given resultset, we have to
    //set the 'blank' fields
    protected PDAppServerListRow fillListRow (PDAppServerListRow oldListRow, int fieldPosition[], String fieldnames[])
    {
        PDAppServerListRow listRow;
        // The result has one slot per position entry; missing fields get '' data, a null color and
        // font, and a null data object.
        listRow = new PDAppServerListRow(fieldnames);
        // Row id and master id are carried over so the filled row still refers to the source
        // record.
        listRow.row_id = oldListRow.row_id;
        listRow.row_masterid = oldListRow.row_masterid;
        
        String row_data[] = new String[fieldPosition.length];
        for (int j = 0; j < fieldPosition.length; j++)
        {
            if (fieldPosition[j] == -1)
                row_data[j] = "";
            else
                row_data[j] = oldListRow.row_data[fieldPosition[j]];
        }
        listRow.row_data = row_data;
        String colors[] = new String[fieldPosition.length];
        for (int j = 0; j < fieldPosition.length; j++)
        {
            if (fieldPosition[j] == -1)
                colors[j] = null;
            else
                colors[j] = oldListRow.bgcolors[fieldPosition[j]];
        }
        listRow.bgcolors = colors;
        PDAppServerXMLFontTag fonts[] = new PDAppServerXMLFontTag[fieldPosition.length];
        for (int j = 0; j < fieldPosition.length; j++)
        {
            if (fieldPosition[j] == -1)
                fonts[j] = null;
            else
                fonts[j] = oldListRow.fonts[fieldPosition[j]];
        }
        listRow.fonts = fonts;
        PDAppServerListRowDataObject rowDataObject[] = new PDAppServerListRowDataObject[fieldPosition.length];
        for (int j = 0; j < fieldPosition.length; j++)
        {
            if (fieldPosition[j] != -1)
                rowDataObject[j] = oldListRow.rowDataObject[fieldPosition[j]];
        }
        listRow.rowDataObject = rowDataObject;
        return listRow;
    }
    public void setHeaderVisible (boolean visibleState)
    {
        headerVisible = visibleState;
    }
    public void setRowSelectableState(boolean selectableState)
    {
        rowSelectable = selectableState;
    }
	public void setColumnSelectableState(boolean selectableState)
    {
        columnSelectable = selectableState;
    }
   
    /**
     * Parses the stored value as 'rowId|column|text|itemId' with a 1-based column. When a saved
     * row has that row_id, the text goes into both row_data and rowDataObject and, with four
     * parts, the combo selection. E.g. '12|2|abc' on row_id 12 sets column index 1 to 'abc' and
     * records columnID 1. Returns the row id part, or '' when there is none or no rows are saved.
     */
    public String getValue()
    {
	    String tmp[] = getStringArray(super.getValue(),"|");
      PDAppServerListRow listRows[] = ((PDAppServerList)tableInfo.container).getSavedRows(tmpFieldnames);
        if (listRows==null) return "";
      if (tmp.length>1) {
          for (int i=0; i<listRows.length;i++){
              if (listRows[i].row_id==getInt(tmp[0]))
              {
                  PDAppServerListRow listRow = listRows[i];
                  int col = getInt(tmp[1])-1;
                  // Out-of-range columns or missing data leave the row untouched and keep the
                  // previous rowID, columnID and cellValue.
                  if (col<0 || listRow.row_data==null || col>=listRow.row_data.length
                      || listRow.rowDataObject==null || col>=listRow.rowDataObject.length
                      || listRow.rowDataObject[col]==null)
                      continue;
                  rowID=i;
                  columnID=col;
                  // A missing text part clears the cell to ''.
                  cellValue=(tmp.length>2)?tmp[2]:"";
                  listRow.row_data[col]=(tmp.length>2)?tmp[2]:"";
                  listRow.rowDataObject[col].value = (tmp.length>2)?tmp[2]:"";
                  if (tmp.length==4) listRow.rowDataObject[col].selected_item_id = getInt(tmp[3]);
              }
          }
      }
      System.out.println("tmp   "+tmp.length);
      if (tmp.length==0) return "";
      else return tmp[0];
    }

    /**
     * Reflects the last cell edit applied by getValue.
     */
    public int getRowID(){
      return rowID;
    }
    public int getColumnID(){
      return columnID;
    }
    public String getCellValue(){
      return cellValue;
    }
}
