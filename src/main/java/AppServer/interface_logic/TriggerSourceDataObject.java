/*
 * A serializable record of one trigger source on a device. Most fields are fixed by the
 * constructor, but the impulse override and visibility can be changed afterwards. getImpulses
 * resolves the effective impulse count by preferring a positive override set through setImpulses
 * and otherwise falling back to the constructor's default.
 */
package AppServer.interface_logic;

import java.io.Serializable;

public class TriggerSourceDataObject implements Serializable  {
  
  private int deviceID = 0;
  private int triggerSourceID = 0;
  private int triggerHardwareID = 0;
  private int defaultImpulses = 0;
  /**
   * A value of 0 means no override, because getImpulses only uses this value when it is greater
   * than zero.
   */
  private int setImpulses = 0;
  private String triggerSourceDisplayName = "";

  /**
   * These initializers are always replaced by the constructor's arguments, so they never take
   * effect.
   */
  private boolean isEOBD = true;
  private boolean isDefault = false; 
  private boolean isAlternative = false; 
  private boolean isVisible = true;

  /**
   * The parameter order puts defaultImpulses before triggerHardwareID, which is the reverse of the
   * field order. Both are ints, so swapping them compiles without error.
   */
  public TriggerSourceDataObject(int deviceID, int triggerSourceID, int defaultImpulses, int triggerHardwareID, 
      String triggerSourceDisplayName, boolean isEOBD, boolean isDefault, boolean isAlternative, boolean isVisible) {
    this.deviceID = deviceID;
    this.triggerSourceID = triggerSourceID;
    this.defaultImpulses = defaultImpulses;
    this.triggerHardwareID = triggerHardwareID;
    this.triggerSourceDisplayName = triggerSourceDisplayName;
    this.isEOBD = isEOBD;
    this.isDefault = isDefault;
    this.isAlternative = isAlternative;
    this.isVisible = isVisible;
  }
  
  public String getTriggerSourceDisplayName() {
    return triggerSourceDisplayName;
  }
  
  public int getTriggerSourceID() {
    return triggerSourceID;
  }
  
  public int getTriggerHardwareID() {
    return triggerHardwareID;
  }
  
  public int getDeviceID() {
    return deviceID;
  }
  
  /**
   * For example, with default 2: setImpulses(4) gives 4, while setImpulses(0) or setImpulses(-1)
   * gives 2 again. A zero or negative value therefore restores the default instead of being used.
   */
  public int getImpulses() {
    if(setImpulses > 0)
      return setImpulses;
    else
      return defaultImpulses;
  }
  
  public int getDefaultImpulses() {
    return defaultImpulses;
  }
  
  public void setImpulses(int impulses) {
    setImpulses = impulses;
  }
  
  public boolean isEOBD() {
    return this.isEOBD;
  }
  
  public boolean isDefault() {
    return this.isDefault;
  }
  
  public boolean isAlternative() {
    return this.isAlternative;
  }

  public void setVisible(boolean isVisible) {
  	this.isVisible = isVisible;
  }
  
  public boolean isVisible() {
    return this.isVisible;
  }
  /**
   * The output leaves out the hardware ID, the default flag and visibility, so two sources that
   * differ only in those fields print the same.
   */
  public String toString() {
  	return " device=" + deviceID + " id=" + triggerSourceID + " name=" + triggerSourceDisplayName + " defimp=" + defaultImpulses+ " setimp=" + setImpulses+ " eobd=" + isEOBD + " alt=" + isAlternative;
  }
}
