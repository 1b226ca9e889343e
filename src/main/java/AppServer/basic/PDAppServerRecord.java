/*
 * Serves as the abstract base for a record data source: subclasses supply storage through the
 * abstract get, new, edit and delete methods, and this class builds list rows, control values and
 * edit-mode switching on top of them. Controls are registered by field name and toggled against
 * recordInfo.fieldnames, and the recordFields snapshot is read and written by position in that
 * same field list. A static table shared by all instances provides a named, time-limited block
 * that callers take with block and release with unblock.
 */
package AppServer.basic;

import java.util.Hashtable;

public abstract class PDAppServerRecord extends PDAppServerDataSource implements PDAppServerControlContainerInterface 
{
    protected PDAppServerRecordInfo recordInfo;
    /**
     * Set by registerButtons; setEditMode does not change them.
     */
    protected PDAppServerControlInterface editButton = null, cancelButton = null, deleteButton = null, saveButton = null, newButton = null;
    /**
     * Values are indexed in recordInfo.fieldnames order by getSavedFields and setFieldvalue. While
     * this is null, the saved-field getters return null and setFieldvalue does nothing.
     */
    protected PDAppServerRecordFields recordFields;

    /**
     * Age after which a block held by another caller is taken over.
     */
    protected long MAX_BLOCKTIME = 2000;  // milliseconds
    /**
     * Total time block waits before throwing.
     */
    protected long MAX_WAITTIME = 60000;  // milliseconds

    public PDAppServerRecord() {
    }
    
    /**
     * This and the four action methods below return an empty string unless a subclass overrides
     * them.
     */
    public String generateValue() throws PDAppServerException {
        return "";
    }

    public String show(Hashtable arg) throws PDAppServerException {
        return "";
    }

    public String edit(Hashtable arg) throws PDAppServerException {
        return "";
    }

    public String new_(Hashtable arg) throws PDAppServerException {
        return "";
    }

    public String delete(Hashtable arg) throws PDAppServerException {
        return "";
    }

    public String save(Hashtable arg) throws PDAppServerException {
        return "";
    }

    public abstract void setMasterRecordID(int id) throws PDAppServerException;

    public abstract String[] getFieldsByRecordID(String[] fieldnames, int recordID);

    public abstract int newRecord(String[] fieldnames, String[] fieldvalues, int masterID);

    public abstract int newRecordWithID(int recordID, String[] fieldnames, String[] fieldvalues, int masterID);
    
    public abstract int editRecord_(int recordID, String[] fieldnames, String[] fieldvalues);

    public abstract int getRecordID();

    public abstract int deleteRecord_(int recordID) throws PDAppServerException;

    public abstract void reinitialize() throws PDAppServerException;

    public abstract void close() throws PDAppServerException;

    /**
     * The int returned by editRecord_ is discarded.
     */
    public void editRecord(int recordID, String[] fieldnames, String[] fieldvalues) {
        this.editRecord_(recordID, fieldnames, fieldvalues);
    }

    public void deleteRecord(int recordID) throws PDAppServerException {
        deleteRecord_(recordID);
    }

    /**
     * A second control for the same field name replaces the first.
     */
    public void registerControl(PDAppServerControlInterface control, String fieldName) {
        this.controls.put(fieldName, control);
    }

    /**
     * Only controls registered under a name in recordInfo.fieldnames change state.
     */
    protected void setEditMode(boolean mode) {
        if (mode) {
            // set all controls to edit mode
            for (int i = 0; i < recordInfo.fieldnames.length; i++) {
                if (this.controls.containsKey(recordInfo.fieldnames[i])) {
                    ((PDAppServerControlInterface) this.controls.get(recordInfo.fieldnames[i])).setVisibleState("enabled");
                }
            }
        } else {
            // unset all controls to edit mode
            for (int i = 0; i < recordInfo.fieldnames.length; i++) {
                if (this.controls.containsKey(recordInfo.fieldnames[i])) {
                    ((PDAppServerControlInterface) this.controls.get(recordInfo.fieldnames[i])).setVisibleState("disabled");
                }
            }
        }
    }

    public void registerButtons(PDAppServerControlInterface saveButton, PDAppServerControlInterface editButton, PDAppServerControlInterface deleteButton, PDAppServerControlInterface cancelButton, PDAppServerControlInterface newButton) {
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.newButton = newButton;
    }

    /**
     * Returns a new one-field object carrying the record and master IDs and the value of the first
     * matching name. Returns null without a snapshot or when the name is absent.
     */
    public PDAppServerRecordFields getSavedField(String fieldname) {
        if (this.recordFields == null) {
            return null;
        }
        PDAppServerRecordFields newRecordField;
        for (int i = 0; i < this.recordFields.fieldnames.length; i++) {
            if (this.recordFields.fieldnames[i].equals(fieldname)) {
                newRecordField = new PDAppServerRecordFields(new String[] { fieldname });
                newRecordField.field_recordID = this.recordFields.field_recordID;
                newRecordField.field_masterID = this.recordFields.field_masterID;
                newRecordField.field_data = new String[] { this.recordFields.field_data[i] };
                return newRecordField;
            }
        }
        return null;
    }

