/*
 * Groups function results under one session. Construction sets the session ID to the current time
 * in milliseconds, each added result is stamped with that ID, and serializeTo writes the session
 * header followed by each child's own serialized object in a resultFunctions array, in the order
 * they were added.
 */
package telvenor.logging;

import AppServer.business_logic.Application;

import java.util.Vector;

public class FunctionResultSession extends FunctionResult implements LogSerializable {
  
  private Vector<FunctionResult> resultFunctions = new Vector<FunctionResult>();

  public FunctionResultSession(Application.DOCUMENT doc, FunctionType type, String name) {
    super(doc, type, name);
    
    // The session ID is the creation time in milliseconds.
    super.setSessionID(System.currentTimeMillis());
  }
  
  public void addFunctionResult(FunctionResult function) {
    // Copies the session's ID at the moment of adding, so children added before a later
    // setSessionID on the session keep the old ID.
    function.setSessionID(this.getSessionID());
    this.resultFunctions.add(function);
  }
  
  public FunctionResult[] getFunctionResults() {
    // Returns a new array snapshot; changing the array does not change the session's list.
    return this.resultFunctions.toArray(new FunctionResult[0]);
  }

  @Override
  public void serializeTo( LogLevel log_level, StringBuilder sb ) {
    sb.append('{');
    
    this.logHeader(log_level, sb);
    
    // log function results
    if (this.resultFunctions.size() > 0) {
      sb.append(',');
      sb.append("resultFunctions:[");
      
      for (int i = 0; i < this.resultFunctions.size(); ++i) {
        if (i > 0)
          sb.append(',');
        FunctionResult res = this.resultFunctions.get(i);
        // A child may itself be a session, which nests a full session object here.
        res.serializeTo(log_level, sb);
      }
      
      sb.append("]");
    }
    
    sb.append('}');
  }

}
