/*
 * Presents an array of already-fetched rows through the DBResultSet cursor interface. A single
 * index field is the cursor: -1 means before the first row and rows.length means after the last,
 * and each navigation method moves it and reports whether it landed on a row. The typed getters
 * read the current row by column position or name and convert its value through Tools. Column
 * lookup and metadata take their names from the first row.
 */
package wow.mobile.sql;

import java.util.Date;

import wow.mobile.db.DBException;
import wow.mobile.db.DBResultSet;
import wow.mobile.db.DBResultSetMetaData;
import wow.mobile.logic.basic.Tools;
import wow.mobile.logic.data.AppServerListRow;

public class SQLDBResultSet implements DBResultSet
{
  /**
   * Held by reference as passed in; the cursor indexes straight into this array.
   */
  private AppServerListRow[] rows;
  private int index = -1;

  public SQLDBResultSet(final AppServerListRow[] rows)
  {
    this.rows = rows;
  }

@Override
public void prepareGC() {
	
}

@Override
public DBResultSetMetaData getMetaData() throws DBException {
	// Names come from the first row, so an empty array throws ArrayIndexOutOfBoundsException here.
	return new SQLDBResultSetMetaData(rows[0].getFieldnames());
}

@Override
public int findColumn(String columnName) throws DBException {
	// Matches names without regard to case and returns the zero-based position; the final return
	// gives 0 when nothing matches.
	for (int i=0; i<rows[0].getFieldnames().length; i++)
	{
		if (rows[0].getFieldnames()[i].equalsIgnoreCase(columnName))
			return i;
	}
	return 0;
}

@Override
public void close() throws DBException {
	this.prepareGC();
}

@Override
public boolean isBeforeFirst() throws DBException {
	if (index==-1)
		return true;
	return false;
}

@Override
public boolean isAfterLast() throws DBException {
	if (index==rows.length)
		return true;
	return false;
}

@Override
public boolean isFirst() throws DBException {
	if (index==0)
		return true;
	return false;
}

@Override
public boolean isLast() throws DBException {
	if (index==rows.length-1)
		return true;
	return false;
}

@Override
public int getRow() throws DBException {
	// Returns the zero-based index, not a count: -1 before the first row, 0 on the first.
	return index;
}

@Override
public int getRowCount() throws DBException {
	return rows.length;
}

@Override
public void beforeFirst() throws DBException {
	index=-1;
}

@Override
public void afterLast() throws DBException {
	index=rows.length;
}

@Override
public boolean first() throws DBException {
	if (rows.length>0)
	{
		index=0;
		return true;
	}
	return false;
}

@Override
public boolean last() throws DBException {
	if (rows.length>0)
	{
		index=rows.length-1;
		return true;
	}
	return false;
}

@Override
public boolean next() throws DBException {
	// The index moves before the range check, so the cursor can pass either end: with 2 rows, next
	// from index 1 sets 2 and returns false, and isAfterLast then reports true.
	index++;
	if (index>=0 && index<rows.length)
		return true;
	return false;
}

@Override
public boolean previous() throws DBException {
	// From index -1 this sets -2 and returns false; isBeforeFirst checks for exactly -1, so it
	// then returns false too.
	index--;
	if (index>=0 && index<rows.length)
		return true;
	return false;
}

@Override
public boolean absolute(int row) throws DBException {
	// row is one-based: with 3 rows, absolute(3) sets index 2 and returns true, and absolute(0)
	// sets -1 and returns false.
	index=row-1;
	if (index>=0 && index<rows.length)
		return true;
	return false;
}

@Override
public boolean relative(int row) throws DBException {
	// Offset from the current index; relative(-1) from index 0 lands on -1, before the first row,
	// and returns false.
	index+=row;
	if (index>=0 && index<rows.length)
		return true;
	return false;
}

@Override
public void moveToInsertRow() throws DBException {
	
}

@Override
public void moveToCurrentRow() throws DBException {
	
}

@Override
public boolean absoluteId(int findId) throws DBException {
	return false;
}

@Override
public void insertRow() throws DBException {
	
}

@Override
public void updateRow() throws DBException {
	
}

@Override
public void deleteRow() throws DBException {
	
}

@Override
public void cancelRowUpdates() throws DBException {
	
}

@Override
public int getId() throws DBException {
	// This and every getter below read rows[index] directly, so calling one while the cursor is
	// off the rows throws ArrayIndexOutOfBoundsException.
	return rows[index].getRowID();
}

@Override
public int getMasterId() throws DBException {
	return 0;
}

@Override
public String getString(int columnIndex) throws DBException {
	return rows[index].getData(columnIndex);
}

@Override
public boolean getBoolean(int columnIndex) throws DBException {
	return Tools.getBool(rows[index].getData(columnIndex));
}

@Override
public int getInt(int columnIndex) throws DBException {
	return Tools.getInt(rows[index].getData(columnIndex));
}

@Override
public byte getByte(int columnIndex) throws DBException {
	// The cast keeps only the low 8 bits, so a stored 300 comes back as 44.
	return (byte)Tools.getInt(rows[index].getData(columnIndex));
}

@Override
public short getShort(int columnIndex) throws DBException {
	// The cast keeps only the low 16 bits, so a stored 70000 comes back as 4464.
	return (short)Tools.getInt(rows[index].getData(columnIndex));
}

@Override
public long getLong(int columnIndex) throws DBException {
	return Tools.getLong(rows[index].getData(columnIndex));
}

@Override
public float getFloat(int columnIndex) throws DBException {
	// Parsed as a double and then narrowed, so digits beyond float precision are lost.
	return (float)Tools.getDouble(rows[index].getData(columnIndex));
}

@Override
public double getDouble(int columnIndex) throws DBException {
	return Tools.getDouble(rows[index].getData(columnIndex));
}

@Override
public byte[] getBytes(int columnIndex) throws DBException {
	// String.getBytes uses the platform default charset, so the bytes depend on the running JVM.
	return rows[index].getData(columnIndex).getBytes();
}

@Override
public Date getDate(int columnIndex) throws DBException {
	return null;
}

@Override
public Object getObject(int columnIndex) throws DBException {
	return rows[index].getData(columnIndex);
}

@Override
public String getString(String columnName) throws DBException {
	// By-name getters hand the name to the row rather than resolving it through findColumn.
	return rows[index].getData(columnName);
}

@Override
public boolean getBoolean(String columnName) throws DBException {
	return Tools.getBool(rows[index].getData(columnName));
}

@Override
public int getInt(String columnName) throws DBException {
	return Tools.getInt(rows[index].getData(columnName));
}

@Override
public byte getByte(String columnName) throws DBException {
	return (byte)Tools.getInt(rows[index].getData(columnName));
}

@Override
public short getShort(String columnName) throws DBException {
	return (short)Tools.getInt(rows[index].getData(columnName));
}

@Override
public long getLong(String columnName) throws DBException {
	return Tools.getLong(rows[index].getData(columnName));
}

@Override
public float getFloat(String columnName) throws DBException {
	return (float)Tools.getDouble(rows[index].getData(columnName));
}

@Override
public double getDouble(String columnName) throws DBException {
	return Tools.getDouble(rows[index].getData(columnName));
}

@Override
public byte[] getBytes(String columnName) throws DBException {
	return rows[index].getData(columnName).getBytes();
}

@Override
public Date getDate(String columnName) throws DBException {
	return null;
}

@Override
public Object getObject(String columnName) throws DBException {
	return rows[index].getData(columnName);
}

@Override
public void updateString(int columnIndex, String x) throws DBException {
	
}

@Override
public void updateBoolean(int columnIndex, boolean x) throws DBException {
	
}

@Override
public void updateInt(int columnIndex, int x) throws DBException {
	
}

@Override
public void updateByte(int columnIndex, byte x) throws DBException {
	
}

@Override
public void updateShort(int columnIndex, short x) throws DBException {
	
}

@Override
public void updateLong(int columnIndex, long x) throws DBException {
	
}

@Override
public void updateFloat(int columnIndex, float x) throws DBException {
	
}

@Override
public void updateDouble(int columnIndex, double x) throws DBException {
	
}

@Override
public void updateBytes(int columnIndex, byte[] x) throws DBException {
	
}

@Override
public void updateDate(int columnIndex, Date x) throws DBException {
	
}

@Override
public void updateObject(int columnIndex, Object x) throws DBException {
	
}

@Override
public void updateString(String columnName, String x) throws DBException {
	
}

@Override
public void updateBoolean(String columnName, boolean x) throws DBException {
	
}

@Override
public void updateInt(String columnName, int x) throws DBException {
	
}

@Override
public void updateByte(String columnName, byte x) throws DBException {
	
}

@Override
public void updateShort(String columnName, short x) throws DBException {
	
}

@Override
public void updateLong(String columnName, long x) throws DBException {
	
}

@Override
public void updateFloat(String columnName, float x) throws DBException {
	
}

@Override
public void updateDouble(String columnName, double x) throws DBException {
	
}

@Override
public void updateBytes(String columnName, byte[] x) throws DBException {
	
}

@Override
public void updateDate(String columnName, Date x) throws DBException {
	
}

@Override
public void updateObject(String columnName, Object x) throws DBException {
	
}
}
