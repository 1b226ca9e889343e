/*
 * Holds style values for one table column: header alignment and two column alignments, all 0 by
 * default, and a width where -1 means no width set.
 */
package wow.mobile.ui.basic;

public class TableColumnStyleInfo
{
  //*** Attributes ********************************************************************
  private int headerAlignment = 0;
  private int columnAlignment1 = 0;
  private int columnAlignment2 = 0;
  private int columnWidth = -1;
  
  public void setHeaderAlignment(int _align)
  {
    headerAlignment = _align;
  }
  
  public void setColumnAlignment1(int _align)
  {
    columnAlignment1 = _align;
  }
  
  public void setColumnAlignment2(int _align)
  {
    columnAlignment2 = _align;
  }

  /**
   * Any negative width is stored as -1, so setColWidth(-5) reads back as -1 and setColWidth(0) as
   * 0.
   */
  public void setColWidth(int _width)
  {
    if (_width >= 0) columnWidth = _width;
    else columnWidth = -1;
  }
  
  // ****** getXXX() *********************************************************
  
  public int getHeaderAlignment()
  {
    return headerAlignment;
  }
  
  public int getColumnAlignment1()
  {
    return columnAlignment1;
  }
  
  public int getColumnAlignment2()
  {
    return columnAlignment2;
  }

  /**
   * 
   * @return -1 wenn width nicht gefüllt / width >= 0 gefüllt
   */
  public int getColumnWidth()
  {
    return columnWidth;
  }
}
