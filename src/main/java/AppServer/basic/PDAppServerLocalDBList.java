package AppServer.basic;

import java.util.Enumeration;
import java.util.StringTokenizer;

import wow.mobile.db.DBList;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;

import telvenor.logging.LogLevel;

/**
 * the local implementation of PDAppServerList.
 * class provide access the functions of a local Database List.
 * @see AppServer.basic.PDAppServerList
 */
public class PDAppServerLocalDBList extends PDAppServerList {

  String fieldsString = "";

  private DBList pdDBList;

  /**
   * constructor creates access to DBObject, creating language filter,
   * if default language is set.<br>
   */
  public PDAppServerLocalDBList(PDAppServerListInfo info) throws PDAppServerException {
    try {
      pdDBList = new DBList();

      pdDBList.setObjectName(info.corbaObjectName);

      tableInfo = info;

      // do container stuff
      if (info.container != null) {
        info.container.registerBusinessComponent(info.instanceName, this);
      }

      // fill fieldsstring
      for (int i = 0; i < info.fieldNames.length; i++) {
        // The names are lower-cased and each is followed by ";", so the language check below can
        // find the column by a plain substring search.
        fieldsString += info.fieldNames[i].toLowerCase() + ";";
      }

      // if language filtering is enabled, permanent filter is added
      if (info.languageID > 0) {
        if (fieldsString.indexOf("pd_languages_id") != -1) {
          pdDBList.addPermanentFilter("pd_languages_id", 1,
              String.valueOf(info.languageID));
        }
      }
    } catch (Exception ex) {
      // Errors while building the list are logged and not rethrown, so the object can still be
      // created without a working list.
      logger.error("constructor", ex.getLocalizedMessage(), ex, true);
    }
  }

  /**
   * disable language filter.
   */
  @Override
  public void disableLanguageFilter() throws PDAppServerException {
    this.pdDBList.clearPermanentFilter();
  }

  /**
   * sets the current masterrecord id of a List to access it details.
   * @note to set the current openend list to init status, the
   * masterRecordID (the id of the choosen list entry) must set to zero.
   * @param masterRecordID id of master record while entry position in master
   * table to show its details in detail (child) table.
   * 0 = clears all details
   * -1 = set zero_value zum SatzIndex
   * 1 or more = set zero_value to RecordIndex and set masterrecord_id
   */
  @Override
  public void setMasterRecordID(int masterRecordID) throws PDAppServerException {

    // The row count is reset because a new master record changes which detail rows the list holds.
    row_count = 0;

    this.masterRecordID = masterRecordID;

    if (masterRecordID == 0) {
      this.cleared = true;
    } else {
      this.cleared = false;
    }

    // Every registered control is flagged for update and gets the same cleared state as the list.
    Enumeration e = this.controls.elements();
    PDAppServerControlObject control;

    while (e.hasMoreElements()) {
      control = (PDAppServerControlObject) e.nextElement();
      if (masterRecordID == 0) {
        control.cleared = true;
      } else {
        control.cleared = false;
      }
      control.update = true;
    }

    // Only positive IDs and -1 are passed to the list, and -1 is sent as 0. With 0 or any other
    // negative value, the list's master record is left unchanged.
    if (masterRecordID > 0) {
      this.pdDBList.setMasterRecordID(masterRecordID);
    } else if (masterRecordID == -1) {
      this.pdDBList.setMasterRecordID(0);
    }
  } // end method set masterrecordid

