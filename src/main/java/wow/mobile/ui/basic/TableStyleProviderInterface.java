package wow.mobile.ui.basic;

import java.awt.Color;
import java.awt.Font;

/**
 * Look of a grid: colours, fonts, alignments (1 left, 2 centre, 3 right), column widths and row
 * height. Cell getters take (row, col) like the style getters of TableDataProviderInterface.
 */
public interface TableStyleProviderInterface
{
public Color getCellFontColor(int row, int col);
/**
 * The row index lets an implementation alternate row colours.
 */
public Color getCellBodyColor(int row, int col);
public Font getCellFont(int row, int col);
/**
 * A code as listed above: 1, 2 or 3.
 */
public int getCellAlignment(int row, int col);
public Color getSelectedRowColor();
public Color getSelectedRowFontColor();
public Font getSelectedRowFont();
public Color getDefaultHeaderFontColor();
public Color getDefaultHeaderColor();
public Font getDefaultHeaderFont();
public int getDefaultHeaderAlignment();
/**
 * TableStyleProvider uses this as the colour of even rows.
 */
public Color getDefaultBodyColor1();
public int getColWidth(int col);
public boolean getShowVerticalLines();
public boolean getShowHorizontalLines();
public Color getGridColor();
public Color getGridBackgroundColor();
public Color getDefaultBodyFontColor1();
public Font getDefaultBodyFont1();
public int getDefaultRowHeight();
public boolean getHasHeader();
}
