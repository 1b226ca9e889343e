// Stand-in for javax.comm (no jar on Maven Central): the port is held by another owner.
package javax.comm;

public class PortInUseException extends Exception {

  public PortInUseException(String message) {
    super(message);
  }
}
