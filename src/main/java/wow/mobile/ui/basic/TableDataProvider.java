/*
 * Keeps a fixed-size in-memory table for TableDataConsumerInterface listeners: a rows-by-columns
 * grid of TableCellData, per-column TableColumnData and one int id per row. Cells and columns
 * start as null and are created on first write by the setters through ensureCell and ensureCol.
 * Getters treat an out-of-range position as null (0 for alignment and row id) and an unset cell or
 * column as an empty string or null style. Most setters call notifyListeners while
 * autoNotification is on, so a caller filling many cells can switch it off with
 * set_AutoNotifyListener and call notifyListeners once at the end.
 */
package wow.mobile.ui.basic;

import java.awt.Color;
import java.awt.Font;

public class TableDataProvider implements TableDataProviderInterface
{
private int colCount;
private int rowCount;
private TableColumnData[] columns;
private TableCellData[][] cells; // erste Zahl: Zeile, zweite Zahl: Spalte;
private int[] rowIds; // Datenbankids zu den einzelnen Zeilen
private java.util.Vector listeners = new java.util.Vector();
private boolean autoNotification = true;

/**
 * The counts are fixed here; there is no resize, only clearCells, which reuses them.
 */
public TableDataProvider(int columnCount, int rowCount)
{
  colCount = columnCount;
  this.rowCount = rowCount;
  
  // Spaltendaten anlegen, alles löschen
  columns = new TableColumnData[colCount];
  for (int n = 0; n < colCount; n++)
  {
    columns[n] = null;
  }
  
  // Zeilendaten anlegen, alles löschen
  rowIds = new int[rowCount];
  for (int n = 0; n < rowCount; n++)
  {
    rowIds[n] = 0;
  }
  
  // Zelldaten anlegen, alles löschen
  cells = new TableCellData[rowCount][colCount];
  for (int r = 0; r < rowCount; r++)
  {
    for (int c = 0; c < colCount; c++)
    {
      cells[r][c] = null;
    }
  }
  
  // Refresh automatisch
  autoNotification = true;
}

/**
 * Replaces every cell with null but keeps column data and row ids, and does not notify listeners.
 */
public void clearCells()
{
  // Zelldaten anlegen, alles löschen
  cells = new TableCellData[rowCount][colCount];
  for (int r = 0; r < rowCount; r++)
  {
    for (int c = 0; c < colCount; c++)
    {
      cells[r][c] = null;
    }
  }
}

public int getColumnCount()
{
  return colCount;
}

public int getRowCount()
{
  return rowCount;
}

private boolean colInRange(int col)
{
  if (col < 0 || col >= colCount) return false;
  return true;
}

private boolean colOk(int col)
{
  if (columns[col] == null) return false;
  return true;
}

/**
 * Returns null for a column outside the range, and an empty string both for a column never set and
 * for a null name.
 */
public String getColumnName(int col)
{
  if (!colInRange(col)) return null;
  if (!colOk(col)) return "";
  String s = columns[col].name;
  if (s != null) return s;
  return "";
}

private boolean cellInRange(int col, int row)
{
  if (col < 0 || col >= colCount) return false;
  if (row < 0 || row >= rowCount) return false;
  return true;
}

private boolean cellOk(int col, int row)
{
  if (cells[row][col] == null) return false;
  return true;
}

public Object getCellData(int col, int row)
{
  if (!cellInRange(col, row)) return null;
  if (!cellOk(col, row)) return "";
  return cells[row][col].value;
}

public String getCellIndex(int col, int row)
{
  if (!cellInRange(col, row)) return null;
  if (!cellOk(col, row)) return "";
  return cells[row][col].index;
}

/**
 * Takes the row first, while getCellData, getCellIndex and setCellAlignment take the column first;
 * check the order at each call.
 */
public Color getCellBodyColor(int row, int col)
{
  if (!cellInRange(col, row)) return null;
  if (!cellOk(col, row)) return null;
  return cells[row][col].background;
}

public Font getCellFont(int row, int col)
{
  if (!cellInRange(col, row)) return null;
  if (!cellOk(col, row)) return null;
  return cells[row][col].font;
}

public Color getCellFontColor(int row, int col)
{
  if (!cellInRange(col, row)) return null;
  if (!cellOk(col, row)) return null;
  return cells[row][col].foreground;
}

public int getCellAlignment(int row, int col)
{
  if (!cellInRange(col, row)) return 0;
  if (!cellOk(col, row)) return 0;
  return cells[row][col].alignment;
}

public String getColumnDbFieldName(int col)
{
  if (!colInRange(col)) return null;
  if (!colOk(col)) return "";
  String s = columns[col].dbFieldName;
  if (s != null) return s;
  return "";
}

public boolean getColumnIsSearchable(int col)
{
  return false;
}

public boolean getColumnIsSortable(int col)
{
  return false;
}

public void sortColumn(int col, boolean descending)
{
}


public int getRowId(int row)
{
  if (!rowInRange(row)) return 0;
  return rowIds[row];
}

/**
 * A new cell gets "" as value and index, so setting only a color still makes getCellData return
 * "".
 */
private void ensureCell(int col, int row)
{
  if (cells[row][col] == null) cells[row][col] = new TableCellData("");
}

/**
 * Calls refreshData(false) on each listener in the array Tools.vectorToArray returns for the
 * listener vector.
 */
public void notifyListeners()
{
  java.lang.Object[] allListeners = Tools.vectorToArray(listeners);
  for (int n = 0; n < allListeners.length; n++)
  {
    TableDataConsumerInterface l = (TableDataConsumerInterface)allListeners[n];
    l.refreshData(false);
  }
}

/**
 * Stores c as given, so passing null resets the cell to unset.
 */
public void setCell(int col, int row, TableCellData c)
{
  if (!cellInRange(col, row)) return;
  
  cells[row][col] = c;
  if (autoNotification) notifyListeners();
}

public void setCellData(int col, int row, Object data)
{
  if (!cellInRange(col, row)) return;
  
  ensureCell(col, row);
  
  cells[row][col].value = data;
  if (autoNotification) notifyListeners();
}

/**
 * Unlike the value and style setters, index changes never notify listeners.
 */
public void setCellIndex(int col, int row, String index)
{
  if (!cellInRange(col, row)) return;
  
  ensureCell(col, row);
  
  cells[row][col].index = index;
}

public void setCellAlignment(int col, int row, int align)
{
  if (!cellInRange(col, row)) return;
  
  ensureCell(col, row);
  
  cells[row][col].alignment = align;
  if (autoNotification) notifyListeners();
}

public void setCellBodyColor(int row, int col, Color c)
{
  if (!cellInRange(col, row)) return;
  
  ensureCell(col, row);
  
  cells[row][col].background = c;
  if (autoNotification) notifyListeners();
}

public void setCellFont(int row, int col, Font f)
{
  if (!cellInRange(col, row)) return;
  
  ensureCell(col, row);
  
  cells[row][col].font = f;
  if (autoNotification) notifyListeners();
}

public void setCellFontColor(int row, int col, Color c)
{
  if (!cellInRange(col, row)) return;
  
  ensureCell(col, row);
  
  cells[row][col].foreground = c;
  if (autoNotification) notifyListeners();
}

private void ensureCol(int col)
{
  if (columns[col] == null) columns[col] = new TableColumnData();
}

public void setColumnName(int col, String data)
{
  if (!colInRange(col)) return;
  
  ensureCol(col);
  
  columns[col].name = data;
  if (autoNotification) notifyListeners();
}

/**
 * This and the remaining column and row-id setters change data without notifying listeners.
 */
public void setColumnDbFieldName(int col, String name)
{
  if (!colInRange(col)) return;
  
  ensureCol(col);
  
  columns[col].dbFieldName = name;
}

public void setColumnIsSearchable(int col, boolean searchable)
{
  if (!colInRange(col)) return;
  
  ensureCol(col);
  
  columns[col].isSearchable = searchable;
}

public void setColumnIsSortable(int col, boolean sortable)
{
  if (!colInRange(col)) return;
  
  ensureCol(col);
  
  columns[col].isSortable = sortable;
}


private boolean rowInRange(int row)
{
  if (row < 0 || row >= rowCount) return false;
  return true;
}


public void setRowId(int row, int id)
{
  if (!rowInRange(row)) return;
  
  rowIds[row] = id;
}

/**
 * Linear search returning the first matching row, or -1; since unset ids are 0, rowIds {0, 7, 7}
 * gives findRow(7) = 1 and findRow(0) = 0.
 */
public int findRow(int forId)
{
  for (int n = 0; n < rowCount; n++)
  {
    if (rowIds[n] == forId) return n;
  }
  
  return -1;
}

public void addListener(TableDataConsumerInterface listener)
{
  listeners.addElement(listener);
}

public void removeAllListeners()
{
  listeners.removeAllElements();
}

public void removeListener(TableDataConsumerInterface listener)
{
  listeners.removeElement(listener);
}

/**
 * Only switches future automatic notifications; changes made while it was off are not sent until
 * notifyListeners is called.
 */
public void set_AutoNotifyListener(boolean autoNotification)
{
  this.autoNotification = autoNotification;
}
}
