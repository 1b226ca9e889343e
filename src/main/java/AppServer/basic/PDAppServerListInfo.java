/*
 * A plain holder for a list's container, remote object name, field names, instance name, session
 * id and language id; the constructor sets them all, and all stay public.
 */
package AppServer.basic;

public class PDAppServerListInfo  {

	// components
	public PDAppServerControlContainer container;

	// data members

	public String corbaObjectName;
	/**
	 * The column order; PDAppServerList uses it as the default field set for block reads and saved
	 * rows.
	 */
	public String[] fieldNames;							
	public String instanceName;
	public int sessionID;
	public int languageID;
		
	// constructor

	public PDAppServerListInfo(
		   PDAppServerControlContainer container, 
		   String corbaObjectName,
		   String[] fieldNames,
			String instanceName,
			int sessionID,
			int languageID
			)
	{
		this.container = container;
		this.corbaObjectName = corbaObjectName;
		this.fieldNames = fieldNames;
		this.instanceName = instanceName;
		this.sessionID = sessionID;
		this.languageID = languageID;
	}


	/**
	 * Returns null in this class, so callers must handle a null result.
	 */
	public String[][] getFilters()
	{
		return null;
	}
	
	public String[][] getOrderFields()
	{		
		return null;		
	}

}
