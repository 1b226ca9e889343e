// Stand-in for JNIWrapper (commercial): a one-byte C char.
package com.jniwrapper;

public class Char extends ScalarParameter {

  public Char() {
    super(1, true, 0);
  }
}
