/*
 * Immutable record of one device's availability: a state code, the device id and name, and the
 * name of the mask instance that blocks it.
 */
package AppServer.interface_logic;

public class DeviceAvailability {
  /**
   * The constructor does not check the state it is given against these constants.
   */
  public  static final int  STATE_UNKNOWN = 0;
  public  static final int  STATE_FREE = 2;
  public  static final int  STATE_BLOCKED = 3;

  /**
   * The constructor always overwrites this initializer, since it is the only constructor.
   */
  private        int        availabilityState = STATE_UNKNOWN;
  private        int        deviceID;
  private        String     deviceName;
  private        String     blockingMaskInstanceName;

  public DeviceAvailability(int availabilityState, int deviceID, String deviceName, String blockingMaskInstanceName) {
    this.availabilityState = availabilityState;
    this.deviceID = deviceID;
    this.deviceName = deviceName;
    this.blockingMaskInstanceName = blockingMaskInstanceName;
  }

  public int getAvailabilityState() {
    return availabilityState;
  }

  public String getBlockingMaskInstanceName() {
    return blockingMaskInstanceName;
  }

  /**
   * Returns the same field as getBlockingMaskInstanceName.
   */
  public String getBlockingInstanceName() {
    return blockingMaskInstanceName;
  }

  public int getDeviceID() {
    return deviceID;
  }

  public String getDeviceName() {
    return deviceName;
  }
}
