/*
 * Holds the behaviour shared by tree data sources built on getBlockDataByParentID. generateValue
 * loads the children of the node held in value, appends them to the savedTreeNodes cache and joins
 * the output of the registered controls. show wraps that step with a re-entry guard and
 * master-detail processing. The getSaved methods later answer node lookups from memory, projecting
 * each node onto a field list the caller chooses.
 */
package AppServer.basic;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class PDAppServerTree extends PDAppServerDataSource implements PDAppServerControlContainerInterface {
	
	
	protected PDAppServerTreeInfo treeInfo;
	/**
	 * Holds the children from the latest load only; it stays null until generateValue first runs.
	 */
	protected PDAppServerTreeNode treeNodes[] = null;
	/**
	 * Holds every node loaded so far, in load order. It only grows.
	 */
	protected PDAppServerTreeNode savedTreeNodes[] = new PDAppServerTreeNode[0];
	protected int parentID = 0;

	public abstract void addFilter(String fieldname, int filterOp, String value) throws PDAppServerException;

	public abstract PDAppServerTreeNode getParentTreeNode(String[] fieldnames) throws PDAppServerException;
	
	public abstract void clearFilter() throws PDAppServerException;
	
	public abstract void addOrder(String fieldname, int orderOp) throws PDAppServerException;

	public abstract void clearOrder() throws PDAppServerException;
	
	public abstract void disableLanguageFilter() throws PDAppServerException;
   
	public abstract PDAppServerTreeNode[] getBlockDataByParentID(int parentID) throws PDAppServerException;
	
	public String generateValue() throws PDAppServerException {
		// cycle through all associated controls and get their results
		String outString = "";
		// Children are loaded and cached before any control renders, so controls can read them
		// through getSavedChildNodes or getSavedAccessedNode.
		treeNodes = getBlockDataByParentID(getInt(value));
		saveTreeNodes(treeNodes);
		Enumeration elements = controls.elements();
		PDAppServerControlInterface control;
		while (elements.hasMoreElements()) {
			control = (PDAppServerControlInterface)elements.nextElement();
			outString += control.show(new Hashtable());
		}
		return outString;
	}

	public String show(Hashtable parameters) throws PDAppServerException {
		// blocked stops re-entry: if a control's show calls back into this tree during rendering,
		// that inner call returns "". The flag is reset on both the normal and the exception path.
		if (blocked) {
			return "";
		} else {
			String outString = "";
			blocked = true;
			try {
				outString += generateValue();
				outString += processMasterDetails(parameters);
			} catch (PDAppServerException ex) {
				blocked = false;
				throw ex;
			}
			blocked = false;
			return outString;
		}
	}
	
	public void setMasterRecordID(int id) throws PDAppServerException {
		//Calls setMaster on all detailscontrols
		Enumeration elements = controls.elements();
		
		PDAppServerControlObject object;
		while (elements.hasMoreElements()) {
			object = (PDAppServerControlObject)elements.nextElement();
			// Only the two XML tree control types receive the new top node; other controls are
			// left unchanged.
			if (object instanceof PDAppServerXMLTree) {
				((PDAppServerXMLTree)object).topnode = id;
				((PDAppServerXMLTree)object).value = ""+id;
			} else if (object instanceof PDAppServerXMLTreeTable) {
				((PDAppServerXMLTreeTable)object).topnode = id;
				((PDAppServerXMLTreeTable)object).value = ""+id;
			}
		}
		this.value = ""+id;
		// An id of 0 marks this source as cleared.
		if (id == 0) {
			cleared = true;
		} else {
			cleared = false;
		}
	}

	public void registerControl(PDAppServerControlInterface control, String instanceName) {
		controls.put(instanceName,control);
	}
	

		
   /**
    * Searches the cache linearly. A node loaded more than once appears several times, and the
    * earliest copy wins. Returns null when the id was never loaded.
    */
   public PDAppServerTreeNode getSavedAccessedNode(int nodeid, String[] fieldnames) {
        // finds the tree node which is requested and returns a new tree node object, containing all fields that are requested by fieldnames
	int[] fieldPositions = getFieldPositions(fieldnames, treeInfo.fieldsToShow);
	for (int i=0;i<savedTreeNodes.length; i++) {
            if (savedTreeNodes[i].node_id==nodeid) {
                return fillTreeNode(savedTreeNodes[i], fieldPositions, fieldnames);
            }
        }
	return null;
    }


    public PDAppServerTreeNode[] getSavedChildNodes(String[] fieldnames) {
	// returns the child nodes of the nodes previously requested with getBlockDataByParentID
	if (treeNodes==null) {
		return null;
	} else {
		PDAppServerTreeNode[] rettreeNodes = new PDAppServerTreeNode[treeNodes.length];
		int[] fieldPositions = getFieldPositions(fieldnames, treeInfo.fieldsToShow);
		for (int i=0;i<treeNodes.length; i++) {
			rettreeNodes[i] = fillTreeNode(treeNodes[i], fieldPositions, fieldnames);
		}
		return rettreeNodes;
	}
    }

	/**
	 * Example: ["TITLE","x"] against ["title","name"] gives [0,-1], since the comparison ignores
	 * case and stops at the first match.
	 */
	protected int[] getFieldPositions(String[] fieldnamesfrom, String[] fieldnamesto) {
		// Finds out the positions of all fields(fieldnamesfrom) in the fieldnamesto and
		// saves the positions in a new array.
		// If a field doesn't exist a -1 is put in this array.
		int d[] = new int[fieldnamesfrom.length];
		for (int i=0;i<fieldnamesfrom.length;i++) {
			d[i] = -1;
			for (int k=0;k<fieldnamesto.length;k++) {
				if (fieldnamesfrom[i].toUpperCase().equals(fieldnamesto[k].toUpperCase())) {
					d[i]=k;
					break;
				}
			}
		}
		return d;
	}

    public void saveTreeNodes(PDAppServerTreeNode[] newTreeNodes) {
	// saves an array of TreeNodes more permanently by concatenating the previous TreeNodes-Array and the new array
	PDAppServerTreeNode[] fillTreeNodes = new PDAppServerTreeNode[newTreeNodes.length+savedTreeNodes.length];
	for (int i=0;i<savedTreeNodes.length;i++) {
		fillTreeNodes[i] = savedTreeNodes[i];
	}
	for (int i=0;i<newTreeNodes.length;i++) {
		fillTreeNodes[i+savedTreeNodes.length] = newTreeNodes[i];
	}
	savedTreeNodes = fillTreeNodes;
    }

    /**
     * The result shares bgcolors, fonts and object with the saved node, because only references
     * are assigned. node_data is a fresh array in which missing fields become "".
     */
    private PDAppServerTreeNode fillTreeNode(PDAppServerTreeNode oldtreeNode, int[] filledPositions, String[] fieldnames) {
        // fills the saved tree nodes with the specified columns from fieldnames
	PDAppServerTreeNode node = new PDAppServerTreeNode(fieldnames);
	node.link_id = oldtreeNode.link_id;
	node.data_id = oldtreeNode.data_id;
	node.node_id = oldtreeNode.node_id;
	node.organisation_flag = oldtreeNode.organisation_flag;
	node.parent_id = oldtreeNode.parent_id;
	node.node_hasChildren = oldtreeNode.node_hasChildren;
	node.node_isExpanded = oldtreeNode.node_isExpanded;
	node.node_isSelected = oldtreeNode.node_isSelected;
	node.bgcolors = oldtreeNode.bgcolors;
	node.fonts    = oldtreeNode.fonts;
	node.bgcolors = oldtreeNode.bgcolors;
	node.fonts    = oldtreeNode.fonts;
	String[] nodedata = new String[filledPositions.length];
	for (int i=0;i<filledPositions.length;i++) {
		if (filledPositions[i]==-1) {
			nodedata[i] = "";
		} else {
			nodedata[i] = oldtreeNode.node_data[filledPositions[i]];
		}
	}
	node.node_data = nodedata;
	node.object = oldtreeNode.object;
	return node;
    }
	
	public String getInstanceName() {
		return treeInfo.instanceName;
	}
}
