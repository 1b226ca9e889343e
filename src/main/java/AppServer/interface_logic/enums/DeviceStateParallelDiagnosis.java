package AppServer.interface_logic.enums;

/**
 * The states are the same as DeviceStateSerialDiagnosis, but this enum is not declared
 * Serializable.
 */
public enum DeviceStateParallelDiagnosis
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
