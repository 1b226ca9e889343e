/*
 * Callback for a remote diagnosis connection that reports whether opening succeeded or failed and
 * when communication is lost; each handler may throw AppServerException.
 */
package wow.mobile.logic.interfaces;

import wow.mobile.logic.basic.AppServerException;

public interface InternalDiagnosisRemoteControlCallbackInterface {

  public void onDiagnosisRemoteControl_OpenSuccess() throws AppServerException;
  public void onDiagnosisRemoteControl_OpenFailure() throws AppServerException;
  public void onDiagnosisRemoteControl_CommunicationLost() throws AppServerException;

}
