/*
 * Wraps a diagnosis Code so it can be logged. serializeTo writes the fault code, the optional part
 * and fault with their IDs and resources, then present, occurence and status, and finally any
 * extended info lists as nested objects through LoggerForSerialDataList.
 */
package telvenor.logging;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;

public class LoggerForCode implements LogSerializable {
  
  private Code code;

  public LoggerForCode(Code code) {
    // The code is not checked here; serializeTo dereferences it, so it must be non-null by then.
    this.code = code;
  }

  @Override
  public void serializeTo(LogLevel log_level, StringBuilder sb) {
    sb.append('{');
    
    LogSerializerTools.writeValue(sb, "faultcode", code.faultcode);
    sb.append(',');
    // add part structure if available
    if (code.part != null) {
      LogSerializerTools.writeValue(sb, "partID", code.part.id);
      // The part and fault blocks each end with a comma because present always follows, so the
      // layout stays valid when either block is absent.
      sb.append(',');
      LogSerializerTools.writeValue(sb, "part", code.part.sResource);
      sb.append(',');
    }
    // add fault structure if available
    if (code.fault != null) {
      LogSerializerTools.writeValue(sb, "faultID", code.fault.id);
      sb.append(',');
      LogSerializerTools.writeValue(sb, "fault", code.fault.sResource);
      sb.append(',');
    }
    LogSerializerTools.writeValue(sb, "present", code.present);
    sb.append(',');
    LogSerializerTools.writeValue(sb, "occurence", code.occurence);
    sb.append(',');
    LogSerializerTools.writeValue(sb, "status", code.status);
    
    // add extended info if available
    if (code.extendedInfo != null && code.extendedInfo.length > 0) {
      // A null or empty extendedInfo leaves out the extendedInfo key entirely.
      sb.append(',');
      sb.append("extendedInfo:[");
      
      // The flag puts a comma before every list except the first.
      boolean first = true;
      for (SerialDataList list : code.extendedInfo) {
        if (first)
          first = false;
        else
          sb.append(',');
        LoggerForSerialDataList logger = new LoggerForSerialDataList(list);
        logger.serializeTo(log_level, sb);
      }
      
      sb.append("]");
    }
    
    sb.append('}');
  }

  @Override
  public int getSerializerVersion() {
    return 0;
  }

}
