/*
 * Five device modes, declared from OFF through BOOTING, IDLE and PREPARING to MEASUREMENT.
 */
package AppServer.interface_logic.enums;

import java.io.Serializable;

public enum DeviceMode implements Serializable 
{
  
    OFF,
    BOOTING,
    IDLE,
    PREPARING,
    MEASUREMENT

}
