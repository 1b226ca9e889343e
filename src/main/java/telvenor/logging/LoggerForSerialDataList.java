/*
 * Writes one SerialDataList as a brace-wrapped object. The optional name, address, part, unit and
 * fault blocks each give an ID and a resource string; after them come value, max, min, ecu, type
 * and status, which are written every time.
 */
package telvenor.logging;

import wow.basic.diagnosis.SerialDataList;

public class LoggerForSerialDataList implements LogSerializable {
  
  /**
   * Must be non-null when serializeTo runs, because it is dereferenced without a check.
   */
  private SerialDataList list;
  
  public LoggerForSerialDataList(SerialDataList list) {
    this.list = list;
  }
  
  @Override
  public void serializeTo(LogLevel log_level, StringBuilder sb) {
    sb.append('{');
    
    // add name structure if available
    if (this.list.name != null) {
      LogSerializerTools.writeValue(sb, "nameID", this.list.name.id);
      // Each optional block ends with a comma because value always follows. With only unit
      // present, for example, the output starts {unitID:…,unit:…,value:.
      sb.append(',');
      LogSerializerTools.writeValue(sb, "name", this.list.name.sResource);
      sb.append(',');
    }
    // add address structure if available
    if (this.list.address != null) {
      LogSerializerTools.writeValue(sb, "addressID", this.list.address.id);
      sb.append(',');
      LogSerializerTools.writeValue(sb, "address", this.list.address.sResource);
      sb.append(',');
    }
    // add part structure if available
    if (this.list.part != null) {
      LogSerializerTools.writeValue(sb, "partID", this.list.part.id);
      sb.append(',');
      LogSerializerTools.writeValue(sb, "part", this.list.part.sResource);
      sb.append(',');
    }
    // add unit structure if available
    if (this.list.unit != null) {
      LogSerializerTools.writeValue(sb, "unitID", this.list.unit.id);
      sb.append(',');
      LogSerializerTools.writeValue(sb, "unit", this.list.unit.sResource);
      sb.append(',');
    }
    // add fault structure if available
    if (this.list.fault != null) {
      LogSerializerTools.writeValue(sb, "faultID", this.list.fault.id);
      sb.append(',');
      LogSerializerTools.writeValue(sb, "fault", this.list.fault.sResource);
      sb.append(',');
    }
    
    // The six fields from here on are written unconditionally, with a comma after each except
    // status.
    LogSerializerTools.writeValue(sb, "value", this.list.value);
    sb.append(',');
    LogSerializerTools.writeValue(sb, "max", this.list.max_str);
    sb.append(',');
    LogSerializerTools.writeValue(sb, "min", this.list.min_str);
    sb.append(',');
    // The ECU comes from a getter, while every other value is read straight from a field.
    LogSerializerTools.writeValue(sb, "ecu", this.list.getEcu());
    sb.append(',');
    LogSerializerTools.writeValue(sb, "type", this.list.datalist_type);
    sb.append(',');
    LogSerializerTools.writeValue(sb, "status", this.list.status);
    
    sb.append('}');
  }
  
  @Override
  public int getSerializerVersion() {
    return 0;
  }
  
}
