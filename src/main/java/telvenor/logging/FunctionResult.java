/*
 * Base for diagnostic function results: records which function ran, the document it ran on, start
 * and end times, a session ID and an outcome, and writes these as a shared header of
 * comma-separated name:value pairs for each subclass's serializeTo. Times are milliseconds from
 * System.currentTimeMillis. The start time is taken at construction, the end time stays 0 until
 * setTimeEnd is called, and the session ID stays 0 until a session assigns one.
 */
package telvenor.logging;

import AppServer.business_logic.Application;

public abstract class FunctionResult implements LogSerializable {
  
  /**
   * Each constant carries a numeric ID, written as typeID next to its name. The IDs leave gaps
   * (0-8, 20-23, 100-104), so ordinal() does not give the same number.
   */
  public static enum FunctionType {
    Unknown (0),
    DTCRead (1),
    DTCErase (2),
    RTD (3),
    Adjustment (4),
    Coding (5),
    Selftest (6),
    Activation (7),
    Flightrecorder (8),
    Freezeframes (20),
    SystemInformation (21),
    Oxygensensors (22),
    Monitors (23),
    SystemIdentification (100),
    EOBDDiagnosis (101),
    OBDDiagnosis (102),
    Gatewayscan (103),
    Vehiclescan (104),;
    
    private int typeID;
    
    private FunctionType( int id ) {
      this.typeID = id;
    }
    
    public int getID() {
      return this.typeID;
    }
  }
  
  /**
   * Each status ID is written as resultStatusID next to the status name in the header.
   */
  public static enum ResultStatus {
    Unknown (0),
    Success (1),
    Failed (2),
    NotSupported (3),
    Canceled (4),
    Skipped (5),;
    
    private int statusID;
    
    private ResultStatus( int id ) {
      this.statusID = id;
    }
    
    public int getID() {
      return this.statusID;
    }
  }
  
  /**
   * May be null; getReference and logHeader then write placeholder values instead of document
   * details.
   */
  private Application.DOCUMENT document;
  private String name = "";
  private FunctionType type = FunctionType.Unknown;
  private long timeStart = 0;
  /**
   * Stays 0 until setTimeEnd is called, so a header with time_end:0 marks a function with no
   * recorded end.
   */
  private long timeEnd = 0;
  /**
   * Stays 0 until setSessionID is called, which FunctionResultSession.addFunctionResult does for
   * each child it takes.
   */
  private long sessionID = 0;
  private ResultStatus resultStatus = ResultStatus.Unknown;
  
  public FunctionResult(Application.DOCUMENT doc, FunctionType type, String name) {
    super();
    this.document = doc;
    this.type = type;
    this.name = name;
    // Start is stamped at creation, and setTimeStart can overwrite it later.
    this.timeStart = System.currentTimeMillis();
    // Stays Unknown until setResultStatus is called.
    this.resultStatus = ResultStatus.Unknown;
  }
  
  /**
   * A null document yields "no-ref" here; logHeader then writes the document fields empty.
   */
  public String getReference() {
    if (this.document != null)
      return this.document.getLink();
    else
      return "no-ref";
  }

  public FunctionType getType() {
    return type;
  }
  
  public void setTimeStart( long time ) {
    this.timeStart = time;
  }
  
  public long getTimeStart() {
    return this.timeStart;
  }
  
  public void setTimeEnd( long time ) {
    this.timeEnd = time;
  }
  
  public long getTimeEnd() {
    return this.timeEnd;
  }
  
  public void setResultStatus( ResultStatus status ) {
    this.resultStatus = status;
  }
  
  public void setSessionID(long id) {
    this.sessionID = id;
  }
  
  public long getSessionID() {
    return this.sessionID;
  }

  @Override
  public int getSerializerVersion() {
    return 0;
  }
  
  /**
   * Appends the header fields with no braces and no leading or trailing comma, so callers open
   * with '{' and add ',' before their own next field. Example: name "Scan", type DTCRead, no
   * document gives
   * name:"Scan",type:"DTCRead",typeID:1,time_start:…,time_end:0,document_reference:"no-ref",documentType:,documentName:,systemType:,systemName:,resultStatusID:0,resultStatus:"Unknown",sessionID:0.
   */
  protected void logHeader( final LogLevel log_level, final StringBuilder sb ) {
    LogSerializerTools.writeValue(sb, "name", this.name);
    sb.append(',');
    LogSerializerTools.writeValue(sb, "type", this.type.name());
    sb.append(',');
    LogSerializerTools.writeValue(sb, "typeID", this.type.getID());
    sb.append(',');
    LogSerializerTools.writeValue(sb, "time_start", this.timeStart);
    sb.append(',');
    LogSerializerTools.writeValue(sb, "time_end", this.timeEnd);
    sb.append(',');
    LogSerializerTools.writeValue(sb, "document_reference", this.getReference());
    sb.append(',');
    // Without a document these fields stay empty; a document needs its document system.
    if (this.document == null)
      sb.append("documentType:,documentName:,systemType:,systemName:");
    else {
      LogSerializerTools.writeValue(sb, "documentType", this.document.getType());
      sb.append(',');
      LogSerializerTools.writeValue(sb, "documentName", this.document.getName());
      sb.append(',');
      LogSerializerTools.writeValue(sb, "systemType", this.document.getSystem().getType());
      sb.append(',');
      LogSerializerTools.writeValue(sb, "systemName", this.document.getSystem().getName());
    }
    // This separator follows both branches, so resultStatusID is always preceded by exactly one
    // comma.
    sb.append(',');
    LogSerializerTools.writeValue(sb, "resultStatusID", this.resultStatus.getID());
    sb.append(',');
    LogSerializerTools.writeValue(sb, "resultStatus", this.resultStatus.name());
    sb.append(',');
    LogSerializerTools.writeValue(sb, "sessionID", this.sessionID);
  }
  
}
