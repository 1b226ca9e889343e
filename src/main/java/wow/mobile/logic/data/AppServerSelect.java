package wow.mobile.logic.data;

import wow.mobile.db.DBFilterElement;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;

/**
 * 
 * The type AppServerSelect is the select oriented variant 
 * of the {@link AppServerDataSource}, to access single records. 
 * Sub classes determine how the records are fetched.
 * 
 */	

public abstract class AppServerSelect extends AppServerDataSource
{
	public AppServerSelect(Session session, String configString, String instanceName, Application application) throws AppServerException
	{
		super(session, configString, instanceName, application);
	}
	
	/**
	 * getListRowByRecordID(int) returns the record with the given id 
	 * as AppServerListRow.
	 */	
	
	abstract public AppServerListRow getListRowByRecordID(int recordID) throws AppServerException;
	
	/**
	 * getListRowByField(DBFilterElement) returns the record matching the 
	 * given filter as AppServerListRow.
	 */	
	
	abstract public AppServerListRow getListRowByField(DBFilterElement filter) throws AppServerException;
	
	/**
	 * dispose is abstract here, so every select source must define it, even as an empty method.
	 */
	abstract public void dispose() throws AppServerException;
}
