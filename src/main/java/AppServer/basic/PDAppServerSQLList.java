/*
 * Serves a paged, filtered and sorted view of one database table as list rows. The constructor
 * reads the database alias, table name, id field and optional master id field from the info's
 * object name, gets a statement from SQLConnectionManager and may add a language filter. setFilter
 * and setFieldOrder append SQL fragments to the filters and orders vectors, and setMasterRecordID
 * sets a master-key condition. getBlockDataByIndex joins all of these into one SELECT each time it
 * runs. Fragments kept in permanentfilters survive clearFilter until disableLanguageFilter drops
 * them.
 */
package AppServer.basic;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class PDAppServerSQLList extends PDAppServerList {
    /**
     * Active WHERE fragments, joined with AND in the query; each comes from setFilter or is copied
     * from permanentfilters.
     */
    Vector filters = new Vector();
    /**
     * Fragments that clearFilter copies back into filters; only the language condition from the
     * constructor is ever added here.
     */
    Vector permanentfilters = new Vector();
    /**
     * ORDER BY terms in the order setFieldOrder added them, each a lowercased field name followed
     * by ASC or DESC.
     */
    Vector orders = new Vector();
    /**
     * Replaced with a fresh statement after each reconnect in getBlockDataByIndex.
     */
    Statement stmnt;
    String tableName = "";
    String idFieldname = "";
    String idMasterFieldname = "";
    /**
     * Lowercased field names, each followed by ";"; setFilter and setFieldOrder check names
     * against it with a plain substring search.
     */
    String fieldsString = "";
    String dbAlias;

    public PDAppServerSQLList(PDAppServerListInfo info) {
	try {
	    // The second colon-separated part is the database alias; the third holds the table name,
	    // the id field and an optional master id field, which getStringArray splits using "(,)".
	    String[] connectionParams = getStringArray(info.corbaObjectName, ":");
	    String[] tableParams = getStringArray(connectionParams[2], "(,)");

	    tableName = tableParams[0].toLowerCase();
	    idFieldname = tableParams[1].toLowerCase();
	    dbAlias = connectionParams[1];

	    // Without a third table parameter the master field stays empty, so queries get neither the
	    // extra column nor the master condition.
	    if (tableParams.length > 2) {
		idMasterFieldname = tableParams[2].toLowerCase();
	    }

	    // get Statement from ConnectionManager
	    stmnt = SQLConnectionManager.createStatement(dbAlias, info.sessionID);

	    for (int i = 0; i < info.fieldNames.length; i++) {
		fieldsString = fieldsString + info.fieldNames[i].toLowerCase() + ";";
	    }

	    // Added only when the table's fields include pd_languages_id, and to both lists so it
	    // applies now and is restored by clearFilter.
	    if ((info.languageID > 0) && (fieldsString.indexOf("pd_languages_id") != -1)) {
		permanentfilters.add("pd_languages_id = " + info.languageID);
		filters.add("pd_languages_id = " + info.languageID);
	    }

	    tableInfo = info;

	    if (info.container != null) {
		info.container.registerBusinessComponent(info.instanceName, this);
	    }
	} catch (Exception ex) {
	    if (log_on) {
		log(0, "PDAppServerSQLList", "init", 3, "Error initializing object");
	    }
	}
    }
    
    public void disableLanguageFilter() throws PDAppServerException {
	// Must run before the clear, since removeAll needs the permanent fragments to know what to
	// drop from filters.
	filters.removeAll(permanentfilters);
	permanentfilters.clear();
    }

    public void setMasterRecordID(int recordID) throws PDAppServerException {
	// Applied only by the next getBlockDataByIndex, and only when the ID is above 0 and a master
	// field is configured.
	masterRecordID = recordID;
    }

    public PDAppServerListRow[] getBlockDataByIndex(int indexMin, int indexMax, String fieldNames[]) throws PDAppServerException {

	// fieldNames must hold at least one name; the id and master id columns are appended so the row
	// id can be read even when not requested.
	String selectStr = "SELECT " + fieldNames[0].toLowerCase();

	for (int i = 1;i < fieldNames.length;i++) {
	    selectStr = selectStr + ", " + fieldNames[i].toLowerCase();
	}

	if (idFieldname.length() > 0) {
	    selectStr = selectStr + ", " + idFieldname;
	}

	if (idMasterFieldname.length() > 0) {
	    selectStr = selectStr + ", " + idMasterFieldname;
	}

	selectStr = selectStr + " FROM " + tableName;

	if (filters.size() > 0)	{
	    selectStr = selectStr + " WHERE " + filters.elementAt(0);

	    for (int i = 1;i < filters.size();i++) {
		selectStr = selectStr + " AND " + filters.elementAt(i);
	    }
	}

	// Uses WHERE or AND depending on whether filters already opened the clause; with no filters,
	// master field parent_id and ID 7 this appends " WHERE parent_id = 7".
	if ((masterRecordID > 0) && !"".equals(idMasterFieldname)) {
	    selectStr = selectStr + (filters.size() == 0 ? " WHERE " : " AND ") + idMasterFieldname + " = " + masterRecordID;
	}

	if (orders.size() > 0) {
	    selectStr += " ORDER BY " + orders.elementAt(0);

	    for (int i = 1;i < orders.size();i++) {
		selectStr += ", " + orders.elementAt(i);
	    }
	}

	int count = 0;

	// Each SQLException counts as one failure: the first two reconnect, take a new statement and
	// retry the query, the third sets an error and returns null. Any other exception returns null
	// at once.
	while (true) {
	    try {
		if (log_on) {
		    log(0, "PDAppServerSQLList", "getBlockDataByIndex", 3, ">SQL_QUERY: " + selectStr);
		}

		ResultSet sqlResult = stmnt.executeQuery(selectStr);
		Vector listRowVector = new Vector();

		if (indexMax != -1) {
		    // The fetch size is only a hint to the driver about the block size.
		    sqlResult.setFetchSize(indexMax - indexMin);
		}

		// only the rows indexMin to indexMax - 1 are returned; indexMax -1 reads to the end
		int index = 0;
		while (sqlResult.next()) {
		    // The post-increment compares the zero-based position with indexMin, then the position
		    // plus one with indexMax. With indexMin 2 and indexMax 5, positions 0 and 1 are
		    // skipped, 2 to 4 are kept, and position 5 gives index 6, above 5, so it is skipped.
		    if (index++ < indexMin || (indexMax != -1 && index > indexMax)) {
			continue;
		    }
		    PDAppServerListRow listRow = new PDAppServerListRow(fieldNames);
		    String[] values = new String[fieldNames.length];
		    PDAppServerListRowDataObject[] rowDataObject = new PDAppServerListRowDataObject[fieldNames.length];

		    for (int i = 0;i < fieldNames.length;i++) {
			values[i] = sqlResult.getString(fieldNames[i]);
			rowDataObject[i] = new PDAppServerListRowDataObject(values[i]);

			// SQL NULL becomes an empty string in both the value array and the data object.
			if (values[i] == null) {
			    values[i] = "";
			    rowDataObject[i] = new PDAppServerListRowDataObject("");
			}
		    }

		    listRow.row_id = sqlResult.getInt(idFieldname);
		    listRow.row_data = values;
		    listRow.rowDataObject = rowDataObject;
		    listRowVector.add(listRow);
		}

		// Counts only the rows returned in this block, not all rows matching the query.
		row_count = listRowVector.size();

		return (PDAppServerListRow[])listRowVector.toArray(new PDAppServerListRow[0]);
	    } catch (SQLException ex) {
		if (++count > 2) {
		    setError(0, "PDAppServerSQLList", "getBlockDataByIndex", 7105, "Error processing data", ex);

		    return null;
		}

		SQLConnectionManager.reconnect(dbAlias, tableInfo.sessionID);
		stmnt = SQLConnectionManager.createStatement(dbAlias, tableInfo.sessionID);
	    } catch (Exception ex) {
		setError(0, "PDAppServerSQLList", "getBlockDataByIndex", 7105, "Error processing data", ex);

		return null;
	    }
	}
    }

    public void setFilter(String fieldName, int filterOp, String[] values) throws PDAppServerException {
	try {
	    // An unknown field, unknown filter type, non-numeric value for a numeric type or an empty
	    // values array all end in the catch below: the error is logged and no filter is added.
	    if (fieldsString.indexOf(fieldName.toLowerCase()) == -1) {
		throw new Exception("Fieldname \'" + fieldName + "\' not defined");
	    }

	    String filterStr = "";
	    String filterOperator = getFilterOperator(filterOp);
	    String filterSuffix = getFilterSuffix(filterOp);
	    String filterPrefix = getFilterPrefix(filterOp);
	    String fieldSuffix = getFieldSuffix(filterOp);
	    String fieldPrefix = getFieldPrefix(filterOp);
	    
	    // For FILTER_LIKE on field Name with value "ab" this builds " ((upper(name) LIKE '%AB%')
	    // )".
	    filterStr = filterStr + " ((" + fieldSuffix + fieldName.toLowerCase() + fieldPrefix + filterOperator + prepareFilterValue(filterOp, values[0]) + ") ";

	    // Values of one call are ORed inside one fragment; fragments from separate calls are ANDed
	    // by getBlockDataByIndex.
	    for (int i = 1;i < values.length;i++) {
		filterStr = filterStr + " OR (" + fieldSuffix + fieldName.toLowerCase() + fieldPrefix + filterOperator + prepareFilterValue(filterOp, values[i]) + ") ";
	    }

	    filterStr = filterStr + ")";

	    filters.add(filterStr);
	} catch (Exception ex) {
	    if (log_on) {
		log(0, "PDAppServerSQLList", "setFilter", 1, ex.getMessage());
	    }
	}
    }

    public void clearFilter() throws PDAppServerException {
	filters.clear();
	
	// Puts the permanent fragments back, so a cleared list still keeps the language condition.
	for (int i = 0; i < permanentfilters.size(); i++) {
	    filters.add(permanentfilters.elementAt(i));
	}
    }

    public void setFilter(String[] fieldNames, int filterType, String[] values) throws PDAppServerException {
	throw new PDAppServerException("OR-Field-Filters are not supported by PDAppServerSQLList");
    }

    public void setFieldOrder(String fieldName, int orderType) throws PDAppServerException {
	try {
	    if (fieldsString.indexOf(fieldName.toLowerCase()) == -1) {
		throw new Exception("Fieldname \'" + fieldName + "\' not defined");
	    }
	    
	    // Each call adds another sort key; keys added earlier take priority in the ORDER BY.
	    orders.add(fieldName.toLowerCase() + getOrderOperator(orderType));
	} catch (Exception ex) {
	    if (log_on) {
		log(0,"PDAppServerSQLList","setOrder",1,ex.getMessage());
	    }
	}
    }

    public void clearFieldOrder() throws PDAppServerException {
	orders.clear();
    }

    public int getIDBySelectionFields(String[] fieldNames, String[] values, String tableName) throws PDAppServerException {
	return 0;
    }

    /**
     * Numeric and long variants share operators with the plain ones; they differ only in
     * prepareFilterValue leaving the value unquoted. Both null types give IS, and the prepared
     * value supplies null or not null.
     */
    private String getFilterOperator(int filtertype) throws PDAppServerException {
	if (PDAppServerList.FILTER_EQUAL == filtertype)	{
	    return " = ";
	} else if (PDAppServerList.FILTER_GREATER == filtertype)	{
	    return " > ";
	} else if (PDAppServerList.FILTER_GREATER_EQUAL == filtertype) {
	    return " >= ";
	} else if (PDAppServerList.FILTER_GREATER_NUM == filtertype) {
	    return " > ";
	} else if (PDAppServerList.FILTER_GREATER_EQUAL_NUM == filtertype) {
	    return " >= ";
	} else if (PDAppServerList.FILTER_LES == filtertype) {
	    return " < ";
	} else if (PDAppServerList.FILTER_LES_EQUAL == filtertype) {
	    return " <= ";
	} else if (PDAppServerList.FILTER_LES_NUM == filtertype)	{
	    return " < ";
	} else if (PDAppServerList.FILTER_LES_EQUAL_NUM == filtertype) {
	    return " <= ";
	} else if (PDAppServerList.FILTER_LIKE == filtertype) {
	    return " LIKE ";
	} else if (PDAppServerList.FILTER_NOT_EQUAL == filtertype) {
	    return " <> ";
	} else if (PDAppServerList.FILTER_STARTSWITH == filtertype) {
	    return " LIKE ";
	} else if (PDAppServerList.FILTER_ENDSWITH == filtertype) {
	    return " LIKE ";
	} else if (PDAppServerList.FILTER_IS_NULL == filtertype) {
	    return " IS ";
	} else if (PDAppServerList.FILTER_ISNOT_NULL == filtertype) {
	    return " IS ";
	} else if (PDAppServerList.FILTER_LONG_GREATER == filtertype) {
	    return " > ";
	} else if (PDAppServerList.FILTER_LONG_GREATER_EQUAL == filtertype) {
	    return " >= ";
	} else if (PDAppServerList.FILTER_LONG_LES == filtertype) {
	    return " < ";
	} else if (PDAppServerList.FILTER_LONG_LES_EQUAL == filtertype) {
	    return " <= ";
	} else {
	    throw new PDAppServerException("Unkown filtertype");
	}
    }

    /**
     * Placed after the value, so FILTER_STARTSWITH with "abc" becomes 'abc%'.
     */
    private String getFilterSuffix(int filtertype) throws PDAppServerException	{
	if (PDAppServerList.FILTER_STARTSWITH == filtertype) {
	    return "%";
	} else if (PDAppServerList.FILTER_LIKE == filtertype) {
	    return "%";
	} else {
	    return "";
	}
    }

    private String getFilterPrefix(int filtertype) throws PDAppServerException {
	if (PDAppServerList.FILTER_ENDSWITH == filtertype) {
	    return "%";
	} else if (PDAppServerList.FILTER_LIKE == filtertype) {
	    return "%";
	} else {
	    return "";
	}
    }

    /**
     * "upper(" and the ")" from getFieldPrefix wrap the column for FILTER_LIKE, matching the
     * uppercased value so the comparison ignores case.
     */
    private String getFieldSuffix(int filtertype) throws PDAppServerException {
	if (PDAppServerList.FILTER_LIKE == filtertype) {
	    return "upper(";
	} else {
	    return "";
	}
    }

    private String getFieldPrefix(int filtertype) throws PDAppServerException {
	if (PDAppServerList.FILTER_LIKE == filtertype) {
	    return ")";
	} else {
	    return "";
	}
    }

    // doubles single quotes so a value cannot end its SQL string literal
    private String escapeSqlValue(String value) {
	return value == null ? null : value.replace("'", "''");
    }

    // accepts only a numeric literal, so the value cannot carry further SQL
    private String numericSqlValue(String value) {
	// " 42 " becomes "42"; a value such as "4x" makes BigDecimal throw NumberFormatException,
	// which setFilter catches.
	String trimmed = value.trim();
	new java.math.BigDecimal(trimmed);
	return trimmed;
    }

    private String prepareFilterValue(int filtertype, String value) throws PDAppServerException {
         
	if (PDAppServerList.FILTER_LIKE == filtertype) {
	    return "\'" + getFilterPrefix(filtertype) + escapeSqlValue(value.toUpperCase()) + getFilterSuffix(filtertype) + "\'";
	} else if (PDAppServerList.FILTER_IS_NULL == filtertype) {
	    return "null";
	} else if (PDAppServerList.FILTER_ISNOT_NULL == filtertype) {
	    return "not null";
	} else if ((PDAppServerList.FILTER_GREATER_NUM == filtertype) || (PDAppServerList.FILTER_GREATER_EQUAL_NUM == filtertype) || (PDAppServerList.FILTER_LES_NUM == filtertype) || (PDAppServerList.FILTER_LES_EQUAL_NUM == filtertype) || (PDAppServerList.FILTER_LONG_GREATER == filtertype) || (PDAppServerList.FILTER_LONG_GREATER_EQUAL == filtertype) || (PDAppServerList.FILTER_LONG_LES == filtertype) || (PDAppServerList.FILTER_LONG_LES_EQUAL == filtertype)) {
	    return numericSqlValue(value);
	} else {
	    // FILTER_ENDSWITH with "x" gives '%x'; FILTER_EQUAL with "it's" gives 'it''s'.
	    return "\'" + getFilterPrefix(filtertype) + escapeSqlValue(value) + getFilterSuffix(filtertype) + "\'";
	}
    }

    /**
     * Any other order type throws, and setFieldOrder catches it so no sort key is added.
     */
    private String getOrderOperator(int ordertype) throws PDAppServerException {
	if (PDAppServerList.ORDER_ASC == ordertype) {
	    return " ASC ";
	} else {
	    if (PDAppServerList.ORDER_DESC == ordertype) {
		return " DESC ";
	    } else {
		throw new PDAppServerException("Unknown ordertype");
	    }
	}
    }
}
