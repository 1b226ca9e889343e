// Stand-in for javax.comm (Java Communications API; no jar on Maven Central): no port of that name.
package javax.comm;

public class NoSuchPortException extends Exception {

  public NoSuchPortException(String message) {
    super(message);
  }
}
