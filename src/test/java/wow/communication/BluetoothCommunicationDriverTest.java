package wow.communication;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import org.junit.jupiter.api.Test;

import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

/**
 * The JSR-82 driver over BlueCove's socket:// connection to a loopback peer that answers every
 * byte with the byte plus one.
 */
class BluetoothCommunicationDriverTest {

	@Test
	void opensWritesReadsAndClosesTheStreamConnection() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread peer = new Thread(() -> {
				try (Socket s = server.accept()) {
					InputStream in = s.getInputStream();
					OutputStream out = s.getOutputStream();
					int b;
					// read returns -1 once the driver closes, which ends the peer thread so the
					// join can return.
					while ((b = in.read()) != -1) {
						// write(int) sends the low eight bits: 0x10 comes back as 0x11.
						out.write(b + 1);
						out.flush();
					}
				} catch (Exception ignored) {
				}
			});
			peer.start();

			SerialPortInfo port = new SerialPortInfo(8, "peer", 0,
					new String[] { "socket://127.0.0.1:" + server.getLocalPort() },
					BluetoothCommunicationDriver.class);
			// Cast, because getDriver returns the general driver type.
			BluetoothCommunicationDriver driver = (BluetoothCommunicationDriver) port.getDriver();
			driver.openComPort(port, 0, 8, 1, 0, 2000);
			driver.write(new byte[] { 0x10 }, 1000);
			assertEquals(0x11, driver.read(1000));
			driver.write(new byte[] { 0x20, 0x30 }, 1000);
			byte[] answer = driver.read(2, 1000);
			// The peer answers and flushes byte by byte, so read(2) may return only 0x21; one more
			// single read then adds 0x31.
			if (answer.length == 1) {
				answer = new byte[] { answer[0], (byte) driver.read(1000) };
			}
			assertArrayEquals(new byte[] { 0x21, 0x31 }, answer);
			driver.closeComPort();
			peer.join(2000);
		}
	}

	@Test
	void closesWhileAReadIsWaiting() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			SerialPortInfo port = new SerialPortInfo(8, "silent", 0,
					new String[] { "socket://127.0.0.1:" + server.getLocalPort() },
					BluetoothCommunicationDriver.class);
			BluetoothCommunicationDriver driver = new BluetoothCommunicationDriver();
			driver.openComPort(port, 0, 8, 1, 0, 2000);
			// The driver's connection already sits in the backlog of one, so accept takes it after
			// opening.
			try (Socket peer = server.accept()) {
				Thread reader = new Thread(() -> {
					// Claude: Blocks here because the peer never writes.
					try {
						driver.read(1000);
					} catch (SerialCommunicationException ignored) {
					}
				});
				// Daemon, so a reader still blocked after the test cannot keep the JVM alive.
				reader.setDaemon(true);
				reader.start();
				// Gives the reader time to enter its read before the close.
				Thread.sleep(200);
				// Runs the close on another thread and fails if it takes more than five seconds.
				assertTimeoutPreemptively(Duration.ofSeconds(5), () -> driver.closeComPort());
			}
		}
	}

	@Test
	void openingAnUnreachablePortFailsAsDeviceNotFound() throws Exception {
		int closedPort;
		// Released at the end of this block, so nothing listens on it.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = s.getLocalPort();
		}
		SerialPortInfo port = new SerialPortInfo(8, "gone", 0,
				new String[] { "socket://127.0.0.1:" + closedPort }, BluetoothCommunicationDriver.class);
		SerialCommunicationException ex = assertThrows(SerialCommunicationException.class,
				() -> new BluetoothCommunicationDriver().openComPort(port, 0, 8, 1, 0, 2000));
		assertEquals(80001, ex.getID());
	}
}
