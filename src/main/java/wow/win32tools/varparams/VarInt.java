package wow.win32tools.varparams;

/**
 * Mutable holder for an int, so a callee can assign a value that the caller then reads.
 */
public class VarInt {

  public int value = 0;
  public VarInt(int value){
    this.value = value;
  }
}
