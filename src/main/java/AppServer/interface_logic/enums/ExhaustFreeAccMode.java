/*
 * Free acceleration modes, each with a numeric id and a label. getItem resolves an id to its mode
 * through a static map that is built on first use.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ExhaustFreeAccMode 
{
  MODE_A( 1, "#TRIGGER_MODE# A"), MODE_B( 2, "#TRIGGER_MODE# B");

  private int id;
  private String label;
  
  /**
   * Id-to-mode map, left null until the first getItem call fills it.
   */
  private static HashMap<Integer, ExhaustFreeAccMode> id_hash = null;
  
  ExhaustFreeAccMode( int id, String label )
  {
    this.id = id;
    this.label = label;
  }
  
  public int getID() { return id; }
  public String getLabel() { return label; }
  
  public static ExhaustFreeAccMode getItem( int type )
  {
    fillHashTable();
    
    // The key matches by value, so a fresh Integer works: getItem(2) returns MODE_B, and an id
    // with no mode, such as 0, returns null.
    return id_hash.get(new Integer( type ));
  }

  private static void fillHashTable()
  {
    if (id_hash == null)
    {
      id_hash = new HashMap<Integer, ExhaustFreeAccMode>();
      for (ExhaustFreeAccMode fn : ExhaustFreeAccMode.values())
      {
        id_hash.put( new Integer(fn.getID()), fn );
      }
    }
  }
}
