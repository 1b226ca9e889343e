// Stand-in for JNIWrapper (commercial): an unsigned 8-bit integer; toString gives the number.
package com.jniwrapper;

public class UInt8 extends ScalarParameter {

  public UInt8() {
    this((short) 0);
  }

  public UInt8(short value) {
    super(1, false, value);
  }
}
