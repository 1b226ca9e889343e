/*
 * Carries one record's values, with field_data holding one value per name in fieldnames at the
 * same index, alongside the record and master IDs. The one-argument constructor leaves both IDs at
 * 0 and field_data null.
 */
package AppServer.basic;

public class PDAppServerRecordFields 
{ 
    public int field_recordID; 
    public int field_masterID; 
    public String[] fieldnames; 
    public String[] field_data; 

    public PDAppServerRecordFields(int field_recordID, int field_masterID, String[] fieldnames, String[] field_data) {
        this.field_recordID = field_recordID;
        this.field_masterID = field_masterID;
        this.fieldnames = fieldnames;
        this.field_data = field_data;
    }

    public PDAppServerRecordFields(String[] fieldnames) {
        this.fieldnames = fieldnames;
    }

}
