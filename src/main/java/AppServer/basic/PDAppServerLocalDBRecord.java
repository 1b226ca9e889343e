/*
 * Binds a form record to one row of a local DBRecord store and renders that row as XML VALUE
 * elements for its controls and for its edit, cancel, delete, save and new buttons. The string
 * field value holds the current row id: generateValue opens that row, show, edit and new_ set
 * button visibility before calling it, and save, delete, newRecord and getRecordID rewrite it. The
 * cleared flag, set by setMasterRecordID(0), makes the next generateValue write empty values
 * without reading the store. Nonzero store error codes are logged or turned into a 0 or null
 * return rather than thrown.
 */
package AppServer.basic;

import java.util.Hashtable;

import wow.mobile.db.DBRecord;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;

public class PDAppServerLocalDBRecord extends PDAppServerRecord {

	private DBRecord pdDBRecord;

	public PDAppServerLocalDBRecord(PDAppServerRecordInfo recordInfo)
			throws PDAppServerException {

		this.recordInfo = recordInfo;
		reinitialize();
	}

	/**
	 * Replaces the store handle with one bound to the record's object name, with read-only mode
	 * taken from the system property read_only (false when unset). Any exception is passed to
	 * logger.error rather than rethrown, so the constructor does not fail because of it.
	 */
	public void reinitialize() throws PDAppServerException {

		try {

			pdDBRecord = new DBRecord();
			pdDBRecord.setObjectName(recordInfo.corbaObjectName);
			pdDBRecord.setReadOnlyMode(getBool(System
					.getProperty("read_only", "false")));

		} catch (Exception ex) {

			logger.error("reinitialize", ex.getLocalizedMessage(), ex, false);
		}
	}

	/**
	 * Writes one VALUE element per configured field, then one per existing button, each tagged
	 * with the container instance. When cleared is false, the row whose id is in value is opened
	 * and each field is read; read errors are logged and output continues. When cleared is true,
	 * nothing is read: controls are cleared and other fields are written empty. cleared is then
	 * reset, so only one render is blanked, and the store is closed at the end.
	 */
	public String generateValue() throws PDAppServerException {

		StringClass dataHolder = new StringClass();
		String outString = "";
		int error_code = 0;
		int i;

		if (!cleared) {
			error_code = pdDBRecord.open(getInt(value));
			if (error_code != 0) {
				logger.error("generateValue", "could not open db! value="
						+ value + " error=" + error_code);
			}

			for (i = 0; i < recordInfo.fieldnames.length; i++) {
				error_code = pdDBRecord.getData(recordInfo.fieldnames[i],
						dataHolder);
				if (error_code != 0) {
					logger.error("generateValue",
							"could not get data db! value="
									+ recordInfo.fieldnames[i] + " error="
									+ error_code);
				}
				outString += "<VALUE mask_instance=\""
						+ recordInfo.container.getInstance() + "\" control=\""
						+ recordInfo.fieldnames[i] + "\">";

				// A field that has a control is written through that control's generateValue. Any
				// other field is appended as the stored text, escaped for XML.
				if (controls.containsKey(recordInfo.fieldnames[i])) {
					((PDAppServerControlInterface) controls
							.get(recordInfo.fieldnames[i])).setValue(dataHolder
							.getValue());

					outString += ((PDAppServerControlInterface) controls
							.get(recordInfo.fieldnames[i])).generateValue();
				} else {
					outString += convertToXMLString(dataHolder.getValue());
				}
				outString += "</VALUE>\n";
			}

		} else {

			for (i = 0; i < recordInfo.fieldnames.length; i++) {
				outString += "<VALUE mask_instance=\""
						+ recordInfo.container.getInstance() + "\" control=\""
						+ recordInfo.fieldnames[i] + "\">";

				if (controls.containsKey(recordInfo.fieldnames[i])) {

					((PDAppServerControlInterface) controls
							.get(recordInfo.fieldnames[i])).clearValue();

					outString += ((PDAppServerControlInterface) controls
							.get(recordInfo.fieldnames[i])).generateValue();
				} else {

					outString += "";
				}

				outString += "</VALUE>\n";

			}

		}

		cleared = false;

		// Buttons follow the fields in the fixed order edit, cancel, delete, save, new; a null
		// button produces no element.
		if (editButton != null) {

			outString += "<VALUE mask_instance=\""
					+ recordInfo.container.getInstance() + "\" control=\""
					+ editButton.getInstanceName() + "\">";
			outString += editButton.generateValue();
			outString += "</VALUE>\n";
		}

		if (cancelButton != null) {

			outString += "<VALUE mask_instance=\""
					+ recordInfo.container.getInstance() + "\" control=\""
					+ cancelButton.getInstanceName() + "\">";
			outString += cancelButton.generateValue();
			outString += "</VALUE>\n";
		}

		if (deleteButton != null) {

			outString += "<VALUE mask_instance=\""
					+ recordInfo.container.getInstance() + "\" control=\""
					+ deleteButton.getInstanceName() + "\">";
			outString += deleteButton.generateValue();
			outString += "</VALUE>\n";
		}

		if (saveButton != null) {

			outString += "<VALUE mask_instance=\""
					+ recordInfo.container.getInstance() + "\" control=\""
					+ saveButton.getInstanceName() + "\">";
			outString += saveButton.generateValue();
			outString += "</VALUE>\n";
		}

		if (newButton != null) {

			outString += "<VALUE mask_instance=\""
					+ recordInfo.container.getInstance() + "\" control=\""
					+ newButton.getInstanceName() + "\">";
			outString += newButton.generateValue();
			outString += "</VALUE>\n";
		}

		pdDBRecord.close();
		return outString;
	}

