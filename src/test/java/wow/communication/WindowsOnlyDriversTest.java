package wow.communication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import oblabex.OblabexPipeServer;
import wow.basic.communication.SerialPortInfo;
import wow.bluesoleil.BlueSoleilCommunicationDriver;
import wow.ftdi.FtdiCommunicationDriver;
import wow.win32tools.PerformanceCounter;

/**
 * Off Windows the DLLs these drivers call are missing: their probes answer false, enumeration
 * finds nothing and the pipe server returns, instead of the error escaping.
 */
class WindowsOnlyDriversTest {

  @Test
  void failCleanlyWithoutWindows() throws Exception {
    // Each init probe returns false instead of throwing when its native library cannot be loaded.
    assertFalse(FtdiCommunicationDriver.init());
    assertFalse(ToshibaBluetoothCommunicationDriver.init());
    assertFalse(BlueSoleilCommunicationDriver.init());
    // Enumeration gives an empty array, not null.
    assertEquals(0, new PCSerialCommunicationDriverJavaComm().enumSerialPorts(0xFF).length);
    assertFalse(new PerformanceCounter().counterAvailable());
    // a driver over a Win32 COM port cannot be made: WowWin32Tools is missing
    assertNull(new SerialPortInfo(2, "COM1", new String[] {"COM1"}, PCSerialCommunicationDriver.class).getDriver());

    OblabexPipeServer server = new OblabexPipeServer(null);
    // run() returns at once instead of serving. Afterwards the server is neither running nor
    // stopping.
    server.run();
    assertFalse(server.isRunning());
    assertFalse(server.isStopping());
  }
}
