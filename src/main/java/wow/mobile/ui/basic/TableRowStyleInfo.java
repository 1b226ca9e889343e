/*
 * Row height holder; any negative height is stored as -1, meaning no height set.
 */
package wow.mobile.ui.basic;

public class TableRowStyleInfo
{
  //*** Attributes ********************************************************************
  int rowHeight = -1;
   
  public void setRowHeight(int _height)
  {
    if (_height >= 0) rowHeight = _height;
    else rowHeight = -1;
  }
  
  public int getRowHeight()
  {
    return rowHeight;
  }
  
}
