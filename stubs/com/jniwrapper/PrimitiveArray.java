// Stand-in for JNIWrapper (commercial): a fixed-size C array of one element type, held as the
// bytes of its elements laid out one after the other.
package com.jniwrapper;

public class PrimitiveArray extends Parameter {

  private final Class elementType;
  private final int elementLength;
  private final byte[] data;

  public PrimitiveArray(byte[] values) {
    elementType = Int8.class;
    elementLength = 1;
    data = values.clone();
  }

  public PrimitiveArray(Class elementType, int count) {
    this.elementType = elementType;
    elementLength = newElement(elementType).getLength();
    data = new byte[elementLength * count];
  }

  public byte[] getBytes() {
    return data.clone();
  }

  /** A new element holding the values stored at index. */
  public Parameter getElement(int index) {
    Parameter element = newElement(elementType);
    element.read(data, index * elementLength);
    return element;
  }

  public void setElement(int index, Parameter element) {
    element.write(data, index * elementLength);
  }

  public int getLength() {
    return data.length;
  }

  /** Fills the array from source, starting at offset, as far as source reaches. */
  public void read(byte[] source, int offset) {
    System.arraycopy(source, offset, data, 0, Math.min(data.length, source.length - offset));
  }

  protected void write(byte[] target, int offset) {
    System.arraycopy(data, 0, target, offset, data.length);
  }

  private static Parameter newElement(Class type) {
    try {
      return (Parameter) type.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException ex) {
      throw new IllegalArgumentException("Not an element type: " + type.getName(), ex);
    }
  }
}
