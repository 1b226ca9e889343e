/*
 * Describes result columns using only an array of field names: the column count is the array
 * length, and the name and label accessors return the entry at the given index. The other
 * properties return fixed answers, with every column reported as a read-only, non-writable String.
 */
package wow.mobile.sql;

import wow.mobile.db.DBException;
import wow.mobile.db.DBResultSetMetaData;

public class SQLDBResultSetMetaData implements DBResultSetMetaData
{

  /**
   * SQLDBResultSet passes the first row's field names here.
   */
  private String[] fieldNames = null;

  public SQLDBResultSetMetaData(String[] fieldNames)
  {
	 this.fieldNames = fieldNames;
  }

@Override
public int getColumnCount() throws DBException {
	return fieldNames.length;
}

@Override
public boolean isAutoIncrement(int column) throws DBException {
	return false;
}

@Override
public boolean isCaseSensitive(int column) throws DBException {
	return false;
}

@Override
public boolean isSearchable(int column) throws DBException {
	return false;
}

@Override
public boolean isCurrency(int column) throws DBException {
	return false;
}

@Override
public int isNullable(int column) throws DBException {
	return 0;
}

@Override
public boolean isSigned(int column) throws DBException {
	return false;
}

@Override
public int getColumnDisplaySize(int column) throws DBException {
	return 0;
}

@Override
public String getColumnLabel(int column) throws DBException {
	// column is a zero-based array index, matching the positions findColumn returns; an index
	// outside the array throws ArrayIndexOutOfBoundsException.
	return fieldNames[column];
}

@Override
public String getColumnName(int column) throws DBException {
	return fieldNames[column];
}

@Override
public String getSchemaName(int column) throws DBException {
	return fieldNames[column];
}

@Override
public int getPrecision(int column) throws DBException {
	return 0;
}

@Override
public int getScale(int column) throws DBException {
	return 0;
}

@Override
public String getTableName(int column) throws DBException {
	return "";
}

@Override
public String getCatalogName(int column) throws DBException {
	return "";
}

@Override
public int getColumnType(int column) throws DBException {
	return 0;
}

@Override
public String getColumnTypeName(int column) throws DBException {
	return "String";
}

@Override
public boolean isReadOnly(int column) throws DBException {
	return true;
}

@Override
public boolean isWritable(int column) throws DBException {
	return false;
}

@Override
public boolean isDefinitelyWritable(int column) throws DBException {
	return false;
}

@Override
public String getColumnClassName(int column) throws DBException {
	return "String";
}
  
}
