/*
 * Checked exception holding only a message; blob file operations report I/O, format and argument
 * failures through it.
 */
package wow.mobile.db.rawdata;

public class RawDataException extends Exception {
  public RawDataException(String s) {
    super(s);
  }
}
