/*
 * Common contract of the table data providers: size, column captions and database field names,
 * cell values and index strings, per-cell style, row-id lookups in both directions, and listener
 * registration with optional automatic notification. Style methods take row before column, cell
 * value methods column before row.
 */
package wow.mobile.ui.basic;

import java.awt.Color;
import java.awt.Font;

public interface TableDataProviderInterface
{
public int getColumnCount();
public int getRowCount();
public String getColumnName(int col);
public String getColumnDbFieldName(int col);
public boolean getColumnIsSortable(int col);
public boolean getColumnIsSearchable(int col);
public int findRow(int forId);
public int getRowId(int row);
public Object getCellData(int col, int row);
public String getCellIndex(int col, int row);
public void sortColumn(int col, boolean descending);
public Color getCellBodyColor(int row, int col);
public Color getCellFontColor(int row, int col);
public Font getCellFont(int row, int col);
public int getCellAlignment(int row, int col);
public void set_AutoNotifyListener(boolean autoNotification);
public void notifyListeners();
public void addListener(TableDataConsumerInterface listener);
public void removeListener(TableDataConsumerInterface listener);
public void removeAllListeners();
}
