/*
 * Captures a stack trace as a source label plus one string per frame, from
 * StackTraceElement.toString, and serializes it as {source:"…",lines:["…",…]} with every line
 * quoted and escaped by writeString.
 */
package telvenor.logging;

import java.util.ArrayList;

public class StackTraceInfo implements LogSerializable {
  
  public String source;
  public ArrayList<String> trace_lines = new ArrayList<String>();

  public StackTraceInfo(Throwable ex) {
    // The source is the exception's class name, while the other constructor uses the fixed label
    // "StackTrace".
    this.source = ex.getClass().getName();
    StackTraceElement[] stack = ex.getStackTrace();
    createTraceElements(stack, 0);
  }

  /**
   * skip_count drops that many frames from the top: a count at or above the stack length yields no
   * lines, and a negative count throws ArrayIndexOutOfBoundsException.
   */
  public StackTraceInfo(StackTraceElement[] stack, int skip_count) {
    this.source = "StackTrace";
    createTraceElements(stack, skip_count);
  }

  private void createTraceElements( StackTraceElement[] stack, int skip_count ) {
    // Clearing first means a second call replaces the lines instead of adding to them.
    trace_lines.clear();
    for (int i = skip_count; i < stack.length; ++i) {
      StackTraceElement e = stack[i];
      trace_lines.add(e.toString());
    }
  }

  @Override
  public int getSerializerVersion() {
    return 1;
  }

  @Override
  public void serializeTo( LogLevel log_level, StringBuilder sb ) {
    sb.append('{');
    
    // log source string
    LogSerializerTools.writeValue(sb, "source", source);
    sb.append(',');
    
    // The lines array is always written, even when empty, as lines:[].
    sb.append("lines:[");
    
    boolean first_line = true;
    for (String line : trace_lines) {
      if (first_line)
        first_line = false;
      else
        sb.append(',');
      LogSerializerTools.writeString(sb, line);
    }
    
    sb.append(']');
    
    sb.append('}');
  }

}
