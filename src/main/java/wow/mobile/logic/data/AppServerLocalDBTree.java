/*
 * Keeps a local database query named by the configuration string, together with filter and order
 * lists, for a tree data source. Filters and orders accumulate through the set methods and are
 * emptied only by the matching clear methods.
 */
package wow.mobile.logic.data;

import java.util.Vector;

import wow.mobile.db.DBFilterElement;
import wow.mobile.db.DBListQuery;
import wow.mobile.db.DBOrderElement;
import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.logic.basic.Tools;

public class AppServerLocalDBTree extends AppServerTree {

	private DBListQuery tree;
	private Vector filters = new Vector();
	private Vector orders = new Vector();

	public AppServerLocalDBTree(String configString, Session session, String instanceName, Application application)
		throws AppServerException {
		super(session, configString,instanceName, application);
		try {
			tree = new DBListQuery(configString);
		} catch (Exception ex) {
			Tools.setError("localappserver.DBTree", "init", -999);
		}
	}

	public void setFilter(DBFilterElement filter) {
		filters.addElement(filter);
	}

	public void clearFilter() {
		filters.removeAllElements();
	}

	public void setFieldOrder( DBOrderElement order) {
		orders.addElement(order);
	}

	public void clearFieldOrder() {
		orders.removeAllElements();
	}

	public TreeNode[] getBlockDataByParentID(int parentID) throws AppServerException {
		return null;
	}

	public TreeNode getParentTreeNode(String[] fieldnames) throws AppServerException {
		return null;
	}
}
