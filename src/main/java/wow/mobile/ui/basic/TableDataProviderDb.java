/*
 * Presents a DBResultSet as table data, either column by column in result-set order or through an
 * explicit list of column sources. Each source is a database column name or a bracketed calculated
 * field such as "[total]". updateInternalTables turns the list into per-column type, result-set
 * column and field name arrays, and runs again on every setDataSource and setColumnSources, so the
 * two can be set in either order. Cell and row-id reads call absolute(row + 1) on the shared
 * result set, and database errors turn into empty strings, 0 or -1 rather than exceptions.
 */
package wow.mobile.ui.basic;

import java.awt.Color;
import java.awt.Font;

import wow.mobile.ui.exceptions.DisplayObjectException;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongDataDefinition;

public class TableDataProviderDb implements TableDataProviderInterface
{
private wow.mobile.db.DBResultSet dataSource;
private String[] columnSources = null;
private String[] columnNames = null;
private int colCount = 0;
private int[] columnType = null; // 0/1 = DB / Calculated
/**
 * Result-set column index for each DB source, -1 for calculated ones and 0 while no data source is
 * set.
 */
private int[] columnDbCol = null;
private String[] calcFieldName = null;
private java.util.Vector listeners = new java.util.Vector();
private boolean autoNotification = true;

/**
 * With no column sources all three tables are cleared and listeners are not notified.
 */
private void updateInternalTables() throws DisplayObjectException
{
  if (columnSources == null)
  {
    colCount = 0;
    columnType = null;
    columnDbCol = null;
    calcFieldName = null;
    return;
  }
  
  colCount = columnSources.length;
  columnType = new int[colCount];
  columnDbCol = new int[colCount];
  calcFieldName = new String[colCount];
  for (int n = 0; n < colCount; n++)
  {
    java.lang.String name = columnSources[n];
    if (name.charAt(0) == '[') // Calculated
    {
      // "[x]" is the shortest accepted form; "[]" or "[abc" throws WrongDataDefinition with code
      // 2000.
      if (!name.endsWith("]") || name.length() < 3)
      {
        throw new DisplayObjectException_WrongDataDefinition(
          2000,
          "Invalid column name " + name);
      }
      columnType[n] = 1;
      columnDbCol[n] = -1;
      calcFieldName[n] = name.substring(1, name.length() - 1);
    }
    else // DB col
    {
      columnType[n] = 0;
      if (dataSource == null) columnDbCol[n] = 0;
      else
      {
        // An unknown name surfaces as WrongDataDefinition 2000 instead of the DBException.
        try
        {
          int col = dataSource.findColumn(name);
          columnDbCol[n] = col;
        }
        catch (wow.mobile.db.DBException ex)
        {
          throw new DisplayObjectException_WrongDataDefinition(
            2000,
            "Invalid column name " + name);
        }
      }
      calcFieldName[n] = null;
    }
  }
  if (autoNotification) notifyListeners();
}

public void notifyListeners()
{
  java.lang.Object[] allListeners = Tools.vectorToArray(listeners);
  for (int n = 0; n < allListeners.length; n++)
  {
    TableDataConsumerInterface l = (TableDataConsumerInterface)allListeners[n];
    l.refreshData(true);
  }
}

public void setDataSource(wow.mobile.db.DBResultSet dataSource) throws DisplayObjectException
{
  this.dataSource = dataSource;
  updateInternalTables();
}

public void setColumnSources(String[] columnSources) throws DisplayObjectException
{
  this.columnSources = columnSources;
  updateInternalTables();
}


public void setColumnNames(String[] columnNames)
{
  this.columnNames = columnNames;
}


public String calcField(String fieldName, wow.mobile.db.DBResultSet rowData)
{
  return "";
}


public int getCellAlignment(int row, int col)
{
  return 0;
}

public Color getCellBodyColor(int row, int col)
{
  return null;
}

public Object getCellData(int col, int row)
{
  if (dataSource == null) return "";
  try
  {
    // Row 0 is result-set position 1; any DBException here yields "".
    dataSource.absolute(row + 1);
    
    // Explicit sources map col through the tables built by updateInternalTables; otherwise col 0
    // reads result-set column 1.
    if (columnSources != null) // Expliziter Spaltenbezug
    {
      if (columnType[col] == 0) // DB
      {
        Object x = dataSource.getObject(columnDbCol[col]);
        // A null DB value is shown as an empty string.
        return x == null ? "" : x.toString();
      }
      else
      {
        return calcField(calcFieldName[col], dataSource);
      }
    }
    else // Einfach nach der Reihe
    {
      Object x = dataSource.getObject(col + 1);
      return x == null ? "" : x.toString();
    }
  }
  catch (wow.mobile.db.DBException ex)
  {
    return "";
  }
}

public Font getCellFont(int row, int col)
{
  return null;
}

public Color getCellFontColor(int row, int col)
{
  return null;
}

/**
 * getCellData never returns null, so this toString is applied to "" or a string.
 */
public String getCellIndex(int col, int row)
{
  return getCellData(col, row).toString();
}

/**
 * Explicit sources fix the count; otherwise it comes from the result-set metadata, or is 0 without
 * a source or on error.
 */
public int getColumnCount()
{
  if (columnSources != null) return colCount;
  if (dataSource == null) return 0;
  try
  {
    return dataSource.getMetaData().getColumnCount();
  }
  catch (wow.mobile.db.DBException x)
  {
    return 0;
  }
}

public String getColumnDbFieldName(int col)
{
  if (columnSources != null) return columnSources[col];
  if (dataSource == null) return "";
  try
  {
    return dataSource.getMetaData().getColumnName(col + 1);
  }
  catch (wow.mobile.db.DBException x)
  {
    return "";
  }
}


public boolean getColumnIsSearchable(int col)
{
  return false;
}

public boolean getColumnIsSortable(int col)
{
  return false;
}

/**
 * Falls back to the DB field name when no caption exists for col, e.g. col 3 with two captions.
 */
public String getColumnName(int col)
{
  if (columnNames != null && col < columnNames.length)
  {
    return columnNames[col];
  }
  else
  {
    return getColumnDbFieldName(col);
  }
}

public int getRowCount()
{
  if (dataSource == null) return 0;
  try
  {
    return dataSource.getRowCount();
  }
  catch (wow.mobile.db.DBException x)
  {
    return 0;
  }
}

public int getRowId(int row)
{
  if (dataSource == null) return 0;
  try
  {
    dataSource.absolute(row + 1);
    return dataSource.getId();
  }
  catch (wow.mobile.db.DBException ex)
  {
    return 0;
  }
}

public void sortColumn(int col, boolean descending)
{
}

public int findRow(int forId)
{
  if (dataSource == null) return -1;
  
  try
  {
    if (!dataSource.absoluteId(forId)) return -1;
    // After absoluteId(forId) succeeds, getRow() - 1 converts the 1-based position to a 0-based
    // row; false or a DBException gives -1.
    return dataSource.getRow() - 1;
  }
  catch (wow.mobile.db.DBException ex)
  {
    return -1;
  }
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

public void set_AutoNotifyListener(boolean autoNotification)
{
  this.autoNotification = autoNotification;
}
}
