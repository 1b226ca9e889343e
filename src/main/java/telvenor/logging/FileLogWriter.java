/*
 * Writes log lines to a file through a PrintStream that the constructor opens once, either
 * appending to the file or truncating it as the flag says.
 */
package telvenor.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class FileLogWriter implements WOWGroupLogWriter {
  
  private FileOutputStream output;
  private PrintStream printStream;
  
  public FileLogWriter( File logFile, boolean append ) {
    super();
    
    // Any exception while opening is caught and dropped, and a null file skips opening, so in
    // either case both streams stay null.
    try {
      if (logFile != null) {
        this.output = new FileOutputStream(logFile, append);
        this.printStream = new PrintStream(output);
      }
    } catch (Exception e) {}
    
  }

  /**
   * Reports false in every case, unlike the writers that ask their stream's checkError.
   */
  @Override
  public boolean hasFatalError() {
    return false;
  }

  @Override
  public void writeLine(String line) {
    // When printStream is null the call throws and the catch discards the exception, so the line
    // is dropped.
    try {
      printStream.println(line);
    } catch (Exception e) {}
  }

}