	/**
	 * Renders in view mode: edit, delete and new are enabled, while cancel and save are hidden.
	 * blocked stays true while generateValue and processMasterDetails run, so a show call made
	 * during that time returns an empty string instead of rendering again.
	 */
	public String show(Hashtable params) throws PDAppServerException {

		if (this.blocked) {
			return "";
		}

		String outString = "";
		this.setEditMode(false);

		if (editButton != null) {
			editButton.setVisibleState("enabled");
		}

		if (cancelButton != null) {
			cancelButton.setVisibleState("hidden");
		}

		if (deleteButton != null) {
			deleteButton.setVisibleState("enabled");
		}

		if (saveButton != null) {
			saveButton.setVisibleState("hidden");
		}

		if (newButton != null) {
			newButton.setVisibleState("enabled");
		}

		blocked = true;

		outString += generateValue();
		outString += processMasterDetails(params);
		blocked = false;

		return outString;
	}

	/**
	 * Uses the reverse button layout of show and renders the current row; master details are not
	 * processed here.
	 */
	public String edit(Hashtable params) throws PDAppServerException {

		setEditMode(true);
		if (editButton != null) {
			editButton.setVisibleState("hidden");
		}

		if (cancelButton != null) {
			cancelButton.setVisibleState("enabled");
		}

		if (deleteButton != null) {
			deleteButton.setVisibleState("hidden");
		}

		if (saveButton != null) {
			saveButton.setVisibleState("enabled");
		}

		if (newButton != null) {
			newButton.setVisibleState("hidden");
		}

		return generateValue();
	}

	public String new_(Hashtable params) throws PDAppServerException {

		setEditMode(true);

		if (editButton != null) {
			editButton.setVisibleState("hidden");
		}

		if (cancelButton != null) {
			cancelButton.setVisibleState("enabled");
		}

		if (deleteButton != null) {
			deleteButton.setVisibleState("hidden");
		}

		if (saveButton != null) {
			saveButton.setVisibleState("enabled");
		}

		if (newButton != null) {
			newButton.setVisibleState("hidden");
		}

		// Row 0 is the id that newRecord also opens before posting a new row.
		value = "0";

		return generateValue();
	}

	/**
	 * Deletes whatever row the store handle currently holds rather than one named in params; a
	 * failure is only logged. value is then reset to 0 and the view is re-rendered through show.
	 */
	public String delete(Hashtable params) throws PDAppServerException {

		int error_code = pdDBRecord.delete();
		if (error_code != 0) {
			logger.error("delete", "could not delete! error=" + error_code);
		}
		value = "0";

		return show(params);
	}

