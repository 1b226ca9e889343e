/*
 * Sends each log line to a PrintStream supplied by the caller and reports a fatal error once that
 * stream's checkError returns true.
 */
package telvenor.logging;

import java.io.PrintStream;

public class PrintStreamLogWriter implements WOWGroupLogWriter {
  
  private PrintStream out;
  public PrintStreamLogWriter( PrintStream out ) {
    super();
    this.out = out;
  }

  @Override
  public boolean hasFatalError() {
    return this.out.checkError();
  }

  @Override
  public void writeLine( String line ) {
    this.out.println(line);
  }

}
