/*
 * Combo box contract that also consumes table data. Items come either from a plain string array or
 * from a table data provider.
 */
package wow.mobile.ui.generic;

import wow.mobile.ui.basic.TableDataConsumerInterface;
import wow.mobile.ui.basic.TableDataProviderInterface;

public interface ComboBoxObject extends DisplayObject, TableDataConsumerInterface
{
	public void set_Items(String[] items);
	public void set_Items(TableDataProviderInterface dataProvider);

	public void set_ActionOnSelected(String actionStr);
	
	/**
	 * Selection can be set by index or by string. Reading it returns the index, and separately the
	 * selected content as text.
	 */
	public void set_SelectedItem(int itemNo);
	public void set_SelectedItem(String str);
	public int get_SelectedItem();
	public String get_SelectedContent();
}
