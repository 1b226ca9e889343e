/*
 * Event kinds for the RPM device: device and measurement start or stop, trigger source and state
 * queries, error, information and user break.
 */
package AppServer.interface_logic.enums;

import java.io.Serializable;

public enum DeviceRPMEventSource implements Serializable
{
  StartDeviceRPM,
  StopDeviceRPM,
  StartMeasurementRPM,
  StopMeasurementRPM,
  GetTriggerSourceObjects,
  GetRPMDeviceState,
  Error,
  Information,
  UserBreak
}