	/**
	 * Only fields present in params are passed to setData. Example: with fields {name, city} and
	 * params {masterrecordid: "5", name: "A"}, the master id is set to 5 and only name is written.
	 * If post yields id 12, then value and params.recordid both become "12" before show runs.
	 */
	public String save(Hashtable params) throws PDAppServerException {

		IntegerClass recordIDHolder = new IntegerClass();

		int masterrecordid = getInt((String) params.get("masterrecordid"));
		int recordcount = recordInfo.fieldnames.length;
		String fieldname;
		String fieldvalue;
		int error_code = 0;

		// A master id of 0 means no master, so the link is left unset.
		if (masterrecordid != 0)
			pdDBRecord.setMasterRecordID(masterrecordid);

		for (int i = 0; i < recordcount; i++) {
			fieldname = recordInfo.fieldnames[i];
			fieldvalue = (String) params.get(fieldname);
			if (fieldvalue != null) {			
				error_code = pdDBRecord.setData(fieldname, fieldvalue);
				if (error_code != 0) {
					logger.error("save", "could not set data! fieldname="
							+ fieldname + " fieldvalue=" + fieldvalue
							+ " error=" + error_code);
				}
			}
		}

		error_code = pdDBRecord.post();
		if (error_code != 0) {
			logger.error("save", "could not post data! error=" + error_code);
		}

		error_code = pdDBRecord.getRecordID(recordIDHolder);
		if (error_code != 0) {
			logger.error("save", "could not get data! id="
					+ recordIDHolder.getValue() + " error=" + error_code);
		}
		value = recordIDHolder.getValue() + "";

		params.put("recordid", value);

		pdDBRecord.close();
		return show(params);
	}

	public String getInstanceName() {

		return recordInfo.instanceName;
	}

	/**
	 * An id of 0 marks the record cleared, so the next generateValue writes empty values instead
	 * of opening a row.
	 */
	public void setMasterRecordID(int masterRecordID)
			throws PDAppServerException {

		value = masterRecordID + "";
		if (masterRecordID == 0)
			cleared = true;
		else
			cleared = false;
	}

	/**
	 * Returns the listed fields in order, or null if the open or any field read fails. On success,
	 * the row's master id is copied into masterRecordID without checking its error code, value is
	 * set to the id, and the store is left open.
	 */
	public String[] getFieldsByRecordID(String[] fieldnames,
			int returnMasterRecordID) {

		String[] values = new String[fieldnames.length];
		StringClass dataHolder = new StringClass();
		IntegerClass masterRecordIdHolder = new IntegerClass();

		int error_code = pdDBRecord.open(returnMasterRecordID);

		if (error_code != 0) {
			return null;
		}

		for (int i = 0; i < fieldnames.length; i++) {

			error_code = pdDBRecord.getData(fieldnames[i], dataHolder);

			if (error_code == 0) {
				values[i] = dataHolder.getValue();
			} else {
				return null;
			}
		}

		error_code = pdDBRecord.getMasterRecordID(masterRecordIdHolder);

		masterRecordID = masterRecordIdHolder.getValue();

		value = returnMasterRecordID + "";

		return values;
	}

	public void close() {
		pdDBRecord.close();
	}

	public int newRecord(String[] fieldnames, String[] fieldvalues,
			int masterRecordID) {

		IntegerClass recordIDHolder = new IntegerClass();
		String fieldnames_str = "";
		String fieldvalues_str = "";
		int error_code = pdDBRecord.open(0);

		if (error_code != 0) {
			return 0;
		}

		if (masterRecordID != 0)
			pdDBRecord.setData("@MasterID", masterRecordID + "");

		for (int i = 0; i < fieldnames.length; i++) {

			fieldnames_str += fieldnames[i] + getSeperator();
			fieldvalues_str += fieldvalues[i] + getSeperator();
		}

		error_code = pdDBRecord.setData(fieldnames_str, fieldvalues_str);

		if (error_code != 0) {
			return 0;
		}

		error_code = pdDBRecord.post();

		if (error_code != 0) {
			return 0;
		}

		pdDBRecord.getRecordID(recordIDHolder);
		value = recordIDHolder.getValue() + "";
		pdDBRecord.close();
		return recordIDHolder.getValue();
	}

