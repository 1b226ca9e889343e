/*
 * Configures a diagnosis control with the callback to notify on exit, the main diagnosis system
 * and an array of alternative systems.
 */
package wow.mobile.logic.interfaces;

public interface InternalDiagnosisControlInterface {
  public void setInternalDiagnosisControlCallbackInterface(InternalDiagnosisControlCallbackInterface callback_interface);
  public void setDiagnosisSystem(DiagnosisSystem system);
  public void setAlternativeDiagnosisSystems(DiagnosisSystem[] systems);
}
