/*
 * Ignition point units, each with an id, a default unit text, a default display pattern and a
 * short description. Two getItem overloads look up a unit either by short description or by id.
 * Each overload uses its own static map, built on the first lookup of that kind, so the two maps
 * fill independently of each other.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ExhaustIgnitionPointUnit
{
  IGNITION_POINT_V_OT (1, "#ABBR_BEFORE_THE_DEAD_CENTER#", "0.0", "V_OT"), 
  IGNITION_POINT_N_OT (2, "#ABBR_AFTER_THE_DEAD_CENTER#", "0.0", "N_OT");
  
  private int    id;
  private String defaultUnitText;
  private String defaultPattern;
  private String shortDesc;

  /**
   * Keyed by short description; filled only by fillHashTableString.
   */
  private static HashMap<String, ExhaustIgnitionPointUnit> string_hash = null;
  /**
   * Keyed by id; filled only by fillHashTableInt.
   */
  private static HashMap<Integer, ExhaustIgnitionPointUnit> id_hash = null;

  /**
   * constructor
   * @param unitID
   * @param defaultUnitText
   * @param defaultPattern
   * @param shortDesc
   */
  ExhaustIgnitionPointUnit( int unitID, String defaultUnitText, String defaultPattern, String shortDesc )
  {
    this.id = unitID;
    this.defaultUnitText = defaultUnitText;
    this.defaultPattern = defaultPattern;
    this.shortDesc = shortDesc;
  }
   
  public int      getID()              { return id; }
  public String   getDefaultUnitText() { return defaultUnitText; }
  public String   getDefaultPattern()  { return defaultPattern; }
  public String   getShortDesc()       { return shortDesc; }

  public static ExhaustIgnitionPointUnit getItem(String shortDesc)
  {
    fillHashTableString();
    // Exact match: "V_OT" gives IGNITION_POINT_V_OT; any other text, or null, gives null.
    return string_hash.get(shortDesc);
  }

  private static void fillHashTableString()
  {
    if (string_hash == null)
    {
      string_hash = new HashMap<String, ExhaustIgnitionPointUnit>();
      for (ExhaustIgnitionPointUnit fn : ExhaustIgnitionPointUnit.values())
      {
        string_hash.put(fn.getShortDesc(), fn);
      }
    }
  }
  
  public static ExhaustIgnitionPointUnit getItem( int id )
  {
    fillHashTableInt();
    // The int is boxed for the lookup: 2 gives IGNITION_POINT_N_OT, while 3 gives null.
    return id_hash.get(id);
  }

  private static void fillHashTableInt()
  {
    if (id_hash == null)
    {
      id_hash = new HashMap<Integer, ExhaustIgnitionPointUnit>();
      for (ExhaustIgnitionPointUnit fn : ExhaustIgnitionPointUnit.values())
      {
        id_hash.put(fn.getID(), fn);
      }
    }
  }
}
