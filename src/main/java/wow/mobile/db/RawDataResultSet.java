/*
 * Presents the rows of a raw record table through a cursor-style result set, here built over an
 * in-memory RawDataTableBuffer. An integer cursor holds either a 1-based row number or one of two
 * negative sentinels, and each move onto a row fetches that record into activeRow. All getters and
 * setters read or write activeRow, so they fail while the cursor is off the rows. Callers pass
 * 1-based column numbers, which are reduced by one to reach the record buffer, whose column 0 is
 * the record id. For memo columns the record holds only an integer handle, and getString resolves
 * that handle through a Hashtable of strings supplied at construction.
 */
package wow.mobile.db;

import java.util.Date;
import java.util.Hashtable;

import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordBuffer;
import wow.mobile.db.rawdata.RawDataTable;
import wow.mobile.db.rawdata.RawDataTableBuffer;

public class RawDataResultSet implements DBResultSet {

    /**
     * Sentinels for cursorPosition. Both are negative, so they can never clash with a 1-based row
     * number. ROWPOS_Unknown (0) is what getRow reports when there is no current row.
     */
    private static final int ROWPOS_BeforeFirst = -2;
    private static final int ROWPOS_AfterLast = -1;
    private static final int ROWPOS_Unknown = 0;

    /**
     * Set from the constructor argument. checkWritable, copyRow and the metadata all read it.
     */
    public boolean isWritable = false;
    /**
     * Chooses the row source: true reads from tableBuffer, false from table. The constructor that
     * completes here sets it to true.
     */
    private boolean isBuffered = false;

    /**
     * Only the source matching isBuffered is used. The other stays null.
     */
    private RawDataTable table = null;
    public RawDataTableBuffer tableBuffer = null;

    /**
     * Holds a 1-based row number, ROWPOS_BeforeFirst or ROWPOS_AfterLast. The constructor sets it
     * to ROWPOS_BeforeFirst.
     */
    private int cursorPosition = 0;
    /**
     * While true, checkNotInsertModus makes navigation throw, and the position queries answer
     * false or 0.
     */
    private boolean insertRowActive = false;

    // active record (current row)
    private RawDataRecordBuffer activeRow;

    /**
     * One flag per internal column index, true where the column holds a memo handle. Slots 0 and 1
     * (id and master id) are always false. Field n of the query configuration is at n + 2.
     */
    private boolean[] memoFields = null;
    /**
     * Maps Integer memo handles to their String values. It is the caller's Hashtable, stored by
     * reference, not a copy.
     */
    private Hashtable memos = null;

    // direct reference to the query creating this ResultSet
    private DBListQuery query = null;

    /**
     * Calls prepareGC on the table, the buffer, the active row and the creating query, then drops
     * all references. It also clears the memo Hashtable, which is the object the caller handed in,
     * so a caller sharing it sees it emptied. Any later read fails in checkReadable because
     * activeRow is null.
     */
    @Override
    public void prepareGC() {
        if (table != null) {
            table.prepareGC();
            table = null;
        }

        if (tableBuffer != null) {
            tableBuffer.prepareGC();
            tableBuffer = null;
        }

        if (activeRow != null) {
            activeRow.prepareGC();
            activeRow = null;
        }

        memoFields = null;

        if (memos != null) {
            memos.clear();
            memos = null;
        }

        if (query != null) {
            query.prepareGC();
            query = null;
        }
    }

    /**
     * Builds memoFields with two leading slots, so the array can be indexed directly by internal
     * column number. Example: three configured fields where only field 1 has fieldType 100 gives
     * {false, false, false, true, false}. Requires query to be set, since it reads
     * query.activeConfiguration.
     */
    private void prepareMemoFields() throws DBException {
        int fcount = query.activeConfiguration.getFieldCount();
        memoFields = new boolean[fcount + 2];
        memoFields[0] = false;
        memoFields[1] = false;

        for (int n = 0; n < fcount; n++) {
            AppServerFieldDesc fd = query.activeConfiguration.getFieldDesc(n);
            // check if the field is a memo, because the record buffer stores
            // only a handle to an offline string for memo fields...
            if (fd.fieldType == 100) {
                memoFields[n + 2] = true;
            } else {
                memoFields[n + 2] = false;
            }
        }
    }

