/*
 * Collects bytes written to it into lines and hands each finished line to
 * WOWGroupLogger.logErrOut. Carriage returns (13) are dropped, and a line feed (10) ends a line.
 */
package telvenor.logging;

import java.io.IOException;
import java.io.OutputStream;

public class StreamToLogRedirectorErrOut extends OutputStream {

  StringBuilder sb = new StringBuilder();

  @Override
  public void write(int ch) throws IOException {
    if (ch == 13) {
      return;
    } else if (ch == 10) {
      WOWGroupLogger.logErrOut(sb.toString());
      // Text after the last line feed stays buffered until the next line feed arrives.
      sb.setLength(0);
    } else {
      sb.append((char) ch);
    }
  }

}
