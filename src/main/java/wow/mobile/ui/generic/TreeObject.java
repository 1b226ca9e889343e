/*
 * Tree contract built by add_Item calls, each naming its parent by an int index. It has action
 * strings for item selection, branch selection, expand and collapse.
 */
package wow.mobile.ui.generic;

import wow.mobile.ui.basic.TreeItemData;

public interface TreeObject extends DisplayObject
{
	public void set_ActionOnSelectItem(String actionStr);

	public void set_ActionOnSelectBranch(String actionStr);
	
	public void set_ActionOnExpand(String actionStr);
	public void set_ActionOnCollapse(String actionStr);
	
	public void add_Item(int parentIndex, TreeItemData tid);
}
