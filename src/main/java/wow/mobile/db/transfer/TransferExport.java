/*
 * Copies the application's raw data files into SQL tables through JDBC. A data set is named by a
 * base directory and a base name. transferDBFile reads the .config description and the raw record
 * definition from the .data file, and writes both into a <name>_config table. It then creates a
 * table for the configured columns and fills it from the .data file, using a .blob file for memo
 * fields and a .dir index for the big list and tree variants. File type codes 101 to 104 select a
 * list or tree layout, and each layout's CREATE TABLE, INSERT column list and parameter binding
 * must agree on column order; transferRawTable instead copies every raw field of one file without
 * any configuration.
 */
package wow.mobile.db.transfer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import wow.mobile.db.AppServerFieldDesc;
import wow.mobile.db.AppServerRecordDesc;
import wow.mobile.db.DBException;
import wow.mobile.db.rawdata.FileIndex;
import wow.mobile.db.rawdata.FileIndexItem;
import wow.mobile.db.rawdata.RawDataBlobFile;
import wow.mobile.db.rawdata.RawDataException;
import wow.mobile.db.rawdata.RawDataFieldDefinition;
import wow.mobile.db.rawdata.RawDataRecordBuffer;
import wow.mobile.db.rawdata.RawDataRecordDefinition;
import wow.mobile.db.rawdata.RawDataTableBuffer;

/**
 * Holds no state, since every method works only through its arguments, so one instance can be
 * reused across transfers.
 */
public class TransferExport {

    /**
     * Prints each command to standard output before running it, so the console shows every DROP
     * and CREATE issued; the command is run as given, with no parameters.
     */
    public void doSql(Connection conn, String cmd) throws SQLException {
        System.out.println("SQL:" + cmd);
        Statement stmt = conn.createStatement();
        stmt.execute(cmd);
        stmt.close();
    }

    public String getMySqlDataType(RawDataFieldDefinition fd) {
        
        // Maps a raw field type code to the column type used in CREATE TABLE, and must stay in
        // step with the bindings in setFieldData; codes 1, 3, 5 and 13 all become int, and a code
        // outside 1 to 13 yields null.
        switch (fd.getFieldType()) {
            case 1:
            case 3:
            case 5:
                return "int";
                
            case 2:
                return "tinyint";
                
            case 4:
                return "char(1)";
                
            case 6: 
                return "float"; 
               
            case 7:
                return "bigint"; 
                
            case 8: 
                return "double";
                
            case 9:
            case 10:
                // Types 9 and 10 use the raw field length directly as the varchar size.
                return "varchar(" + fd.getFieldLen() + ")";          
                
            case 11:
                // unicode text: two length bytes, then two bytes per character
                int len = ((fd.getFieldLen() - 2) / 2);
                // For example, a field length of 42 gives (42 - 2) / 2 = 20, so the column is
                // varchar(20).
                return "varchar(" + len + ")";          
                
            case 12: 
                return "datetime";
                
            case 13:
                return "int";
        }

        return null;
    }

    // mode 1: list structure (RecordID, MasterID), mode 2: tree structure
    public String getFieldName(RawDataRecordDefinition def, int col, int mode) throws RawDataException {
        String name;
        RawDataFieldDefinition field = def.getField(col);

        name = field.getFieldName();

        // A name stored in the definition always wins, and only an empty name falls back to a
        // positional name; in mode 1 column 2 becomes COL_2, in mode 2 column 3 becomes DataID,
        // and any other mode gives COL_<col> for every unnamed column.
        if (name.length() == 0) {
            
            switch (mode) {
                case 1:
                    switch (col) {
                        case 0:
                            name = "RecordID";
                            break;

                        case 1:
                            name = "MasterID";
                            break;

                        default:
                            name = "COL_" + col;
                            break;
                    }

                    break;
                    
                case 2:
                    switch (col) {
                        case 0:
                            name = "RecordID";
                            break;

                        case 1:
                            name = "TreeLevel";
                            break;

                        case 2:
                            name = "TreeLink";
                            break;

                        case 3:
                            name = "DataID";
                            break;

                        case 4:
                            name = "HasChildren";
                            break;

                        default:
                            name = "COL_" + col;
                            break;
                    }

                    break;

                default:
                    name = "COL_" + col;
                    break;
            }
        }

        return name;
    }

