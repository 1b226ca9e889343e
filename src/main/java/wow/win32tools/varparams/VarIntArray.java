package wow.win32tools.varparams;

/**
 * Mutable holder for an int array, so a callee can assign a new array that the caller then reads.
 */
public class VarIntArray {

  public int[] value = null;
  public VarIntArray(int[] value){
    this.value = value;
  }
}