    /**
     * Looks names up in recordInfo.fieldnames but reads the values from the snapshot, so both must
     * share one order. A name missing from recordInfo.fieldnames gives position -1, and the read
     * throws ArrayIndexOutOfBoundsException.
     */
    public PDAppServerRecordFields getSavedFields(String[] fieldnames) {
        if (this.recordFields == null) {
            return null;
        }
        PDAppServerRecordFields newRecordFields = new PDAppServerRecordFields(fieldnames);
        int[] fieldPositions = getFieldPositions(fieldnames, recordInfo.fieldnames);
        String[] field_data = new String[fieldnames.length];
        for (int i = 0; i < fieldnames.length; i++) {
            field_data[i] = this.recordFields.field_data[fieldPositions[i]];
        }
        newRecordFields.field_recordID = this.recordFields.field_recordID;
        newRecordFields.field_masterID = this.recordFields.field_masterID;
        newRecordFields.field_data = field_data;
        return newRecordFields;
    }

    /**
     * Same lookup as getSavedFields, so an unknown name leads to a write at index -1.
     */
    public void setFieldvalue(String fieldname, String fieldvalue) {
        if (this.recordFields == null) {
            return;
        }
        int[] fieldPositions = getFieldPositions(new String[] { fieldname }, recordInfo.fieldnames);
        this.recordFields.field_data[fieldPositions[0]] = fieldvalue;
    }

    /**
     * Example: names {"b","z"} against {"a","b"} give {1,-1}; if a name repeats in fieldsToShow,
     * its first index wins.
     */
    private int[] getFieldPositions(String[] fieldnames, String[] fieldsToShow) {
        int[] fieldPosition = new int[fieldnames.length];
        for (int i = 0; i < fieldnames.length; i++) {
            fieldPosition[i] = -1;
            for (int k = 0; k < fieldsToShow.length; k++) {
                if (fieldnames[i].equals(fieldsToShow[k])) {
                    fieldPosition[i] = k;
                    break;
                }
            }
        }
        return fieldPosition;
    }

    /**
     * The row carries the record id, the inherited masterRecordID and the values; returns null
     * when the subclass finds no data.
     */
    public PDAppServerListRow getListRowByRecordID(String[] fieldnames, int recordID) {
        String[] data = getFieldsByRecordID(fieldnames, recordID);
        if (data != null) {
            return new PDAppServerListRow(recordID, this.masterRecordID, data, fieldnames);
        } else {
            return null;
        }
    }

    public PDAppServerListRow getListRowByRecordID(int recordID) {
        String[] data = getFieldsByRecordID(recordInfo.fieldnames, recordID);
        if (data != null) {
            return new PDAppServerListRow(recordID, this.masterRecordID, data, recordInfo.fieldnames);
        } else {
            return null;
        }
    }

    /**
     * Value i goes to objects[i]. A control that fails to take its value is logged and the rest
     * are still set, and nothing happens when no data is found.
     */
    public void fillObjectFieldsByRecordID(PDAppServerControlObject[] objects, String[] fieldnames, int recordID) {
        String[] values = this.getFieldsByRecordID(fieldnames, recordID);
        if (values == null) {
            return;
        }
        for(int i = 0; i < values.length; i++) {

            try {
                objects[i].setValue(values[i]);
            }
            catch(Exception ex)
            {
                log(0, "PDAppServerRecord", "fillObjectFieldsByRecordID", 2, "can not set value of object '" + objects[i].getInstanceName() + "' due error: " + ex.getLocalizedMessage());
            }

        }
    }

    /**
     * Maps a datasource name to the time its block was taken and is shared by every instance in
     * the JVM. A block belongs to no caller, so any unblock call releases it.
     */
    static Hashtable blockedRecords = new Hashtable();
    /**
     * Polls every 100 ms. Example: with a block taken at t=0 and never released, a caller arriving
     * at t=500 takes it over just after t=2000. MAX_WAITTIME is therefore reached only when other
     * callers keep taking the block anew.
     */
    protected void block(String datasourceName) throws PDAppServerException {
        long wt_this = System.currentTimeMillis();
        long wt_last = 0;
        while (true) {
            synchronized (blockedRecords) {
                // The check and the insert run under one lock, so only one waiting caller can take
                // a free block.
                if (blockedRecords.containsKey(datasourceName) == false) {
                    blockedRecords.put(datasourceName, new Long(System.currentTimeMillis()));
                    log(0, "PDAppServerRecord", "block", 4, "Blockage of " + datasourceName + " added.");
                    return;
                } else {
                    wt_last = ((Long) blockedRecords.get(datasourceName)).longValue();
                }
            }
            // A block older than MAX_BLOCKTIME (2 s) is treated as abandoned and taken over; this
            // block is removed only if it is still the one that was read, and the loop then
            // retries.
            if (System.currentTimeMillis() - wt_last > MAX_BLOCKTIME) {
                synchronized (blockedRecords) {
                    Object current = blockedRecords.get(datasourceName);
                    if (current != null && ((Long) current).longValue() == wt_last) {
                        blockedRecords.remove(datasourceName);
                        log(0, "PDAppServerRecord", "block", 4, "Blockage of " + datasourceName + " automatically removed.");
                    }
                }
                continue;
            }
            // Measured from the start of this call, and checked only after a stale block has been
            // ruled out.
            if (System.currentTimeMillis() - wt_this > MAX_WAITTIME) {
                throw new PDAppServerException("MAX_WAITTIME reached !!!");
            }
            try {
                Thread.sleep(100);
            } catch (Exception ex) {
            };
        }
    }

    /**
     * Does nothing when no block exists for the name.
     */
    protected void unblock(String datasourceName) {
        synchronized (blockedRecords) {
            if (blockedRecords.containsKey(datasourceName)) {
                blockedRecords.remove(datasourceName);
                log(0, "PDAppServerRecord", "block", 4, "Blockage of " + datasourceName + " removed.");
            }
        }
    }

}
