/*
 * Regulation circle wave counts, one or two, each with an id and a label. getItem maps an id to
 * its constant through a lazily built map.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ExhaustRegulationCircleWave 
{
  LAMBDA_1_WAVE                 (1, "1 #HALF_WAVE#"), 
  LAMBDA_2_WAVE                 (2, "2 #HALF_WAVES#"); 
  
  private int id;
  private String label;
  
  /**
   * Id-to-wave map, null until the first getItem call fills it.
   */
  private static HashMap<Integer, ExhaustRegulationCircleWave> id_hash = null;
  
  ExhaustRegulationCircleWave( int id, String label )
  {
    this.id = id;
    this.label = label;
  }
  
  public int getID() { return id; }
  public String getLabel() { return label; }
  
  public static ExhaustRegulationCircleWave getItem( int type )
  {
    fillHashTable();
    
    // Autoboxed lookup: getItem(1) returns LAMBDA_1_WAVE; any id other than 1 or 2 returns null.
    return id_hash.get(type);
  }

  private static void fillHashTable()
  {
    if (id_hash == null)
    {
      id_hash = new HashMap<Integer, ExhaustRegulationCircleWave>();
      for (ExhaustRegulationCircleWave fn : ExhaustRegulationCircleWave.values())
      {
        id_hash.put( fn.getID(), fn );
      }
    }
  }
}
