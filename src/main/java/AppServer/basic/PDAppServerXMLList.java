/*
 * Renders a data list control as XML rows for a mask and keeps its selection in step with a
 * PDAppServerList container. show emits a VALUE element only while update is set, either replacing
 * rows, which resets numbering, or appending them. It then runs the container's master-detail
 * processing behind the blocked flag. generateValue fetches saved rows for the visible fields and
 * writes an optional header row plus one ROW per row, with typed, optionally styled cells and
 * serialized grid objects. getValue decodes a serialized selection back into a row id and attaches
 * its grid objects to the matching row; tmpFieldnames, set during rendering, links the two.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLList extends PDAppServerControlObject {

   private PDAppServerXMLListInfo tableInfo;
   int row_count = -1;
   /**
    * Running offset added to each row's nr attribute. show resets it to 0 unless appending, and
    * each render advances it by the number of rows fetched, so appended batches continue the
    * numbering.
    */
   int row_pointer = 0;
   /**
    * When true, the next show marks its VALUE with append and keeps row_pointer; show clears the
    * flag after that one use.
    */
   public boolean row_append = false;
   private PDAppServerListRow headerRow;
   /**
    * Field names of the last render after virtual conversion. getFieldNameId searches them, so
    * before any render it is empty and every lookup gives -1.
    */
   private String[] tmpFieldnames = new String[0];

   /**
    * Registers under the instance name with the container when one exists, and with the mask only
    * when the mask is non-null.
    */
   public PDAppServerXMLList(PDAppServerXMLListInfo info) {
      if(info.container != null) {
         info.container.registerControl((PDAppServerControlInterface)this, info.instanceName);
      }
      tableInfo = info;
      if(info.mask != null) {
         info.mask.registerBusinessComponent(info.instanceName, this);
      }
   }

   public String generateValue() throws PDAppServerException {

      StringBuffer outString= new StringBuffer(10000);

      if(!update) {
         update = true;
         return "";
      }

      outString.append( "<VISIBLE_STATUS status=\"" + visibleState + "\" />");

      if(this.hasFocus) {
         outString.append( "<HAS_FOCUS status=\"yes\" />");
         hasFocus = false;
      }

      // A cleared list returns just an empty ROWS element, without the status or focus markup
      // buffered above, and resets the flag.
      if(cleared) {
         cleared = false;
         return "<ROWS />";
      }


      // Rows are produced only for a PDAppServerList container; otherwise the result holds just
      // status and focus markup.
      if(tableInfo.container instanceof PDAppServerList) {

         tmpFieldnames = convertVirtualFieldnames(tableInfo.fieldNames);

         // List current rows in PDAppServerList
         PDAppServerListRow[] listRows =
              ((PDAppServerList)tableInfo.container).getSavedRows(tmpFieldnames);

         // A null row array from the container ends the render with an empty string.
         if(listRows == null) {
            return "";
         }

         // Write headerRow to the outString if existing.
         if(headerRow!=null) {
            outString.append("<HEADERROW>");
            outString.append("<CELLS>");
            PDAppServerListRow row = headerRow;

            // The header is re-laid out in visible-field order: positions gives each visible
            // field's case-insensitive column in the header, and fillListRow blanks fields the
            // header lacks. Cells are indexed from 1.
            int[] positions = this.getFieldPositions(tmpFieldnames,row.fieldnames);
            row = this.fillListRow(row,positions,tmpFieldnames);

            for(int k=0;k<row.fieldnames.length;k++) {
               outString.append("<CELL index=\"");
               outString.append(k+1);
               outString.append("\" value=\""+convertToXMLString(row.row_data[k])+"\"");
               outString.append("/>");
            }
            outString.append("</CELLS>");
            outString.append("</HEADERROW>");
         }


         outString.append("<ROWS>");
         // Counts only rows that survive convertVirtualListRow; the count drives nr and the
         // first-row selection.
         int rc=0;  // Realrowcount
         for(int j=0;j<listRows.length;j++) {

            // Converts listrow based on fieldnames
            PDAppServerListRow listRow = convertVirtualListRow(listRows[j]);
            if(listRow != null) {
               rc++;

               // Initialize selectedRow to be the first visible row
               //  if not set before
               if(rc == 1) {
                  // If getInt of the current value gives -1, the first rendered row becomes the
                  // selection; setValue also passes it on to the container.
                  if(getInt(getValue()) == -1) {
                     setValue(""+listRow.row_id);
                  }
               }

               // Check to see if the rowDataObject is already instantiated. If yes,
               //  then only reset the value in the instantiated object.
               for(int i=0;i<listRow.row_data.length;i++) {
                  // Existing cell objects are reused so that grid objects attached by getValue
                  // survive; only their text value is refreshed.
                  if(listRow.rowDataObject[i] == null) {
                     listRow.rowDataObject[i] = new PDAppServerListRowDataObject(listRow.row_data[i]);
                  }
                  else {
                     listRow.rowDataObject[i].value = listRow.row_data[i];
                  }
               }


               PDAppServerListRow extListRow = listRow;
               // nr continues from row_pointer: with row_pointer 20, the third rendered row gets
               // nr 23.
               outString.append("<ROW id=\""+extListRow.row_id+"\" nr=\""+(row_pointer+rc)+"\"");
               // Set selected flag
               if(values!=null) {
                  for(int k=0;k<values.length;k++) {
                     if(extListRow.row_id == getInt(values[k])) {
                        outString.append(" selected=\"yes\"");
                        break;
                     }
                  }
               }
               outString.append( "><CELLS>");

               // Cells follow tmpFieldnames order, so rowDataObject needs an entry for each
               // visible field index.
               for(int i=0;i<tmpFieldnames.length;i++) {
                  outString.append( "<CELL index=\"" + (i+1) + "\" value=\"");
                  outString.append(convertToXMLString(
                       processOutput(
                            tmpFieldnames[i],
                            extListRow.rowDataObject[i].value)));

                  outString.append("\" type=\""+extListRow.rowDataObject[i].type);

                  // At most one grid object is serialized into cell_data_object, checked in the
                  // order check box, combo box, text area.
                  if(extListRow.rowDataObject[i].gridCheckBox != null) {
                     outString.append("\" cell_data_object=\"");
                     outString.append(serializeObject(extListRow.rowDataObject[i].gridCheckBox));
                  }
                  else if(extListRow.rowDataObject[i].gridComboBox != null) {
                     outString.append("\" cell_data_object=\"");
                     outString.append(serializeObject(extListRow.rowDataObject[i].gridComboBox));
                  }
                  else if(extListRow.rowDataObject[i].gridTextArea != null) {
                     outString.append("\" cell_data_object=\"");
                     outString.append(serializeObject(extListRow.rowDataObject[i].gridTextArea));
                  }


                  outString.append( "\">");

                  // Font and background children are written only for cells that have them set.
                  if (extListRow.fonts[i] != null) {
                     outString.append("<FONT " +
                                      "color=\"" + extListRow.fonts[i].color + "\" " +
                                      "size=\"" + extListRow.fonts[i].size + "\" " +
                                      "type=\"" + extListRow.fonts[i].type + "\" " +
                                      "style=\"" + extListRow.fonts[i].style + "\""
                                      + "/>");
                  }

                  if (extListRow.bgcolors[i] != null) {
                     outString.append("<BACKGROUND color=\"" + extListRow.bgcolors[i] + "\"/>");
                  }

                  outString.append("</CELL>");
               }

               outString.append("</CELLS>");
               outString.append("</ROW>");
            }
         }

         // Advances by the fetched count, including rows dropped by conversion, so the next
         // appended batch numbers on from here.
         row_pointer += listRows.length;
         outString.append("</ROWS>");
      }
      cleared = false;

      // With update cleared, a further generateValue call that show did not trigger takes the
      // early-return branch at the top.
      update = false;

      return new String(outString);
   }

  /**
   * Renders the given rows as bare ROWS markup, without status, header, selection flags, cell
   * types, grid objects or styling, and advances row_pointer. nr uses the array index, row_pointer
   * + j + 1, so rows dropped by conversion leave gaps in the numbering.
   */
  public String generateXML(PDAppServerListRow[] listRows) throws PDAppServerException
  {
      StringBuffer outString= new StringBuffer(10000);

      if(tableInfo.container instanceof PDAppServerList)
      {
         if(listRows == null)
         {
            return "";
         }

         tmpFieldnames = convertVirtualFieldnames(tableInfo.fieldNames);

         outString.append("<ROWS>");
         for(int j=0;j<listRows.length;j++)
         {
            // Converts listrow based on fieldnames
            PDAppServerListRow listRow = convertVirtualListRow(listRows[j]);

            if(listRow != null)
            {
               for(int i=0;i<listRow.row_data.length;i++)
               {
                  if(listRow.rowDataObject[i] == null)
                  {
                     listRow.rowDataObject[i] = new PDAppServerListRowDataObject(listRow.row_data[i]);
                  }
                  else
                  {
                    listRow.rowDataObject[i].value = listRow.row_data[i];
                  }
               }

               PDAppServerListRow extListRow = listRow;
               outString.append("<ROW id=\""+extListRow.row_id+"\" nr=\""+(row_pointer+j+1)+"\">");
               outString.append( "<CELLS>");

               // Cell values come from row_data, not from the refreshed cell objects, though both
               // hold the same text after the loop above.
               for(int i=0;i<tmpFieldnames.length;i++)
               {
                  outString.append( "<CELL index=\"" + (i+1) + "\" value=\"");
                  outString.append(convertToXMLString(
                       processOutput(
                            tmpFieldnames[i],
                            extListRow.row_data[i])));
                  outString.append( "\">");
                  outString.append("</CELL>");
               }

               outString.append("</CELLS>");
               outString.append("</ROW>");
            }
         }

         row_pointer += listRows.length;
         outString.append("</ROWS>");
      }
      return new String(outString);
  }

   public String show(Hashtable params) throws PDAppServerException {
      // blocked is set while master-detail processing runs, so a show re-entered from that
      // processing returns nothing.
      if(blocked) return "";
      String outString = "";

      try {
         if(update) {
            outString += "<VALUE mask_instance=\"" + tableInfo.mask.getInstance() + "\" control=\"" + tableInfo.instanceName + "\" ";

            // Appending keeps row_pointer so new rows continue the numbering; otherwise numbering
            // restarts at 1.
            if(row_append) {
               outString += "append=\"yes\"";
               row_append = false;
            } else
               row_pointer = 0;

            outString += ">";

            outString += generateValue();

            outString += "</VALUE>";

            update = false;
         }

         // Master-detail output is appended on every call, even when update was false and no VALUE
         // was emitted.
         outString += callProcessMasterDetailsOnDatasource(params);

      } catch(Exception ex) {
        // Exceptions other than PDAppServerException go to setError with code -12002 instead of
        // propagating.
        if(ex instanceof PDAppServerException)
	      throw (PDAppServerException)ex;
	     else
	      setError("PDAppServerXMLList","show",-12002);
      }

      return outString;
   }

   public String callProcessMasterDetailsOnDatasource(Hashtable params) throws PDAppServerException
   {
      String outString = "";
      try {
         // blocked is reset on the normal path below and before rethrowing or reporting in the
         // catch, so it does not stay set after a failure.
         blocked = true;
         if(tableInfo.container instanceof PDAppServerList) {
            outString += ((PDAppServerList)tableInfo.container).processMasterDetails(params);
         }

      }
      catch(Exception ex){
         blocked = false;
         if(ex instanceof PDAppServerException)
            throw (PDAppServerException)ex;
         else
            setError("PDAppServerXMLList","processmasterdetails",-12002);
      }
      blocked = false;
      return outString;
   }

   /**
    * Passes the selection on to a PDAppServerList container so both sides hold the same value.
    */
   public void setValue(String value) throws PDAppServerException {
      super.setValue(value);
      if(tableInfo.container instanceof PDAppServerList) {
         ((PDAppServerList)tableInfo.container).setValue(value);
      }
   }

   public String getValue()
   {
      // A serialized value carries the selected row id followed by grid cell objects
      if(super.getValue().startsWith("rO0"))
      {
         // The first element is the selected row id. Later elements may be grid objects, each
         // attached to its cell in the saved row with that id; the cell is found by the object's
         // dbFieldName in tmpFieldnames.
         Object[] objects = (Object[])deSerializeObject(super.getValue());

         String selectedRowId = objects.length>0?""+objects[0]:"";
         int selectedID = getInt(selectedRowId);
         PDAppServerListRow[] listRows =
            ((PDAppServerList)tableInfo.container).getSavedRows(tmpFieldnames);
         // Without saved rows, only the id is returned and the grid objects are not attached.
         if(listRows == null)
         {
            return selectedRowId;
         }
         PDAppServerListRow listRow = null;
         boolean isRowFound = false;

         // Scans the saved rows for the selected id; the first match ends the loop.
         for(PDAppServerListRow eachRow:listRows)
         {
            listRow = eachRow;
            if(listRow.row_id == selectedID)
            {
               isRowFound = true;
               break;
            }
         }
         if(isRowFound) //row found. (And we assume, only one row will be found)
         {
            for(Object object:objects)
            {
               // A field name not in tmpFieldnames gives index -1; the array access then throws,
               // and the catch prints a message and skips that object.
               try{
                  if(object instanceof GridCheckBoxObject)
                  {
                     GridCheckBoxObject cbo = (GridCheckBoxObject)object;
                     listRow.rowDataObject[getFieldNameId(cbo.dbFieldName)].gridCheckBox = cbo;
                  }
                  else if(object instanceof GridComboBoxObject)
                  {
                     GridComboBoxObject cbo = (GridComboBoxObject)object;
                     listRow.rowDataObject[getFieldNameId(cbo.dbFieldName)].gridComboBox = cbo;
                  }
                  else if(object instanceof GridTextFieldObject)
                  {
                     GridTextFieldObject tao = (GridTextFieldObject)object;
                     listRow.rowDataObject[getFieldNameId(tao.dbFieldName)].gridTextArea = tao;
                  }
               }
               catch(Exception ex){
                  System.out.println("Exception");
               }
            }//for loop for objects[]
         }//if loop for row found

         // The serialized form yields only the row id as text: an array whose first element is 7
         // returns "7".
         return selectedRowId;
      }
      else
      {
         return super.getValue();
      }
   }

   /**
    * Exact, case-sensitive match against the last rendered field names; returns -1 when the name
    * is absent.
    */
   private int getFieldNameId(String fieldName)
   {
      for(int i=0;i<tmpFieldnames.length;i++)
      {
         if(fieldName.equals(tmpFieldnames[i]))
            return i;
      }//for
      return -1;
   }

   /**
    * Kept until the next generateValue, which re-lays it out for the visible fields.
    */
   public void setHeaderRow(PDAppServerListRow headerRow) throws PDAppServerException {
      this.headerRow = headerRow;
   }

   /**
    * Puts the current value into params as the sort field name, which changes the caller's table.
    * It then sets update so the next show re-renders; without a PDAppServerList container nothing
    * is sorted.
    */
   public String sort(Hashtable params) throws PDAppServerException {
      params.put("fieldname", getValue());

      if(tableInfo.container instanceof PDAppServerList) {
         update = true;

         return ((PDAppServerList)tableInfo.container).sort(params);
      }
      return "";
   }

   /**
    * Per-field output hook that returns the text unchanged here; overriding it changes every cell
    * value before XML escaping.
    */
   public String processOutput(String fieldName,String inString) {
      return inString;
   }

   public String getInstanceName() {
      return tableInfo.instanceName;
   }

   /**
    * Identity hook for mapping configured field names to the names actually fetched and rendered.
    */
   public String[] convertVirtualFieldnames(String[] fieldsToShow) {
      return fieldsToShow;
   }

   /**
    * Identity hook; an override that returns null drops the row from both generateValue and
    * generateXML output.
    */
   public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
      return listRow;
   }

   /**
    * For each name in fieldnames, finds its case-insensitive index in fieldsToShow, or -1.
    * Example: fieldnames {A,B} with fieldsToShow {b,x} gives {-1,0}.
    */
   protected int[] getFieldPositions(String[] fieldnames, String[] fieldsToShow) {

      int[] fieldPosition = new int[fieldnames.length];

      for(int i=0;i<fieldnames.length;i++) {
         fieldPosition[i] = -1;

         for(int k=0;k<fieldsToShow.length;k++) {
            if(fieldnames[i].toUpperCase().equals(fieldsToShow[k].toUpperCase())) {
               fieldPosition[i] = k;
               break;
            }
         }
      }
      return fieldPosition;
   }

   /**
    * Builds a row over fieldnames whose column j copies column fieldPosition[j] of the old row. A
    * -1 position gets empty text, no color, no font and no cell object; positions {-1,0} over old
    * data {"x","y"} give {"","x"}. The id and master id carry over, and cell objects are shared
    * with the old row.
    */
   protected PDAppServerListRow fillListRow(PDAppServerListRow oldListRow,
                                            int[] fieldPosition,
                                            String[] fieldnames) {
      PDAppServerListRow listRow;

      // Create row
      listRow = new PDAppServerListRow(fieldnames);

      // Fill row
      listRow.row_id = oldListRow.row_id;
      listRow.row_masterid = oldListRow.row_masterid;

      //
      // Row-Data
      //
      // for each position new row_data-value
      String[] row_data = new String[fieldPosition.length];
      for(int j=0;j<fieldPosition.length;j++) {
         if(fieldPosition[j] == -1)
            row_data[j] = "";
         else
            row_data[j] = oldListRow.row_data[fieldPosition[j]];
      }
      listRow.row_data = row_data;

      //
      // Bgcolors
      //
      // for each position new bgcolors-value
      String[] colors = new String[fieldPosition.length];
      for(int j=0;j<fieldPosition.length;j++) {
         if(fieldPosition[j] == -1)
            colors[j] = null;
         else
            colors[j] = oldListRow.bgcolors[fieldPosition[j]];
      }
      listRow.bgcolors = colors;

      //
      // Fonts
      //
      // for each position new font-type
      PDAppServerXMLFontTag[] fonts = new PDAppServerXMLFontTag[fieldPosition.length];
      for(int j=0;j<fieldPosition.length;j++) {
         if(fieldPosition[j] == -1)
            fonts[j] = null;
         else
            fonts[j] = oldListRow.fonts[fieldPosition[j]];
      }
      listRow.fonts = fonts;

      //
      // RowDataObject
      //
      // for each position new rowDataObject-value
      PDAppServerListRowDataObject[] rowDataObject = new PDAppServerListRowDataObject[fieldPosition.length];
      for(int j=0;j<fieldPosition.length;j++) {
         if(fieldPosition[j] != -1)
            rowDataObject[j] = oldListRow.rowDataObject[fieldPosition[j]];
      }
      listRow.rowDataObject = rowDataObject;

      return listRow;
   }

   private GridCheckBoxObject getGridCheckBoxObject(Object o)
   {
      try{ return (GridCheckBoxObject)o; }catch(Exception ex){ return null; }
   }


}
