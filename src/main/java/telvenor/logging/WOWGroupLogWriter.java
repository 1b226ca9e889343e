package telvenor.logging;

/**
 * Destination for finished log lines; hasFatalError lets a caller ask whether the destination has
 * failed.
 */
public interface WOWGroupLogWriter {
  
  public void writeLine(String line);
  public boolean hasFatalError();
  
}
