/*
 * Checks that a REG_DWORD value is stored in data as four bytes, low byte first, and that getInt
 * reads data the same way: the bytes 78 56 34 12 give 0x12345678.
 */
package wow.win32tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RegistryKeyValueTest {

  @Test
  void storesAndReadsDwordLowByteFirst() throws Exception {
    RegistryKeyValue value = new RegistryKeyValue();
    value.setObject(Integer.valueOf(1), RegistryKeyValue.REG_DWORD);
    assertArrayEquals(new byte[] {1, 0, 0, 0}, value.data);
    value.data = new byte[] {0x78, 0x56, 0x34, 0x12};
    assertEquals(0x12345678, value.getInt());
  }
}
