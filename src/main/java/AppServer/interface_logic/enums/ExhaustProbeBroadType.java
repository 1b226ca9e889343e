/*
 * Broad probe types, each with an id from 1 to 3 and a label. getItem maps an id back to its type
 * through a map built lazily on the first call.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ExhaustProbeBroadType 
{
  PROBE_BROAD_TYPE_LAMBDA (1, "Lambda"), 
  PROBE_BROAD_TYPE_AMPERE (2, "Ampere"), 
  PROBE_BROAD_TYPE_VOLT   (3, "Volt"); 

  private int id;
  private String label;
  
  /**
   * Id-to-type map, null until the first getItem call.
   */
  private static HashMap<Integer, ExhaustProbeBroadType> id_hash = null;
  
  ExhaustProbeBroadType( int id, String label )
  {
    this.id = id;
    this.label = label;
  }
  
  public int getID() { return id; }
  public String getLabel() { return label; }
  
  public static ExhaustProbeBroadType getItem( int type )
  {
    fillHashTable();
    
    // Matches by value: getItem(3) returns PROBE_BROAD_TYPE_VOLT; an id outside 1 to 3 returns
    // null.
    return id_hash.get(new Integer( type ));
  }

  private static void fillHashTable()
  {
    if (id_hash == null)
    {
      id_hash = new HashMap<Integer, ExhaustProbeBroadType>();
      for (ExhaustProbeBroadType fn : ExhaustProbeBroadType.values())
      {
        id_hash.put( new Integer(fn.getID()), fn );
      }
    }
  }
}