    protected RawDataResultSet(DBListQuery query, boolean writable, RawDataTable source) throws DBException {
        throw new DBException("This constructor is not usable because some features are not implemented yet!");
    }

    /**
     * Throws when writable is true, so a result set built here starts read-only. It then stores
     * the query and the memo map and positions the cursor before the first row.
     */
    protected RawDataResultSet(DBListQuery query, boolean writable, RawDataTableBuffer source, Hashtable preparedMemos)
            throws DBException {
        if (writable) {
            throw new DBException("RawDataResultSet - writable result sets are not supported yet!");
        }

        this.query = query;
        memos = preparedMemos;

        // Starting before the first row lets the first next() land on row 1.
        cursorPosition = ROWPOS_BeforeFirst;
        insertRowActive = false;
        activeRow = null;
        isBuffered = true;
        isWritable = writable;

        // prepareMemoFields runs after this. It depends on query having been assigned above,
        // because it reads the field descriptions from it.
        tableBuffer = source;

        // get a list of memo field positions
        prepareMemoFields();
    }

    /**
     * Creates a new metadata object on each call, from the record definition of whichever source
     * is active. The memoFields array is handed over by reference, so both objects use the same
     * flags.
     */
    @Override
    public DBResultSetMetaData getMetaData() throws DBException {
        RawDataResultSetMetaData metadata = null;
        if (isBuffered) {
            metadata = new RawDataResultSetMetaData(tableBuffer.getRecordDefinition(), memoFields, isWritable);
        } else {
            metadata = new RawDataResultSetMetaData(table.getRecordDefinition(), memoFields, isWritable);
        }
        return metadata;
    }

    /**
     * Every getter calls this first. It throws when there is no current row: before the first row,
     * after the last, or after an absoluteId search that found nothing.
     */
    private void checkReadable() throws DBException {
        if (activeRow == null) {
            throw new DBException(3);
        }
    }

    /**
     * The writable flag is checked before the current row, so a read-only result set reports that
     * error even when no row is active.
     */
    private void checkWritable() throws DBException {
        if (!isWritable) {
            throw new DBException(1);
        }
        if (activeRow == null) {
            throw new DBException(3);
        }
    }

    /**
     * Turns a 1-based row number into the 0-based index of the source; row 1 reads getRow(0). A
     * RawDataException becomes a DBException. In read-only mode the record object returned by the
     * source is used directly. In writable mode a new RawDataRecordBuffer is built from it.
     */
    private RawDataRecordBuffer copyRow(int rowNumber) throws DBException {
        RawDataRecordBuffer source = null;

        try {
            if (isBuffered) {
                source = tableBuffer.getRow(rowNumber - 1);
            } else {
                source = table.getRow(rowNumber - 1);
            }
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }

        // In this branch activeRow refers to the source's own record object.
        if (!isWritable) {
            return source;
        }

        // for writable resultsets we need to create a in-memory table that
        // can be updated
        return new RawDataRecordBuffer(source);
    }

