package AppServer.basic;

import java.util.Comparator;
import java.util.Vector;

/**
 * <p>Comparator for TreeNodes
 *
 */

public class PDAppServerTreeNodeComparator implements Comparator
{

  /**
   * Each entry is a String[2] of {fieldname, "ASC" or "DESC"}. Earlier entries take priority over
   * later ones.
   */
  Vector fieldOrders = null;

  /**
   * creates a new PDAppServerTreeNodeComparator
   * @param fieldOrders A vector containing String arrays. Each array has two elements.
   *                    The first contains the fieldname, the second the order, DESC for
   *                    descending order or ASC for ascending order.
   */
  public PDAppServerTreeNodeComparator(Vector fieldOrders)
  {
     this.fieldOrders = fieldOrders;
  }

  /**
   * compare two objects, at this time only instances of PDAppServerTreeNode
   * are supported.
   *
   * @return a negative value, if object1 < object2
   *          0, if object1 == object2
   *          a positive value, if object1 > object2
   */
  public int compare(Object treeNodeObject1,
                     Object treeNodeObject2
                     )
  {
     PDAppServerTreeNode treeNode1 = (PDAppServerTreeNode) treeNodeObject1;
     PDAppServerTreeNode treeNode2 = (PDAppServerTreeNode) treeNodeObject2;
     String[] fieldOrder = null;
     
     for (int s = 0; s < fieldOrders.size(); s ++)
     {
       fieldOrder = (String[]) fieldOrders.get(s);
       // The field position is looked up on treeNode1 only and then used for treeNode2, so both
       // nodes must share the same field layout. A field missing from treeNode1 is skipped.
       int fieldpos = getFieldPos(fieldOrder[0], treeNode1);
       if (fieldpos != -1)
       {
         String tmp1 = treeNode1.node_data[fieldpos];
         String tmp2 = treeNode2.node_data[fieldpos];

         // When both values are null this key is skipped; a null value sorts before any
         // non-null value.
         if (tmp1 == null && tmp2 == null)
         {
           continue;
         }

         int value;
         // Values are compared numerically only when both parse as numbers, so "10" sorts after
         // "9"; otherwise they are compared as case-insensitive text.
         if (tmp1 == null || tmp2 == null)
         {
           value = (tmp1 == null) ? -1 : 1;
         }
         else if (isNumber(tmp1) && isNumber(tmp2))
         {
           if (PDBasicObject.getDouble(tmp1) == PDBasicObject.getDouble(tmp2))
           {
             value = 0;
           }
           else
           {
             if (PDBasicObject.getDouble(tmp1) < PDBasicObject.getDouble(tmp2))
             {
               value = -1;
             }
             else
             {
               value = 1;
             }
           }
         }
         else
         {
           value = tmp1.compareToIgnoreCase(tmp2);
         }
         if (value != 0)
         {
           // Any value other than "DESC", including null or lowercase "desc", sorts ascending.
           if ("DESC".equals(fieldOrder[1]))
           {
             return value * -1;
           }
           else
           {
             return value;
           }
         }  
       }
     }
     return 0;
  }

  /**
   * Retrieve the position of a fieldname.
   *
   * @param fieldname the fieldname for which the position should be retrieved
   * @param treeNode the tree node
   *
   * @return the field position
   */
  public int getFieldPos(String fieldname, PDAppServerTreeNode treeNode)
  {
    for (int i = 0; i < treeNode.fieldnames.length; i++)
    {
      if (fieldname.equals(treeNode.fieldnames[i]))
      {
        return i;
      }
    }
    return -1;
  }
  
  private boolean isNumber(String value)
  {
    if (value == null)
    {
      return false;
    }
    try
    {
      // Trimmed because Double parsing rejects surrounding whitespace in some forms. Any parse
      // failure means the value is not a number.
      value = value.trim();
      Double d = new Double(value);
      d.doubleValue();
      return true;
    }
    catch(Exception e)
    {
      return false;
    }
  }
}
