// Stand-in for javax.comm (no jar on Maven Central): a serial port over a device path. Line
// settings are applied to the terminal device with stty; reads honour the receive timeout and
// threshold by polling the bytes the device has ready.
package javax.comm;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPort {

  private final CommPortIdentifier identifier;
  private final String device;
  private final FileInputStream in;
  private final FileOutputStream out;
  private final InputStream input = new PortInputStream();
  private volatile boolean closed = false;
  private volatile int receiveTimeout = -1;
  private volatile int receiveThreshold = -1;

  SerialPort(CommPortIdentifier identifier, String device) throws IOException {
    this.identifier = identifier;
    this.device = device;
    in = new FileInputStream(device);
    out = new FileOutputStream(device);
  }

  /**
   * dataBits 5-8; stopBits 1, 2 or 3 (1.5); parity 0 none, 1 odd, 2 even.
   */
  public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
    // Mark (3) and space (4) parity, defined by javax.comm, fail here, and with IOException, not
    // UnsupportedCommOperationException.
    if (dataBits < 5 || dataBits > 8 || stopBits < 1 || stopBits > 3 || parity < 0 || parity > 2) {
      throw new IOException("Unsupported serial port parameters: " + dataBits + "/" + stopBits + "/" + parity);
    }
    stty(Integer.toString(baudRate), "cs" + dataBits, (stopBits == 1 ? "-" : "") + "cstopb",
         (parity == 0 ? "-" : "") + "parenb", (parity == 1 ? "" : "-") + "parodd");
  }

  /**
   * Bits: 1 RTS/CTS in, 2 RTS/CTS out, 4 XON/XOFF in, 8 XON/XOFF out.
   */
  public void setFlowControlMode(int flowControl) throws IOException {
    // Either RTS/CTS bit turns on crtscts for both directions; the two javax.comm bits are not
    // told apart.
    stty(((flowControl & 3) != 0 ? "" : "-") + "crtscts", ((flowControl & 8) != 0 ? "" : "-") + "ixon",
         ((flowControl & 4) != 0 ? "" : "-") + "ixoff");
  }

  public void enableReceiveTimeout(int ms) {
    receiveTimeout = ms;
  }

  public void enableReceiveThreshold(int bytes) {
    receiveThreshold = bytes;
  }

  public void disableReceiveThreshold() {
    receiveThreshold = -1;
  }

  public InputStream getInputStream() {
    return input;
  }

  public OutputStream getOutputStream() {
    return out;
  }

  public void close() {
    if (closed) {
      return;
    }
    closed = true;
    try {
      in.close();
      out.close();
    }
    catch (IOException ex) {
    }
    identifier.release();
  }

  /** Raw mode without echo, plus the given settings. */
  private void stty(String... settings) throws IOException {
    List<String> command = new ArrayList<>(Arrays.asList("stty", "-F", device, "raw", "-echo"));
    command.addAll(Arrays.asList(settings));
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    String output = new String(process.getInputStream().readAllBytes()).trim();
    try {
      if (process.waitFor() != 0) {
        throw new IOException("stty " + String.join(" ", settings) + ": " + output);
      }
    }
    catch (InterruptedException ex) {
      throw new IOException("stty interrupted");
    }
  }

  private class PortInputStream extends InputStream {

    public int available() throws IOException {
      return in.available();
    }

    /** One byte, or -1 when the receive timeout passes first. */
    public int read() throws IOException {
      return waitFor(1) > 0 ? in.read() : -1;
    }

    /**
     * Waits until the threshold (else one byte) is there or the timeout passes, then takes what
     * is there, at most len bytes; 0 when nothing came.
     */
    public int read(byte[] buffer, int offset, int len) throws IOException {
      if (len == 0) {
        return 0;
      }
      int ready = waitFor(receiveThreshold > 0 ? Math.min(receiveThreshold, len) : 1);
      return ready > 0 ? in.read(buffer, offset, Math.min(ready, len)) : 0;
    }

    public void close() throws IOException {
      in.close();
    }

    private int waitFor(int count) throws IOException {
      long deadline = receiveTimeout >= 0 ? System.currentTimeMillis() + receiveTimeout : Long.MAX_VALUE;
      while (true) {
        if (closed) {
          throw new IOException("Port closed");
        }
        int ready = in.available();
        if (ready >= count || System.currentTimeMillis() >= deadline) {
          return ready;
        }
        try {
          Thread.sleep(2);
        }
        catch (InterruptedException ex) {
          return ready;
        }
      }
    }
  }
}
