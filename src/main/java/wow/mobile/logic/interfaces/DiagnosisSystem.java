/*
 * Holds one diagnosable vehicle system, which has a type string, a display name, an owner and a
 * year range. It also holds what a diagnosis run produces: a communication status, system
 * information lists and the fault codes gathered across scans. setScanResult merges each new scan
 * into the stored codes and marks codes that are no longer reported as deleted. getScanStatus
 * folds the stored list into one SCAN_STATUS value. Both methods use isRelevantCode to skip codes,
 * and the static is* predicates classify a system by the prefix of its type string.
 */
package wow.mobile.logic.interfaces;

import java.util.Vector;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;
import wow.basic.diagnosis.SystemType;
import wow.mobile.logic.basic.Tools;

public class DiagnosisSystem implements SystemType, InternalDataObjectInterface {
  public static final int COMMUNICATION_STATUS_UNKNOWN = 0;
  public static final int COMMUNICATION_STATUS_SUCCESS = 1;
  public static final int COMMUNICATION_STATUS_FAILED = 2;
  public static final int COMMUNICATION_STATUS_TESTING = 3;
  public static final int COMMUNICATION_STATUS_SKIPPED = 4;

  public static final int SCAN_STATUS_SYSTEM_WITHOUT_FAULTCODES = 1;
  public static final int SCAN_STATUS_SYSTEM_WITH_FAULTCODES = 2;
  public static final int SCAN_STATUS_SYSTEM_WITH_DELETED_FAULTCODES = 3;
  public static final int SCAN_STATUS_SYSTEM_WITH_PARTIAL_DELETED_FAULTCODES = 4;

  public static final int CATEGORY_engine = 1;
  public static final int CATEGORY_gear = 2;
  public static final int CATEGORY_security = 3;
  public static final int CATEGORY_service = 4;
  public static final int CATEGORY_comfort = 5;

  private String owner;
  private String system_type = "none";
  private String system_name = "";
  private int start_year;
  private int end_year;
  private int category;
  
  /**
   * Codes from every scan so far, merged by faultcode. Stored entries are set to status 1 while
   * the latest scan reports them and to status 2 once it does not.
   */
  private Vector scanResultCodes = new Vector();
  /**
   * Starts as an empty array, so getSystemInformation returns no entries, rather than null, before
   * setSystemInformation is called.
   */
  private SerialDataList[] systemInformation = new SerialDataList[0];
  private int communicationStatus = COMMUNICATION_STATUS_UNKNOWN;

  /**
   * Leaves the type as "none", so every is* prefix test returns false for such a system.
   */
  public DiagnosisSystem() {
  }
  
  public DiagnosisSystem(String owner, String system_type, String system_name, int start_year, int end_year) {
    this.owner = owner;
    this.system_type = system_type;
    this.system_name = system_name;
    this.start_year = start_year;
    this.end_year = end_year;
  }
  public String getSystemType() {
    return system_type;
  }
  public String getSystemName() {
    return system_name;
  }
  @Override
  public String getOwner() {
    return owner;
  }

  /**
   * The five prefixes are distinct and none begins another, so at most one predicate is true for a
   * system. A null type throws NullPointerException from startsWith.
   */
  public static boolean isOBD(DiagnosisSystem system) {
    return system.getSystemType().startsWith("serial_");
  }

  public static boolean isEOBD(DiagnosisSystem system) {
    return system.getSystemType().startsWith("eobd_");
  }

  public static boolean isBlink(DiagnosisSystem system) {
    return system.getSystemType().startsWith("blink_");
  }

  public static boolean isManual(DiagnosisSystem system) {
    return system.getSystemType().startsWith("manual_");
  }

  public static boolean isParallel(DiagnosisSystem system) {
    return system.getSystemType().startsWith("parallel_");
  }
  
  public int getStartYear() {
    return start_year;
  }

  public int getEndYear() {
    return end_year;
  }
  
