// Stand-in for JNIWrapper (commercial): a Win32 BOOL, 4 bytes, non-zero meaning true.
package com.jniwrapper;

public class Bool extends ScalarParameter {

  public Bool() {
    this(false);
  }

  public Bool(boolean value) {
    super(4, false, value ? 1 : 0);
  }

  public boolean getValue() {
    return getNumber() != 0;
  }
}
