/*
 * Tracks one diagnosis system: its identity (owner, type, name, details, year range, category),
 * its communication status, its system information lists, and scan results gathered across
 * repeated scans. setScanResult merges each new scan into the stored Vector of Code objects. Every
 * stored code is first marked deleted (status 2). Each incoming code then either revives a
 * matching stored code (status 1, with fault and part refreshed) or is appended as it is.
 * getScanStatus reduces the stored codes to one SCAN_STATUS value, and the _Read and _Deleted
 * getters split the list by status. isRelevantCode is the filter used by both merging and status;
 * here it accepts every code.
 */
package AppServer.interface_logic;

import java.util.Vector;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;
import wow.basic.diagnosis.SystemType;

/**
 * stores information of a diagnosis system.
 */
public class DiagnosisSystem
  implements SystemType
{
  
  /**
   * These are the communication status values. The field starts at 0 (UNKNOWN), and
   * setCommunicationStatus stores any int without checking it.
   */
  public  static final int COMMUNICATION_STATUS_UNKNOWN = 0;
  public  static final int COMMUNICATION_STATUS_SUCCESS = 1;
  public  static final int COMMUNICATION_STATUS_FAILED  = 2;
  public  static final int COMMUNICATION_STATUS_TESTING  = 3;
  public  static final int COMMUNICATION_STATUS_SKIPPED  = 4;
  
    //The system has no permanent faultcodes but maybe temporary faultcodes
  public  static final int SCAN_STATUS_SYSTEM_WITHOUT_FAULTCODES = 1;
    //The system has permanent faultcodes
  public  static final int SCAN_STATUS_SYSTEM_WITH_FAULTCODES = 2;
    //The system has deleted permanently every faultcode
  public  static final int SCAN_STATUS_SYSTEM_WITH_DELETED_FAULTCODES = 3;
    //The system has deleted permanently only some faultcodes
  public  static final int SCAN_STATUS_SYSTEM_WITH_PARTIAL_DELETED_FAULTCODES = 4;
  
  private String              owner;
  private int                 category = 0;
  private int                 system_type = 0;
  private String              system_name = "";
  private String              system_details = "";
  private int                 start_year;
  private int                 end_year;
  /**
   * getScanResultAsVector returns this Vector itself, so changes a caller makes to it alter the
   * stored scan state.
   */
  private Vector              scanResultCodes = new Vector();
  /**
   * Starts as an empty array, so getSystemInformation does not return null unless null is set.
   */
  private SerialDataList[]    systemInformation = new SerialDataList[0];
  private int                 communicationStatus = 0;
  
  /**
   * Leaves owner null, name and details empty, and both years, type and category at 0.
   */
  public DiagnosisSystem() {
  }

  public DiagnosisSystem(String owner, int system_type, String system_name, String system_details,
                         int start_year, int end_year) {
    this.owner = owner;
    this.system_type = system_type;
    this.system_name = system_name;
    this.system_details = system_details;
    this.start_year = start_year;
    this.end_year = end_year;
  }

  public int getSystemType() {
    return system_type;
  }

  public String getSystemName() {
    return system_name;
  }

  public String getSystemDetails() {
    return system_details;
  }

  public String getOwner() {
    return owner;
  }

  /**
   * These static helpers test prefixes of a type string passed in, not the int system_type; a null
   * argument throws NullPointerException.
   */
  public static boolean isOBD(String type) {
    return type.startsWith("serial_");
  }

  public static boolean isEOBD(String type) {
    return type.startsWith("eobd_");
  }

  public static boolean isBlink(String type) {
    return type.startsWith("blink_");
  }
  
  public static boolean isManual(String type) {
    return type.startsWith("manual_");
  }
  
  public static boolean isParallel(String type) {
    return type.startsWith("parallel_");
  }

  public int getStartYear() {
    return start_year;
  }

  public int getEndYear() {
    return end_year;
  }

  public void setCommunicationStatus(int status) {
    communicationStatus = status;
  }

  public int getCommunicationStatus() {
    return communicationStatus;
  }

  public void setSystemInformation(SerialDataList[] systemInformation) {
    this.systemInformation = systemInformation;
  }

  public SerialDataList[] getSystemInformation() {
    return systemInformation;
  }

  public void setScanResult(Code[] codes) {
    // code status: 1 = read, 2 = deleted
    for (int j=0; j<scanResultCodes.size(); j++) {
      Code old_code = (Code)scanResultCodes.elementAt(j);
      old_code.status = 2;
      if (!isRelevantCode(old_code)) {
        scanResultCodes.removeElementAt(j);
      }
    }
    for (int i=0; i<codes.length; i++) {
      boolean isCodeNew = true;
      Code new_code = codes[i];
      // The inner loop does not break, so every stored code equal to the new one is revived. Codes
      // appended earlier in the same call are already in the Vector. So for input [A, A] on an
      // empty store, the first A is appended, and the second matches it, which sets its status to
      // 1 instead of adding a copy.
      for (int j=0; j<scanResultCodes.size(); j++) {
        Code old_code = (Code)scanResultCodes.elementAt(j);
        if (checkIfCodesAreEqual(old_code, new_code)) {
          isCodeNew = false;
          old_code.status = 1;
          // Equality already required the same sResource, so this only swaps in the new fault and
          // part objects.
          old_code.fault = new_code.fault;
          old_code.part = new_code.part;
        }
      }
      if (isCodeNew) {
          // An appended code keeps whatever status the caller gave it; it is not set to 1 here.
          scanResultCodes.addElement(new_code);
      }
    }
  }
  
  /**
   * Two codes are equal only if their faultcode, occurence, present flag, fault and part
   * sResource, and every extendedInfo value match in order. A null fault or part on either side
   * means not equal, while two null extendedInfo arrays count as equal. Any exception, such as
   * from a null faultcode, gives false, so that code is always treated as new.
   */
  private boolean checkIfCodesAreEqual(Code code1, Code code2) {
    try {
      if (code1 == null) {
          return false;
      }
      if (code2 == null) {
          return false;
      }
      if (!code1.faultcode.equals(code2.faultcode)) {
          return false;
      }
      if (code1.occurence != code2.occurence) {
        return false;
      }
      if (code1.present != code2.present) {
        return false;
      }
      if (code1.fault == null || code2.fault == null) {
          return false;
      }
      if (!code1.fault.sResource.equals(code2.fault.sResource)) {
          return false;
      }
      if (code1.part == null || code2.part == null) {
          return false;
      }
      if (!code1.part.sResource.equals(code2.part.sResource)) {
          return false;
      }
      if (code1.extendedInfo == null || code2.extendedInfo == null) {
          if (code1.extendedInfo == null && code2.extendedInfo == null) {
              return true;
          }
          return false;
      }
      if (code1.extendedInfo.length != code2.extendedInfo.length) {
        return false;
      }
      for (int i=0; i<code1.extendedInfo.length; i++) {
        if (!code1.extendedInfo[i].value.equals(code2.extendedInfo[i].value)) {
          return false;
        }
      }
      return true;
    } catch (Exception e) {
        return false;
    }
  }
  
  public Code[] getScanResult() {
    // Returns a new array built from the Vector, so resizing it does not change the stored list,
    // but the Code objects are shared.
    return (Code[])scanResultCodes.toArray(new Code[0]);
  }

  public Vector getScanResultAsVector() {
    return scanResultCodes;
  }

  /**
   * Starts at WITHOUT_FAULTCODES and moves forward through the relevant codes in Vector order. A
   * read code makes it WITH, a deleted code makes it DELETED, and a mix makes it PARTIAL, which
   * never changes after that. For example, statuses [2, 1] go 1, then 3, then 4; statuses [1, 1]
   * give 2. Statuses other than 1 and 2 are ignored.
   */
  public int getScanStatus() {
    int status = SCAN_STATUS_SYSTEM_WITHOUT_FAULTCODES;
    for (int i=0; i<scanResultCodes.size(); i++) {
      Code code = (Code)scanResultCodes.elementAt(i);
      if (isRelevantCode(code)) {
        if (code.status == 1 && status == SCAN_STATUS_SYSTEM_WITHOUT_FAULTCODES) {
          status = SCAN_STATUS_SYSTEM_WITH_FAULTCODES;
        } else if (code.status == 2 && status == SCAN_STATUS_SYSTEM_WITHOUT_FAULTCODES) {
            status = SCAN_STATUS_SYSTEM_WITH_DELETED_FAULTCODES;
        } else if (code.status == 2 && status == SCAN_STATUS_SYSTEM_WITH_FAULTCODES) {
            status = SCAN_STATUS_SYSTEM_WITH_PARTIAL_DELETED_FAULTCODES;
        } else if (code.status == 1 && status == SCAN_STATUS_SYSTEM_WITH_DELETED_FAULTCODES) {
            status = SCAN_STATUS_SYSTEM_WITH_PARTIAL_DELETED_FAULTCODES;
        }
      }
    }
    return status;
  }
  
  public void setCategory(int category) {
    this.category = category;
  }
  
  public int getCategory() {
    return category;
  }
  
  /**
   * Accepts every code here. Being public and not final, it can be overridden to drop codes from
   * the merge and from getScanStatus.
   */
  public boolean isRelevantCode(Code code) {
    return true;
  }

  /**
   * Filters by status only and does not call isRelevantCode; getScanResult_Read works the same way
   * with status 1.
   */
  public Code[] getScanResult_Deleted() {
    Vector vec = new Vector();
    for (int i=0; i<scanResultCodes.size(); i++) {
      if (((Code)scanResultCodes.elementAt(i)).status == 2) {
        vec.addElement(scanResultCodes.elementAt(i));
      }
    }
    return (Code[])vec.toArray(new Code[0]);
  }

  public Code[] getScanResult_Read() {
    Vector vec = new Vector();
    for (int i=0; i<scanResultCodes.size(); i++) {
      if (((Code)scanResultCodes.elementAt(i)).status == 1) {
        vec.addElement(scanResultCodes.elementAt(i));
      }
    }
    return (Code[])vec.toArray(new Code[0]);
  }

  public void setStartYear(int year) {
      this.start_year = year;
  }
  
  public void setEndYear(int year) {
      this.end_year = year;
  }
  
  public void setSystemName(String name) {
    this.system_name = name;
  }
  
}
