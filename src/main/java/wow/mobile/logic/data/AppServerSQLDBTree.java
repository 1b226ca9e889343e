/*
 * Implements the tree data source for SQL as a stub: both node queries return null, and the filter
 * and ordering methods accept their arguments but store nothing, so no query state is kept between
 * calls.
 */
package wow.mobile.logic.data;

import wow.mobile.db.DBFilterElement;
import wow.mobile.db.DBOrderElement;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;

/**
 * 
 * The type AppServerSQLDBTree is the SQL variant of the tree 
 * data interface. It does not deliver any data yet.
 * 
 */	

public class AppServerSQLDBTree extends AppServerTree
{	
	public AppServerSQLDBTree(String configString, Session session, String instanceName, Application application) throws AppServerException
	{
		// The superclass takes the session first and the configuration string second, the reverse
		// of this constructor's parameter order.
		super(session, configString, instanceName, application);
	}

	public TreeNode getParentTreeNode(String[] fieldnames) throws AppServerException
	{		
		return null;		
	}
	
	/**
	 * Callers get null here rather than an empty array, so they must check for null before
	 * iterating.
	 */
	public TreeNode[] getBlockDataByParentID(int parentID) throws AppServerException
	{						
		return null;
	}
	
	public void setFilter(DBFilterElement filter) throws AppServerException
	{
	}
	
	public void clearFilter() throws AppServerException
	{
	}	
	
	public void setFieldOrder(DBOrderElement order) throws AppServerException
	{
	}		
	
	public void clearFieldOrder() throws AppServerException
	{		
	}
}
