// Stand-in for JNIWrapper (commercial): an unsigned 16-bit integer.
package com.jniwrapper;

public class UInt16 extends ScalarParameter {

  public UInt16() {
    super(2, false, 0);
  }

  public long getValue() {
    return getNumber();
  }

  public void setValue(long value) {
    setNumber(value);
  }
}
