/*
 * Maps a native Bluetooth device record through jniwrapper: a size word, a 6-byte address, a
 * 3-byte device class, a 64-byte name, a paired flag and three single-byte fillers, in the order
 * passed to init. The driver fills address, class and name when connecting and reads them back
 * from inquiry results.
 */
package wow.bluesoleil;

import com.jniwrapper.Int;
import com.jniwrapper.Int8;
import com.jniwrapper.Parameter;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.UInt8;

public class _BLUETOOTH_DEVICE_INFO extends Structure {

  // Public Constructor
  // ------------------
  public _BLUETOOTH_DEVICE_INFO() {
    // Field initializers run before this body, so the members already exist here; their order in
    // this array fixes the native layout.
    init(new Parameter[]{dwSize, address, classOfDevice, szName, bPaired, filler1, filler2, filler3});
  }

  // Implementation
  // --------------
  private UInt32 dwSize = new UInt32();
  private PrimitiveArray address = new PrimitiveArray(Int8.class, 6);
  private PrimitiveArray classOfDevice = new PrimitiveArray(Int8.class, 3);
  private PrimitiveArray szName = new PrimitiveArray(Int8.class, 64);
  private Int bPaired = new Int();
  private UInt8 filler1 = new UInt8();
  private UInt8 filler2 = new UInt8();
  private UInt8 filler3 = new UInt8();

  /**
   * <p>The size of _BLUETOOTH_DEVICE_INFO.
   */
  public UInt32 getDwSize() {
    return dwSize;
  }

  public byte[] getAddress() {
    return address.getBytes();
  }

  public void setAddress(byte[] address_bytes) {
    address.read(address_bytes, 0);
  }

  public byte[] getClassOfDevice() {
    return classOfDevice.getBytes();
  }

  public void setClassOfDevice(byte[] class_bytes) {
    classOfDevice.read(class_bytes, 0);
  }

  public byte[] getSzName() {
    return szName.getBytes();
  }

  public void setSzName(byte[] name) {
    // Copies the name into a zero-filled 64-byte buffer; a name longer than 64 bytes throws
    // ArrayIndexOutOfBoundsException.
    byte[] data = new byte[64];
    for (int i = 0; i < name.length; i++) {
      data[i] = name[i];
    }
    for (int i = name.length; i < data.length; i++) {
      data[i] = 0;
    }
    szName.read(data, 0);
  }

  public long getBPaired() {
    return bPaired.getValue();
  }

  public void setBPaired(long value) {
    bPaired.setValue(value);
  }

  public Object clone() {
    _BLUETOOTH_DEVICE_INFO result = new _BLUETOOTH_DEVICE_INFO();
    result.initFrom(this);
    return result;
  }
}
