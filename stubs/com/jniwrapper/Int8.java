// Stand-in for JNIWrapper (commercial): a signed 8-bit integer, used as an array element type.
package com.jniwrapper;

public class Int8 extends ScalarParameter {

  public Int8() {
    super(1, true, 0);
  }
}
