/*
 * Holds one node of a tree as mutable public fields: its own id, its parent's id, further ids,
 * display values with their field names, and an organisation flag. The overloaded constructors
 * differ only in which of these fields they set.
 */
package wow.mobile.logic.data;

public class TreeNode
{
	/**
	 * The nonzero organisation values 1, 2, 4 and 8 are distinct powers of two.
	 */
	public static int ORGANISATION_NOFUNCTION = 0;
	public static int ORGANISATION_EXPANDED = 1;
	public static int ORGANISATION_COLLAPSED = 2; 	
	
	public static int ORGANISATION_DELETED = 4;
	public static int ORGANISATION_CHANGED = 8;
	
	public int node_id;
	public int parent_id;	
	public int link_id;
	public int data_id;
	public int organisation_flag;
	public boolean node_hasChildren;
	public boolean node_isExpanded;
	
	public String[] node_data;
	public String[] fieldnames;
	
	public Object object;
	
	/**
	 * The arrays are stored by reference, so later changes by the caller show up in this node.
	 */
	public TreeNode(int node_id, int parent_id, int link_id, int data_id, boolean node_hasChildren, String[] node_data, String[] fieldnames)
	{
		this.node_id = node_id;
		this.parent_id = parent_id;
		this.link_id = link_id;
		this.data_id = data_id;
		this.node_hasChildren = node_hasChildren;
		this.node_data = node_data;
		this.fieldnames = fieldnames;
		organisation_flag = ORGANISATION_NOFUNCTION;
	}
	
	/**
	 * Same as the constructor above, but also keeps an arbitrary attached object.
	 */
	public TreeNode(int node_id, int parent_id, int link_id, int data_id, boolean node_hasChildren, String[] node_data, String[] fieldnames, Object object)
	{
		this.node_id = node_id;
		this.parent_id = parent_id;
		this.link_id = link_id;
		this.data_id = data_id;
		this.node_hasChildren = node_hasChildren;
		this.node_data = node_data;
		this.fieldnames = fieldnames;
		organisation_flag = ORGANISATION_NOFUNCTION;
		
		this.object = object;
	}
	
	public TreeNode(int node_id, int parent_id, int link_id, int data_id, int organisation_flag, boolean node_hasChildren, String[] node_data, String[] fieldnames)
	{
		this.node_id = node_id;
		this.parent_id = parent_id;
		this.link_id = link_id;
		this.data_id = data_id;
		this.node_hasChildren = node_hasChildren;
		this.node_data = node_data;
		this.fieldnames = fieldnames;
		this.organisation_flag = organisation_flag;
	}
	
	/**
	 * This is the only constructor that sets node_isExpanded; all the others leave it false.
	 */
	public TreeNode(int node_id, int parent_id, int link_id, int data_id, int organisation_flag, boolean node_hasChildren, boolean node_isExpanded, String[] node_data, String[] fieldnames)
	{
		this.node_id = node_id;
		this.parent_id = parent_id;
		this.link_id = link_id;
		this.data_id = data_id;
		this.node_hasChildren = node_hasChildren;
		this.node_isExpanded = node_isExpanded;
		
		this.node_data = node_data;
		this.fieldnames = fieldnames;
		this.organisation_flag = organisation_flag;
	}
	
	/**
	 * Sets only the field names: node_data and object stay null, and every id and flag is zero.
	 */
	public TreeNode(String[] fieldnames)
	{
		this.fieldnames = fieldnames;
	}
	
	/**
	 * Appends "  -  " after every value, including the last one, so {"a","b"} gives "a  -  b  -
	 * ". A null element prints as "null".
	 */
	public String toString()
	{
		if(node_data==null)
			return "<no data>";
		String outString = "";
		for(int i=0; i<node_data.length; i++)
			outString += node_data[i]+"  -  ";
		return outString;
	}
}