  /**
   * read a block of data from defined list.
   * @return an array of list rows with the data of the requested block;
   * an empty array if the list does not exist or has no records.
   * Errors are reported through setError.
   */
  @Override
  public PDAppServerListRow[] getBlockDataByIndex(int indexMin, int indexMax, String[] fields)
      throws PDAppServerException {

    // get the parameter for IDBList.getBlockData
    StringClass dataValueHolder = new StringClass();
    IntegerClass recordCountHolder = new IntegerClass();

    // set Fieldnames // 
    String fieldNames = "@RecordID" + this.getSeperator();

    for (int i = 0; i < fields.length; i++) {
      // set name of field
      fieldNames += fields[i] + this.getSeperator();
    }


    // open dblist
    int error_code = this.pdDBList.open();
    if (error_code == 10) {
      // if error code is 10 (list does not exist)
      //  then a empty array of size 0 is returned
      return (new PDAppServerListRow[0]);
    } else if (error_code != 0) {
      // else exception is thrown
      this.setError("PDAppServer.IDBList", "Open", error_code);
    }

    // get the recordCount for array size
    error_code = this.pdDBList.getRecordCount(recordCountHolder);
    if (error_code != 0) {
      this.setError("PDAppServer.IDBList", "GetRecordCount", error_code);
    }

    // The count is kept in the row_count field. setMasterRecordID resets it to 0.
    this.row_count = recordCountHolder.getValue();

    if (row_count == 0 || indexMin >= row_count) {
      return (new PDAppServerListRow[0]);
    } else if (row_count <= indexMax) {
      indexMax = row_count;
    }

    // -1 asks for every row up to the end of the list. This check runs after the clamp above,
    // which only applies when row_count <= indexMax.
    if (indexMax == -1) {
      indexMax = row_count;
    }

    // get the block data from list
    error_code = pdDBList.getBlockDataByIndex(indexMin, indexMax - 1, fieldNames, dataValueHolder);

    if (error_code != 0) {
      // throw an exception
      this.setError(this.tableInfo.instanceName, "getBlockDataByIndex", -10605,
          "Could not get data from List due error " + error_code + "(" + fieldNames + ")");
    }

    // The array holds indexMax - indexMin rows. For example, with 5 records and a request for
    // 0..10, indexMax is clamped to 5, indexes 0..4 are fetched and 5 rows are built.
    PDAppServerListRow[] listRows = new PDAppServerListRow[indexMax - indexMin];

    // create a tokenizer
    StringTokenizer tok = new StringTokenizer(dataValueHolder.getValue(), this.getSeperator(), true);

    for (int j = 0; j < (indexMax - indexMin); j++) {
      PDAppServerListRow listRow = new PDAppServerListRow(fields);

      if (!tok.hasMoreTokens()) {
        // set RowID to zero
        listRow.row_id = 0;
      } else {
        // A separator read here means the record ID was empty, so row_id stays 0. Otherwise the ID
        // is parsed and the separator after it is consumed, so the next token starts the first
        // field.
        String strParam = tok.nextToken();

        if (this.getSeperator().equals(strParam)) {
          listRow.row_id = 0;
        } else {
          listRow.row_id = this.getInt(strParam);
          if (tok.hasMoreElements()) {
            tok.nextToken(); // take seperator
          }
        }
      }

      String[] row_data = new String[fields.length];
      PDAppServerListRowDataObject[] rowDataObject = new PDAppServerListRowDataObject[fields.length];
      // Fields are read in the order of the fields argument, matching the order in which
      // fieldNames was built after @RecordID. For example, the data "7;a;;" with two fields gives
      // row_id 7 and the values "a" and "".
      for (int i = 0; i < fields.length; i++) {
        // If the data runs out before every row or field is filled, the rest are filled with ""
        // and row_id 0, so the array is never left with null entries.
        if (!tok.hasMoreTokens()) {
          row_data[i] = "";
          rowDataObject[i] = new PDAppServerListRowDataObject("");
        } else {
          String str = tok.nextToken();
          if (this.getSeperator().equals(str)) {
            row_data[i] = "";
            rowDataObject[i] = new PDAppServerListRowDataObject("");
          } else {
            row_data[i] = str;
            rowDataObject[i] = new PDAppServerListRowDataObject(str);
            if (tok.hasMoreElements()) {
              tok.nextToken(); // take seperator
            }
          }
        }
      }

      listRow.row_data = row_data;
      listRow.row_masterid = this.masterRecordID;
      listRow.rowDataObject = rowDataObject;

      listRows[j] = listRow;
    }

    return listRows;
  } // getBlockDataByIndex-Method

