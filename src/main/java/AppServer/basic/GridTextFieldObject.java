/*
 * Serializable holder for a grid text field cell: its text, its database field and its alignment,
 * which defaults to "left".
 */
package AppServer.basic;

import java.io.Serializable;

public class GridTextFieldObject implements Serializable
{
   public String text = "";
   public String dbFieldName = "";
   public String align = "";

   public GridTextFieldObject(String text, String dbFieldName)
   {
      this.text = text;
      this.dbFieldName = dbFieldName;
      this.align = "left";
   }

   public GridTextFieldObject(String text, String dbFieldName, String align)
   {
      this.text = text;
      this.dbFieldName = dbFieldName;
      this.align = align;
   }
}
