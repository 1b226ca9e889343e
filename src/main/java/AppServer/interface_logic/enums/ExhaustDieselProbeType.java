/*
 * Two diesel probe types, each carrying its numeric id, 1 or 2, returned by getID.
 */
package AppServer.interface_logic.enums;

public enum ExhaustDieselProbeType 
{
TYPE_1 (1), TYPE_2 (2);

  private int id;
  
  ExhaustDieselProbeType( int id )
  {
    this.id = id;
  }
  
  public int getID() { return id; }
}
