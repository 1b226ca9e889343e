// Stand-in for JNIWrapper (commercial): a zero-terminated UTF-16LE string.
package com.jniwrapper;

import java.nio.charset.StandardCharsets;

public class WideString extends Parameter {

  private String value;

  public WideString(String value) {
    this.value = value;
  }

  public int getLength() {
    return 2 * value.length() + 2;
  }

  public void read(byte[] source, int offset) {
    int end = offset;
    while (end + 1 < source.length && (source[end] != 0 || source[end + 1] != 0)) {
      end += 2;
    }
    value = new String(source, offset, end - offset, StandardCharsets.UTF_16LE);
  }

  protected void write(byte[] target, int offset) {
    byte[] chars = value.getBytes(StandardCharsets.UTF_16LE);
    System.arraycopy(chars, 0, target, offset, chars.length);
    target[offset + chars.length] = 0;
    target[offset + chars.length + 1] = 0;
  }

  public String toString() {
    return value;
  }
}
