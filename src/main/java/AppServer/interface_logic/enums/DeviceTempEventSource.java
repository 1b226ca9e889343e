/*
 * Event kinds for the temperature device: device and measurement start or stop, temperature source
 * and state queries, error, information and user break.
 */
package AppServer.interface_logic.enums;

import java.io.Serializable;

public enum DeviceTempEventSource implements Serializable
{
  StartDeviceTemp,
  StopDeviceTemp,
  StartMeasurementTemp,
  StopMeasurementTemp,
  GetTemperatureSourceObjects,
  GetTempDeviceState,
  Error,
  Information,
  UserBreak
}
