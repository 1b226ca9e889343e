// Stand-in for JNIWrapper (commercial): common part of the integer value types, a number of a
// fixed byte size laid out little-endian.
package com.jniwrapper;

abstract class ScalarParameter extends Parameter {

  private final int length;
  private final boolean signed;
  private long value;

  ScalarParameter(int length, boolean signed, long value) {
    this.length = length;
    this.signed = signed;
    setNumber(value);
  }

  final long getNumber() {
    return value;
  }

  final void setNumber(long newValue) {
    int bits = length * 8;
    long unsigned = bits == 64 ? newValue : newValue & ((1L << bits) - 1);
    value = (signed && bits < 64 && (unsigned & (1L << (bits - 1))) != 0) ? unsigned - (1L << bits) : unsigned;
  }

  public int getLength() {
    return length;
  }

  public void read(byte[] source, int offset) {
    long v = 0;
    for (int i = length - 1; i >= 0; i--) {
      v = (v << 8) | (source[offset + i] & 0xFF);
    }
    setNumber(v);
  }

  protected void write(byte[] target, int offset) {
    long v = value;
    for (int i = 0; i < length; i++) {
      target[offset + i] = (byte) v;
      v >>= 8;
    }
  }

  public String toString() {
    return Long.toString(value);
  }
}
