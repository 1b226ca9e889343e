/*
 * Serializable holder for a grid check box cell: its checked state, label text, the database field
 * it maps to, and its alignment. The three-argument constructor sets the alignment to "left".
 */
package AppServer.basic;

import java.io.Serializable;

public class GridCheckBoxObject implements Serializable
{
   public boolean selectedValue = false;
   public String checkBoxText = "";
   public String dbFieldName = "";
   public String align = "";

   public GridCheckBoxObject(boolean selectedValue, String checkBoxText, String dbFieldName)
   {
      this.selectedValue = selectedValue;
      this.checkBoxText = checkBoxText;
      this.dbFieldName = dbFieldName;
      this.align = "left";
   }

   public GridCheckBoxObject(boolean selectedValue, String checkBoxText, String dbFieldName, String align)
   {
      this.selectedValue = selectedValue;
      this.checkBoxText = checkBoxText;
      this.dbFieldName = dbFieldName;
      this.align = align;
   }
}
