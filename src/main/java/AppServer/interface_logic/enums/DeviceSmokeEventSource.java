/*
 * Event kinds for the smoke device: device and measurement start or stop, the free acceleration
 * steps, freeze control, peak reset, limit setting, state query and error reporting.
 */
package AppServer.interface_logic.enums;

import java.io.Serializable;

public enum DeviceSmokeEventSource implements Serializable 
{ 
  StartDeviceSmoke,
  StopDeviceSmoke,
  StartMeasurementSmoke,
  StopMeasurementSmoke,
  SetStartMeasurementSmokeDialogVisible,
  StartFreeAcc,
  StopFreeAcc,
  NextFreeAcc,
  DoGasStoss,
  GetSmokeDeviceState,
  Freeze,
  UnFreeze,
  ResetPeaks,
  SetAbregelRPMLimitsDiesel,
  Error,
  Information,
  UserBreak
  
}
