/*
 * Temperature measurement types, each with an id and a label. getItem resolves an id to its type
 * through a map built on the first call.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ExhaustTemperatureType 
{
  ENGINE (1, "#MOTOR_OIL_MEASUREMENT#"),
  ENGINE_AND_ALTERNATIVE (2, "#MOTOR_OIL_AND_ALTERNATIVE_MEASUREMENT#"); 
  
  private int id;
  private String label;
  
  /**
   * Id-to-type map, left null until fillHashTable first runs.
   */
  private static HashMap<Integer, ExhaustTemperatureType> id_hash = null;
  
  ExhaustTemperatureType( int id, String label )
  {
    this.id = id;
    this.label = label;
  }
  
  public int getID() { return id; }
  public String getLabel() { return label; }
  
  public static ExhaustTemperatureType getItem( int type )
  {
    fillHashTable();
    
    // Matches by value: getItem(2) returns ENGINE_AND_ALTERNATIVE, and an unknown id returns null.
    return id_hash.get(new Integer( type ));
  }

  private static void fillHashTable()
  {
    if (id_hash == null)
    {
      id_hash = new HashMap<Integer, ExhaustTemperatureType>();
      for (ExhaustTemperatureType fn : ExhaustTemperatureType.values())
      {
        id_hash.put( new Integer(fn.getID()), fn );
      }
    }
  }
}
