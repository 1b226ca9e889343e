/*
 * Kinds of gas device events: device and measurement start or stop, dialog visibility, fuel type,
 * freeze, state query, error, information and user break.
 */
package AppServer.interface_logic.enums;

import java.io.Serializable;

public enum DeviceGasEventSource implements Serializable
{
  StartDeviceGas,
  StopDeviceGas,
  StartMeasurementGas,
  StopMeasurementGas,
  SetStartMeasurementGasDialogVisible,
  SetFuelType,
  Freeze,
  UnFreeze,
  GetGasDeviceState,
  Error,
  Information,
  UserBreak
}
