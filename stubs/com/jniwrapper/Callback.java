// Stand-in for JNIWrapper (commercial): a Java function handed to native code as a function
// pointer (4 bytes). Nothing native calls back here.
package com.jniwrapper;

public abstract class Callback extends Parameter {

  public int getLength() {
    return 4;
  }

  public void read(byte[] source, int offset) {
  }

  protected void write(byte[] target, int offset) {
  }
}
