/*
 * Runs the javax.comm driver against a Linux pseudo-terminal. A python3 child opens the pty,
 * prints the slave device path as its first output line, and answers on the master side. The
 * driver opens that path as a serial port. The peer answers "OK" to commands that start with AT
 * and "ERROR" to all others. Python 3 and a pty are needed.
 */
package wow.communication;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

/**
 * The javax.comm driver on a Linux pseudo-terminal. The peer on the other side of the pty is a
 * small python process that answers every command ending in CR with CR LF "OK" CR LF.
 */
class PCSerialCommunicationDriverJavaCommTest {

  /**
   * The script reads up to 256 bytes at a time, buffers them until a CR, and answers each complete
   * command. An OSError on read ends the loop.
   */
  private static final String PEER =
      "import os, pty\n"
    + "m, s = pty.openpty()\n"
    + "print(os.ttyname(s), flush=True)\n"
    + "line = b''\n"
    + "while True:\n"
    + "    try:\n"
    + "        data = os.read(m, 256)\n"
    + "    except OSError:\n"
    + "        break\n"
    + "    line += data\n"
    + "    while b'\\r' in line:\n"
    + "        cmd, line = line.split(b'\\r', 1)\n"
    + "        os.write(m, b'\\r\\n' + (b'OK' if cmd.startswith(b'AT') else b'ERROR') + b'\\r\\n')\n";

  private Process peer;
  private String device;

  @BeforeEach
  void startPeer() throws Exception {
    peer = new ProcessBuilder("python3", "-c", PEER).start();
    // Blocks until the child prints the tty path; flush=True sends it at once.
    device = new BufferedReader(new InputStreamReader(peer.getInputStream())).readLine();
  }

  @AfterEach
  void stopPeer() {
    // Destroyed after each test, so the pty goes away with it.
    peer.destroy();
  }

  private SerialPortInfo port() {
    return new SerialPortInfo(2, "pty", 115200, new String[] {device},
        PCSerialCommunicationDriverJavaComm.class);
  }

  @Test
  void talksOverPseudoTerminal() throws Exception {
    SerialPortInfo port = port();
    PCSerialCommunicationDriverJavaComm driver = new PCSerialCommunicationDriverJavaComm();
    driver.openComPort(port, 1, 8, 1, 0, 1000);

    driver.write("AT\r".getBytes(), 1000);
    // read(6) gets all six bytes: CR, LF, O, K, CR, LF.
    assertArrayEquals("\r\nOK\r\n".getBytes(), driver.read(6, 2000));
    driver.write("XY\r".getBytes(), 1000);
    // "\r\nERROR\r\n" is nine bytes: two single reads and then seven.
    assertEquals('\r', driver.read(2000));
    assertEquals('\n', driver.read(2000));
    assertArrayEquals("ERROR\r\n".getBytes(), driver.read(7, 2000));
    // nothing more comes: the read times out
    assertEquals(-1, driver.read(100));

    // a second owner cannot open the port while it is open
    SerialCommunicationException inUse = assertThrows(SerialCommunicationException.class,
        () -> new PCSerialCommunicationDriverJavaComm().openComPort(port, 1, 8, 1, 0, 100));
    // A second driver cannot open the device while the first still holds it; the first is closed
    // only after this check.
    assertEquals(SerialCommunicationException.ERR_OPENING_COM_PORT, inUse.getID());
    driver.closeComPort();
  }

  @Test
  void shortAnswerGivesOnlyTheBytesRead() throws Exception {
    PCSerialCommunicationDriverJavaComm driver = new PCSerialCommunicationDriverJavaComm();
    driver.openComPort(port(), 1, 8, 1, 0, 1000);
    driver.write("AT\r".getBytes(), 1000);
    // Asks for 32 bytes; only six come, and those are returned when 500 ms have passed.
    assertArrayEquals("\r\nOK\r\n".getBytes(), driver.read(32, 500));
    driver.closeComPort();
  }
}
