/*
 * Describes the columns of a DBResultSet, as returned by its getMetaData. Every query after
 * getColumnCount takes a column index, and each may throw DBException.
 */
package wow.mobile.db;

// //////////////////////////////////////////////////////////////////////////
//                DBResultSetMetaData               
//
//     Diese Schnittstelle ist ein Nachbau der 
//     java.sql.ResultSetMetaData API
//
// //////////////////////////////////////////////////////////////////////////
public interface DBResultSetMetaData
{

	public int getColumnCount() throws DBException;
	public boolean isAutoIncrement(int columnIndex) throws DBException;
	public boolean isCaseSensitive(int columnIndex) throws DBException;
	public boolean isSearchable(int columnIndex) throws DBException;
	public boolean isCurrency(int columnIndex) throws DBException;

	/**
	 * Returns an int code rather than a boolean, so callers compare it against a nullability code.
	 */
	public int isNullable(int columnIndex) throws DBException;

	public boolean isSigned(int columnIndex) throws DBException;
	public int getColumnDisplaySize(int columnIndex) throws DBException;
	public String getColumnLabel(int columnIndex) throws DBException;
	public String getColumnName(int columnIndex) throws DBException;
	public String getSchemaName(int columnIndex) throws DBException;
	public int getPrecision(int columnIndex) throws DBException;

	public int getScale(int columnIndex) throws DBException;

	public String getTableName(int columnIndex) throws DBException;
	public String getCatalogName(int columnIndex) throws DBException;

	/**
	 * A numeric type code; getColumnTypeName and getColumnClassName give text forms of the
	 * column's type.
	 */
	public int getColumnType(int columnIndex) throws DBException;
	public String getColumnTypeName(int columnIndex) throws DBException;
	public boolean isReadOnly(int columnIndex) throws DBException;
	public boolean isWritable(int columnIndex) throws DBException;
	public boolean isDefinitelyWritable(int columnIndex) throws DBException;
	public String getColumnClassName(int columnIndex) throws DBException;
	
}
