/*
 * Callback for function selection: OK hands back the chosen DiagnosisSystem, and cancel passes
 * nothing.
 */
package wow.mobile.logic.interfaces;

public interface InternalDiagnosisFunctionSelectionCallbackInterface {
  
  public void onDiagnosisFunctionSelection_Ok(DiagnosisSystem selected_system);
  public void onDiagnosisFunctionSelection_Cancel();
  
}
