/*
 * Controls remote data list queries for one diagnosis system. Its methods set the callback and the
 * system, request the available data lists, start querying selected lists by index and stop the
 * queries. run_mode takes RUN_MODE_SERVER or RUN_MODE_CLIENT, and every call may throw
 * AppServerException.
 */
package wow.mobile.logic.interfaces;

import wow.mobile.logic.basic.AppServerException;

public interface InternalDiagnosisRemoteControlInterface {
  public final static int RUN_MODE_SERVER = 1;
  public final static int RUN_MODE_CLIENT = 2;

  public void setInternalDiagnosisRemoteControlCallbackInterface(InternalDiagnosisRemoteControlCallbackInterface callback_interface) throws AppServerException;
  public void setDiagnosisSystem(DiagnosisSystem system) throws AppServerException;
  public void requestAvailableDatalists() throws AppServerException;
  public void startQueryDatalists(int run_mode, int[] datalist_indices) throws AppServerException;  
  public void stopQueryDatalists() throws AppServerException;

}
