/*
 * Declares a row cursor with positioning, movement, typed reads and typed updates, each
 * addressable by column index or by column name. getId, getMasterId and absoluteId cover record
 * identity. DBLookupQuery.getRecord returns an implementation whose columns are RecordId,
 * MasterId, then the configured fields, with memo values resolved from a handle-to-string table.
 */
package wow.mobile.db;

import java.util.Date;

// //////////////////////////////////////////////////////////////////////////
//                DBResultSet               
//
//     Diese Schnittstelle ist ein Nachbau der 
//     java.sql.ResultSet API
//
//     Ausserdem fehlen die Input-Streams
//
// //////////////////////////////////////////////////////////////////////////
public interface DBResultSet
{
// /////////////// generierend

	public void prepareGC();
	
// /////////////// Meta-Daten    

	public DBResultSetMetaData getMetaData() throws DBException;
	/**
	 * Turns a name into the index that the int overloads take; the String overloads mirror those.
	 */
	public int findColumn(String columnName) throws DBException;

// /////////////// 

	public void close() throws DBException;

	public boolean isBeforeFirst() throws DBException;
	public boolean isAfterLast() throws DBException;

	public boolean isFirst() throws DBException;
	public boolean isLast() throws DBException;

	public int getRow() throws DBException;
	/**
	 * java.sql.ResultSet has no row count method; this one is added here.
	 */
	public int getRowCount() throws DBException;
	
// /////////////// Bewegungen

	public void beforeFirst() throws DBException;
	public void afterLast() throws DBException;

	/**
	 * Each movement method returns a boolean result; absolute takes a row position and relative an
	 * offset from the current row.
	 */
	public boolean first() throws DBException;
	public boolean last() throws DBException;
	public boolean next() throws DBException;
	public boolean previous() throws DBException;

	public boolean absolute(int row) throws DBException;
	public boolean relative(int rows) throws DBException;

	public void moveToInsertRow() throws DBException;
	public void moveToCurrentRow() throws DBException;

	/**
	 * Takes a record id rather than a row position, unlike absolute(int).
	 */
	public boolean absoluteId(int id) throws DBException;
	
// /////////////// Update

	public void insertRow() throws DBException;
	/**
	 * Write operations are declared for every implementation; whether a given class supports them
	 * depends on that class.
	 */
	public void updateRow() throws DBException;
	public void deleteRow() throws DBException;
	public void cancelRowUpdates() throws DBException;

// /////////////// lesen

	public int getId() throws DBException;
	/**
	 * Identity accessors with no JDBC counterpart; DBLookupQuery fetches records by the same two
	 * kinds of id.
	 */
	public int getMasterId() throws DBException;
	
	/**
	 * Typed readers by column index; getDate returns java.util.Date, not java.sql.Date.
	 */
	public String getString(int columnIndex) throws DBException;
	public boolean getBoolean(int columnIndex) throws DBException;
	public int getInt(int columnIndex) throws DBException;
	public byte getByte(int columnIndex) throws DBException;
	public short getShort(int columnIndex) throws DBException;
	public long getLong(int columnIndex) throws DBException;
	public float getFloat(int columnIndex) throws DBException;
	public double getDouble(int columnIndex) throws DBException;
	public byte[] getBytes(int columnIndex) throws DBException;
	public Date getDate(int columnIndex) throws DBException;
	public Object getObject(int columnIndex) throws DBException;

	/**
	 * The same typed readers addressed by column name.
	 */
	public String getString(String columnName) throws DBException;
	public boolean getBoolean(String columnName) throws DBException;
	public int getInt(String columnName) throws DBException;
	public byte getByte(String columnName) throws DBException;
	public short getShort(String columnName) throws DBException;
	public long getLong(String columnName) throws DBException;
	public float getFloat(String columnName) throws DBException;
	public double getDouble(String columnName) throws DBException;
	public byte[] getBytes(String columnName) throws DBException;
	public Date getDate(String columnName) throws DBException;
	public Object getObject(String columnName) throws DBException;

// /////////////// schreiben

	public void updateString(int columnIndex, String value) throws DBException;
	/**
	 * Typed setters by column index, paired with the readers above.
	 */
	public void updateBoolean(int columnIndex, boolean value) throws DBException;
	public void updateInt(int columnIndex, int value) throws DBException;
	public void updateByte(int columnIndex, byte value) throws DBException;
	public void updateShort(int columnIndex, short value) throws DBException;
	public void updateLong(int columnIndex, long value) throws DBException;
	public void updateFloat(int columnIndex, float value) throws DBException;
	public void updateDouble(int columnIndex, double value) throws DBException;
	public void updateBytes(int columnIndex, byte[] value) throws DBException;
	public void updateDate(int columnIndex, Date value) throws DBException;
	public void updateObject(int columnIndex, Object value) throws DBException;

	/**
	 * Typed setters by column name.
	 */
	public void updateString(String columnName, String value) throws DBException;
	public void updateBoolean(String columnName, boolean value) throws DBException;
	public void updateInt(String columnName, int value) throws DBException;
	public void updateByte(String columnName, byte value) throws DBException;
	public void updateShort(String columnName, short value) throws DBException;
	public void updateLong(String columnName, long value) throws DBException;
	public void updateFloat(String columnName, float value) throws DBException;
	public void updateDouble(String columnName, double value) throws DBException;
	public void updateBytes(String columnName, byte[] value) throws DBException;
	public void updateDate(String columnName, Date value) throws DBException;
	public void updateObject(String columnName, Object value) throws DBException;
	
	
}