	/**
	 * Differs from newRecord in two ways: the master id goes through setMasterRecordID, and post
	 * receives the requested recordID. The returned id is whatever the store reports after
	 * posting.
	 */
	public int newRecordWithID(int recordID, String[] fieldnames,
			String[] fieldvalues, int masterRecordID) {

		IntegerClass recordIDHolder = new IntegerClass();
		String fieldnames_str = "";
		String fieldvalues_str = "";
		int error_code = pdDBRecord.open(0);

		if (error_code != 0) {
			return 0;
		}

		if (masterRecordID != 0)
			pdDBRecord.setMasterRecordID(masterRecordID);

		for (int i = 0; i < fieldnames.length; i++) {

			fieldnames_str += fieldnames[i] + getSeperator();
			fieldvalues_str += fieldvalues[i] + getSeperator();
		}

		error_code = pdDBRecord.setData(fieldnames_str, fieldvalues_str);

		if (error_code != 0) {
			return 0;
		}

		error_code = pdDBRecord.post(recordID);

		if (error_code != 0) {
			return 0;
		}

		pdDBRecord.getRecordID(recordIDHolder);
		value = recordIDHolder.getValue() + "";
		pdDBRecord.close();
		return recordIDHolder.getValue();
	}

	/**
	 * Mirrors the store's id into value; on failure, value becomes "0" and 0 is returned.
	 */
	public int getRecordID() {

		IntegerClass recordIDHolder = new IntegerClass();

		if (pdDBRecord.getRecordID(recordIDHolder) == 0) {
			value = recordIDHolder.getValue() + "";

			return recordIDHolder.getValue();
		} else {
			value = "0";

			return 0;
		}
	}

	/**
	 * The result reflects only the delete call: 0 on success, otherwise the id passed in. An open
	 * failure is logged but does not change the result, and value is reset to "0" either way.
	 */
	public int deleteRecord_(int returnMasterRecordID)
			throws PDAppServerException {

		error_code = pdDBRecord.open(returnMasterRecordID);
		if (error_code != 0) {
			logger.error("deleteRecord", "could not open data! recordID="
					+ returnMasterRecordID + " error=" + error_code);
		}

		error_code = pdDBRecord.delete();
		if (error_code != 0) {
			logger.error("deleteRecord", "could not delete data! recordID="
					+ returnMasterRecordID + " error=" + error_code);
		}

		value = "0";

		pdDBRecord.close();

		if (error_code != 0) {
			return returnMasterRecordID;
		} else {
			return 0;
		}
	}

	/**
	 * Builds the joined strings as newRecord does, then opens, writes, posts and closes. Only
	 * post's code decides the result (the id on success, 0 otherwise); open and setData failures
	 * are only logged.
	 */
	public int editRecord_(int returnMasterRecordID, String[] fieldnames,
			String[] fieldvalues) {

		String fields = "";
		String values = "";

		for (int i = 0; i < fieldnames.length; i++) {

			fields += fieldnames[i] + getSeperator();
			values += fieldvalues[i] + getSeperator();
		}

		error_code = pdDBRecord.open(returnMasterRecordID);

		if (error_code != 0) {
			logger.error("editRecord_", "Could not open record! id="
					+ returnMasterRecordID + " error " + error_code);
		}

		error_code = pdDBRecord.setData(fields, values);

		if (error_code != 0) {
			logger.error("editRecord_",
					"Could not set data in record! id="
							+ returnMasterRecordID + " error " + error_code);
		}

		error_code = pdDBRecord.post();

		if (error_code != 0) {
			logger.error("editRecord_", "Could not post record! id="
					+ returnMasterRecordID + " error " + error_code);
		}

		pdDBRecord.close();

		if (error_code == 0) {
			return returnMasterRecordID;
		} else {
			return 0;
		}
	}
}