  /**
    * sets a filter on a single field.
    *
    * @param fieldName is the name of the field to filtered.
    * @param filterType is the type to filtered.
    * @param values are the values to filtered.
    */
  @Override
  public void setFilter(String fieldName, int filterType, String[] values) {
    String[] fields = new String[1];
    fields[0] = fieldName;
    this.setFilter(fields, filterType, values);
  }

  /**
   * transforms the filtertype to the filter code of the list and sets the filter.
   *
   * @param fieldName are the names of the fields to filtered.
   * @param filterType is the type to filtered.
   * @param values are the values to filtered.
   */
  @Override
  public void setFilter(String[] fieldName, int filterType, String[] values) {
    // The distinct filter takes only the values; fieldName is not used on this path.
    if (filterType == FILTER_DISTINCT) {
      this.pdDBList.setDistinctFieldsFilter(values);
    } else {

      if (fieldName == null) {
        return;
      }

      if ("".equals(fieldName)) {
        return;
      }

      boolean fieldIsValid = false;

      String fieldValues = "";

      for (int i = 0; i < this.tableInfo.fieldNames.length; i++) {
        if (fieldName.equals(this.tableInfo.fieldNames[i])) {
          fieldIsValid = true;
        }
      }

      for (int i = 0; i < values.length; i++) {
        fieldValues += values[i] + this.getSeperator();
      }

      if ("".equals(fieldValues)) {
        return;
      }

      // _filter is built only for the log messages. For example, fields a and b with values 1 and
      // 2 give "a || b = 1 || 2".
      String _filter = "";
      for (int i = 0; i < fieldName.length; i++) {
        _filter += fieldName[i] + " || ";
      }
      _filter = _filter.substring(0, (_filter.length() - 4)) + " = ";
      for (int i = 0; i < values.length; i++) {
        _filter += values[i] + " || ";
      }
      _filter = _filter.substring(0, (_filter.length() - 4));

      if (this.log_on) {
        logger.debug(LogLevel.Development, "setFilter", "name=" + this.tableInfo.instanceName + " filter=" + _filter);
      }

      // Each filter type is mapped to the list's numeric filter code. An unknown type adds no
      // filter and leaves error_code unchanged.
      if (filterType == FILTER_EQUAL) {
        error_code = this.pdDBList.addFilter(fieldName, 1, fieldValues);
      } else if (filterType == FILTER_GREATER) {
        error_code = this.pdDBList.addFilter(fieldName, 6, fieldValues);
      } else if (filterType == FILTER_GREATER_EQUAL) {
        error_code = this.pdDBList.addFilter(fieldName, 4, fieldValues);
      } else if (filterType == FILTER_LES) {
        error_code = this.pdDBList.addFilter(fieldName, 5, fieldValues);
      } else if (filterType == FILTER_LES_EQUAL) {
        error_code = this.pdDBList.addFilter(fieldName, 3, fieldValues);
      } else if (filterType == FILTER_NOT_EQUAL) {
        error_code = this.pdDBList.addFilter(fieldName, 2, fieldValues);
      } else if (filterType == FILTER_STARTSWITH) {
        error_code = this.pdDBList.addFilter(fieldName, 7, fieldValues);
      } else if (filterType == FILTER_ENDSWITH) {
        error_code = this.pdDBList.addFilter(fieldName, 8, fieldValues);
      } else if (filterType == FILTER_LIKE) {
        error_code = this.pdDBList.addFilter(fieldName, 10, fieldValues);
      } else if (filterType == FILTER_NOT_LIKE) {
        error_code = this.pdDBList.addFilter(fieldName, 17, fieldValues);
      } else if (filterType == FILTER_GREATER_NUM) {
        error_code = this.pdDBList.addFilter(fieldName, 16, fieldValues);
      } else if (filterType == FILTER_GREATER_EQUAL_NUM) {
        error_code = this.pdDBList.addFilter(fieldName, 14, fieldValues);
      } else if (filterType == FILTER_LES_NUM) {
        error_code = this.pdDBList.addFilter(fieldName, 15, fieldValues);
      } else if (filterType == FILTER_LES_EQUAL_NUM) {
        error_code = this.pdDBList.addFilter(fieldName, 13, fieldValues);
      } else if (filterType == FILTER_EQUAL_NUM) {
        error_code = this.pdDBList.addFilter(fieldName, 11, fieldValues);
      } else if (filterType == FILTER_NOT_EQUAL_NUM) {
        error_code = this.pdDBList.addFilter(fieldName, 12, fieldValues);
      }

      // A failed filter is only logged, and only while logging is on. The caller gets no error.
      if ((error_code != 0) && this.log_on) {
        logger.debug(LogLevel.Development, "setFilter",
            "could not set filter on list! name=" + this.tableInfo.instanceName
                + " filter=" + _filter + " error=" + error_code);
      }

    }
  }

