package wow.win32tools.varparams;

/**
 * Mutable holder for a byte array, so a callee can assign a new array that the caller then reads.
 */
public class VarByteArray {

  public byte[] value = null;
  public VarByteArray(byte[] value){
    this.value = value;
  }
}
