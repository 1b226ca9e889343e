/*
 * Sets up a function selection with its candidate systems and the callback that receives the
 * choice or the cancel; both setters may throw AppServerException.
 */
package wow.mobile.logic.interfaces;

import wow.mobile.logic.basic.AppServerException;

public interface InternalDiagnosisFunctionSelectionInterface {
  
  public void setDiagnosisSystems(DiagnosisSystem[] systems) throws AppServerException;

  public void setInternalDiagnosisFunctionSelectionCallbackInterface(InternalDiagnosisFunctionSelectionCallbackInterface callback_interface) throws AppServerException;
  
}
