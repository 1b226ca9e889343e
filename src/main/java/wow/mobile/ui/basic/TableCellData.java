/*
 * Value, index string and optional style of one table cell; null colors and font mean none set.
 */
package wow.mobile.ui.basic;

import java.awt.Color;
import java.awt.Font;

public class TableCellData
{
public Object value = null;
public String index = null;
public Color foreground = null;
public Color background = null;
public Font font = null;
public int alignment = 0; // Standard left

/**
 * Uses value.toString() as index, so value must be non-null.
 */
public TableCellData(Object _value)
{
  value = _value;
  index = value.toString();
}

public TableCellData(Object _value, String _index)
{
  value = _value;
  index = _index;
}
}