    /**
     * Any SQLException, such as the one raised when the table does not exist yet, is printed and
     * swallowed so the CREATE TABLE that follows still runs.
     */
    private void deleteTable(Connection conn, String tableName) {

        try {
            String sql = "DROP TABLE " + tableName;
            doSql(conn, sql);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Drops and then recreates the settings table, so rows left under the same name by an earlier
     * run are discarded.
     */
    private void createSqlTableForConfigDef(Connection conn, String tableName) throws SQLException {
        deleteTable(conn, tableName);
        String sql = createSqlTableCommandForConfigDef(tableName);
        doSql(conn, sql);
    }

    /**
     * Binds the nine values in the order of the column list in transferConfiguration's INSERT and
     * runs it at once, writing one row per call.
     */
    private void writeConfigLine(PreparedStatement st, int recType, int id, String name, int type, int len, int offset, int value_int, String value_str, String comment) throws SQLException {
        st.setInt(1, recType);
        st.setInt(2, id);
        st.setString(3, name);
        st.setInt(4, type);
        st.setInt(5, len);
        st.setInt(6, offset);
        st.setInt(7, value_int);
        st.setString(8, value_str);
        st.setString(9, comment);
        st.executeUpdate();
    }

    /**
     * Writes three kinds of rows, told apart by RecType: 0 for single settings with fixed IDs 1 to
     * 8 and 100, 1 for each configured field keyed by its position, and 2 for each raw field. A
     * setting's value goes to Value_Int, except the order hint, whose text goes to Value_String.
     */
    private void transferConfiguration(Connection conn, String tableName, AppServerRecordDesc config, RawDataRecordDefinition def) throws RawDataException, SQLException {
        String insertSql = "INSERT INTO " + tableName + " (RecType,ID,Name,Type,Len,Offset,Value_Int,Value_String,Comment) VALUES (?,?,?,?,?,?,?,?,?)";

        PreparedStatement st = conn.prepareStatement(insertSql);

        writeConfigLine(st, 0, 1, "Config.FileType", 0, 0, 0, config.getFileType(), "", "101=List,102=Tree,103=BigList,104=BigTree");

        int recordsUseHeader;

        // Boolean options are stored as 1 or 0 so they fit the int Value_Int column.
        recordsUseHeader = def.getRecordHeaderOption() ? 1 : 0;
        writeConfigLine(st, 0, 2, "RawConfig.RecordsUseHeader", 0, 0, 0, recordsUseHeader, "", "1=Records haben Header,0=keine Header");

        int fieldsUseNames;

        fieldsUseNames = def.getFieldnamesOption() ? 1 : 0;
        writeConfigLine(st, 0, 3, "RawConfig.FieldsUseNames", 0, 0, 0, fieldsUseNames, "", "1=Felder haben Name,0=keine Namen");

        writeConfigLine(st, 0, 4, "RawConfig.CryptMethod", 0, 0, 0, def.getCryptMethod(), "", "0=Nicht,1=Typ1,2=Typ2");
        writeConfigLine(st, 0, 5, "RawConfig.CompressMethod", 0, 0, 0, def.getCompressMethod(), "", "0=Nicht,1=ZIP,2=Block_ZIP");
        writeConfigLine(st, 0, 6, "RawConfig.IndexMethod", 0, 0, 0, def.getIndexMethod(), "", "0=Nicht,1=MasterID+ID");

        writeConfigLine(st, 0, 7, "RawConfig.MasterIdFieldOffset", 0, 0, 0, def.getMasterIdFielOffset(), "", "Spalte MasterID im Raw-Datensatz (0)");
        writeConfigLine(st, 0, 8, "RawConfig.IdFieldOffset", 0, 0, 0, def.getIdFieldOffset(), "", "Spalte RecordID im Raw-Datensatz (1)");

        // Tells readers of the table to sort by RawOrder, the row index written during the data
        // transfer.
        writeConfigLine(st, 0, 100, "OutputHint.Order", 0, 0, 0, 0, "RawOrder ASC", "SQL-Order-Ausdruck (hinter ORDER BY)");

        int configFieldCount = config.getFieldCount();
        int n;

        for (n = 0; n < configFieldCount; n++) {
            AppServerFieldDesc field;
            field = config.getFieldDesc(n);

            // Offset here is the raw field index that the configured field reads from, the same
            // index the insert binding uses.
            writeConfigLine(st, 1, n, "Field." + field.getFieldName(), field.getFieldType(), field.getFieldLength(), field.getFieldOffset(), 0, "", "type:0=string,1=int,100=memo");
        }

        int rawFieldCount = def.getFieldCount();

        for (n = 0; n < rawFieldCount; n++) {
            RawDataFieldDefinition field = def.getField(n);

            // Raw fields carry no offset, so 0 is written in that column.
            writeConfigLine(st, 2, n, "RawField." + field.getFieldName(), field.getFieldType(), field.getFieldLen(), 0, 0, "", "");
        }

        // The one prepared statement is reused for every row and closed only after the last one.
        st.close();
    }

    /**
     * Every column is nullable, and Name, Value_String and Comment are fixed-width char(255)
     * columns.
     */
    private String createSqlTableCommandForConfigDef(String tableName) {
        StringBuffer s;

        s = new StringBuffer();
        s.append("CREATE TABLE " + tableName + "(\n");
        s.append("RecType int DEFAULT NULL,\n");
        s.append("ID int DEFAULT NULL,\n");
        s.append("Name char(255) DEFAULT NULL,\n");
        s.append("Type int DEFAULT NULL,\n");
        s.append("Len int DEFAULT NULL,\n");
        s.append("Offset int DEFAULT NULL,\n");
        s.append("Value_Int int DEFAULT NULL,\n");
        s.append("Value_String char(255) DEFAULT NULL,\n");
        s.append("Comment char(255) DEFAULT NULL\n");
        s.append(")");

        return new String(s);
    }

    /**
     * Dropping first lets the same table name be reloaded from scratch on every run.
     */
    public void createSqlTableForRawData(Connection conn, String tableName, RawDataRecordDefinition def, int mode) throws RawDataException, SQLException {
        deleteTable(conn, tableName);
        String sql = createSqlTableCommandForRawData(tableName, def, mode);
        doSql(conn, sql);
    }

    private String createSqlTableCommandForRawData(String tableName, RawDataRecordDefinition def, int mode) throws RawDataException {
        StringBuffer s;

        int n;
        s = new StringBuffer();

        s.append("CREATE TABLE " + tableName + "(\n");
        // RawOrder comes first, matching parameter 1 in setParameterForInsertStatementRawData, and
        // the raw fields follow in definition order.
        s.append("RawOrder int DEFAULT NULL,\n");

        int fieldCount = def.getFieldCount();

        for (n = 0; n < fieldCount; n++) {
            RawDataFieldDefinition field = def.getField(n);

            s.append(getFieldName(def, n, mode) + " ");
            s.append(getMySqlDataType(field));
            s.append(" DEFAULT NULL");

            // The comma is left off the last field so the column list closes cleanly before the
            // parenthesis.
            if (n < fieldCount - 1) {
                s.append(",");
            }

            s.append("\n");
        }

        s.append(")");

        return new String(s);
    }

    public void createSqlTableForConfig(Connection conn, String tableName, AppServerRecordDesc config, RawDataRecordDefinition def) throws RawDataException, SQLException {
        deleteTable(conn, tableName);
        String sql = createSqlTableCommandForConfig(tableName, config, def);
        doSql(conn, sql);
    }

    private String createSqlTableCommandForConfig(String tableName, AppServerRecordDesc config, RawDataRecordDefinition def) throws RawDataException {
        // Codes 101 and 103 share the list layout and 102 and 104 share the tree layout; any other
        // code yields null.
        switch (config.getFileType()) {
            case 101:
            case 103:
                return createSqlTableCommandForConfig_List(tableName, config, def);

            case 102:
            case 104:
                return createSqlTableCommandForConfig_Tree(tableName, config, def);
        }

        return null;
    }

    private String createSqlTableCommandForConfig_List(String tableName, AppServerRecordDesc config, RawDataRecordDefinition def) throws RawDataException {
        StringBuffer s;

        int n;
        s = new StringBuffer();

        s.append("CREATE TABLE " + tableName + "(\n");
        s.append("RawOrder int DEFAULT NULL,\n");

        int rawFieldCount = def.getFieldCount();

        // List layouts always copy raw columns 0 and 1, named RecordID and MasterID unless the
        // definition names them, so the raw definition must hold at least two fields.
        for (n = 0; n < 2; n++) {
            RawDataFieldDefinition field = def.getField(n);

            s.append(getFieldName(def, n, 1) + " ");
            s.append(getMySqlDataType(field));
            s.append(" DEFAULT NULL,\n");
        }

        int configFieldCount = config.getFieldCount();

        for (n = 0; n < configFieldCount; n++) {
            AppServerFieldDesc fd = config.getFieldDesc(n);

            // type 100 is a memo field stored in the blob file
            if (fd.getFieldType() == 100) {
                // Memo columns become text, since the value bound later is the string recalled
                // from the blob file.
                s.append(fd.getFieldName() + " text DEFAULT NULL");

                // The separator is skipped after the last config field, which ends the column
                // list.
                if (n < configFieldCount - 1) {
                    s.append(",");
                }

                s.append("\n");
            } else {
                // Other fields take their column type from the raw field at the configured offset;
                // for instance, offset 6 pointing at a raw field of type 8 gives a double column.
                int offset = fd.getFieldOffset();
                RawDataFieldDefinition field = def.getField(offset);

                s.append(fd.getFieldName() + " ");
                s.append(getMySqlDataType(field));
                s.append(" DEFAULT NULL");

                if (n < configFieldCount - 1) {
                    s.append(",");
                }

                s.append("\n");
            }

        }

        s.append(")");
        return new String(s);
    }

    private String createSqlTableCommandForConfig_Tree(String tableName, AppServerRecordDesc config, RawDataRecordDefinition def) throws RawDataException {
        StringBuffer s;
        int n;

        s = new StringBuffer();

        s.append("CREATE TABLE " + tableName + "(\n");
        s.append("RawOrder int DEFAULT NULL,\n");

        int rawFieldCount = def.getFieldCount();

        // Tree layouts add TreeNumber after RawOrder and then copy raw columns 0 to 4 under the
        // mode 2 names RecordID, TreeLevel, TreeLink, DataID and HasChildren, so the raw
        // definition needs at least five fields.
        s.append("TreeNumber int DEFAULT NULL,\n");

        for (n = 0; n < 5; n++) {
            RawDataFieldDefinition field = def.getField(n);

            s.append(getFieldName(def, n, 2) + " ");
            s.append(getMySqlDataType(field));
            s.append(" DEFAULT NULL,\n");
        }

        int configFieldCount = config.getFieldCount();

        for (n = 0; n < configFieldCount; n++) {
            AppServerFieldDesc fd = config.getFieldDesc(n);

            // Config fields follow the same memo and offset rules as in the list layout.
            if (fd.getFieldType() == 100) {
                s.append(fd.getFieldName() + " text DEFAULT NULL");

                if (n < configFieldCount - 1) {
                    s.append(",");
                }

                s.append("\n");
            } else {
                int offset = fd.getFieldOffset();
                RawDataFieldDefinition field = def.getField(fd.getFieldOffset());

                s.append(fd.getFieldName() + " ");
                s.append(getMySqlDataType(field));
                s.append(" DEFAULT NULL");

                if (n < configFieldCount - 1) {
                    s.append(",");
                }

                s.append("\n");
            }

        }

        s.append(")");
        return new String(s);
    }

    /**
     * Names RawOrder and then each raw field through getFieldName with the same mode as the table,
     * so the columns match those made by createSqlTableCommandForRawData.
     */
    public String createInsertStatementForRawData(String tableName, RawDataRecordDefinition def, int mode) throws RawDataException {
        int n;

        int fieldCount = def.getFieldCount();

        StringBuffer sb = new StringBuffer();

        sb.append("INSERT INTO ");
        sb.append(tableName);
        sb.append(" (RawOrder");

        for (n = 0; n < fieldCount; n++) {
            sb.append(',');
            sb.append(getFieldName(def, n, mode));
        }

        // The first placeholder is for RawOrder and the loop adds one per field, so a definition
        // with 3 fields gives four placeholders.
        sb.append(") VALUES (?");

        for (n = 0; n < fieldCount; n++) {
            sb.append(",?");
        }

        sb.append(")");
        return new String(sb);
    }

    public String createInsertStatementForConfig(String tableName, AppServerRecordDesc config, RawDataRecordDefinition def) throws RawDataException {
        // Uses the same file type dispatch as the table creation, so the insert columns match the
        // created table; other codes yield null.
        switch (config.getFileType()) {
            case 101:
            case 103:
                return createInsertStatementForConfig_List(tableName, config, def);

            case 102:
            case 104:
                return createInsertStatementForConfig_Tree(tableName, config, def);
        }

        return null;
    }

    public String createInsertStatementForConfig_List(String tableName, AppServerRecordDesc config, RawDataRecordDefinition def) throws RawDataException {
        int n;

        int rawFieldCount = def.getFieldCount();

        StringBuffer sb = new StringBuffer();

        sb.append("INSERT INTO ");
        sb.append(tableName);
        // Column order here is RawOrder, RecordID, MasterID and then the config fields, which
        // fixes the parameter numbers used by setParameterForInsertStatementConfig_List.
        sb.append(" (RawOrder,");
        sb.append(getFieldName(def, 0, 1));
        sb.append(',');
        sb.append(getFieldName(def, 1, 1));

        int configFieldCount = config.getFieldCount();
        for (n = 0; n < configFieldCount; n++) {
            AppServerFieldDesc fd = config.getFieldDesc(n);

            sb.append(',');
            sb.append(fd.getFieldName());
        }

        sb.append(") VALUES (?");

        // One placeholder is written before the loop for RawOrder, and the loop adds two for
        // RecordID and MasterID plus one per config field; with 3 config fields that is 1 + 5 = 6,
        // matching the six columns named.
        for (n = 0; n < 2 + configFieldCount; n++) {
            sb.append(",?");
        }

        sb.append(")");
        return new String(sb);
    }

    public String createInsertStatementForConfig_Tree(String tableName, AppServerRecordDesc config, RawDataRecordDefinition def) throws RawDataException {
        int n;

        int rawFieldCount = def.getFieldCount();

        StringBuffer sb = new StringBuffer();

        sb.append("INSERT INTO ");
        sb.append(tableName);
        sb.append(" (");

        // TreeNumber is listed before RawOrder here, the reverse of the CREATE TABLE order;
        // because the columns are named, binding follows this list, with TreeNumber as parameter
        // 1.
        sb.append("TreeNumber");
        sb.append(",RawOrder");

        for (int i = 0; i < 5; i++) {
            sb.append(',');
            sb.append(getFieldName(def, i, 2));
        }

        int configFieldCount = config.getFieldCount();
        for (n = 0; n < configFieldCount; n++) {
            AppServerFieldDesc fd = config.getFieldDesc(n);

            sb.append(',');
            sb.append(fd.getFieldName());
        }

        sb.append(") VALUES (");

        // The 7 covers TreeNumber, RawOrder and the five fixed tree columns, so with 2 config
        // fields the loop writes 9 placeholders separated by commas.
        for (n = 0; n < 7 + configFieldCount; n++) {

            if (n > 0) {
                sb.append(',');
            }

            sb.append('?');
        }

        sb.append(")");
        return new String(sb);
    }

    /**
     * Reads the raw int at sourceIndex as a blob id and binds the memo text recalled from the blob
     * file.
     */
    private void SetBlobData(RawDataRecordBuffer r, PreparedStatement st, RawDataBlobFile blobs, int sourceIndex, int targetIndex) throws RawDataException, SQLException {

        int blobId = r.getInt(sourceIndex);

        // A blob id of 0 means no memo text, so an empty string is bound and the blob file is not
        // consulted.
        if (blobId == 0) {
            st.setString(targetIndex, "");
        } else {
            String blobData = blobs.recallStringObject(blobId);
            st.setString(targetIndex, blobData);
        }
    }

    private void setFieldData(RawDataRecordBuffer r, PreparedStatement st, int sourceIndex, int targetIndex) throws RawDataException, SQLException {
        RawDataFieldDefinition fd = r.getDefinition().getField(sourceIndex);

        // The binding for each raw type code matches the column type from getMySqlDataType: type 2
        // is read as a boolean for the tinyint column, and type 4 is bound as a one-character
        // string.
        switch (fd.getFieldType()) {
            case 1:
            case 3:
            case 5: {
                st.setInt(targetIndex, r.getInt(sourceIndex));
                break;
            }
            
            case 2: {
                st.setBoolean(targetIndex, r.getBoolean(sourceIndex));
                break;
            }
            
            case 4: {
                st.setString(targetIndex, "" + r.getChar(sourceIndex));
                break;
            }
            
            case 6: {
                st.setFloat(targetIndex, r.getFloat(sourceIndex));
                break;
            }
            
            case 7: {
                st.setLong(targetIndex, r.getLong(sourceIndex));
                break;
            }
            
            case 8: {
                st.setDouble(targetIndex, r.getDouble(sourceIndex));
                break;
            }
            
            case 9:
            case 10:
            case 11: {
                st.setString(targetIndex, r.getString(sourceIndex));
                break;
            }
            
            // The record's timestamp is copied into a java.sql.Timestamp through its millisecond
            // value.
            case 12: {
                // Date and time of day are both bound, matching the datetime column.
                st.setTimestamp(targetIndex, new Timestamp(r.getTimestamp(sourceIndex).getTime()));
                break;
            }
            
            case 13: {
                // Type 13 columns always receive 0, and the record value is not read.
                st.setInt(targetIndex, 0);
                break;
            }
        }
    }

    public void setParameterForInsertStatementRawData(int recNo, RawDataRecordBuffer r, PreparedStatement st) throws RawDataException, SQLException {
        int n;

        RawDataRecordDefinition rd = r.getDefinition();
        int fieldCount = rd.getFieldCount();

        // JDBC parameters start at 1, so field n binds to n + 2; with 4 fields, parameters 2 to 5
        // are set.
        int targetCol = 1;
        st.setInt(targetCol, recNo);

        // parameter 1 holds RawOrder, the record fields follow
        for (n = 0; n < fieldCount; n++) {
            setFieldData(r, st, n, n + 2);
        }
    }

    /**
     * Parameter 1 is RawOrder, 2 is RecordID from raw column 0, 3 is MasterID, and config field n
     * is bound at n + 4, matching createInsertStatementForConfig_List.
     */
    public void setParameterForInsertStatementConfig_List(AppServerRecordDesc config, int recNo, RawDataRecordBuffer r, RawDataBlobFile blobs, PreparedStatement st, Integer masterID) throws RawDataException, SQLException {
        int n;

        st.setInt(1, recNo);
        setFieldData(r, st, 0, 2);
        
        // A non-null masterID, which the big list transfer takes from the index entry, replaces
        // the value in raw column 1.
        if(masterID != null)
            st.setInt(3, masterID);
        else
            setFieldData(r, st, 1, 3);

        int configFieldCount = config.getFieldCount();

        for (n = 0; n < configFieldCount; n++) {
            AppServerFieldDesc fd = config.getFieldDesc(n);

            int sourceCol = fd.getFieldOffset();

            // For a memo field the raw column at the offset holds a blob id; any other field
            // copies that column using its own raw type.
            if (fd.getFieldType() == 100) {
                SetBlobData(r, st, blobs, sourceCol, (n + 4));
            } else {
                setFieldData(r, st, sourceCol, n + 4);
            }
        }
    }

    /**
     * Parameters 1 and 2 are TreeNumber and RawOrder, 3 to 7 are raw columns 0 to 4, and config
     * field n goes to n + 8; with 2 config fields the last parameter is 9.
     */
    public void setParameterForInsertStatementConfig_Tree(AppServerRecordDesc config, int recNo, RawDataRecordBuffer r, RawDataBlobFile blobs, PreparedStatement st, int treeNumber) throws RawDataException, SQLException {
        int n;

        st.setInt(1, treeNumber);
        st.setInt(2, recNo);

        for (n = 0; n < 5; n++) {
            setFieldData(r, st, n, n + 3);
        }

        int configFieldCount = config.getFieldCount();

        for (n = 0; n < configFieldCount; n++) {
            AppServerFieldDesc fd = config.getFieldDesc(n);

            int sourceCol = fd.getFieldOffset();

            if (fd.getFieldType() == 100) {
                SetBlobData(r, st, blobs, sourceCol, (n + 8));
            } else {
                setFieldData(r, st, sourceCol, n + 8);
            }
        }
    }

    /**
     * Builds the insert once and reuses the statement for every row, binding the row index as
     * RawOrder, so RawOrder runs 0, 1, 2 in table order.
     */
    public void transferRawTableData(String tableName, RawDataTableBuffer table, Connection conn, int mode) throws RawDataException, SQLException {
        PreparedStatement stmt;

        String insertSql = createInsertStatementForRawData(tableName, table.getRecordDefinition(), mode);
        stmt = conn.prepareStatement(insertSql);

        for (int n = 0; n < table.getRowCount(); n++) {
            setParameterForInsertStatementRawData(n, table.getRow(n), stmt);
            stmt.executeUpdate();
        }
        stmt.close();
    }

    /**
     * Reads the config file again to pick the layout: 101 list, 102 tree, 103 big list, 104 big
     * tree; any other type transfers nothing.
     */
    public void transferTableData(String tableName, String baseDir, String baseName, Connection conn) throws RawDataException, SQLException, DBException {
        String fileName = baseDir + baseName + ".config";
        AppServerRecordDesc config = AppServerRecordDesc.loadFromFile(fileName);

        switch (config.getFileType()) {
            case 101:
                transferTableData_List(config, tableName, baseDir, baseName, conn);
                break;

            case 102:
                this.transferTableData_Tree(config, tableName, baseDir, baseName, conn);
                break;

            case 103:
                this.transferTableData_BigList(config, tableName, baseDir, baseName, conn);
                break;

            case 104:
                this.transferTableData_BigTree(config, tableName, baseDir, baseName, conn);
                break;
        }
    }

    /**
     * The blob file is opened only when the config reports memo fields; otherwise null is passed
     * down as the blob source.
     */
    private void transferTableData_List(AppServerRecordDesc config, String tableName, String baseDir, String baseName, Connection conn) throws RawDataException, SQLException, DBException {
        RawDataBlobFile blobs;

        String fileName = baseDir + baseName + ".data";

        blobs = null;
        if (config.hasMemoFields()) {
            String blobName = baseDir + baseName + ".blob";
            blobs = new RawDataBlobFile();
            blobs.openIn(blobName);
        }

        RawDataTableBuffer table = new RawDataTableBuffer();
        // The whole .data file is read into memory before any row is inserted.
        table.readFromFile(fileName);

        PreparedStatement stmt;

        String insertSql = createInsertStatementForConfig(tableName, config, table.getRecordDefinition());
        stmt = conn.prepareStatement(insertSql);

        int recCount = table.getRowCount();

        RawDataRecordBuffer rec;

        for (int n = 0; n < recCount; n++) {
            rec = table.getRow(n);
            // Passing null as masterID keeps MasterID from raw column 1 of each record.
            setParameterForInsertStatementConfig_List(config, n, rec, blobs, stmt, null);
            stmt.executeUpdate();
        }
        stmt.close();

        if (blobs != null) {
            // The blob file is closed only after all rows, because any row may recall text from
            // it.
            blobs.close();
        }
    }

    private void transferTableData_BigList(AppServerRecordDesc config, String tableName, String baseDir, String baseName, Connection conn) throws RawDataException, SQLException, DBException {
        RawDataBlobFile blobs;

        String fileName = baseDir + baseName + ".data";

        blobs = null;
        if (config.hasMemoFields()) {
            String blobName = baseDir + baseName + ".blob";
            blobs = new RawDataBlobFile();
            blobs.openIn(blobName);
        }

        // The .dir index lists blocks within the .data file; each entry gives a master id, a start
        // offset and a size, and each block is read as its own table.
        String dirName = baseDir + baseName + ".dir";
        FileIndex dir = new FileIndex(dirName);

        int dirCount = dir.getIndexItemCount();

        FileIndexItem fi;

        int fileNo;
        for (fileNo = 0; fileNo < dirCount; fileNo++) {
            fi = dir.getIndexItemAt(fileNo);

            int masterId = fi.getIndexValue();
            long fileStart = fi.getBlockStart();
            int fileLen = fi.getBlockSize();

            RawDataTableBuffer table = new RawDataTableBuffer();
            table.readFromFile(fileName, fileStart, fileLen);

            PreparedStatement stmt;

            // A new insert statement is prepared for each block from that block's own record
            // definition and closed after the block's rows.
            String insertSql = createInsertStatementForConfig(tableName, config, table.getRecordDefinition());
            stmt = conn.prepareStatement(insertSql);

            int recCount = table.getRowCount();

            RawDataRecordBuffer rec;

            // RawOrder restarts at 0 in every block, so the same RawOrder value appears once per
            // master id.
            for (int n = 0; n < recCount; n++) {
                rec = table.getRow(n);
                setParameterForInsertStatementConfig_List(config, n, rec, blobs, stmt, new Integer(masterId));
                stmt.executeUpdate();
            }

            stmt.close();
        }

        if (blobs != null) {
            blobs.close();
        }
    }

    private void transferTableData_Tree(AppServerRecordDesc config, String tableName, String baseDir, String baseName, Connection conn) throws RawDataException, SQLException, DBException {
        RawDataBlobFile blobs;

        String fileName = baseDir + baseName + ".data";

        blobs = null;
        if (config.hasMemoFields()) {
            String blobName = baseDir + baseName + ".blob";
            blobs = new RawDataBlobFile();
            blobs.openIn(blobName);
        }

        RawDataTableBuffer table = new RawDataTableBuffer();
        table.readFromFile(fileName);

        PreparedStatement stmt;

        String insertSql = createInsertStatementForConfig(tableName, config, table.getRecordDefinition());
        stmt = conn.prepareStatement(insertSql);

        int recCount = table.getRowCount();

        RawDataRecordBuffer rec;

        for (int n = 0; n < recCount; n++) {
            rec = table.getRow(n);
            // A plain tree file holds one tree, stored with TreeNumber 0.
            setParameterForInsertStatementConfig_Tree(config, n, rec, blobs, stmt, 0);
            stmt.executeUpdate();
        }
        stmt.close();

        if (blobs != null) {
            blobs.close();
        }
    }

    private void transferTableData_BigTree(AppServerRecordDesc config, String tableName, String baseDir, String baseName, Connection conn) throws RawDataException, SQLException, DBException {
        RawDataBlobFile blobs;

        String fileName = baseDir + baseName + ".data";

        blobs = null;
        if (config.hasMemoFields()) {
            String blobName = baseDir + baseName + ".blob";
            blobs = new RawDataBlobFile();
            blobs.openIn(blobName);
        }

        String dirName = baseDir + baseName + ".dir";
        FileIndex dir = new FileIndex(dirName);

        int dirCount = dir.getIndexItemCount();

        FileIndexItem fi;

        for (int fileNo = 0; fileNo < dirCount; fileNo++) {
            fi = dir.getIndexItemAt(fileNo);

            // Each index entry's value becomes the TreeNumber for every row of its block.
            int treeNo = fi.getIndexValue();
            long fileStart = fi.getBlockStart();
            int fileLen = fi.getBlockSize();

            RawDataTableBuffer table = new RawDataTableBuffer();
            table.readFromFile(fileName, fileStart, fileLen);

            PreparedStatement stmt;

            String insertSql = createInsertStatementForConfig(tableName, config, table.getRecordDefinition());
            stmt = conn.prepareStatement(insertSql);

            int recCount = table.getRowCount();

            RawDataRecordBuffer rec;

            for (int n = 0; n < recCount; n++) {
                rec = table.getRow(n);
                setParameterForInsertStatementConfig_Tree(config, n, rec, blobs, stmt, treeNo);
                stmt.executeUpdate();
            }

            stmt.close();
        }

        if (blobs != null) {
            blobs.close();
        }
    }

    /**
     * Order matters: the settings table must exist before its rows are written, and the data table
     * must be created before transferTableData inserts into it. The settings table is named after
     * the base name plus _config, and the data table takes the base name itself.
     */
    public void transferDBFile(Connection conn, String baseDir, String baseName) throws RawDataException, SQLException, DBException {
        String fileName = baseDir + baseName + ".config";
        AppServerRecordDesc config = AppServerRecordDesc.loadFromFile(fileName);

        fileName = baseDir + baseName + ".data";
        // Only the record definition is read here; the data rows are read later by the transfer
        // for the chosen layout.
        RawDataRecordDefinition def = RawDataRecordDefinition.readRawDefinition(fileName);

        String configName = baseName + "_config";
        createSqlTableForConfigDef(conn, configName);

        transferConfiguration(conn, configName, config, def);

        createSqlTableForConfig(conn, baseName, config, def);

        transferTableData(baseName, baseDir, baseName, conn);
    }

    /**
     * Reads the whole file, drops and recreates the table from its record definition with RawOrder
     * plus one column per raw field, then inserts every row; mode chooses the fallback names for
     * unnamed columns.
     */
    public void transferRawTable(Connection conn, String fileName, String tableName, int mode) throws RawDataException, SQLException {
        RawDataTableBuffer table = new RawDataTableBuffer();
        table.readFromFile(fileName);

        this.createSqlTableForRawData(conn, tableName, table.getRecordDefinition(), mode);
        this.transferRawTableData(tableName, table, conn, mode);
    }
}