    /**
     * Adds 1 to the definition's 0-based position. A field at definition index 2 gives 3, and the
     * indexed getters subtract 1 again to reach index 2.
     */
    @Override
    public int findColumn(String columnName) throws DBException {
        // JDBC spec defines the column names to start at 1
        // we cannot do this here because the field at index zero is always
        // defined as an 'id'-field.
        // so we have to increment the index manually by one...
        try {
            if (isBuffered) {
                return 1 + tableBuffer.getRecordDefinition().getColNoForName(columnName);
            } else {
                return 1 + table.getRecordDefinition().getColNoForName(columnName);
            }
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    /**
     * Only an unbuffered result set closes its table. In buffered mode this does nothing, and
     * releasing memory is left to prepareGC.
     */
    @Override
    public void close() throws DBException {
        if (!isBuffered) {
            try {
                table.close();
            } catch (RawDataException ex) {
                throw new DBException(ex);
            }
        }
    }

    /**
     * All four position tests answer false while insertRowActive is set.
     */
    @Override
    public boolean isBeforeFirst() throws DBException {
        if (insertRowActive) {
            return false;
        }

        if (cursorPosition == ROWPOS_BeforeFirst) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isAfterLast() throws DBException {
        if (insertRowActive) {
            return false;
        }

        if (cursorPosition == ROWPOS_AfterLast) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isFirst() throws DBException {
        if (insertRowActive) {
            return false;
        }

        if (cursorPosition == 1) {
            return true;
        }

        return false;
    }

    /**
     * Compares the cursor with the current row count. On an empty set the cursor is a negative
     * sentinel, so this returns false.
     */
    @Override
    public boolean isLast() throws DBException {
        if (insertRowActive) {
            return false;
        }

        int size = getRowCount();
        if (cursorPosition == size) {
            return true;
        }

        return false;
    }

    /**
     * Returns the 1-based row number when the cursor is on a row. Otherwise, or in insert mode, it
     * returns ROWPOS_Unknown (0).
     */
    @Override
    public int getRow() throws DBException {
        if (insertRowActive) {
            return ROWPOS_Unknown;
        }

        if (cursorPosition > 0) {
            return cursorPosition;
        }

        return ROWPOS_Unknown;
    }

    private void checkNotInsertModus() throws DBException {
        if (insertRowActive) {
            throw new DBException(5);
        }
    }

    /**
     * Clearing activeRow makes every getter throw until the cursor moves onto a row again.
     */
    @Override
    public void beforeFirst() throws DBException {
        checkNotInsertModus();

        cursorPosition = ROWPOS_BeforeFirst;
        activeRow = null;
    }

    @Override
    public void afterLast() throws DBException {
        checkNotInsertModus();

        cursorPosition = ROWPOS_AfterLast;
        activeRow = null;
    }

    /**
     * On an empty set it returns false and leaves the cursor and activeRow as they were.
     */
    @Override
    public boolean first() throws DBException {
        checkNotInsertModus();

        int size = getRowCount();
        if (size >= 1) {
            cursorPosition = 1;
            activeRow = copyRow(cursorPosition);
            return true;
        }

        return false;
    }

    /**
     * Jumps to row getRowCount(). On an empty set nothing changes and the result is false.
     */
    @Override
    public boolean last() throws DBException {
        checkNotInsertModus();

        int size = getRowCount();
        if (size >= 1) {
            cursorPosition = size;
            activeRow = copyRow(cursorPosition);
            return true;
        }

        return false;
    }

    /**
     * With three rows, repeated calls move the cursor -2 → 1 → 2 → 3 → -1 and return true three
     * times, then false. On an empty set the cursor stays before the first row. Once after the
     * last row, further calls keep returning false.
     */
    @Override
    public boolean next() throws DBException {
        checkNotInsertModus();

        if (cursorPosition == ROWPOS_AfterLast) {
            return false;
        }

        if (cursorPosition == ROWPOS_BeforeFirst) {
            int size = getRowCount();
            if (size >= 1) {
                cursorPosition = 1;
                activeRow = copyRow(cursorPosition);
                return true;
            }

            return false;
        }

        if (cursorPosition > 0) {
            int size = getRowCount();

            if (cursorPosition < size) {
                cursorPosition++;
                activeRow = copyRow(cursorPosition);
                return true;
            }

            // Stepping past the last row parks the cursor after the last row and drops the active
            // record.
            cursorPosition = ROWPOS_AfterLast;
            activeRow = null;
            return false;
        }

        return false;
    }

    /**
     * This mirrors next(). With three rows, starting after the last row, the cursor goes -1 → 3 →
     * 2 → 1 → -2. The step from row 1 returns false and leaves no current row.
     */
    @Override
    public boolean previous() throws DBException {
        checkNotInsertModus();

        if (cursorPosition == ROWPOS_BeforeFirst) {
            return false;
        }

        if (cursorPosition == ROWPOS_AfterLast) {
            int size = getRowCount();
            if (size >= 1) {
                cursorPosition = size;
                activeRow = copyRow(cursorPosition);
                return true;
            }

            return false;
        }

        if (cursorPosition == 1) {
            cursorPosition = ROWPOS_BeforeFirst;
            activeRow = null;
            return false;
        }

        if (cursorPosition > 1) {
            cursorPosition--;
            activeRow = copyRow(cursorPosition);
            return true;
        }

        return false;
    }

    /**
     * A positive row counts from the start and a negative one from the end; with 5 rows,
     * absolute(-2) gives 5 - 2 + 1 = 4. Past the end the cursor goes after the last row, past the
     * start it goes before the first row, and both return false. Row 0 returns false without
     * moving.
     */
    @Override
    public boolean absolute(int row) throws DBException {
        checkNotInsertModus();

        int size = getRowCount();

        if (row > 0) {
            if (row <= size) {
                cursorPosition = row;
                activeRow = copyRow(cursorPosition);
                return true;
            } else {
                cursorPosition = ROWPOS_AfterLast;
                activeRow = null;
                return false;
            }
        }

        if (row < 0) {
            row = -row;

            if (row <= size) {
                cursorPosition = size - row + 1;
                activeRow = copyRow(cursorPosition);
                return true;
            } else {

                cursorPosition = ROWPOS_BeforeFirst;
                activeRow = null;
                return false;
            }
        }

        return false;
    }

    /**
     * Scans the rows in order, comparing internal column 0 (the record id) with findId. The first
     * match wins, and that row is fetched again through copyRow. If nothing matches, activeRow
     * becomes null but cursorPosition keeps its old value. Source errors are reported as
     * DBException code 2 with the exception text.
     */
    @Override
    public boolean absoluteId(int findId) throws DBException {
        checkNotInsertModus();

        int size = getRowCount();

        try {
            RawDataRecordBuffer rec;

            for (int i = 0; i < size; i++) {

                if (isBuffered) {
                    rec = tableBuffer.getRow(i);
                } else {
                    rec = table.getRow(i);
                }

                if (rec.getInt(0) == findId) {
                    cursorPosition = i + 1;
                    activeRow = copyRow(cursorPosition);
                    return true;
                }
            }
        } catch (RawDataException ex) {
            throw new DBException(2, ex.toString());
        }

        activeRow = null;
        return false;
    }

    /**
     * Needs a current row position (cursor ≥ 1), otherwise it throws. Example with 4 rows on row
     * 2: relative(1) moves to 3, relative(3) gives 5 and goes after the last row, and relative(-2)
     * gives 0 and goes before the first row.
     */
    @Override
    public boolean relative(int rows) throws DBException {
        checkNotInsertModus();

        if (cursorPosition < 1) {
            throw new DBException(3);
        }

        int newRow = cursorPosition + rows;

        if (newRow < 1) {
            cursorPosition = ROWPOS_BeforeFirst;
            activeRow = null;
            return false;
        }

        int size = getRowCount();
        if (newRow > size) {
            cursorPosition = ROWPOS_AfterLast;
            activeRow = null;
            return false;
        }

        cursorPosition = newRow;
        activeRow = copyRow(cursorPosition);
        return true;
    }

    /**
     * Currently not supported!
     */
    @Override
    public void moveToInsertRow() throws DBException {
        if (!isWritable) {
            throw new DBException(1);
        }
    }

    /**
     * Currently not supported!
     */
    @Override
    public void moveToCurrentRow() throws DBException {
    }

    /**
     * Currently not supported!
     */
    @Override
    public void insertRow() throws DBException {
        checkWritable();
        if (!insertRowActive) {
            throw new DBException(17);
        }
    }

    /**
     * currently not supported!
     */
    @Override
    public void updateRow() throws DBException {
        checkWritable();
        checkNotInsertModus();
    }

    /**
     * currently not supported!
     */
    @Override
    public void deleteRow() throws DBException {
        checkWritable();
        checkNotInsertModus();
    }

    /**
     * currently not supported!
     */
    @Override
    public void cancelRowUpdates() throws DBException {
        checkWritable();
        checkNotInsertModus();

        // re-read the last row again

        activeRow = copyRow(cursorPosition);
    }

    /**
     * The memoFields array is indexed before the record buffer sees the column, so columnIndex
     * must be between 1 and memoFields.length. For a memo column the stored int is a handle: 0
     * yields "" without a lookup. Any other value, say 17, is looked up as Integer 17 in memos. A
     * handle with no entry also yields "", so memo columns never return null here.
     */
    @Override
    public String getString(int columnIndex) throws DBException {
        checkReadable();

        // the JDBC interface has columns starting at '1', internally we
        // use (0|1|2)-based columns (id, MasterId, Field_n, ...)
        int col = columnIndex - 1;

        try {
            if (memoFields[col]) {
                int memoHandle = activeRow.getInt(col);

                if (memoHandle == 0) {
                    return "";
                } else {
                    // memo values are accessed by their memoId
                    Integer memoHandleInteger = new Integer(memoHandle);
                    String ms = (String) memos.get(memoHandleInteger);

                    if (ms == null) {
                        ms = "";
                    }

                    return ms;
                }
            }

            return activeRow.getString(col);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    /**
     * The typed getters share one pattern: require a current row, convert the 1-based column to
     * 0-based, and wrap RawDataException in DBException. They apply no memo handling, so getInt on
     * a memo column returns the raw handle.
     */
    @Override
    public boolean getBoolean(int columnIndex) throws DBException {
        checkReadable();
        try {
            return activeRow.getBoolean(columnIndex - 1);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public int getInt(int columnIndex) throws DBException {
        checkReadable();
        try {
            return activeRow.getInt(columnIndex - 1);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public byte getByte(int columnIndex) throws DBException {
        checkReadable();
        try {
            return activeRow.getByte(columnIndex - 1);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public short getShort(int columnIndex) throws DBException {
        checkReadable();
        try {
            return activeRow.getShort(columnIndex - 1);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public long getLong(int columnIndex) throws DBException {
        checkReadable();
        try {
            return activeRow.getLong(columnIndex - 1);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public float getFloat(int columnIndex) throws DBException {
        checkReadable();
        try {
            return activeRow.getFloat(columnIndex - 1);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public double getDouble(int columnIndex) throws DBException {
        checkReadable();
        try {
            return activeRow.getDouble(columnIndex - 1);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    /**
     * The readability check runs first, so with no current row the caller gets that error rather
     * than code 4.
     */
    @Override
    public byte[] getBytes(int columnIndex) throws DBException {
        checkReadable();
        throw new DBException(4);
    }

    /**
     * The value is read with getTimestamp from the record buffer.
     */
    @Override
    public java.util.Date getDate(int columnIndex) throws DBException {
        checkReadable();
        try {
            return activeRow.getTimestamp(columnIndex - 1);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    /**
     * Memo columns are routed through getString, so the caller receives the text rather than the
     * integer handle.
     */
    @Override
    public Object getObject(int columnIndex) throws DBException {
        checkReadable();
        try {
            if (memoFields[columnIndex - 1]) {
                return this.getString(columnIndex);
            }

            return activeRow.getObject(columnIndex - 1);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    /**
     * Name-based variants resolve the name with findColumn, which adds 1, and then call the
     * indexed method, which subtracts 1 again.
     */
    @Override
    public String getString(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getString(col);
    }

    @Override
    public boolean getBoolean(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getBoolean(col);
    }

    @Override
    public int getInt(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getInt(col);
    }

    @Override
    public byte getByte(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getByte(col);
    }

    @Override
    public short getShort(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getShort(col);
    }

    @Override
    public long getLong(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getLong(col);
    }

    @Override
    public float getFloat(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getFloat(col);
    }

    @Override
    public double getDouble(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getDouble(col);
    }

    @Override
    public byte[] getBytes(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getBytes(col);
    }

    @Override
    public java.util.Date getDate(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getDate(col);
    }

    @Override
    public Object getObject(String columnName) throws DBException {
        int col = findColumn(columnName);
        return this.getObject(col);
    }

    /**
     * The update methods check writability and a current row, then write into activeRow, which in
     * writable mode is the buffer built by copyRow.
     */
    @Override
    public void updateString(int columnIndex, String x) throws DBException {
        checkWritable();
        try {
            activeRow.setString(columnIndex - 1, x);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public void updateBoolean(int columnIndex, boolean x) throws DBException {
        checkWritable();
        try {
            activeRow.setBoolean(columnIndex - 1, x);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public void updateInt(int columnIndex, int x) throws DBException {
        checkWritable();
        try {
            activeRow.setInt(columnIndex - 1, x);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public void updateByte(int columnIndex, byte x) throws DBException {
        checkWritable();
        try {
            activeRow.setByte(columnIndex - 1, x);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public void updateShort(int columnIndex, short x) throws DBException {
        checkWritable();
        try {
            activeRow.setShort(columnIndex - 1, x);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public void updateLong(int columnIndex, long x) throws DBException {
        checkWritable();
        try {
            activeRow.setLong(columnIndex - 1, x);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public void updateFloat(int columnIndex, float x) throws DBException {
        checkWritable();
        try {
            activeRow.setFloat(columnIndex - 1, x);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public void updateDouble(int columnIndex, double x) throws DBException {
        checkWritable();
        try {
            activeRow.setDouble(columnIndex - 1, x);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    /**
     * After the checks this always throws DBException code 4.
     */
    @Override
    public void updateBytes(int columnIndex, byte[] x) throws DBException {
        checkWritable();
        throw new DBException(4);
    }

    @Override
    public void updateDate(int columnIndex, java.util.Date x) throws DBException {
        checkWritable();
        try {
            activeRow.setTimestamp(columnIndex - 1, x);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    @Override
    public void updateObject(int columnIndex, Object x) throws DBException {
        checkWritable();
        try {
            activeRow.setObject(columnIndex - 1, x);
        } catch (RawDataException ex) {
            throw new DBException(ex);
        }
    }

    /**
     * Name-based setters resolve the column the same way as the name-based getters.
     */
    @Override
    public void updateString(String columnName, String x) throws DBException {
        int col = findColumn(columnName);
        this.updateString(col, x);
    }

    @Override
    public void updateBoolean(String columnName, boolean x) throws DBException {
        int col = findColumn(columnName);
        this.updateBoolean(col, x);
    }

    @Override
    public void updateInt(String columnName, int x) throws DBException {
        int col = findColumn(columnName);
        this.updateInt(col, x);
    }

    @Override
    public void updateByte(String columnName, byte x) throws DBException {
        int col = findColumn(columnName);
        this.updateByte(col, x);
    }

    @Override
    public void updateShort(String columnName, short x) throws DBException {
        int col = findColumn(columnName);
        this.updateShort(col, x);
    }

    @Override
    public void updateLong(String columnName, long x) throws DBException {
        int col = findColumn(columnName);
        this.updateLong(col, x);
    }

    @Override
    public void updateFloat(String columnName, float x) throws DBException {
        int col = findColumn(columnName);
        this.updateFloat(col, x);
    }

    @Override
    public void updateDouble(String columnName, double x) throws DBException {
        int col = findColumn(columnName);
        this.updateDouble(col, x);
    }

    @Override
    public void updateBytes(String columnName, byte[] x) throws DBException {
        int col = findColumn(columnName);
        this.updateBytes(col, x);
    }

    @Override
    public void updateDate(String columnName, java.util.Date x) throws DBException {
        int col = findColumn(columnName);
        this.updateDate(col, x);
    }

    @Override
    public void updateObject(String columnName, Object x) throws DBException {
        int col = findColumn(columnName);
        this.updateObject(col, x);
    }

    /**
     * The buffered source's count declares no RawDataException. Only the table path wraps one.
     */
    @Override
    public int getRowCount() throws DBException {
        int result;
        if (isBuffered) {
            result = tableBuffer.getRowCount();
        } else {
            try {
                result = table.getRowCount();
            } catch (RawDataException ex) {
                throw new DBException(ex);
            }
        }

        return result;
    }

    /**
     * Reads the column named "RecordId" through the name lookup. getMasterId does the same with
     * "MasterId".
     */
    @Override
    public int getId() throws DBException {
        return getInt("RecordId");
    }

    @Override
    public int getMasterId() throws DBException {
        return getInt("MasterId");
    }

}
