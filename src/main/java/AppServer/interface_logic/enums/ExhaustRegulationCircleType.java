/*
 * Regulation circle procedures with ids 1 to 5 and labels. getItem finds a procedure by id through
 * a static map that the first call builds from values().
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ExhaustRegulationCircleType
{
  LAMBDA_BASE                   (1, "#BASIC_PROCEDURE#"), 
  LAMBDA_REPLACE                (2, "#REPLACEMENT_PROCEDURE#"), 
  LAMBDA_ALTERNATIVE            (3, "#ALTERNATIVE_PROCEDURE#"),
  LAMBDA_ALTERNATIVE_VW         (4, "#ALTERNATIVE_PROCEDURE# VW"),
  LAMBDA_ALTERNATIVE_DC         (5, "#ALTERNATIVE_PROCEDURE# DC");
  
  private int id;
  private String label;
  
  /**
   * Id-to-procedure map, null until the first getItem call.
   */
  private static HashMap<Integer, ExhaustRegulationCircleType> id_hash = null;
  
  ExhaustRegulationCircleType( int id, String label )
  {
    this.id = id;
    this.label = label;
  }
  
  public int getID() { return id; }
  public String getLabel() { return label; }
  
  public static ExhaustRegulationCircleType getItem( int type )
  {
    fillHashTable();
    
    // The int is autoboxed for the lookup: getItem(4) returns LAMBDA_ALTERNATIVE_VW, and 0 or 6
    // returns null.
    return id_hash.get(type);
  }

  private static void fillHashTable()
  {
    if (id_hash == null)
    {
      id_hash = new HashMap<Integer, ExhaustRegulationCircleType>();
      for (ExhaustRegulationCircleType fn : ExhaustRegulationCircleType.values())
      {
        // Each id is unique, so every constant keeps its own entry; a repeated id would let the
        // later constant replace the earlier one.
        id_hash.put( fn.getID(), fn );
      }
    }
  }
 
}
