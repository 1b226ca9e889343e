/*
 * Opens ConnectBlueHardware over a socket URL to a loopback thread that plays the module, runs a
 * sequence of AT commands, and finally compares the exact command lines the peer received. The
 * peer collects characters up to each carriage return, echoes the command, and answers OK, ERROR
 * or the stored general purpose data. WaitingDriver makes available(timeout) wait until data
 * arrives or the timeout ends, so an answer can be awaited after each command is written.
 */
package wow.connect_blue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.communication.BluetoothCommunicationDriver;
import wow.connect_blue.structs.AtAnswerParser;

/**
 * AT commands over the JSR-82 driver to a loopback peer standing in for a connectBlue module: it
 * echoes each command line, keeps the general purpose data and answers other commands with ERROR.
 */
class ConnectBlueHardwareTest {

	/** ConnectBlueHardware waits for answers in available(timeout), as a serial port does. */
	public static class WaitingDriver extends BluetoothCommunicationDriver {
		@Override
		public boolean available(int timeout) throws SerialCommunicationException {
			long end = System.currentTimeMillis() + timeout;
			// Polls until data is reported or the deadline passes; with a timeout of 0 the
			// deadline is already reached and the loop ends after one check.
			while (!super.available(timeout) && System.currentTimeMillis() < end) {
				Thread.onSpinWait();
			}
			return super.available(timeout);
		}
	}

	@Test
	void runsAtCommandsAndReadsTheirAnswers() throws Exception {
		List<String> commands = new CopyOnWriteArrayList<String>();
		// Port 0 picks a free port, and a backlog of 1 suffices for the single connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread peer = new Thread(() -> {
				try (Socket s = server.accept()) {
					InputStream in = s.getInputStream();
					OutputStream out = s.getOutputStream();
					String data = "";
					StringBuilder line = new StringBuilder();
					int c;
					while ((c = in.read()) != -1) {
						if (c != '\r') {
							line.append((char) c);
							continue;
						}
						String cmd = line.toString();
						line.setLength(0);
						commands.add(cmd);
						String answer = "OK";
						if (cmd.startsWith("AT*AMGD=\"")) {
							// Index 9 skips the AT*AMGD=" prefix, and the value ends at the last
							// quote, so the trailing ,1 is dropped before the \hh escapes are
							// decoded.
							data = unescape(cmd.substring(9, cmd.lastIndexOf('"')));
						} else if (cmd.equals("AT*AMGD?")) {
							answer = "*AMGD:\"" + data + "\"\r\nOK";
						} else if (!cmd.equals("AT")) {
							answer = "ERROR";
						}
						// The echoed command ends with CR, then comes CR LF and the answer line;
						// ISO-8859-1 maps each char to one byte.
						out.write((cmd + "\r\r\n" + answer + "\r\n").getBytes("ISO-8859-1"));
						out.flush();
					}
				} catch (Exception ignored) {
				}
			});
			peer.start();

			ConnectBlueHardware hw = new ConnectBlueHardware();
			hw.open(new SerialPortInfo(8, "module", 0,
					new String[] { "socket://127.0.0.1:" + server.getLocalPort() }, WaitingDriver.class), 0, 8, 1, 0);
			hw.attentionCommand();
			// The backslash must go out as \5C, as the expected command list shows, and the peer
			// decodes it back.
			hw.writeGeneralPurposeData("C:\\bay 7", true);
			assertEquals("C:\\bay 7", hw.readGeneralPurposeData());
			// The peer knows no AT*AMTU?, so its ERROR answer must surface as ERR_ErrorAnswer.
			ConnectBlueException ex = assertThrows(ConnectBlueException.class, () -> hw.readMaxMTUSize());
			assertEquals(ConnectBlueException.ERR_ErrorAnswer, ex.errCode);
			assertThrows(ConnectBlueException.class, () -> hw.readDefaultPeer(2));
			hw.close();
			// Closing the connection ends the peer's read loop; the join waits no more than two
			// seconds.
			peer.join(2000);
		}
		// The lines arrive in the order of the calls above; commands answered with ERROR still
		// reach the peer.
		assertEquals(List.of("AT", "AT*AMGD=\"C:\\5Cbay 7\",1", "AT*AMGD?", "AT*AMTU?", "AT*ADRDRP=2"), commands);
	}

	@Test
	void decodesAnEscapeInAnUnquotedValue() throws Exception {
		// The parser decodes \5C to a backslash outside quotes as well, and stops reading at the
		// comma.
		assertEquals("C:\\bay 7", new AtAnswerParser("C:\\5Cbay 7,1").readString(','));
	}

	/** The module decodes the \hh escapes of a quoted value. */
	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '\\') {
				// The two hex digits after the backslash give one char, for example 5C is 92, a
				// backslash; i then skips past them.
				sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				sb.append(s.charAt(i));
			}
		}
		return sb.toString();
	}
}
