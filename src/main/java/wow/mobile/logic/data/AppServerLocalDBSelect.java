/*
 * Looks up single rows of a local database query, either by a filter or by record ID, and returns
 * them as list rows with their in-memory objects attached. The query is opened in the constructor
 * and closed in dispose. Errors in construction, lookup and dispose are printed rather than
 * rethrown.
 */
package wow.mobile.logic.data;

import wow.mobile.db.DBFilterElement;
import wow.mobile.db.DBListQuery;
import wow.mobile.db.DBOrderElement;
import wow.mobile.db.DBResultSet;
import wow.mobile.db.DBResultSetMetaData;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;

public class AppServerLocalDBSelect extends AppServerSelect {

	private DBListQuery select;

	public AppServerLocalDBSelect(String configString, Session session, String instanceName, Application application)
		throws AppServerException {
		super(session, configString,instanceName, application);
		try {
			select = new DBListQuery(configString);
			select.open();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public AppServerListRow getListRowByField(DBFilterElement filter) throws AppServerException {
		try {
			DBResultSet result = select.getQuery(new DBFilterElement[]{filter},
												 new DBOrderElement[]{});

			DBResultSetMetaData metaData = result.getMetaData();
			String[] fields = new String[metaData.getColumnCount()];

			for ( int i=0;i<fields.length;i++){
				fields[i] = metaData.getColumnName(i+1);
			}

			String[] data = new String[fields.length];
			// Only the first matching row is copied, and with no match the values stay null.
			if (result.next()) {
				for ( int i=0;i<data.length;i++){
					data[i] = result.getString(fields[i]);
				}
			}
			result.close();
			return new AppServerListRow(result.getInt("RecordID"),
										data,
										fields,
										getRAMObject(result.getInt("RecordID")));
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public AppServerListRow getListRowByRecordID(int recordID) throws AppServerException {
		try {
			DBResultSet result = select.getRecord(recordID);
			DBResultSetMetaData metaData = result.getMetaData();
			String[] fields = new String[metaData.getColumnCount()];

			for ( int i=0;i<fields.length;i++){
				fields[i] = metaData.getColumnName(i+1);
			}

			String[] data = new String[fields.length];
			if (result.next()) {
				for ( int i=0;i<data.length;i++){
					data[i] = result.getString(fields[i]);
				}
			}
			result.close();
			// The row ID is the requested one, not a value read from the result.
			return new AppServerListRow(recordID, data, fields, getRAMObject(recordID));
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public void dispose() throws AppServerException {
		try {
			select.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
