// Stand-in for JNIWrapper (commercial): a signed 32-bit integer (C int).
package com.jniwrapper;

public class Int extends ScalarParameter {

  public Int() {
    super(4, true, 0);
  }

  public long getValue() {
    return getNumber();
  }

  public void setValue(long value) {
    setNumber(value);
  }
}
