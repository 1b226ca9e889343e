// Stand-in for JNIWrapper (commercial): a C structure whose members, given to init in order, are
// laid out one after the other without padding (the callers add their own filler members).
package com.jniwrapper;

public abstract class Structure extends Parameter {

  private Parameter[] members = new Parameter[0];

  protected void init(Parameter[] members) {
    this.members = members;
  }

  public int getLength() {
    int length = 0;
    for (Parameter member : members) {
      length += member.getLength();
    }
    return length;
  }

  public void read(byte[] source, int offset) {
    for (Parameter member : members) {
      member.read(source, offset);
      offset += member.getLength();
    }
  }

  protected void write(byte[] target, int offset) {
    for (Parameter member : members) {
      member.write(target, offset);
      offset += member.getLength();
    }
  }

  /** Copies the values of another structure of the same layout into this one. */
  public void initFrom(Structure other) {
    byte[] bytes = new byte[other.getLength()];
    other.write(bytes, 0);
    read(bytes, 0);
  }
}
