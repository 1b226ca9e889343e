/*
 * Maps a native service record through jniwrapper: size, service handle, 16-bit service class
 * UUID, a 128-byte name and two filler bytes. The driver reads name and UUID from browse results
 * and fills them in again to connect.
 */
package wow.bluesoleil;

import com.jniwrapper.Parameter;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.UInt8;

public class _GENERAL_SERVICE_INFO extends Structure {

  // Public Constructor
  // ------------------
  public _GENERAL_SERVICE_INFO() {
    init(new Parameter[]{dwSize, dwServiceHandle, wServiceClassUuid16, szServiceName, filler1, filler2});
  }

  // Implementation
  // --------------
  private UInt32 dwSize = new UInt32();
  private UInt32 dwServiceHandle = new UInt32();
  private UInt16 wServiceClassUuid16 = new UInt16();
  private PrimitiveArray szServiceName = new PrimitiveArray(UInt8.class, 128);
  private UInt8 filler1 = new UInt8();
  private UInt8 filler2 = new UInt8();

  /**
   * <p>The size of _GENERAL_SERVICE_INFO.
   */
  public UInt32 getDwSize() {
    return dwSize;
  }

  /**
   * <p>The handle of the service.
   */
  public long getDwServiceHandle() {
    return dwServiceHandle.getValue();
  }

  public void setDwServiceHandle(long handle) {
    dwServiceHandle.setValue(handle);
  }

  /**
   * <p>The 16-bit service class UUID.
   */
  public long getWServiceClassUuid16() {
    return wServiceClassUuid16.getValue();
  }

  /**
   * The driver passes the number parsed from the port's decimal service-class string.
   */
  public void setWServiceClassUuid16(long classUuid) {
    wServiceClassUuid16.setValue(classUuid);
  }

  /**
   * <p>The service name.
   */
  public byte[] getSzServiceName() {
    return szServiceName.getBytes();
  }

  public void setSzServiceName(byte[] name) {
    // Copies the name into a zero-filled 128-byte buffer, so a shorter name is followed by zeros;
    // a name over 128 bytes throws ArrayIndexOutOfBoundsException.
    byte[] data = new byte[128];
    for (int i = 0; i < name.length; i++) {
      data[i] = name[i];
    }
    for (int i = name.length; i < data.length; i++) {
      data[i] = 0;
    }
    szServiceName.read(data, 0);
  }

  public Object clone() {
    _GENERAL_SERVICE_INFO result = new _GENERAL_SERVICE_INFO();
    result.initFrom(this);
    return result;
  }
}
