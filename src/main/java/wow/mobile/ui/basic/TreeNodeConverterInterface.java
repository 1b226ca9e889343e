package wow.mobile.ui.basic;

import wow.mobile.logic.data.TreeNode;

/**
 * This interface defines the methods for tree node converters
 *
 */
public interface TreeNodeConverterInterface {
    
    /**
     * Converts the display field names to database field names
     * 
     * @param names
     * @return
     */
    public String[] convertFieldNamesDisplayToDB(String[] names);
    
    /**
     * Converts the field names and data from a given TreeNode
     * 
     * @param in
     * @return
     */
    public TreeNode convertTreeNode(TreeNode in);
}
