/*
 * Probe types, each with an id and a label. getItem resolves an id to its type through a map built
 * on the first call.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ExhaustProbeType 
{
  PROBE_TYPE_BOUNCE (1, "Sprung"), 
  PROBE_TYPE_BROAD  (2, "Breit"); 

  private int id;
  private String label;
  
  /**
   * Id-to-type map, left null until fillHashTable first runs.
   */
  private static HashMap<Integer, ExhaustProbeType> id_hash = null;
  
  ExhaustProbeType( int id, String label )
  {
    this.id = id;
    this.label = label;
  }
  
  public int getID() { return id; }
  public String getLabel() { return label; }
  
  public static ExhaustProbeType getItem( int type )
  {
    fillHashTable();
    
    // getItem(2) returns PROBE_TYPE_BROAD; any id other than 1 or 2 yields null.
    return id_hash.get(new Integer( type ));
  }

  private static void fillHashTable()
  {
    if (id_hash == null)
    {
      id_hash = new HashMap<Integer, ExhaustProbeType>();
      for (ExhaustProbeType fn : ExhaustProbeType.values())
      {
        id_hash.put( new Integer(fn.getID()), fn );
      }
    }
  }
}
