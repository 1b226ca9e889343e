/*
 * Serializes a vehicle description, namely make, model, year, engine information, identifications
 * and extra key/value pairs, as one brace-wrapped object. Make, model, engine and each
 * identification write themselves through their own serializeTo, and a missing one is written as
 * null. The boolean constructor makes an empty marker that serializes as a bare null instead of an
 * object.
 */
package telvenor.logging;

import AppServer.business_logic.Application;

import java.util.Vector;

public class VehicleResult implements LogSerializable {
  
  private Application.MANUFACTURER make;
  private Application.MODEL model;
  private Application.YEAR year;
  
  private Application.IDENTIFICATION[] identifications;
  private Application.EngineInformation liter;
  private Vector<String[]> additionalVehicleData;
  /**
   * Set to true only through the second constructor, which leaves every other field null.
   */
  private boolean emptyVehicle = false;
  
  public VehicleResult(Application.MANUFACTURER make, Application.MODEL model, Application.YEAR year,
      Application.EngineInformation liter, Application.IDENTIFICATION[] identifications,
      Vector<String[]> additionalData) {
    this.make = make;
    this.model = model;
    this.year = year;
    this.liter = liter;
    this.identifications = identifications;
    this.additionalVehicleData = additionalData;
  }
  
  /**
   * Passing false gives an object with every field null, which serializes as
   * {make:null,model:null,year:null,engineInformation:null}.
   */
  public VehicleResult(boolean isEmptyResult) {
    this.emptyVehicle = isEmptyResult;
  }

  @Override
  public void serializeTo( LogLevel log_level, StringBuilder sb ) {
    if (this.emptyVehicle) {
      sb.append("null");
      return;
    }
    
    sb.append('{');
    
    sb.append("make:");
    if (this.make != null)
      this.make.serializeTo(log_level, sb);
    else
      sb.append("null");
    sb.append(',');
    
    sb.append("model:");
    if (this.model != null)
      this.model.serializeTo(log_level, sb);
    else
      sb.append("null");
    sb.append(',');
    
    // add year information
    sb.append("year:");
    if (this.year != null)
      sb.append(this.year.getYear());
    else
      sb.append("null");
    sb.append(',');
    
    // add liter information
    sb.append("engineInformation:");
    // No comma follows engineInformation, so each optional block below adds its own leading comma.
    if (this.liter != null)
      this.liter.serializeTo(log_level, sb);
    else
      sb.append("null");
    
    // add collection of identifications
    if (this.identifications != null) {
      sb.append(',');
      sb.append("identifications:");
      sb.append('[');
      for (int i = 0; i < this.identifications.length; ++i) {
        if (i > 0)
          sb.append(',');
        this.identifications[i].serializeTo(log_level, sb);
      }
      sb.append(']');
    }
    
    // add collection of additional vehicle information
    if (this.additionalVehicleData != null && this.additionalVehicleData.size() > 0) {
      sb.append(',');
      sb.append("meta:");
      sb.append('[');
      for (int i = 0; i < this.additionalVehicleData.size(); ++i) {
        if (i > 0)
          sb.append(',');
        // Each entry holds the key at index 0 and the value at index 1; the key is appended
        // without quotes or escaping and the value is quoted, so {"color","red"} gives
        // {color:"red"}.
        String[] keyValuePair = this.additionalVehicleData.get(i);
        sb.append('{');
        // write pair
        sb.append(keyValuePair[0]);
        sb.append(':');
        LogSerializerTools.writeString(sb, keyValuePair[1]);
        sb.append('}');
      }
      sb.append(']');
    }
    
    sb.append('}');
  }

  @Override
  public int getSerializerVersion() {
    return 0;
  }

}
