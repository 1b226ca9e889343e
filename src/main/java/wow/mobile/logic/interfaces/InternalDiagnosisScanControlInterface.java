/*
 * Gives a scan control its exit callback and the scanned systems grouped into five arrays by fault
 * code outcome, the same grouping its callback returns.
 */
package wow.mobile.logic.interfaces;

public interface InternalDiagnosisScanControlInterface {
  
  public void setInternalDiagnosisControlCallbackInterface(InternalDiagnosisScanControlCallbackInterface callback_interface);
  public void setDiagnosisSystems(DiagnosisSystem[] system_without_faultcodes, DiagnosisSystem[] system_with_faultcodes, DiagnosisSystem[] system_with_deleted_faultcodes, DiagnosisSystem[] system_with_partial_deleted_faultcodes, DiagnosisSystem[] system_others);

  
}
