// Stand-in for JNIWrapper (commercial): a 32-bit pointer to a value. There is no native memory
// here, so the pointer itself is laid out as address 0; the value pointed to stays reachable.
package com.jniwrapper;

public class Pointer extends Parameter {

  private final Parameter referencedObject;

  public Pointer(Parameter referencedObject) {
    this.referencedObject = referencedObject;
  }

  public int getLength() {
    return 4;
  }

  public void read(byte[] source, int offset) {
  }

  protected void write(byte[] target, int offset) {
    for (int i = 0; i < 4; i++) {
      target[offset + i] = 0;
    }
  }

  /** An untyped pointer; created empty it is the null pointer. */
  public static class Void extends Pointer {
    public Void() {
      super(null);
    }
  }

  /** A pointer to a buffer the function only writes. */
  public static class OutOnly extends Pointer {
    public OutOnly(Parameter referencedObject) {
      super(referencedObject);
    }
  }

  /** A pointer to a buffer the function only reads. */
  public static class Const extends Pointer {
    public Const(Parameter referencedObject) {
      super(referencedObject);
    }
  }
}
