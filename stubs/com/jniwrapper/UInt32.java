// Stand-in for JNIWrapper (commercial): an unsigned 32-bit integer.
package com.jniwrapper;

public class UInt32 extends ScalarParameter {

  public UInt32() {
    this(0);
  }

  public UInt32(long value) {
    super(4, false, value);
  }

  public long getValue() {
    return getNumber();
  }

  public void setValue(long value) {
    setNumber(value);
  }
}
