/*
 * Callback for protocol selection: OK hands back the chosen DiagnosisSystem, and cancel passes
 * nothing.
 */
package wow.mobile.logic.interfaces;

public interface InternalDiagnosisProtocolSelectionCallbackInterface {
  
  public void onDiagnosisProtocolSelection_Ok(DiagnosisSystem selected_system);
  public void onDiagnosisProtocolSelection_Cancel();
  
}
