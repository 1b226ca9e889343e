package wow.mobile.logic.data;

import wow.mobile.db.DBFilterElement;
import wow.mobile.db.DBOrderElement;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;

/**
 * 
 * The type AppServerTree is the tree oriented variant 
 * of the {@link AppServerDataSource}, to access collections 
 * of data linked through a sequence of parent/child relations. 
 * Sub classes determine how the nodes are fetched.
 * 
 */	

public abstract class AppServerTree extends AppServerDataSource
{	
	protected TreeNode[] savedNodes;
	protected TreeNode[] savedTreeNodes;	
	
	protected int parentID;
	
	public AppServerTree(Session session, String configString, String instanceName, Application application)
	{
		super(session, configString, instanceName, application);
		// The two caches start in different empty states: savedNodes is null, while savedTreeNodes
		// is an empty array.
		savedNodes = null;
		savedTreeNodes = new TreeNode[0];
		
		// parentID starts at 0.
		parentID = 0;
	}
	
	abstract public TreeNode getParentTreeNode(String[] fieldnames) throws AppServerException;	
	
	abstract public TreeNode[] getBlockDataByParentID(int parentID) throws AppServerException;

	abstract public void setFilter(DBFilterElement filter) throws AppServerException;

	abstract public void clearFilter() throws AppServerException;	

	abstract public void setFieldOrder(DBOrderElement order) throws AppServerException;		

	abstract public void clearFieldOrder() throws AppServerException;	
	
	public void show() throws AppServerException
	{	
	}
	
	/**
	 * getSavedAccessedNode(int, String[]) keeps no saved nodes 
	 * by default and returns null.
	 */
	
	public TreeNode getSavedAccessedNode(int nodeid, String[] fieldnames)
	{		
		return null;		
	}
	
	/**
	 * getSavedChildNodes(String[]) keeps no saved nodes 
	 * by default and returns null.
	 */
	
	public TreeNode[] getSavedChildNodes(String[] fieldnames)
	{		
		return null;		
	}
	
	/**
	 * The given nodes are discarded by default.
	 */
	public void saveTreeNodes(TreeNode[] treeNodesToSave)
	{
	}	
}
