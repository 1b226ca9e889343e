/*
 * Writes one value of each supported kind into a DataBlock and takes its byte stream. It reads the
 * stream back twice: once whole, and once split into a 32-byte header and a payload, as a receiver
 * would. The reads must follow the same order as the writes. The second test damages copies of a
 * small stream, checks the errCode of each DataBlockException, and checks that reading a value of
 * the wrong kind is rejected.
 */
package wow.win32tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DataBlockTest {

  @Test
  void roundTripThroughDataStream() throws Exception {
    DataBlock out = new DataBlock(10);
    out.addByte((byte) -7);
    out.addBoolean(true);
    out.addShort((short) -1234);
    out.addChar('\u00e4');
    out.addInt(0x12345678);
    out.addFloat(1.5f);
    out.addLong(-1L << 40);
    out.addDouble(Math.PI);
    out.addString("Grüße \u20ac");
    // A null string is written here and read back as null below.
    out.addString(null);
    out.addAnsiString("K-Line");
    out.addTimestamp(new Date(1234567890123L));
    out.addByteArray(new byte[2000]);
    out.addShortArray(new short[] {1, -2, 3});
    out.addIntArray(new int[] {Integer.MIN_VALUE, 0, Integer.MAX_VALUE});
    // Read back below as the second getIntArray, which returns null.
    out.addNull();
    byte[] stream = out.getDataStream();

    // whole stream, and header and payload read apart as a receiver does
    byte[] header = Arrays.copyOf(stream, 32);
    // The header's size field gives the payload length, so a receiver knows from the header alone
    // how many more bytes to read.
    byte[] payload = Arrays.copyOfRange(stream, 32, 32 + DataBlock.getDataSizeFromHeader(header));
    for (DataBlock in : new DataBlock[] {new DataBlock(stream), new DataBlock(header, payload)}) {
      assertEquals(-7, in.getByte());
      assertTrue(in.getBoolean());
      assertEquals(-1234, in.getShort());
      assertEquals('\u00e4', in.getChar());
      assertEquals(0x12345678, in.getInt());
      assertEquals(1.5f, in.getFloat());
      assertEquals(-1L << 40, in.getLong());
      assertEquals(Math.PI, in.getDouble());
      assertEquals("Grüße \u20ac", in.getString());
      assertNull(in.getString());
      assertEquals("K-Line", in.getAnsiString());
      assertEquals(new Date(1234567890123L), in.getTimestamp());
      assertArrayEquals(new byte[2000], in.getByteArray());
      assertArrayEquals(new short[] {1, -2, 3}, in.getShortArray());
      assertArrayEquals(new int[] {Integer.MIN_VALUE, 0, Integer.MAX_VALUE}, in.getIntArray());
      assertNull(in.getIntArray());
      // After every value has been read, getDataStream still returns the whole original stream, so
      // reading does not consume it.
      assertArrayEquals(stream, in.getDataStream());
    }
  }

  @Test
  void rejectsDamagedStreamsAndWrongReads() throws Exception {
    DataBlock out = new DataBlock();
    out.addInt(5);
    out.addByteArray(new byte[] {1, 2, 3});
    byte[] stream = out.getDataStream();

    assertEquals(DataBlockException.ERR_INVALID_DATABLOCK_SIZE,
        assertThrows(DataBlockException.class, () -> new DataBlock(Arrays.copyOf(stream, stream.length - 1))).errCode);
    byte[] badId = stream.clone();
    badId[0] = 'X';
    assertEquals(DataBlockException.ERR_INVALID_DATABLOCK_HEADER,
        assertThrows(DataBlockException.class, () -> new DataBlock(badId)).errCode);
    byte[] badVersion = stream.clone();
    // The test expects byte 16 of the header to hold the version, and getDataSizeFromHeader
    // rejects the value 99.
    badVersion[16] = 99;
    assertEquals(DataBlockException.ERR_INVALID_DATABLOCK_VERSION,
        assertThrows(DataBlockException.class, () -> DataBlock.getDataSizeFromHeader(Arrays.copyOf(badVersion, 32))).errCode);

    DataBlock in = new DataBlock(stream);
    assertEquals(DataBlockException.ERR_UNEXPECTED_DATABYTE,
        assertThrows(DataBlockException.class, in::getLong).errCode);
    assertEquals(5, in.getInt());
    // a byte array is not read as an int array
    assertThrows(DataBlockException.class, in::getIntArray);
    // an array count larger than the bytes left
    byte[] longCount = stream.clone();
    // Offset 32 + 5 + 2 + 3 = 42 lies in the byte-array entry that follows the int; writing 100
    // there makes its count exceed the 3 bytes actually present.
    longCount[32 + 5 + 2 + 3] = 100;
    DataBlock cut = new DataBlock(longCount);
    cut.getInt();
    assertEquals(DataBlockException.ERR_NOT_ENOUGH_BYTES_LEFT,
        assertThrows(DataBlockException.class, cut::getByteArray).errCode);
    // Timestamps refuse null on writing, unlike strings, which accept it.
    assertEquals(DataBlockException.ERR_NULL_VALUES_NOT_ALLOWED,
        assertThrows(DataBlockException.class, () -> out.addTimestamp(null)).errCode);
  }
}
