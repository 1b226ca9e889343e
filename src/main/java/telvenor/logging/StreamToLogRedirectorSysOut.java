package telvenor.logging;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects stdout bytes into lines for the log; a last line with no newline stays buffered and is
 * never logged.
 */
public class StreamToLogRedirectorSysOut extends OutputStream {
  
  StringBuilder sb = new StringBuilder();
  
  @Override
  public void write( int ch ) throws IOException {
    if (ch == 13) {
      // ignore CR
    } else if (ch == 10) {
      // create a log entry when line end occurs
      WOWGroupLogger.logSystemOut(sb.toString());
      sb.setLength(0);
    } else
      sb.append((char) ch);
  }
  
}
