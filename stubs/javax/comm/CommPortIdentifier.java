// Stand-in for javax.comm (no jar on Maven Central): names a serial port. Here a port name is the
// path of a serial device (e.g. /dev/ttyUSB0 or a pseudo-terminal /dev/pts/N); one owner at a
// time may hold it open within this JVM.
package javax.comm;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommPortIdentifier {

  private static final Map<String, String> owners = new HashMap<>();

  private final String name;

  private CommPortIdentifier(String name) {
    this.name = name;
  }

  public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
    if (!new File(portName).exists()) {
      throw new NoSuchPortException(portName);
    }
    return new CommPortIdentifier(portName);
  }

  /**
   * Opens the device for owner, waiting up to timeout ms for an earlier owner to close it.
   */
  public SerialPort open(String owner, int timeout) throws PortInUseException {
    // Unlike javax.comm, no ownership request reaches the current owner; this only waits until it
    // closes.
    long deadline = System.currentTimeMillis() + timeout;
    synchronized (owners) {
      while (owners.containsKey(name)) {
        long left = deadline - System.currentTimeMillis();
        if (left <= 0) {
          throw new PortInUseException(name + " is owned by " + owners.get(name));
        }
        try {
          owners.wait(left);
        }
        catch (InterruptedException ex) {
          throw new PortInUseException(name + ": interrupted");
        }
      }
      try {
        SerialPort port = new SerialPort(this, name);
        owners.put(name, owner);
        return port;
      }
      catch (IOException ex) {
        throw new PortInUseException(name + ": " + ex.getMessage());
      }
    }
  }

  void release() {
    synchronized (owners) {
      owners.remove(name);
      owners.notifyAll();
    }
  }
}
