package oblabex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import oblabex.callresults.OblabexAnswerOpen;
import oblabex.callresults.OblabexAnswerRead;

import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

/**
 * The multiplexer over the WLAN driver, with a loopback peer standing in for the controller board:
 * it answers controller requests 01 01 and 01 02 with 16 bytes and echoes every other frame on its
 * device (device 2 as an error frame).
 */
class WWWSCommunicationDriverTest {

	static final byte[] SERIAL = "SN-0000000004711".getBytes();
	static final byte[] FIRMWARE = "FW 2.13 build 07".getBytes();

	ServerSocket server;
	final List<String> frames = new CopyOnWriteArrayList<String>();
	WWWSCommunicationDriver mux;

	@BeforeEach
	void startPeer() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread peer = new Thread(() -> {
			try {
				while (true) {
					try (Socket s = server.accept()) {
						DataInputStream in = new DataInputStream(s.getInputStream());
						OutputStream out = s.getOutputStream();
						while (true) {
							int device = in.readUnsignedByte();
							byte[] payload = new byte[in.readUnsignedShort()];
							in.readFully(payload);
							frames.add(device + ":" + new String(payload, "ISO-8859-1"));
							byte[] answer = device == 4 ? (payload[1] == 1 ? SERIAL : FIRMWARE) : payload;
							// Device 2 stands for a board fault: the payload's first byte comes back
							// as the error code of a device FF frame.
							out.write(new byte[] { (byte) (device == 2 ? 0xFF : device), 0, (byte) answer.length });
							out.write(answer);
							out.flush();
						}
					} catch (java.io.EOFException closed) {
					}
				}
			} catch (Exception stopped) {
			}
		});
		peer.setDaemon(true);
		peer.start();
		mux = new WWWSCommunicationDriver();
		mux.setPortData(new SerialPortInfo[] { new SerialPortInfo(32, "peer",
				new String[] { "127.0.0.1", Integer.toString(server.getLocalPort()) },
				WWWSCommunicationWLANDriver.class) }, 0, 8, 1, 0, 2000);
	}

	@AfterEach
	void stopPeer() throws Exception {
		server.close();
	}

	@Test
	void cdpViewReadsControllerInfoOnFirstOpenAndCarriesDevice1Frames() throws Exception {
		WWWSCommunicationDriver_CDP cdp = new WWWSCommunicationDriver_CDP();
		cdp.openComPort(cdp.enumSerialPorts(16)[0], 0, 8, 1, 0, 2000);
		assertEquals(Arrays.asList("4:\u0001\u0001", "4:\u0001\u0002"), frames);

		cdp.write("ATI\r".getBytes(), 500);
		assertTrue(cdp.available(1000));
		assertArrayEquals("AT".getBytes(), cdp.read(2, 1000));
		assertEquals('I', cdp.read(1000));
		assertArrayEquals("\r".getBytes(), cdp.read(10, 1000));

		assertArrayEquals(SERIAL, WWWSCommunicationDriver_Controller.readSerialNumber());
		assertArrayEquals(FIRMWARE, WWWSCommunicationDriver_Controller.readFirmwareVersion());
		cdp.closeComPort();
	}

	@Test
	void di2WorkerSwitchesTheLineAndCarriesDevice3Frames() throws Exception {
		WWWSCommunicationDriver_Controller.configureMultiplexer(1, 6, 14, false);
		WWWSCommunicationDriver_DI2 di2 = new WWWSCommunicationDriver_DI2();
		OblabexAnswerOpen open = di2.openDevice("Diagnostic-Interface-2 #00028");
		assertEquals(0, open.returnCode);
		assertEquals(0, di2.setRequestTimeout(open.handleRead, 1000).returnCode);
		// A frame starting 05 with 02 in byte 3 initialises KWP via K: the K line is switched first.
		byte[] init = { 0x05, 0x00, 0x00, 0x02, 0x3B };
		assertEquals(5, di2.writeToDevice(open.handleWrite, init).bytesWritten);
		OblabexAnswerRead read = di2.readFromDevice(open.handleRead, 64);
		assertEquals(0, read.returnCode);
		assertArrayEquals(init, read.data);
		assertEquals(0, di2.closeDevice(open.handleRead, open.handleWrite).returnCode);
		assertEquals(Arrays.asList("4:\u0001\u0001", "4:\u0001\u0002", "1:*69F_1_6_E\r", "1:*69F_3_6_E\r",
				"3:" + new String(init, "ISO-8859-1")), frames);
	}

	@Test
	void readAllPackagesTakesEveryQueuedFrame() throws Exception {
		mux.openComPort(WWWSCommunicationDriver.DEVICE_OBLABEX_DI2, 500);
		for (byte b = 1; b <= 3; b++) {
			mux.write(WWWSCommunicationDriver.DEVICE_OBLABEX_DI2, new byte[] { b }, 500);
		}
		Thread.sleep(300); // the peer's three echoes are queued
		assertArrayEquals(new byte[][] { { 1 }, { 2 }, { 3 } },
				mux.readAllPackages(WWWSCommunicationDriver.DEVICE_OBLABEX_DI2, 64, 1000));
		mux.closeComPort(WWWSCommunicationDriver.DEVICE_OBLABEX_DI2);
	}

	@Test
	void errorFrameFromTheBoardFailsTheNextCall() throws Exception {
		mux.openComPort(WWWSCommunicationDriver.DEVICE_EXTERNAL_DEVICE, 500);
		mux.write(WWWSCommunicationDriver.DEVICE_EXTERNAL_DEVICE, new byte[] { 0x07 }, 500);
		SerialCommunicationException ex = assertThrows(SerialCommunicationException.class, () -> {
			for (int i = 0; i < 100; i++) {
				mux.available(WWWSCommunicationDriver.DEVICE_EXTERNAL_DEVICE, 10);
			}
		});
		assertTrue(ex.getMessage().contains("No contact to DI2"), ex.getMessage());
		mux.closeComPort(WWWSCommunicationDriver.DEVICE_EXTERNAL_DEVICE);
	}
}
