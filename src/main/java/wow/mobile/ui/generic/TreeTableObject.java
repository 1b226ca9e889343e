/*
 * Tree table contract with the same four action setter names as TreeObject and an index-based
 * add_Item taking TreeTableItemData. It also adds style and data providers and multi-selection,
 * but it does not extend TreeObject.
 */
package wow.mobile.ui.generic;

import wow.mobile.ui.basic.TableDataProviderInterface;
import wow.mobile.ui.basic.TableStyleProviderInterface;
import wow.mobile.ui.basic.TreeTableItemData;

public interface TreeTableObject extends DisplayObject
{
	public void set_ActionOnSelectItem(String actionStr);
	public void set_ActionOnSelectBranch(String actionStr);
	
	public void set_ActionOnExpand(String actionStr);
	public void set_ActionOnCollapse(String actionStr);

	public void add_Item(int parentIndex, TreeTableItemData tid);

	public void set_StyleProvider(TableStyleProviderInterface stylePovider);
	/**
	 * This type does not extend the table data consumer interface the way GridObject does; data
	 * arrives only through this setter.
	 */
	public void set_DataProvider(TableDataProviderInterface dataProvider);
	
	public void set_MultiSelect(boolean multiSelect);
}
