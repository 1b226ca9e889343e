/*
 * Table grid contract that consumes table data and takes a readable style provider. It has action
 * strings for row selection and for sorting.
 */
package wow.mobile.ui.generic;

import wow.mobile.ui.basic.TableDataConsumerInterface;
import wow.mobile.ui.basic.TableStyleProviderInterface;

public interface GridObject extends DisplayObject, TableDataConsumerInterface
{
	public void set_StyleProvider(TableStyleProviderInterface styleProvider);
	public TableStyleProviderInterface get_StyleProvider();

	public void set_ActionOnSelectRow(String actionStr);

	public void set_ActionOnSort(String actionStr);

	/**
	 * Selection travels as int position arrays in both directions, alongside this multi-select
	 * switch.
	 */
	public void set_MultiSelect(boolean enableMultiSelection);

	public int[] get_SelectedItems();

	public void set_SelectedItems(int[] positions);
}
