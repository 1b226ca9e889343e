/*
 * Sets up a protocol selection with its candidate systems and the callback that receives the
 * choice or the cancel; both setters may throw AppServerException.
 */
package wow.mobile.logic.interfaces;

import wow.mobile.logic.basic.AppServerException;

public interface InternalDiagnosisProtocolSelectionInterface {
  
  public void setDiagnosisSystems(DiagnosisSystem[] systems) throws AppServerException; 

  public void setInternalDiagnosisProtocolSelectionCallbackInterface(InternalDiagnosisProtocolSelectionCallbackInterface callback_interface) throws AppServerException;
  
}
