package telvenor.logging;

/**
 * Writes each log line to System.err and reports a fatal error from its checkError.
 */
public class SystemErrLogWriter implements WOWGroupLogWriter {
  
  @Override
  public boolean hasFatalError() {
    return System.err.checkError();
  }
  
  @Override
  public void writeLine( String line ) {
    System.err.println(line);
  }
  
}
