/*
 * Reads a single row of a local DBRecord store for a select control and renders its fields, each
 * through its control's show when one is registered or as XML-escaped text otherwise.
 * setMasterRecordID sets the row id that generateValue later opens and remembers in recordID.
 * getFieldsByRecordID fetches chosen fields of any row in one call and splits the joined reply
 * back into fields.
 */
package AppServer.basic;

import java.util.Hashtable;
import java.util.StringTokenizer;

import wow.mobile.db.DBRecord;
import wow.mobile.db.tools.StringClass;

public class PDAppServerLocalDBSelect extends PDAppServerSelect {

	protected DBRecord pdDBSelect;
	/**
	 * Holds the id last rendered by generateValue or set by setMasterRecordID.
	 */
	protected int recordID = 0;


	/**
	 * Exceptions during store setup are recorded through setError with code -999; the code
	 * returned by setObjectName is kept in the inherited error_code.
	 */
	public PDAppServerLocalDBSelect(PDAppServerSelectInfo selectInfo)
			throws PDAppServerException {

		try {

			pdDBSelect = new DBRecord();
			error_code = pdDBSelect.setObjectName(selectInfo.corbaObjectName);
			pdDBSelect.setReadOnlyMode(getBool(System.getProperty("read_only", "false")));
			this.selectInfo = selectInfo;

		} catch (Exception ex) {

			setError("apserverjava.DBRecord", "init", -999);
		}
	}

	public void disableLanguageFilter() throws PDAppServerException {

	}

	/**
	 * Unlike the record class, the uncleared branch wraps nothing in VALUE elements and renders
	 * controls with show(null); only the cleared branch emits per-field VALUE elements. Open and
	 * read failures go to setError and rendering continues, and the store is not closed here.
	 */
	public String generateValue() throws PDAppServerException {

		StringClass dataHolder = new StringClass();
		String outString = "";
		int error_code = 0;
		int i;
		int recordID;

		recordID = getInt(value);

		if (!cleared) {
			error_code = pdDBSelect.open(recordID);
			if (error_code != 0) {
				setError("PDAppServer.IDBRecord", "Open(" + recordID + ")",
						error_code);
			}

			for (i = 0; i < selectInfo.fieldnames.length; i++) {

				error_code = pdDBSelect.getData(selectInfo.fieldnames[i],
						dataHolder);

				if (error_code != 0) {
					setError("PDAppServer.IDBRecord", "GetData("
							+ selectInfo.fieldnames[i] + ")", error_code);
				}

				if (controls.containsKey(selectInfo.fieldnames[i])) {
					((PDAppServerControlInterface) controls
							.get(selectInfo.fieldnames[i]))
							.setValue(dataHolder.getValue());

					outString += ((PDAppServerControlInterface) controls
							.get(selectInfo.fieldnames[i])).show(null);

				} else {
					outString += convertToXMLString(dataHolder.getValue());
				}
			}
		} else {

			for (i = 0; i < selectInfo.fieldnames.length; i++) {
				outString += "<VALUE mask_instance=\""
						+ selectInfo.container.getInstance() + "\" control=\""
						+ selectInfo.fieldnames[i] + "\">";

				if (controls.containsKey(selectInfo.fieldnames[i])) {

					((PDAppServerControlInterface) controls
							.get(selectInfo.fieldnames[i])).clearValue();

					outString += ((PDAppServerControlInterface) controls
							.get(selectInfo.fieldnames[i])).generateValue();
				} else {

					outString += dataHolder.getValue();
				}

				outString += "</VALUE>\n";

			}

		}

		this.recordID = recordID;

		return outString;
	}

	public String show(Hashtable params) throws PDAppServerException {

		String recordID = (String) params.get("recordid");
		if (recordID == null) {
			recordID = this.recordID + "";

		}

		return generateValue();
	}

	public String getInstanceName() {

		return selectInfo.instanceName;
	}

	public void addFilter(String fieldName, String value) {

	}

	public void clearFilter() {

	}

	/**
	 * cleared is reset even for id 0, so generateValue will then open row 0.
	 */
	public void setMasterRecordID(int masterRecordID)
			throws PDAppServerException {

		recordID = masterRecordID;
		value = masterRecordID + "";
		cleared = false;

	}

	/**
	 * On open or read failure, the array comes back with every entry null. All names are fetched
	 * in one getData call using the joined, separator-terminated form, and the reply is split by
	 * field position.
	 */
	public String[] getFieldsByRecordID(int recordID, String[] fieldnames)
			throws PDAppServerException {

		StringClass dataHolder = new StringClass();
		String[] values = new String[fieldnames.length];

		error_code = pdDBSelect.open(recordID);
		if (error_code != 0) {
			if (log_on)
				log(0, "PDAppServerLocalDBSelect", "Open(" + recordID
						+ ")", error_code, "No record with this ID found");
			return values;
		}

		String fieldname_str = "";

		for (int i = 0; i < fieldnames.length; i++) {
			fieldname_str += fieldnames[i] + getSeperator();
		}

		error_code = pdDBSelect.getData(fieldname_str, dataHolder);

		if (error_code != 0) {
			if (log_on)
				log(0, "PDAppServerLocalDBSelect", "getData("
						+ fieldname_str + ")", error_code,
						"Error retrieving data");

			return values;
		}

		// returnDelims is true so empty fields show up as a lone separator token
		StringTokenizer tok = new StringTokenizer(dataHolder.getValue(),
				getSeperator(), true);

		// Example with separator S, a reply of "aSSc" and three fields: token a fills field 0 and
		// its trailing S is skipped, the next S on its own gives field 1 an empty string, and c
		// fills field 2. Fields beyond the last token stay null.
		for (int i = 0; i < fieldnames.length; i++) {

			if (tok.hasMoreElements()) {
				String data = tok.nextToken();
				if (getSeperator().equals(data))
					values[i] = "";
				else {
					values[i] = data;
					if (tok.hasMoreTokens())
						tok.nextToken();
				}
			}
		}

		return values;
	}

}
