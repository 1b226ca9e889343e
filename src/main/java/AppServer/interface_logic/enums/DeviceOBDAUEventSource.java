/*
 * Event kinds for the OBDAU device: start and stop of device, communication and measurement, plus
 * error and user break.
 */
package AppServer.interface_logic.enums;

import java.io.Serializable;

public enum DeviceOBDAUEventSource implements Serializable
{
  StartDeviceOBDAU,
  StopDeviceOBDAU,
  StartCommunicationOBDAU,
  StopCommunicationOBDAU,
  StartMeasurementOBDAU,
  StopMeasurementOBDAU,
  Error,
  UserBreak
}
