package wow.mobile.db;

import java.util.Hashtable;

import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordBuffer;

/**
 * Read-only result set over exactly one record held in a RawDataRecordBuffer. Column indexes
 * passed in are 1-based, as in JDBC, and each getter subtracts 1 before reading the buffer.
 */
public class RawDataResultSetReadRecord
        implements DBResultSet {
    /**
     * The single record read by every getter. It is not cleared by close, so non-memo getters
     * still read it after close.
     */
    RawDataRecordBuffer data = null; 
    /**
     * One flag per column, indexed 0-based. A true flag means the column holds an int memo handle
     * instead of the value itself.
     */
    private boolean memoFields[] = null;
    /**
     * Memo texts keyed by Integer handle. They are looked up only for columns flagged in
     * memoFields.
     */
    private  Hashtable memos = null;

     /**
     * constructor of a result set with single-read.<br/>
     * @param memoFields boolean[] marks the memo columns
     * @param source RawDataRecordBuffer
     * @param preparedMemos Hashtable memo texts by memo handle
     * @throws DBException
     */

    protected RawDataResultSetReadRecord(boolean[] memoFields, RawDataRecordBuffer source,  Hashtable preparedMemos)
            throws DBException {
        // The arrays and table are kept by reference, not copied, so the caller must not reuse or
        // change them while this result set is in use.
        this.memoFields = memoFields;
        memos = preparedMemos;
        data = source;
    }

    /**
     * Drops the memo flags and clears the memo table so they can be collected. Because clear()
     * empties the caller's table, any other holder of preparedMemos loses its texts too. After
     * this call getObject, getString and getMetaData see null memoFields.
     */
    public void prepareGC() {
        memoFields = null;
        if (memos != null) {
            memos.clear();
            memos = null;
        }
    }

    /**
     * checks the given row number in the result.<br/>
     * row 0 is the only row and is OK but does nothing<br/>
     * any other row returns false.<br/>
     *
     * @param row int
     * @return boolean
     * @throws DBException
     */
    public boolean absolute(int row) throws DBException {
        // Only row 0 exists, which matches getRow().
        if (row != 0) return false;
        return true;
    }

    /**
     * checks, if the record has the given ID.<br/>
     * wenn dem nicht so ist, gibt die Funktion <code>false</code> zurück
     * und wandelt alle Exceptions um.<br/>
     *
     * @param findId int
     * @return boolean
     * @throws DBException
     */
    public boolean absoluteId(int findId)
            throws DBException {
        try {
            // Column 0 of the buffer is taken as the record ID; getId() reads the same column
            // through the 1-based index 1.
            if (findId != data.getInt(0)) return false;
            return true;
        } catch (RawDataException ex) {
            // A read error is reported as "not this ID" rather than thrown, so callers cannot tell
            // a failed read from a mismatch.
            return false;
        }
    }

    /**
     * no function - single-read result sets do not have a
     * position after the last row.<br/>
     *
     * @throws DBException always
     */
    public void afterLast()
            throws DBException {
        // Code 4 is used here and in getBytes for operations this result set does not offer.
        throw new DBException(4);
    }

    /**
     * no function - single-read result sets do not have a
     * position before any row.<br/>
     *
     * @throws DBException always
     */
    public void beforeFirst()
            throws DBException {
        throw new DBException(4);
    }



    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void cancelRowUpdates()
            throws DBException {
        // Code 1 is used by every method that would change the row, since the record is read-only.
        throw new DBException(1);
    }

    public void close()
            throws DBException {
        // Only the memo data is released. The record buffer stays referenced.
        prepareGC();
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void deleteRow()
            throws DBException {
        throw new DBException(1);
    }

    /**
     * finds the number of the requested column.<br/>
     * the first column is numbered 1.<br/>
     *
     * @param columnName String
     * @return column number, the 1st column number is 1
     * @throws DBException
     */
    public int findColumn(String columnName)
            throws DBException {
        try {
            // The buffer's column numbers are 0-based, so 1 is added. For example, the third
            // column in the definition, buffer number 2, is returned as 3 and matches the getters'
            // 1-based indexes.
            return 1 + data.getDefinition().getColNoForName(columnName);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    /**
     * there is only one row in a single-read result set.
     * this row is the 'active' row.<br/>
     * calling this function is not needed but may be useful for a
     * quick partial compatibility check with JDBC.<br/>
     *
     * @return boolean always true
     */
    public boolean first()
            throws DBException {
        return true;
    }

    public boolean getBoolean(int columnIndex)
            throws DBException {
        try {
          return data.getBoolean(columnIndex - 1 );
        } catch (RawDataException ex) {
          throw new DBException(ex);
        }
   }


    public boolean getBoolean(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getBoolean(col);
    }

    public byte getByte(int columnIndex)
            throws DBException {
        try {
          return data.getByte(columnIndex - 1 );
        } catch (RawDataException ex) {
          throw new DBException(ex);
        }
    }

    public byte getByte(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getByte(col);
    }

    public byte[] getBytes(int columnIndex)
            throws DBException {
        throw new DBException(4);
    }

    public byte[] getBytes(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getBytes(col);
    }

    public java.util.Date getDate(int columnIndex)
            throws DBException {
        try {
          // The value is read with getTimestamp. The declared type is java.util.Date, so a
          // subclass instance may be returned.
          return data.getTimestamp(columnIndex - 1 );
        } catch (RawDataException ex) {
          throw new DBException(ex);
        }
    }

    public java.util.Date getDate(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getDate(col);
    }

    public double getDouble(int columnIndex)
            throws DBException {
        try {
          return data.getDouble(columnIndex - 1 );
        } catch (RawDataException ex) {
          throw new DBException(ex);
        }
    }

    public double getDouble(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getDouble(col);
    }

    public float getFloat(int columnIndex)
            throws DBException {
        try {
          return data.getFloat(columnIndex - 1 );
        } catch (RawDataException ex) {
          throw new DBException(ex);
        }
    }

    public float getFloat(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getFloat(col);
    }

    public int getId()
            throws DBException {
      // Index 1 maps to buffer column 0, the same ID column that absoluteId compares.
      return getInt(1);
    }

    public int getInt(int columnIndex)
            throws DBException {
        try {
          return data.getInt(columnIndex - 1 );
        } catch (RawDataException ex) {
          throw new DBException(ex);
        }
    }

    public int getInt(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getInt(col);
    }

    public long getLong(int columnIndex)
            throws DBException {
        try {
          return data.getLong(columnIndex - 1 );
        } catch (RawDataException ex) {
          throw new DBException(ex);
        }
    }

    public long getLong(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getLong(col);
    }

    public int getMasterId()
            throws DBException {
      // Index 2 maps to buffer column 1.
      return getInt(2);
    }

    public DBResultSetMetaData getMetaData() throws DBException {
         // The memo flags are passed along, so metadata built after close receives null flags.
         return new RawDataResultSetMetaData(data.getDefinition(), memoFields, false);
    }

    public Object getObject(int columnIndex)
            throws DBException {
        try {
          // Memo columns return the resolved text, not the raw handle, so getObject and getString
          // agree on them. An index outside memoFields throws ArrayIndexOutOfBoundsException
          // instead of DBException.
          if (memoFields[columnIndex-1]) return getString(columnIndex);
          return data.getObject(columnIndex - 1 );
        } catch (RawDataException ex) {
          throw new DBException(ex);
        }
    }

    public Object getObject(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getObject(col);
    }

    /**
     * single-read result sets always have a row number of 0.<br/>
     *
     * @return zero
     */
    public int getRow()
            throws DBException {
        return 0;
    }

    /**
     * a single-read result set has exactly one row.<br/>
     *
     * @return 1 always
     */
    public int getRowCount()
            throws DBException {
        return 1;
    }

    public short getShort(int columnIndex)
            throws DBException {
        try {
          return data.getShort(columnIndex - 1 );
        } catch (RawDataException ex) {
          throw new DBException(ex);
        }
    }

    public short getShort(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getShort(col);
    }

    public String getString(int columnIndex)
            throws DBException {
        int col = columnIndex - 1;
        try {
           // For memo columns the stored int is a handle into memos, not text.
           if (memoFields[col]) {
               // memo columns hold a handle into the prepared memo texts
               int memoHandle = data.getInt(col);
               // Handle 0 means no memo and gives an empty string without looking in the table.
               if (memoHandle==0)  {return "";}
               Integer memoHandleInteger = new Integer(memoHandle);
               String ms = (String) memos.get(memoHandleInteger);
               // A handle with no entry, including one missing after prepareGC cleared the table,
               // also gives an empty string and is never reported as an error. Note that calling
               // this after close makes memoFields null, so memo lookups then fail with
               // NullPointerException.
               if (ms==null) {return "";}
               return ms;
           }
           return data.getString(col);
        } catch (RawDataException ex) {
          throw new DBException(ex);
        }
    }

    public String getString(String columnName)
            throws DBException {
        int col = findColumn(columnName);
        return getString(col);
    }

    /**
     * invokes a read-only exception.<br/>
     * single-read result sets cannot be changed<br/>
     *
     * @throws DBException always
     */
    public void insertRow()
            throws DBException {
        throw new DBException(1);
    }

    /**
     * there is no position before or after the single row in
     * single-read result sets.<br/>
     *
     * @return false always
     */
    public boolean isAfterLast()
            throws DBException {
        return false;
    }

    /**
     * there is no position before or after the single row in
     * single-read result sets.<br/>
     *
     * @return false always
     */
    public boolean isBeforeFirst()
            throws DBException {
        return false;
    }

    /**
     * the single row is the first row.
     *
     * @return true always
     */
    public boolean isFirst()
            throws DBException {
        return true;
    }

    /**
     * the single row is the last row.
     *
     * @return true always
     */
    public boolean isLast()
            throws DBException {
        return true;
    }

    /**
     * no function - single-read result sets have always
     * the active row.<br/>
     * this may be useful for a
     * quick partial compatibility check with JDBC.<br/>
     *
     * @return boolean always true
     */
    public boolean last()
            throws DBException {
        return true;
    }

    /**
     * no function - single-read result sets have always
     * the active row.<br/>
     */
    public void moveToCurrentRow()
            throws DBException {
        // Nothing to do, because the only row is always the current one.
        ;
    }

    /**
     * no function - single-read result sets have no insert row.<br/>
     *
     * @throws DBException always
     */
    public void moveToInsertRow()
            throws DBException {
       throw new DBException(1);
    }

    /**
     * no function - the single-row result set does not
     * have any other row.
     *
     * @return boolean always false
     */
    public boolean next()
            throws DBException {
        // The row is already current when the object is created. A JDBC-style while(next()) loop
        // therefore visits no row; read the values directly instead.
        return false;
    }

    /**
     * no function - the single-row result set does not
     * have any other row.
     *
     * @return boolean always false
     */
    public boolean previous()
            throws DBException {
        return false;
    }

    /**
     * no function - the single-row result set does not
     * have any other row.
     *
     * @return boolean always false
     */
    public boolean relative(int rows)
            throws DBException {
        return false;
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateBoolean(int columnIndex, boolean x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateBoolean(String columnName, boolean x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateByte(int columnIndex, byte x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateByte(String columnName, byte x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateBytes(int columnIndex, byte[] x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateBytes(String columnName, byte[] x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateDate(int columnIndex, java.util.Date x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateDate(String columnName, java.util.Date x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateDouble(int columnIndex, double x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateDouble(String columnName, double x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateFloat(int columnIndex, float x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateFloat(String columnName, float x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateInt(int columnIndex, int x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateInt(String columnName, int x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateLong(int columnIndex, long x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateLong(String columnName, long x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateObject(int columnIndex, Object x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateObject(String columnName, Object x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateRow()
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateShort(int columnIndex, short x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateShort(String columnName, short x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateString(int columnIndex, String x)
            throws DBException {
        throw new DBException(1);
    }

    /**
     * no function - single-read result sets cannot be changed<br/>
     *
     * @throws DBException
     */
    public void updateString(String columnName, String x)
            throws DBException {
        throw new DBException(1);
    }
}
