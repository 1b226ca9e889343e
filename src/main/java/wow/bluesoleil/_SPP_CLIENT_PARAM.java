/*
 * Maps the native SPP client parameter block through jniwrapper: a size word, the assigned COM
 * port number and three filler bytes. The driver sets dwSize to the structure's length before
 * connecting and reads the COM port number afterwards.
 */
package wow.bluesoleil;

import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.UInt8;

public class _SPP_CLIENT_PARAM extends Structure {

  // Public Constructor
  // ------------------
  public _SPP_CLIENT_PARAM() {
    init(new Parameter[]{dwSize, ucComPort, filler1, filler2, filler3});
  }

  // Implementation
  // --------------
  private UInt32 dwSize = new UInt32();
  private UInt8 ucComPort = new UInt8();
  private UInt8 filler1 = new UInt8();
  private UInt8 filler2 = new UInt8();
  private UInt8 filler3 = new UInt8();

  /**
   *<p>The size of _SPP_CLIENT_PARAM.
   */
  public long getDwSize() {
    return dwSize.getValue();
  }

  public void setDwSize(long size) {
    dwSize.setValue(size);
  }

  /**
   * <p>The COM port that has been set up.
   */
  public UInt8 getUcComPort() {
    // Returns the live parameter, whose value the connect call fills.
    return ucComPort;
  }

  public Object clone() {
    _SPP_CLIENT_PARAM result = new _SPP_CLIENT_PARAM();
    result.initFrom(this);
    return result;
  }
}
