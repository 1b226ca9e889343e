/*
 * Callback a diagnosis control calls on exit, passing back the selected system.
 */
package wow.mobile.logic.interfaces;

public interface InternalDiagnosisControlCallbackInterface {
  public void onDiagnosisControl_Exit(DiagnosisSystem selected_system);
}
