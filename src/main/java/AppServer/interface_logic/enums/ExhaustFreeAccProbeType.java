/*
 * Free acceleration probe types, each with a numeric id and a label. getItem turns an id back into
 * its type through a map filled on the first lookup.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ExhaustFreeAccProbeType 
{
  TYPE_1 (1, "#PROBE_1_SMALLER_70#"), TYPE_2 (2, "#PROBE_2_BIGGER_70#");

  private int id;
  private String label;
  
  /**
   * Id-to-type map, null until fillHashTable runs from getItem.
   */
  private static HashMap<Integer, ExhaustFreeAccProbeType> id_hash = null;
  
  ExhaustFreeAccProbeType( int id, String label )
  {
    this.id = id;
    this.label = label;
  }
  
  public int getID() { return id; }
  public String getLabel() { return label; }
  
  public static ExhaustFreeAccProbeType getItem( int type )
  {
    fillHashTable();
    
    // Lookup by value: getItem(1) returns TYPE_1, and any id other than 1 or 2 returns null.
    return id_hash.get(new Integer( type ));
  }

  private static void fillHashTable()
  {
    if (id_hash == null)
    {
      id_hash = new HashMap<Integer, ExhaustFreeAccProbeType>();
      for (ExhaustFreeAccProbeType fn : ExhaustFreeAccProbeType.values())
      {
        id_hash.put( new Integer(fn.getID()), fn );
      }
    }
  }
}