  /**
   * sets the protocol communication status of the connection - unknown, success, failed, testing, skipped
   */
  public void setCommunicationStatus(int status) {
    this.communicationStatus = status;
  }
  /**
   * returns the protocol communication status of the connection
   */
  public int getCommunicationStatus() {
    return this.communicationStatus;
  }
//----------------------------------------------------------------------------------------------------------------------
// result list
//----------------------------------------------------------------------------------------------------------------------
  public void setSystemInformation(SerialDataList[] systemInformation) {
    this.systemInformation = systemInformation;
  }
  public SerialDataList[] getSystemInformation() {
    return systemInformation;
  }

  public void setScanResult(Code[] codes) {
    // Every stored code is first marked deleted, and codes failing isRelevantCode are removed. j
    // is decremented after a removal so the element shifted into slot j is not skipped.
    for (int j=0; j<this.scanResultCodes.size(); j++) {
      Code old_code = (Code)this.scanResultCodes.elementAt(j);
      // mark as deleted until the new scan reports it again
      old_code.status = 2;
      if (this.isRelevantCode(old_code) == false) {
        this.scanResultCodes.removeElementAt(j);
        j--;
      }
    }
    // codes must not be null. A reported code that matches a stored faultcode sets that stored
    // entry back to status 1 and is not added itself. An unmatched code is appended as given, with
    // its own status. Example: stored A and B, then a scan reporting B and C, leaves A at 2 and B
    // at 1, with C appended.
    for (int i=0; i<codes.length; i++) {
      boolean isCodeNew = true;
      Code new_code = codes[i];
      for (int j=0; j<this.scanResultCodes.size(); j++) {
        Code old_code = (Code)this.scanResultCodes.elementAt(j);
        if (new_code.faultcode.equals(old_code.faultcode) == true) {
          isCodeNew = false;
          old_code.status = 1;
        }
      }
      if (isCodeNew == true) {
        this.scanResultCodes.addElement(new_code);
      }
    }
  }
  public Code[] getScanResult() {
    return (Code[])Tools.vectorToArray(Code.class, this.scanResultCodes);
  }
  /**
   * Walks relevant codes in list order. The first status 1 or 2 code gives WITH_FAULTCODES or
   * WITH_DELETED_FAULTCODES, and a later code of the other status moves the result to
   * PARTIAL_DELETED, which then never changes. An empty list gives WITHOUT_FAULTCODES. Example:
   * statuses 2 then 1 give 3 then 4.
   */
  public int getScanStatus() {
    Code code;
    int status = SCAN_STATUS_SYSTEM_WITHOUT_FAULTCODES;
    for (int i=0; i<this.scanResultCodes.size(); i++) {
      code = (Code)this.scanResultCodes.elementAt(i);
      if (this.isRelevantCode(code) == true) {
        if ((code.status == 1) && (status == SCAN_STATUS_SYSTEM_WITHOUT_FAULTCODES)) {
          status = SCAN_STATUS_SYSTEM_WITH_FAULTCODES;
        }
        else if ((code.status == 2) && (status == SCAN_STATUS_SYSTEM_WITHOUT_FAULTCODES)) {
          status = SCAN_STATUS_SYSTEM_WITH_DELETED_FAULTCODES;
        }
        else if ((code.status == 2) && (status == SCAN_STATUS_SYSTEM_WITH_FAULTCODES)) {
          status = SCAN_STATUS_SYSTEM_WITH_PARTIAL_DELETED_FAULTCODES;
        }
        else if ((code.status == 1) && (status == SCAN_STATUS_SYSTEM_WITH_DELETED_FAULTCODES)) {
          status = SCAN_STATUS_SYSTEM_WITH_PARTIAL_DELETED_FAULTCODES;
        }
      }
    }
    return status;
    
  }
//----------------------------------------------------------------------------------------------------------------------
// category
//----------------------------------------------------------------------------------------------------------------------
  public void setCategory(int category) {
    this.category = category;
  }
  public int getCategory() {
    return category;
  }
//----------------------------------------------------------------------------------------------------------------------
// additional fault code checks
//----------------------------------------------------------------------------------------------------------------------
  public boolean isRelevantCode(Code code) {
    if ("0".equals(code.faultcode) == true) {
      return false;
    }
    if ("65535".equals(code.faultcode) == true) {
      return false;
    }
    return true;
  }
  
}
