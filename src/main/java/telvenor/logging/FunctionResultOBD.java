/*
 * Holds the outcome of an OBD function: a protocol string, the fault codes read and the live data
 * lists. serializeTo wraps the shared header in braces, adds resultProtocol, then appends each
 * array's elements through LoggerForCode or LoggerForSerialDataList.
 */
package telvenor.logging;

import AppServer.business_logic.Application;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;

public class FunctionResultOBD extends FunctionResult {
  
  /**
   * When never set, it is written as a bare null, because writeString emits null without quotes.
   */
  private String resultProtocol = null;
  /**
   * Both arrays start empty; the setters also accept null, which serializeTo treats the same as
   * empty.
   */
  private Code[] resultDTC = new Code[0];
  private SerialDataList[] resultRTD = new SerialDataList[0];
  
  public FunctionResultOBD(Application.DOCUMENT doc, FunctionType type, String name) {
    super(doc, type, name);
  }
  
  public void setResultDTC( Code[] dtc ) {
    this.resultDTC = dtc;
  }
  
  public void setResultRTD( SerialDataList[] rtd ) {
    this.resultRTD = rtd;
  }
  
  public Code[] getResultDTC() {
    return this.resultDTC;
  }
  
  public SerialDataList[] getResultRTD() {
    return this.resultRTD;
  }
  
  public void setResultProtocol( String protocol ) {
    this.resultProtocol = protocol;
  }

  public String getResultProtocol() {
    return resultProtocol;
  }
  
  @Override
  public void serializeTo( LogLevel log_level, StringBuilder sb ) {
    sb.append('{');
    
    this.logHeader(log_level, sb);
    sb.append(',');
    // Always written, unlike the two arrays below, which may be left out.
    LogSerializerTools.writeValue(sb, "resultProtocol", this.resultProtocol);
    
    // log dtc collection
    if (this.resultDTC != null && this.resultDTC.length > 0) {
      // A null or empty array omits the resultDTC key entirely rather than writing an empty [].
      sb.append(',');
      sb.append("resultDTC:[");
      
      for (int i = 0; i < this.resultDTC.length; ++i) {
        // A comma goes before every element but the first, so three codes give [{…},{…},{…}].
        if (i > 0)
          sb.append(',');
        Code code = this.resultDTC[i];
        // Each code gets a new wrapper that holds no state beyond the element.
        LoggerForCode logger = new LoggerForCode(code);
        logger.serializeTo(log_level, sb);
      }
      
      sb.append("]");
    }
    
    // log RTD data collection
    if (this.resultRTD != null && this.resultRTD.length > 0) {
      sb.append(',');
      sb.append("resultRTD:[");
      
      for (int i = 0; i < this.resultRTD.length; ++i) {
        if (i > 0)
          sb.append(',');
        SerialDataList list = this.resultRTD[i];
        LoggerForSerialDataList logger = new LoggerForSerialDataList(list);
        logger.serializeTo(log_level, sb);
      }
      
      sb.append("]");
    }
    
    sb.append('}');
  }

}
