/*
 * SystemVariation for a diagnosis system, exposing the start and end year by casting the inherited
 * data field to DIAGNOSIS_SYSTEM_INFO; each getter fails if data holds another type.
 */
package AppServer.interface_logic;

import AppServer.business_logic.CommunicationInterfaceApplication;

public class DiagnosisVariation extends SystemVariation{

  public DiagnosisVariation(Variation[] children, CommunicationInterfaceApplication.DIAGNOSIS_SYSTEM_INFO systemInfo) {
    super(children, systemInfo);
  }

  public int getStartYear(){
    return ((CommunicationInterfaceApplication.DIAGNOSIS_SYSTEM_INFO)data).getStartYear();
  }

  public int getEndYear(){
    return ((CommunicationInterfaceApplication.DIAGNOSIS_SYSTEM_INFO)data).getEndYear();
  }
}
