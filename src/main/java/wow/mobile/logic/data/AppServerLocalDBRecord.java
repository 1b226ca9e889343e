/*
 * Reads, creates, edits and deletes single records of the local database object named by the
 * configuration string, all through one DBRecord. Each operation first opens the record by ID,
 * using 0 for a new one, then reads or sets the data and posts it. Each step returns an int error
 * code. DBRecord getters fill IntegerClass and StringClass holders instead of returning values.
 * In-memory objects attached to a row are kept under its record ID in the shared store.
 */
package wow.mobile.logic.data;

import wow.mobile.db.DBRecord;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.logic.basic.Tools;

public class AppServerLocalDBRecord extends AppServerRecord {

	private DBRecord record;

	public AppServerLocalDBRecord(String configString, Session session, String instanceName, Application application)
		throws AppServerException {
		super(session, configString, instanceName, application);
		// Construction errors are only printed, so the object is created even when the DBRecord
		// setup fails.
		try {
			record = new DBRecord();
			record.setObjectName(configString);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public AppServerListRow getListRowByRecordID(int recordID) throws AppServerException {
		int error_code = record.open(recordID);
		if (error_code != 0) {
			return null;
		}
		IntegerClass count = new IntegerClass();
		// The field count arrives through the holder. The field names are then read one by one,
		// and the other info holders are discarded.
		record.getDBRecordFieldCount(count);

		String[] fieldnames = new String[count.getValue()];


		for ( int i=0;i<count.getValue();i++) {

			StringClass fieldname = new StringClass();
			record.getDBRecordFieldInfo(i, fieldname, new StringClass(),
										   new IntegerClass(), new IntegerClass(),
										   new IntegerClass(), new IntegerClass(),
										   new IntegerClass());
			fieldnames[i] = fieldname.getValue();
		}

		Object object = getRAMObject(recordID);
		String[] values = new String[fieldnames.length];
		StringClass dataHolder = new StringClass();
		// One holder is reused for every field, which works because each value is copied out
		// before the next getData. Any failing field makes the whole result null.
		for ( int i=0;i<fieldnames.length;i++) {

			error_code = record.getData(fieldnames[i], dataHolder);
			if (error_code != 0) {
				return null;
			}
			values[i] = dataHolder.getValue();
		}

		return new AppServerListRow(recordID, values, fieldnames, object);
	}

	/**
	 * Creates a new record in the database and returns the ID ( PrimaryKey field )
	 * of this record
	 *
	 * @param row The values of the new record
	 * @return The ID of this record
	 */
	public int newRecord(AppServerListRow row) throws AppServerException
	{
		int error_code = record.open(0);
		// A failed open is only logged and the method goes on to setData. Failures of setData or
		// post return 0 to the caller.
		if (error_code != 0) {
			Tools.log(0, getInstanceName(), "newRecord", 1,
					  "Could not open record(0) due error " + error_code);
		}
		error_code = record.setData(row.getFieldnames(), row.getFieldvalues());
		if (error_code != 0) {
			Tools.log(0, getInstanceName(), "newRecord", 1,
					  "Could not setDaten in record(" + row.getRowID() + ") due error " + error_code);
			return 0;
		}
		error_code = record.post();
		if (error_code != 0) {
			Tools.log(0, getInstanceName(), "newRecord", 1,
					  "Could not post record(" + row.getRowID() + ") due error " + error_code);
			return 0;
		}
		IntegerClass recordID_holder = new IntegerClass();
		// The ID assigned by post is read back and also used as the key for the row's in-memory
		// object.
		record.getRecordID(recordID_holder);

		if (row.getObject() != null)
			addRAMObject(recordID_holder.getValue(), row.getObject());

		return recordID_holder.getValue();

	}

	public void newRecordWithID(AppServerListRow row) throws AppServerException
	{
		int error_code = record.open(0);
		if (error_code != 0) {
			Tools.log(0, getInstanceName(), "newRecordWithID", 1,
					  "Could not open record(0) due error " + error_code);
		}

		// The object is stored before the write, and every error below is only logged, so it stays
		// stored even if the post fails.
		if (row.getObject() != null)
			addRAMObject(row.getRowID(), row.getObject());

		error_code = record.setData(row.getFieldnames(), row.getFieldvalues());
		if (error_code != 0) {
			Tools.log(0, getInstanceName(), "newRecordWithID", 1,
					  "Could not setDaten in record(" + row.getRowID() + ") due error " + error_code);
		}
		// Posts under the row's own ID instead of the one read back in newRecord.
		error_code = record.post(row.getRowID());
		if (error_code != 0) {
			Tools.log(0, getInstanceName(), "newRecordWithID", 1,
					  "Could not post record(" + row.getRowID() + ") due error " + error_code);
		}
	}

	/**
	 * Errors go through Tools.setError rather than the log, which throws them.
	 */
	public void deleteRecord(int recordID) throws AppServerException
	{
		int error_code = record.open(recordID);
		if (error_code != 0) {
			Tools.setError("deleteRecord", "open", error_code);
		}
		error_code = record.delete();
		if (error_code != 0) {
			Tools.setError("deleteRecord", "delete", error_code);
		}
	}

	public void editRecord(AppServerListRow row) throws AppServerException
	{

		// Opens the record by the row's ID and overwrites it with all of the row's field names and
		// values.
		int error_code = record.open(row.getRowID());
		if (error_code != 0) {
			Tools.setError(getInstanceName(), "editRecord", error_code,
					  "Could not open record(" + row.getRowID() + ") due error " + error_code);
		}
		error_code = record.setData(row.getFieldnames(), row.getFieldvalues());
		if (error_code != 0) {
			Tools.setError(getInstanceName(), "editRecord", error_code,
					  "Could not setDaten in record(" + row.getRowID() + ") due error " + error_code);
		}
		error_code = record.post();
		if (error_code != 0) {
			Tools.setError(getInstanceName(), "editRecord", error_code,
					  "Could not post record(" + row.getRowID() + ") due error " + error_code);
		}

	}

	public void dispose() throws AppServerException {
		record.close();
	}
}
