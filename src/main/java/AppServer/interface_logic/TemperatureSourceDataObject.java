/*
 * A serializable record of one temperature source on a device, holding the device ID, source ID,
 * display name and whether it is the default. All fields are set in the constructor, and only
 * getters and a logging-style toString follow.
 */
package AppServer.interface_logic;

import java.io.Serializable;

public class TemperatureSourceDataObject implements Serializable  {
  
  private int deviceID = 0;
  private int temperatureSourceID = 0;
  private String temperatureSourceDisplayName = "";

  private boolean isDefault = false; 

  /**
   * Arguments are stored as given, so a null display name stays null and prints as "null" in
   * toString.
   */
  public TemperatureSourceDataObject(int deviceID, int temperatureSourceID, String temperatureSourceDisplayName, boolean isDefault) {
    this.deviceID = deviceID;
    this.temperatureSourceID = temperatureSourceID;
    this.temperatureSourceDisplayName = temperatureSourceDisplayName;
    this.isDefault = isDefault;
  }
  
  public String getTemperatureSourceDisplayName() {
    return temperatureSourceDisplayName;
  }
  
  public int getTemperatureSourceID() {
    return temperatureSourceID;
  }
  
  public int getDeviceID() {
    return deviceID;
  }
  
  public boolean isDefault() {
    return this.isDefault;
  }
  
  /**
   * This produces one line with a leading space, for example " device=2 id=5 name=Oil
   * default=true".
   */
  public String toString() {
  	return " device=" + deviceID + " id=" + temperatureSourceID + " name=" + temperatureSourceDisplayName + " default=" + isDefault ;
  }  
}
