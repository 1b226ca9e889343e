/*
 * List box contract that consumes table data. Items come either from a ListBoxItem array or from a
 * table data provider. Selection reads back as the whole item or as a value string.
 */
package wow.mobile.ui.generic;

import wow.mobile.ui.basic.ListBoxItem;
import wow.mobile.ui.basic.TableDataConsumerInterface;
import wow.mobile.ui.basic.TableDataProviderInterface;

public interface ListBoxObject extends DisplayObject, TableDataConsumerInterface
{
	public void set_Items(ListBoxItem[] items); // simple version
	public void set_Items(TableDataProviderInterface dataProvider); // complex version

	public void set_ActionOnSelected(String actionStr);

	/**
	 * Double click has its own action string, separate from the selection action above.
	 */
	public void set_ActionOnDoubleClick(String actionStr);
	
	public String get_SelectedValue();
	public ListBoxItem get_SelectedItem();
}
