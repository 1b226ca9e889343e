package wow.mobile.logic.data;

import wow.mobile.db.DBFilterElement;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;

/**
 * 
 * The type AppServerSQLDBSelect is the SQL variant of the select 
 * data interface. It does not deliver any data yet.
 * 
 */	

public class AppServerSQLDBSelect extends AppServerSelect
{	
	
	public AppServerSQLDBSelect(String configString, Session session, String instanceName, Application application) throws AppServerException
	{
		super(session, configString, instanceName, application);
	} 

	/**
	 * getListRowByRecordID(int) always returns null.
	 */	
   
	public AppServerListRow getListRowByRecordID(int recordID) throws AppServerException 
	{
		// Every id yields null, so callers must treat null as no record.
		return null;
	}
	
	/**
	 * getListRowByField(DBFilterElement) always returns null.
	 */	
   
	public AppServerListRow getListRowByField(DBFilterElement filter) throws AppServerException 
	{
		// Every filter yields null; the filter argument is not read.
		return null;
	}

	public void dispose() throws AppServerException 
	{					
	}
}
