package AppServer.interface_logic.enums;

import java.io.Serializable;

/**
 * CONNECTED sits between IDLE and MEASUREMENT, which keeps the ordinals in lifecycle order.
 */
public enum DeviceStateSerialDiagnosis implements Serializable
{
  // OFF: State of the device off
  OFF,
  // BOOTING: Device is powered on, but the initialization is still not completed
  BOOTING,
  // IDLE: Initialization is completed
  IDLE,
  // CONNECTED: Control unit is connected
  CONNECTED,
  // MEASUREMENT: Diagnosis is running
  MEASUREMENT
}
