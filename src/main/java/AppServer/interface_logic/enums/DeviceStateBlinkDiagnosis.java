package AppServer.interface_logic.enums;

/**
 * Unlike the serial and parallel variants, this enum has no CONNECTED state, so the state goes
 * straight from IDLE to MEASUREMENT.
 */
public enum DeviceStateBlinkDiagnosis
{
  // OFF: State of the device off
  OFF,
  // BOOTING: Device is powered on, but the initialization is still not completed
  BOOTING,
  // IDLE: Initialization is completed
  IDLE,
  // MEASUREMENT: Diagnosis is running
  MEASUREMENT
}
