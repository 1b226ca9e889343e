package telvenor.logging;

/**
 * Writes each log line to System.out and reports a fatal error from its checkError.
 */
public class SystemOutLogWriter implements WOWGroupLogWriter {
  
  @Override
  public boolean hasFatalError() {
    return System.out.checkError();
  }
  
  @Override
  public void writeLine( String line ) {
    System.out.println(line);
  }
  
}
