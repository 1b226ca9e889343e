/*
 * Maps one database table to a record object. The constructor reads the table, the id column and
 * an optional master id column from the object's colon-separated name, opens a Statement through
 * SQLConnectionManager and notes which of the audit columns new_user, edit_user, new_date and
 * edit_date are declared. newRecord, newRecordWithID, editRecord_ and deleteRecord_ each wrap
 * their SQL in block/unblock on the object's name and retry after a reconnect, while
 * getFieldsByRecordID reads one row by id. recordID is shared by all of these, and masterRecordID
 * from the base class is set by the read and used by the update.
 */
package AppServer.basic;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PDAppServerSQLRecord extends PDAppServerRecord{
    
    
    /**
     * Shared Statement used for the MAX lookup, deletes and reads; retry paths that reconnect
     * usually replace it with a new one.
     */
    Statement stmnt;

    String tableName="";
    String idFieldname="";
    String idMasterFieldname="";
    /**
     * Set in the constructor when the declared fields include the matching audit column, compared
     * case-insensitively; they add those columns to inserts, and edit_user and edit_date also to
     * updates.
     */
    boolean newUserFieldname;
    boolean editUserFieldname;
    boolean newDateFieldname;
    boolean editDateFieldname;
    /**
     * Both connection and dbAlias hold the alias from the object's name; connection is passed when
     * prepared statements are created, dbAlias for plain statements and reconnects.
     */
    String connection;
    String dbAlias;
    
    /**
     * Id of the last row inserted or updated; a delete or a failed insert sets it to 0.
     */
    int recordID=0;
    
    // corbaObjectName: <name>:<db alias>:table_name(id_field,id_master_field)
    
    
    public PDAppServerSQLRecord(PDAppServerRecordInfo info){
        super();
        // Going by the format above, a name such as sales:main:orders(id,customer_id) gives the
        // alias main at index 1 and the table part at index 2, which tableParams splits into
        // orders, id and customer_id.
        String[] connectionParams=getStringArray(info.corbaObjectName,":");
        String[] tableParams=getStringArray(connectionParams[2],"(,)");
        // init table connection
        connection=connectionParams[1];
        tableName=tableParams[0];
        idFieldname=tableParams[1];
        dbAlias=connectionParams[1];
        // if master id exists
        if (tableParams.length>2) idMasterFieldname=tableParams[2];
        // create statement
        stmnt=SQLConnectionManager.createStatement(dbAlias,info.sessionID);
        // look for system fieldnames
        for (int i=0;i<info.fieldnames.length;i++) {
        if ("new_user".equals(info.fieldnames[i].toLowerCase())) newUserFieldname=true;
        if ("new_date".equals(info.fieldnames[i].toLowerCase())) newDateFieldname=true;
        if ("edit_user".equals(info.fieldnames[i].toLowerCase())) editUserFieldname=true;
        if ("edit_date".equals(info.fieldnames[i].toLowerCase())) editDateFieldname=true;
        }
        recordInfo=info;
        
    }
    
    
    
    public void close() throws PDAppServerException{   
    }

    public void reinitialize() throws PDAppServerException{

    }

    public String getInstanceName(){
        return recordInfo.instanceName;
    }

    /**
     * Each name must match the id column, the master id column when one is set, or a declared
     * field, ignoring case. A null name or any unknown name fails, and an empty array passes.
     */
    private boolean areDeclaredFields(String[] fieldnames){
        for (int i=0;i<fieldnames.length;i++){
            String name=fieldnames[i];
            if (name==null) return false;
            boolean found=name.equalsIgnoreCase(idFieldname)||(idMasterFieldname.length()>0&&name.equalsIgnoreCase(idMasterFieldname));
            for (int j=0;!found&&j<recordInfo.fieldnames.length;j++){
                if (name.equalsIgnoreCase(recordInfo.fieldnames[j])) found=true;
            }
            if (!found){
                if (log_on) this.log(0,"PDAppServerSQLRecord","checkFieldnames",1,"Fieldname '"+name+"' not defined");
                return false;
            }
        }
        return true;
    }

    public int newRecord(String[] fieldnames,String[] values,int masterID) {
        String selectStr;
        PreparedStatement prepStmnt;
        int newId=0;
        int count=0;
        // An undeclared or null name stops the insert before block is taken and returns 0.
        if (!areDeclaredFields(fieldnames)) return 0;
        while (true){
            selectStr="";
            try{
                // The MAX lookup and the INSERT both run inside one block/unblock pair on the
                // object's name.
                block(recordInfo.corbaObjectName);
                if (log_on) this.log(0,"PDAppServerSQLRecord","newRecordWithID",3,">SQL_QUERY: "+selectStr);
                ResultSet result;
                int count_=0;
                while(true){
                    try{
                        // repeat the query until it delivers a row
                        do {
                            if (log_on) this.log(0,"PDAppServerSQLRecord","newRecord",3,">SQL_QUERY: SELECT MAX("+idFieldname+") FROM "+tableName);
                            result=stmnt.executeQuery("SELECT MAX("+idFieldname+") FROM "+tableName);
                        } while(!result.next());
                        // The new id is one above the value read, so a stored maximum of 41 gives
                        // 42.
                        newId=getInt(result.getString(1))+1;
                    } catch (SQLException e){
                        // At most two reconnects, each with a new Statement, are tried before the
                        // lookup gives up.
                        count_++;
                        if (count_<=2){
                            SQLConnectionManager.reconnect(dbAlias,recordInfo.sessionID);
                            stmnt=SQLConnectionManager.createStatement(dbAlias,recordInfo.sessionID);
                            continue;
                        }
                        if (log_on) this.log(0,"PDAppServerSQLRecord","newRecordWithID",3,"Could not save new record ('"+selectStr+"') due error "+e.getLocalizedMessage());
                    } catch (Exception e){
                        if (log_on) this.log(0,"PDAppServerSQLRecord","newRecord",1,"Could not get new RecordID due error "+e.getLocalizedMessage());
                        unblock(recordInfo.corbaObjectName);
                        return 0;
                    }
                    // Columns and values use the same order: id, the given fields, the master id,
                    // then the audit columns. Example with fields name and city, master
                    // customer_id, new_user declared, new id 42, master 7 and user id 5: INSERT
                    // INTO orders(id,name,city,customer_id,new_user) VALUES(42,?,?,7,5).
                    selectStr+="INSERT INTO "+tableName+"("+idFieldname;
                    for (int i=0;i<fieldnames.length;i++){
                            selectStr+=","+fieldnames[i];
                    }
                    if (!"".equals(idMasterFieldname)) {
                        selectStr+=","+idMasterFieldname;
                    }
                    if (newUserFieldname) selectStr+=",new_user";
                    if (editUserFieldname) selectStr+=",edit_user";
                    if (newDateFieldname) selectStr+=",new_date";
                    if (editDateFieldname) selectStr+=",edit_date";
                    selectStr+=") VALUES("+newId;
                    // There is one placeholder per value, so values must pair one to one with
                    // fieldnames for the two lists to line up.
                    for (int i=0;i<values.length;i++){
                            selectStr+=",?";
                    }
                    if (!"".equals(idMasterFieldname)) {
                        selectStr+=","+masterID;
                    }
                    if (newUserFieldname) selectStr+=","+recordInfo.userID;
                    if (editUserFieldname) selectStr+=","+recordInfo.userID;
                    // Dates are written as milliseconds since the epoch.
                    if (newDateFieldname) selectStr+=","+System.currentTimeMillis();
                    if (editDateFieldname) selectStr+=","+System.currentTimeMillis();
                    selectStr+=")";
                    prepStmnt=SQLConnectionManager.createPreparedStatement(connection,recordInfo.sessionID,selectStr);
                    for (int i=0;i<values.length;i++){
                        // Every value binds as a string, values[i] to parameter i+1.
                        prepStmnt.setString(i+1,values[i]);
                        if (log_on) this.log(0,"PDAppServerSQLRecord","newRecordWithID",3,"   >"+(i+1)+": "+values[i]);
                    }
                    prepStmnt.execute();
                    prepStmnt.close();
                    // This break leaves only the inner loop; the next one ends the outer loop
                    // after a successful insert.
                    break;
                }
                break;
            } catch (SQLException e){
                // A failed insert discards the computed id. After the third SQL failure the loop
                // ends and 0 is returned; before that it reconnects and starts over with a fresh
                // MAX lookup.
                newId=0;
                count++;
                if (count>2){
                    if (log_on) this.log(0,"PDAppServerSQLRecord","newRecordWithID",3,"Could not save new record ('"+selectStr+"') due error "+e.getLocalizedMessage()); 
                    break;
                } else {
                    SQLConnectionManager.reconnect(dbAlias,recordInfo.sessionID);
                    stmnt=SQLConnectionManager.createStatement(dbAlias,recordInfo.sessionID);
                }
            } catch (Exception e){
                newId=0;
                if (log_on) this.log(0,"PDAppServerSQLRecord","newRecordWithID",3,"Could not save new record ('"+selectStr+"') due error "+e.getLocalizedMessage());
                break;
            } finally {
                unblock(recordInfo.corbaObjectName);
            }
        }
        recordID=newId;
        return recordID;
    }

    /**
     * Like newRecord, but the caller supplies the id. The statement is built once and reused for
     * each retry; a failed insert returns 0.
     */
    public int newRecordWithID(int newId,String[] fieldnames,String[] values,int masterID) {
        String selectStr="";
        PreparedStatement prepStmnt;
        int count=0;
        if (!areDeclaredFields(fieldnames)) return 0;
        try{
        // Same shape as the insert in newRecord, but the caller's id is the first entry in the
        // VALUES list.
        selectStr+="INSERT INTO "+tableName+"("+idFieldname;
        for (int i=0;i<fieldnames.length;i++){
                selectStr+=","+fieldnames[i];
        }
        if (!"".equals(idMasterFieldname)) {
            selectStr+=","+idMasterFieldname;
        }
        if (newUserFieldname) selectStr+=",new_user";
        if (editUserFieldname) selectStr+=",edit_user";
        if (newDateFieldname) selectStr+=",new_date";
        if (editDateFieldname) selectStr+=",edit_date";
        selectStr+=") VALUES("+newId;
        for (int i=0;i<values.length;i++){
                selectStr+=",?";
        }
        if (!"".equals(idMasterFieldname)) {
            selectStr+=","+masterID;
        }
        if (newUserFieldname) selectStr+=","+recordInfo.userID;
        if (editUserFieldname) selectStr+=","+recordInfo.userID;
        if (newDateFieldname) selectStr+=","+System.currentTimeMillis();
        if (editDateFieldname) selectStr+=","+System.currentTimeMillis();
        selectStr+=")";
        } catch (Exception e){
        if (log_on) this.log(0,"PDAppServerSQLRecord","newRecordWithID",1,"Error processing update string ('"+selectStr+"')");
        }
        // Up to three SQL attempts, with a reconnect between them. A non-SQL exception is logged
        // and ends the loop.
        while (true){
            try{
                block(recordInfo.corbaObjectName);
                if (log_on) this.log(0,"PDAppServerSQLRecord","newRecordWithID",3,">SQL_QUERY: "+selectStr);
                // A new prepared statement is made from the fixed string on each attempt, so every
                // retry runs on the connection as it stands after the reconnect.
                prepStmnt=SQLConnectionManager.createPreparedStatement(connection,recordInfo.sessionID,selectStr);
                for (int i=0;i<values.length;i++){
                    prepStmnt.setString(i+1,values[i]);
                    if (log_on) this.log(0,"PDAppServerSQLRecord","newRecordWithID",3,"   >"+(i+1)+": "+values[i]);
                }
                prepStmnt.execute();
                prepStmnt.close();
                break;
            } catch (SQLException e){
                count++;
                if (count>2){
                    if (log_on) this.log(0,"PDAppServerSQLRecord","newRecordWithID",3,"Could not save new record ('"+selectStr+"') due error "+e.getLocalizedMessage()); 
                    newId=0;
                    break;
                } else {
                    SQLConnectionManager.reconnect(dbAlias,recordInfo.sessionID);
                    stmnt=SQLConnectionManager.createStatement(dbAlias,recordInfo.sessionID);
                }
            } catch (Exception e){
                if (log_on) this.log(0,"PDAppServerSQLRecord","newRecordWithID",3,"Could not save new record ('"+selectStr+"') due error "+e.getLocalizedMessage());
                newId=0;
                break;
            } finally {
                unblock(recordInfo.corbaObjectName);
            }
        }
        recordID=newId;
        return recordID;
    }

    /**
     * Parameters 1..n bind to the fields in order. The master id column is set to the current
     * masterRecordID when one is set, and the WHERE clause uses the given id. Returns 0 only for
     * undeclared fields or a non-SQL error.
     */
    public int editRecord_(int id,String[] fieldnames,String[] values) {
        String selectStr="";
        int count=0;
        if (!areDeclaredFields(fieldnames)) return 0;
        
        try{
        selectStr+="UPDATE "+tableName+" SET ";
        for (int i=0;i<fieldnames.length;i++){
            // Each field adds "name = ?,", so placeholders follow the order of fieldnames.
            selectStr+=fieldnames[i]+" = ?,";
        }
        // When there is no master column or no master id is set, the trailing comma after the last
        // "= ?" is cut off. Otherwise the master assignment follows that comma.
        if (!"".equals(idMasterFieldname) && masterRecordID != -1)
        selectStr+=idMasterFieldname+" = "+masterRecordID;
        else selectStr=selectStr.substring(0,selectStr.length()-1);
        // Audit columns are appended with a leading comma; new_user and new_date are not touched
        // on update.
        if (editUserFieldname) {
            selectStr+=", edit_user = "+recordInfo.userID;
        }
        if (editDateFieldname) {
            selectStr+=", edit_date = "+System.currentTimeMillis();
        }
        // Example with field name, no master, edit_user declared, user id 5 and id 7: UPDATE
        // orders SET name = ?, edit_user = 5 WHERE id = 7.
        selectStr+=" WHERE "+idFieldname+" = "+id;
        } catch (Exception e){
        if (log_on)this.log(0,"PDAppServerSQLRecord","editRecord",1,"Error processing update string ('"+selectStr+"')");
        }
        while (true)
        {
            PreparedStatement prepStmnt;
            try{
                block(recordInfo.corbaObjectName);
                if (log_on) this.log(0,"PDAppServerSQLRecord","editRecord",3,">SQL_QUERY: "+selectStr);
                
                prepStmnt=SQLConnectionManager.createPreparedStatement(connection,recordInfo.sessionID,selectStr);
                for (int i=0;i<values.length;i++){
                    prepStmnt.setString(i+1,values[i]);
                    if (log_on) this.log(0,"PDAppServerSQLRecord","editRecord",3,"   >"+(i+1)+": "+values[i]);
                }
                prepStmnt.execute();
                prepStmnt.close();
                break;
            } catch(SQLException e){
                // After the third SQL failure the loop ends and id is still returned. Only a
                // reconnect runs here, because each attempt creates its own prepared statement.
                count++;
                if (count>2){
                    if (log_on)this.log(0,"PDAppServerSQLRecord","editRecord",3,"Error updating record ('"+selectStr+"') due error "+e.getLocalizedMessage());
                    break;
                } else {
                    SQLConnectionManager.reconnect(dbAlias,recordInfo.sessionID);
                }
            } catch (Exception e){
                if (log_on)this.log(0,"PDAppServerSQLRecord","editRecord",3,"Error updating record ('"+selectStr+"') due error "+e.getLocalizedMessage());
                return 0;
            } finally {
                unblock(recordInfo.corbaObjectName);
            }
        }
        // recordID now points at the row just updated.
        recordID=id;
        return recordID;
    }

    public int deleteRecord_(int id) throws PDAppServerException{

        String selectStr="DELETE FROM "+tableName+" WHERE "+idFieldname+"="+id;
        int count=0;
        while(true)
        try{
        block(recordInfo.corbaObjectName);
        if (log_on)this.log(0,"PDAppServerSQLRecord","deleteRecord",3,">SQL_QUERY: "+selectStr);
        // Runs on the shared Statement, with the id written straight into the text.
        stmnt.executeUpdate(selectStr);
        break;
        } catch (SQLException e){
                count++;
                // The third SQL failure records error 7003 and returns 0.
                if (count>2){
                    setError(0,"PDAppServerSQLRecord","deleteRecord",7003,"Could not delete record ('"+selectStr+"')",e);
                    return 0;
                } else {
                    SQLConnectionManager.reconnect(dbAlias,recordInfo.sessionID);
                    stmnt=SQLConnectionManager.createStatement(dbAlias,recordInfo.sessionID);
                }
        } catch (Exception e){
            // Any other error also records 7003 but returns recordID unchanged.
            setError(0,"PDAppServerSQLRecord","deleteRecord",7003,"Could not delete record ('"+selectStr+"')",e);
            return recordID;
        } finally {
            unblock(recordInfo.corbaObjectName);
        }
        // A successful delete resets recordID to 0.
        recordID=0;
        return recordID;
    }

    public int getRecordID() {
        return recordID;
    }

    /**
     * Unlike the write methods, this does not check fieldnames against the declared list and does
     * not take a block.
     */
    public String[] getFieldsByRecordID(String[] fieldnames,int id) {
        String selectStr="SELECT * FROM "+tableName+" WHERE "+idFieldname+" = "+id;
        // Entries stay null when no row matches or every attempt fails.
        String[] values=new String[fieldnames.length];
        int count=0;
        while (true){
        try{
            if (log_on) this.log(0,"PDAppServerSQLRecord","getFieldsByRecordID",3,">SQL_QUERY: "+selectStr);
        ResultSet result=stmnt.executeQuery(selectStr);
        // If several rows share the id, the values and master id of the last row are kept.
        while (result.next()){
            for (int i=0;i<fieldnames.length;i++){
                values[i]=result.getString(fieldnames[i]);
            }
            // get master id from db if exists
            if (!"".equals(idMasterFieldname))
            this.masterRecordID=result.getInt(idMasterFieldname);
        }
        break;
        } catch (SQLException e){
            count++;
            if (count>2){
                if (log_on) this.log(0,"PDAppServerSQLRecord","getFieldsByRecordID",1,"Could not get fields ('"+selectStr+"') due error "+e.getLocalizedMessage()); 
                break;
            } else {
                SQLConnectionManager.reconnect(dbAlias,recordInfo.sessionID);
                stmnt=SQLConnectionManager.createStatement(dbAlias,recordInfo.sessionID);
            }
        } catch (Exception e){
            // Non-SQL errors also count toward the three attempts, but they only reconnect and
            // keep the same Statement.
            count++;
            if (count>2){
                if (log_on) this.log(0,"PDAppServerSQLRecord","getFieldsByRecordID",1,"Could not get fields ('"+selectStr+"') due error "+e.getLocalizedMessage()); 
                break;
            } else {
                SQLConnectionManager.reconnect(dbAlias,recordInfo.sessionID);
            }
        }
        }
        return values;
    }
    
    public void setMasterRecordID(int masterRecordID) throws PDAppServerException{
        this.masterRecordID=masterRecordID;
    }
    /**
     * Closes the shared Statement when the object is collected, ignoring any error.
     */
    protected void finalize() {
        if (stmnt!=null) {
            try { stmnt.close(); } catch (Exception ex){} 
        }
    }
}
