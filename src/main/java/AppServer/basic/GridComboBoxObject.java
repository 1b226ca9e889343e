/*
 * Serializable holder for a grid combo box cell: its items, the database field it maps to, its
 * alignment and the preselected id. Each constructor overload fills in the missing values, using
 * "left" for alignment and -1 for the id.
 */
package AppServer.basic;

import java.io.Serializable;
import java.util.Vector;

public class GridComboBoxObject implements Serializable
{
   /**
    * The constructors store the caller's vector itself, so later changes the caller makes to it
    * show up here.
    */
   public Vector<GridComboBoxObjectItem> comboBoxItems = new Vector<GridComboBoxObjectItem>();
   /**
    * -1 means nothing is preselected; the constructors without preSelectedId keep this value.
    */
   public int selectedId = -1;
   public String dbFieldName = "";
   public String align = "";

   public GridComboBoxObject(Vector<GridComboBoxObjectItem> comboBoxItems, String dbFieldName)
   {
      this.comboBoxItems = comboBoxItems;
      this.dbFieldName = dbFieldName;
      this.align = "left";
      this.selectedId = -1;
   }

   public GridComboBoxObject(Vector<GridComboBoxObjectItem> comboBoxItems, String dbFieldName, String align)
   {
      this.comboBoxItems = comboBoxItems;
      this.dbFieldName = dbFieldName;
      this.align = align;
      this.selectedId = -1;
   }

   public GridComboBoxObject(Vector<GridComboBoxObjectItem> comboBoxItems, String dbFieldName, int preSelectedId)
   {
      this.comboBoxItems = comboBoxItems;
      this.dbFieldName = dbFieldName;
      this.align = "left";
      this.selectedId = preSelectedId;
   }

   public GridComboBoxObject(Vector<GridComboBoxObjectItem> comboBoxItems, String dbFieldName, String align, int preSelectedId)
   {
      this.comboBoxItems = comboBoxItems;
      this.dbFieldName = dbFieldName;
      this.align = align;
      this.selectedId = preSelectedId;
   }
}
