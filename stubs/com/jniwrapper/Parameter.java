// Stand-in for JNIWrapper (commercial, not on Maven Central): the base of every value passed to a
// native function. Values hold their bytes in native (little-endian, packed) layout.
package com.jniwrapper;

public abstract class Parameter {

  /** Size of the value in native memory, in bytes. */
  public abstract int getLength();

  /** Takes the value from the bytes of source, starting at offset. */
  public abstract void read(byte[] source, int offset);

  /** Lays the value out into target, starting at offset. */
  protected abstract void write(byte[] target, int offset);
}
