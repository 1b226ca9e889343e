/*
 * Callback fired when scan control exits, returning systems split into five arrays: without, with,
 * deleted and partially deleted fault codes, and others.
 */
package wow.mobile.logic.interfaces;

public interface InternalDiagnosisScanControlCallbackInterface {

  public void onDiagnosisScanControl_Exit(DiagnosisSystem[] system_without_faultcodes, DiagnosisSystem[] system_with_faultcodes, DiagnosisSystem[] system_with_deleted_faultcodes, DiagnosisSystem[] system_with_partial_deleted_faultcodes, DiagnosisSystem[] system_others);
}