  /**
   * clears all filters currently set at the list
   * including distinct fields filter.
   */
  @Override
  public void clearFilter() {
    this.pdDBList.clearFilter();
    this.pdDBList.clearDistinctFieldsFilter();
  }

  /**
   * transforms the ordertype to the order code of the list and adds the
   * order, if the field belongs to the list.
   *
   * @param fieldName is the name of the field to order.
   * @param orderType is the type of order.
   */
  @Override
  public void setFieldOrder(String fieldName, int orderType) {
    if (fieldName == null) {
      return;
    }

    if ("".equals(fieldName)) {
      return;
    }

    boolean fieldIsValid = false;

    String fieldValues = "";

    // An order is added only for fields listed in tableInfo.fieldNames. The comparison is exact
    // and case-sensitive.
    for (int i = 0; i < this.tableInfo.fieldNames.length; i++) {
      if (fieldName.equals(this.tableInfo.fieldNames[i])) {
        fieldIsValid = true;
      }
    }


    if (!fieldIsValid) {
      return;
    }

    // Each order type is mapped to the list's numeric order code. An unknown type adds nothing.
    if (orderType == ORDER_DESC) {
      // add an order
      this.pdDBList.addOrder(fieldName, 102);
    } else if (orderType == ORDER_ASC) {
      // add an order
      this.pdDBList.addOrder(fieldName, 101);
    } else if (orderType == ORDER_DESC_ANA) {
      // add an order
      this.pdDBList.addOrder(fieldName, 105);
    } else if (orderType == ORDER_ASC_ANA) {
      // add an order
      this.pdDBList.addOrder(fieldName, 103);
    } else if (orderType == ORDER_DESC_NAN) {
      // add an order
      this.pdDBList.addOrder(fieldName, 106);
    } else if (ORDER_ASC_NAN == orderType) {
      // add an order
      this.pdDBList.addOrder(fieldName, 104);
    }
  }

  /**
   * clears all fieldorder currently set at the list.
   */
  @Override
  public void clearFieldOrder() {
    this.pdDBList.clearOrder();
  }

  /** 
   * updates the list; if state is true, the list is opened again
   * with the current selection.
   * @param state true to reopen the list.
   */
  @Override
  public void update(boolean state) throws PDAppServerException {
    super.update(state);

    // Reopening the list applies the filters and orders that are currently set.
    if (state == true) {
      this.pdDBList.open();
    }
  }

  // documented at interface
  @Override
  public int getIDBySelectionFields(String[] fieldnames, String[] fields, String idFieldname) {

    StringClass idFieldHolder = new StringClass();
    IntegerClass countHolder = new IntegerClass();

    // All earlier filters are dropped first, so only the given field/value pairs select the
    // record. fields must be at least as long as fieldnames.
    clearFilter();

    for (int i = 0; i < fieldnames.length; i++) {
      setFilter(fieldnames[i], FILTER_EQUAL, new String[]{fields[i]});
    }

    this.pdDBList.open();

    this.pdDBList.getRecordCount(countHolder);

    // An ID is returned only when exactly one record matches. No match or several matches give 0.
    if (countHolder.getValue() == 1) {
      this.pdDBList.getDataByIndex(0, idFieldname, idFieldHolder);
      return this.getInt(idFieldHolder.getValue());
    }

    return 0;
  }
}
