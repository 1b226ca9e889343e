/*
 * Declares the single-record operations of a data source: reading a row by record ID, creating,
 * editing and deleting records, and releasing resources. These sit on top of the registered
 * controls and the in-memory object store it inherits.
 */
package wow.mobile.logic.data;

import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;

public abstract class AppServerRecord extends AppServerDataSource {

	public AppServerRecord(Session session, String configString, String instanceName, Application application)
		throws AppServerException {
		super(session, configString,instanceName, application);
	}

	public abstract AppServerListRow getListRowByRecordID(int recordID) throws AppServerException;

	public abstract int newRecord(AppServerListRow row) throws AppServerException;

	public abstract void newRecordWithID(AppServerListRow row) throws AppServerException;

	public abstract void editRecord(AppServerListRow row) throws AppServerException;

	public abstract void deleteRecord(int recordID) throws AppServerException;

	public abstract void dispose() throws AppServerException;
}
