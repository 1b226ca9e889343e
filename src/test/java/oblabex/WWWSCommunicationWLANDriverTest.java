/*
 * Drives the WLAN driver over a TCP loopback socket in place of a serial line. In the first test a
 * peer thread accepts one connection, reads exactly eight bytes, answers with six and then blocks
 * on one more read until the driver closes. The test reads that answer as one byte and then five,
 * and checks that a read past the end returns empty. The second test opens a port that was bound
 * and then released, so nothing listens, and expects opening to fail with ID 80001.
 */
package oblabex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

/**
 * The WLAN driver's raw byte stream to a loopback peer standing in for the interface: the peer
 * answers an ADP frame "*20A\r" on device 1 with a device-1 frame.
 */
class WWWSCommunicationWLANDriverTest {

	@Test
	void sendsAFrameAndReadsTheAnswerWithinTheTimeout() throws Exception {
		// Port 0 lets the system pick a free port, which the port description then passes on as a
		// string.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// One-element array, because the lambda can only capture effectively final locals but
			// still has to hand the frame back.
			byte[][] received = new byte[1][];
			Thread peer = new Thread(() -> {
				try (Socket s = server.accept()) {
					DataInputStream in = new DataInputStream(s.getInputStream());
					byte[] frame = new byte[8];
					// readFully waits for all eight bytes, however TCP splits them.
					in.readFully(frame);
					received[0] = frame;
					OutputStream out = s.getOutputStream();
					// Six bytes: the test reads the leading 1 alone and the other five in one
					// call.
					out.write(new byte[] { 1, 0, 3, 'O', 'K', '\r' });
					out.flush();
					// Blocks until the driver closes, which keeps the socket open for the driver's
					// reads.
					in.read();
				} catch (Exception ignored) {
				}
			});
			peer.start();

			SerialPortInfo port = new SerialPortInfo(32, "peer",
					new String[] { "127.0.0.1", Integer.toString(server.getLocalPort()) },
					WWWSCommunicationWLANDriver.class);
			SerialCommunicationDriver driver = port.getDriver();
			driver.openComPort(port, 0, 0, 0, 0, 5000);
			driver.write(new byte[] { 1, 0, 5, '*', '2', '0', 'A', '\r' }, 2000);
			// read(timeout) returns one byte as an int.
			assertEquals(1, driver.read(2000));
			assertArrayEquals(new byte[] { 0, 3, 'O', 'K', '\r' }, driver.read(5, 2000));
			// Nothing more comes: the read returns what it has when the time runs out.
			assertArrayEquals(new byte[0], driver.read(4, 50));
			assertFalse(driver.available(0));
			driver.closeComPort();
			// Bounded join, so a stuck peer cannot hang the test; received[0] is read only after
			// it.
			peer.join(2000);
			assertArrayEquals(new byte[] { 1, 0, 5, '*', '2', '0', 'A', '\r' }, received[0]);
		}
	}

	@Test
	void openingWithoutAPeerFailsAsOpenError() throws Exception {
		int closedPort;
		// The port is released at the end of this block, so connecting to it is refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = s.getLocalPort();
		}
		SerialPortInfo port = new SerialPortInfo(32, "gone",
				new String[] { "127.0.0.1", Integer.toString(closedPort) }, WWWSCommunicationWLANDriver.class);
		SerialCommunicationException ex = assertThrows(SerialCommunicationException.class,
				() -> new WWWSCommunicationWLANDriver().openComPort(port, 0, 0, 0, 0, 5000));
		assertEquals(80001, ex.getID());
	}
}
