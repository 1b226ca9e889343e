package wow.win32tools.varparams;

/**
 * Mutable holder for a String, so a callee can assign a value that the caller then reads.
 */
public class VarString {

  public String value;
  public VarString(String value){
    this.value = value;
  }
}
