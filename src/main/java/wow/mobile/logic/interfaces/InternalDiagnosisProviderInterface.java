/*
 * Supplies what the diagnosis screens need: the systems supported for diagnosis and for scanning,
 * and a MaskInformation for each screen. Each mask is built with the callback that screen reports
 * to. The scan mask takes five arrays, one for each group named by its parameters, which is the
 * same split InternalDiagnosisScanControlCallbackInterface hands back on exit. MODE_DIAGNOSIS and
 * MODE_SCAN name the two modes.
 */
package wow.mobile.logic.interfaces;

import wow.mobile.logic.display.MaskInformation;

public interface InternalDiagnosisProviderInterface {
  public final static int MODE_DIAGNOSIS = 1;
  public final static int MODE_SCAN = 2;
  
  public DiagnosisSystem[] getSupportedDiagnosisSystems();
  public DiagnosisSystem[] getSupportedDiagnosisScanSystems();
  public MaskInformation getProtocolSelectionMask(DiagnosisSystem[] systems_protocol, InternalDiagnosisProtocolSelectionCallbackInterface interface_diagnosis_protocol_selection);
  public MaskInformation getFunctionSelectionMask(DiagnosisSystem[] systems_functions, InternalDiagnosisFunctionSelectionCallbackInterface interface_diagnosis_function_selection);
  public MaskInformation getProtocolMask(DiagnosisSystem system, DiagnosisSystem[] alternative_systems, InternalDiagnosisControlCallbackInterface interface_diagnosis_control);
  public MaskInformation getScanMask(DiagnosisSystem[] system_without_faultcodes, DiagnosisSystem[] system_with_faultcodes, DiagnosisSystem[] system_with_deleted_faultcodes, DiagnosisSystem[] system_with_partial_deleted_faultcodes, DiagnosisSystem[] system_others, InternalDiagnosisScanControlCallbackInterface interface_diagnosis_scan_control);
  public MaskInformation getProtocolSilentMask(DiagnosisSystem system, InternalDiagnosisRemoteControlCallbackInterface interface_diagnosis_remote_control);
}
