/*
 * Answers every style query of the grid from fixed colours and fonts, except column widths,
 * alignments and the row height, which come from style objects a caller can fetch and change.
 * getColumnStyle grows the column list up to the asked index, so getColWidth and getCellAlignment
 * for a column not seen before create its entry. Width and height fall back to their defaults only
 * when negative; 0 is returned as it is.
 */
package wow.mobile.ui.basic;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

/**
 * Default grid look: rows alternate between body colours 1 and 2, column alignments and widths
 * come from a TableColumnStyleInfo per column, the row height from a TableRowStyleInfo.
 */
public class TableStyleProvider implements TableStyleProviderInterface
{
/**
 * Per-column styles indexed by column number, filled on demand.
 */
private Vector columns = new Vector();
private TableRowStyleInfo rowStyle = new TableRowStyleInfo();
private int defaultColWidth = 75;
private int defaultRowHeight = 18;

private Color bodyColor1 = Color.white;
private Color bodyColor2 = new Color(235, 235, 235);
private Color bodyFontColor1 = Color.black;
private Font bodyFont1 = new Font("Arial", Font.PLAIN, 12);

/**
 * The style of a column, created with the defaults on first use.
 */
public TableColumnStyleInfo getColumnStyle(int col)
{
  while (columns.size() <= col) columns.addElement(new TableColumnStyleInfo());
  return (TableColumnStyleInfo)columns.elementAt(col);
}

public TableRowStyleInfo getRowStyle()
{
  return rowStyle;
}

public Color getCellFontColor(int row, int col)
{
  return bodyFontColor1;
}

public Color getCellBodyColor(int row, int col)
{
  // Row 0 is white, row 1 light grey, row 2 white again.
  return row % 2 == 0 ? bodyColor1 : bodyColor2;
}

public Font getCellFont(int row, int col)
{
  return bodyFont1;
}

/**
 * Alignment 1 of the column for even rows, alignment 2 for odd rows; unset (0) gives left.
 */
public int getCellAlignment(int row, int col)
{
  TableColumnStyleInfo info = getColumnStyle(col);
  int align = row % 2 == 0 ? info.getColumnAlignment1() : info.getColumnAlignment2();
  return align == 0 ? 1 : align;
}

public Color getSelectedRowColor()
{
  return new Color(0, 0, 128);
}

public Color getSelectedRowFontColor()
{
  return Color.white;
}

public Font getSelectedRowFont()
{
  return bodyFont1;
}

public Color getDefaultHeaderFontColor()
{
  return Color.white;
}

public Color getDefaultHeaderColor()
{
  return Color.darkGray;
}

public Font getDefaultHeaderFont()
{
  return new Font("Arial", Font.BOLD, 12);
}

public int getDefaultHeaderAlignment()
{
  // 2 is centre in the interface's numbering.
  return 2;
}

public Color getDefaultBodyColor1()
{
  return bodyColor1;
}

public int getColWidth(int col)
{
  int width = getColumnStyle(col).getColumnWidth();
  // Width -1 gives 75; width 0 stays 0.
  return width < 0 ? defaultColWidth : width;
}

public boolean getShowVerticalLines()
{
  return true;
}

public boolean getShowHorizontalLines()
{
  return true;
}

public Color getGridColor()
{
  return Color.lightGray;
}

public Color getGridBackgroundColor()
{
  // Same as body colour 1, so the background matches the even rows.
  return bodyColor1;
}

public Color getDefaultBodyFontColor1()
{
  return bodyFontColor1;
}

public Font getDefaultBodyFont1()
{
  return bodyFont1;
}

public int getDefaultRowHeight()
{
  int height = rowStyle.getRowHeight();
  // A negative height gives 18; 0 is kept.
  return height < 0 ? defaultRowHeight : height;
}

public boolean getHasHeader()
{
  return true;
}
}
