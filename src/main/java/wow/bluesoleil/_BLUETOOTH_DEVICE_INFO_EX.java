/*
 * Maps a larger native Bluetooth device record through jniwrapper, adding version, manufacturer,
 * clock offset, connection state, traffic counters and signal strength to the basic address, class
 * and name. The members are passed to init in declaration order, with single-byte filler members
 * between them, so that order is the native layout. Most getters return the live jniwrapper
 * parameter, so reading or writing through it acts on this structure; the methods ending in Value
 * exchange plain numbers instead.
 */
package wow.bluesoleil;

import com.jniwrapper.Char;
import com.jniwrapper.Int;
import com.jniwrapper.Int8;
import com.jniwrapper.Parameter;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.UInt8;

public class _BLUETOOTH_DEVICE_INFO_EX extends Structure {

  // Public Constructor
  // ------------------
  public _BLUETOOTH_DEVICE_INFO_EX() {
    // Every member must appear here in the same order as in the native record; adding, removing or
    // reordering one shifts the offset of every later member.
    init(new Parameter[]{dwSize, address, filler1, filler2, classOfDevice, filler3, szName, bPaired,
	  ucLmpVersion, filler4, filler5, filler6, wManuName, filler7, filler8, wLmpSubversion, filler9, filler10,
	  reserved, wClockOffset, filler11, filler12, bConnected, dwDataRecvBytes, dwDataSentBytes, cSignalStrength,
	  filler13, filler14, filler15});
  }

  // Implementation
  // --------------
  private UInt32 dwSize = new UInt32();
  private PrimitiveArray address = new PrimitiveArray(Int8.class, 6);
  private UInt8 filler1 = new UInt8();
  private UInt8 filler2 = new UInt8();
  private PrimitiveArray classOfDevice = new PrimitiveArray(Int8.class, 3);
  private UInt8 filler3 = new UInt8();
  /**
   * Unlike the basic record, the name is an array of Char elements rather than Int8, and getSzName
   * returns that array's bytes.
   */
  private PrimitiveArray szName = new PrimitiveArray(Char.class, 64);
  private Int bPaired = new Int();				// Indicate if the device is paired.
  private UInt8 ucLmpVersion = new UInt8();
  private UInt8 filler4 = new UInt8();
  private UInt8 filler5 = new UInt8();
  private UInt8 filler6 = new UInt8();
  private UInt16 wManuName = new UInt16();
  private UInt8 filler7 = new UInt8();
  private UInt8 filler8 = new UInt8();
  private UInt16 wLmpSubversion = new UInt16();
  private UInt8 filler9 = new UInt8();
  private UInt8 filler10 = new UInt8();
  /**
   * Sixteen reserved bytes occupy space in the layout between the subversion and the clock offset.
   */
  private PrimitiveArray reserved = new PrimitiveArray(Int8.class, 16);
  private UInt16 wClockOffset = new UInt16();
  private UInt8 filler11 = new UInt8();
  private UInt8 filler12 = new UInt8();
  private Int bConnected = new Int();				// Indicate if the device is connected.
  private UInt32 dwDataRecvBytes = new UInt32();	// Received bytes on one connection.
  private UInt32 dwDataSentBytes = new UInt32();        // Sent bytes on one connection.
  private Char cSignalStrength = new Char();
  private UInt8 filler13 = new UInt8();
  private UInt8 filler14 = new UInt8();
  private UInt8 filler15 = new UInt8();


  /**
   * <p>The size of _BLUETOOTH_DEVICE_INFO_EX.
   */
  public UInt32 getDwSize() {
    return dwSize;
  }

  /**
   * Lets a caller set the record size before the structure is handed to native code.
   */
  public void setDwSizeValue(long value) {
    dwSize.setValue(value);
  }

  public byte[] getAddress() {
    return address.getBytes();
  }

  /**
   * Returns the array parameter itself rather than a copy of its bytes, unlike getAddress.
   */
  public PrimitiveArray getClassOfDevice() {
    return classOfDevice;
  }

  public byte[] getSzName() {
    return szName.getBytes();
  }

  /**
   * <p>Indicate if the device is paired.
   */
  public Int getBPaired() {
    return bPaired;
  }

  public long getBPairedValue() {
    return bPaired.getValue();
  }

  public void setBPairedValue(long value) {
    bPaired.setValue(value);
  }

  /**
   * <p>Link Manager Protocol Version.
   */
  public UInt8 getUcLmpVersion() {
    return ucLmpVersion;
  }

  /**
   * <p>Manufacturer Name.
   */
  public UInt16 getWManuName() {
    return wManuName;
  }

  /**
   * <p>Link Manager Protocol Subversion.
   */
  public UInt16 getWLmpSubversion() {
    return wLmpSubversion;
  }

  /**
   * <p>Reserved.
   */
  public PrimitiveArray getReserved() {
    return reserved;
  }

  /**
   * <p>Clock Offset.
   */
  public UInt16 getWClockOffset() {
    return wClockOffset;
  }

  /**
   * <p>Indicate if the device is connected.
   */
  public Int getBConnected() {
    return bConnected;
  }

  public long getBConnectedValue() {
    return bConnected.getValue();
  }

  public void setBConnectedValue(long value) {
    bConnected.setValue(value);
  }

  /**
   * <p>Received bytes on one connection.
   */
  public UInt32 getDwDataRecvBytes() {
    return dwDataRecvBytes;
  }

  /**
   * <p>Sent bytes on one connection.
   */
  public UInt32 getDwDataSentBytes() {
    return dwDataSentBytes;
  }

  /**
   * <p>Signal strength of the device.
   */
  public Char getCSignalStrength() {
    return cSignalStrength;
  }

  /**
   * Builds a fresh record and copies this one's values into it with initFrom.
   */
  public Object clone() {
    _BLUETOOTH_DEVICE_INFO_EX result = new _BLUETOOTH_DEVICE_INFO_EX();
    result.initFrom(this);
    return result;
  }
}
