/*
 * Receives table data from a provider, which calls refreshData from its notifyListeners.
 */
package wow.mobile.ui.basic;

public interface TableDataConsumerInterface
{
public void set_DataProvider(TableDataProviderInterface _dataProvider);

public TableDataProviderInterface get_DataProvider();

public void refreshData(boolean addMode);
}
