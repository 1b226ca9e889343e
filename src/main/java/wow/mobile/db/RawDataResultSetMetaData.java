/*
 * Describes the columns of a RawDataResultSet to callers. Column numbers are 1-based and become
 * 0-based positions in the record definition. Memo columns, flagged in the boolean array shared
 * with the result set, get fixed text-like answers: "java.lang.String", type -1, "Blob", display
 * size 80, precision and scale 0. Other type answers come from RawDataTools mapping the field
 * type, and RawDataException is wrapped as DBException code 2. Catalog, schema, table, nullability
 * and several flags are constants that do not depend on the column.
 */
package wow.mobile.db;

import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.rawdata.RawDataTools;

/**
 * RawDataResultSet bezogene Daten.
 *
 */
public class RawDataResultSetMetaData implements DBResultSetMetaData {

    /**
     * Source of field names, types and default sizes.
     */
    private RawDataRecordDefinition recDef;
    /**
     * The same array the result set built, indexed by internal column number.
     */
    private boolean[] memoFields;
    /**
     * A single flag that applies to all columns.
     */
    private boolean isWritable;

    /**
     * Konstruktor.
     *
     * @param recDef record definition
     */
    public RawDataResultSetMetaData(RawDataRecordDefinition recDef, boolean[] memoFields, boolean isWritable) {
        this.recDef = recDef;
        this.memoFields = memoFields;
        this.isWritable = isWritable;
    }

    /**
     * Shifts the 1-based column to an internal index and returns false rather than throwing when
     * it falls outside the array. Column 3 reads memoFields[2]; column 0 becomes -1 and yields
     * false.
     */
    private boolean isMemo(int column) {
        if (--column < 0) {
            return false;
        }
        if (column >= memoFields.length) {
            return false;
        }

        return memoFields[column];
    }

    @Override
    public String getCatalogName(int column) throws DBException {
        return "";
    }

    @Override
    public String getColumnClassName(int column) throws DBException {
        if (isMemo(column)) {
            return "java.lang.String";
        }

        try {
            return RawDataTools.getDefaultObjectType(recDef.getField(column - 1).getFieldType());
        } catch (RawDataException ex) {
            throw new DBException(2, ex.toString());
        }
    }

    /**
     * Taken directly from the record definition's field count.
     */
    @Override
    public int getColumnCount() throws DBException {
        return recDef.getFieldCount();
    }

    @Override
    public int getColumnDisplaySize(int column) throws DBException {
        if (isMemo(column)) {
            return 80;
        }

        try {
            return recDef.getField(column - 1).getDefaultDisplaySize();
        } catch (RawDataException ex) {
            throw new DBException(2, ex.toString());
        }
    }

    @Override
    public String getColumnLabel(int column) throws DBException {
        return getColumnName(column);
    }

    /**
     * Reads the field at definition index column - 1. getColumnLabel returns the same value.
     */
    @Override
    public String getColumnName(int column) throws DBException {
        try {
            return recDef.getField(column - 1).getFieldName();
        } catch (RawDataException ex) {
            throw new DBException(2, ex.toString());
        }
    }

    /**
     * Memo columns report -1. Other columns take RawDataTools.getSqlType of their field type.
     */
    @Override
    public int getColumnType(int column) throws DBException {
        if (isMemo(column)) {
            return -1;
        }

        try {
            return RawDataTools.getSqlType(recDef.getField(column - 1).getFieldType());
        } catch (RawDataException ex) {
            throw new DBException(2, ex.toString());
        }
    }

    @Override
    public String getColumnTypeName(int column) throws DBException {
        if (isMemo(column)) {
            return "Blob";
        }

        try {
            return RawDataTools.getTypeName(recDef.getField(column - 1).getFieldType());
        } catch (RawDataException ex) {
            throw new DBException(2, ex.toString());
        }
    }

    @Override
    public int getPrecision(int column) throws DBException {
        if (isMemo(column)) {
            return 0;
        }

        try {
            return recDef.getField(column - 1).getDefaultPrecision();
        } catch (RawDataException ex) {
            throw new DBException(2, ex.toString());
        }
    }

    @Override
    public int getScale(int column) throws DBException {
        if (isMemo(column)) {
            return 0;
        }

        try {
            return recDef.getField(column - 1).getDefaultScale();
        } catch (RawDataException ex) {
            throw new DBException(2, ex.toString());
        }
    }

    @Override
    public String getSchemaName(int column) throws DBException {
        return "";
    }

    @Override
    public String getTableName(int column) throws DBException {
        return "";
    }

    @Override
    public boolean isAutoIncrement(int column) throws DBException {
        return false;
    }

    @Override
    public boolean isCaseSensitive(int column) throws DBException {
        return true;
    }

    @Override
    public boolean isCurrency(int column) throws DBException {
        return false;
    }

    /**
     * Delegates to isWritable(column), which ignores the column and returns the single flag.
     */
    @Override
    public boolean isDefinitelyWritable(int column) throws DBException {
        return isWritable(column);
    }

    /**
     * Returns 0 for every column.
     */
    @Override
    public int isNullable(int column) throws DBException {
        return 0;
    }

    @Override
    public boolean isReadOnly(int column) throws DBException {
        return !isWritable;
    }

    @Override
    public boolean isSearchable(int column) throws DBException {
        return true;
    }

    /**
     * True only when RawDataTools classifies the field type as numeric. Memo columns are false.
     */
    @Override
    public boolean isSigned(int column) throws DBException {
        if (isMemo(column)) {
            return false;
        }

        try {
            int type = recDef.getField(column - 1).getFieldType();
            return RawDataTools.isNumericType(type);
        } catch (RawDataException ex) {
            throw new DBException(2, ex.toString());
        }
    }

    @Override
    public boolean isWritable(int column) throws DBException {
        return isWritable;
    }
}
