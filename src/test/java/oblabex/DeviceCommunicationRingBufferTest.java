/*
 * Writes communication logs in a block format and checks how the buffer replays answers and
 * rejects a malformed file. A block opens with an empty line, then holds Write, Result and Time
 * lines for the request. Read, Result and Time lines for the answer may follow. Repeated requests
 * step through their recorded answers.
 */
package oblabex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Replaying a recorded communication log: a repeated request gets the successive recorded answers,
 * wrapping around.
 */
class DeviceCommunicationRingBufferTest {

	@TempDir
	File dir;

	@Test
	void replaysRecordedAnswersInOrderAndWrapsAround() throws Exception {
		File log = new File(dir, "comm.log");
		// The last block records a request 21 01 with no answer, and the third lookup wraps to the
		// first answer, so that block yields no answer of its own.
		Files.write(log.toPath(), String.join("\n",
				"", "Write: 81 10", "Result: 0", "Time: 5", "Read: C1 EF 8F", "Result: 3", "Time: 12",
				"", "Write: 21 01", "Result: 0", "Time: 7", "Read: 61 01 FF", "Result: 3", "Time: 20",
				"", "Write: 21 01", "Result: 0", "Time: 8", "Read: 61 01 00", "Result: 3", "Time: 21",
				"", "Write: 21 01", "Result: 0").getBytes());
		DeviceCommunicationRingBuffer buffer = new DeviceCommunicationRingBuffer();
		buffer.addCommunicationLogFromFile(log.getPath());

		assertArrayEquals(new byte[] { 0x61, 0x01, (byte) 0xFF }, buffer.getNextMatchingElement(new byte[] { 0x21, 0x01 }).answer);
		DeviceCommunicationData second = buffer.getNextMatchingElement(new byte[] { 0x21, 0x01 });
		assertArrayEquals(new byte[] { 0x61, 0x01, 0x00 }, second.answer);
		// answerTime is taken from the Time line after the Read, which is 21 here rather than the
		// request's 8.
		assertEquals(21, second.answerTime);
		assertArrayEquals(new byte[] { 0x61, 0x01, (byte) 0xFF }, buffer.getNextMatchingElement(new byte[] { 0x21, 0x01 }).answer);
		// A request must match all its bytes: 21 alone matches no recorded 21 01 and returns null.
		assertNull(buffer.getNextMatchingElement(new byte[] { 0x21 }));
		// After a reset, replay starts from the beginning again, so the first block's answer to 81
		// 10 is returned.
		buffer.resetRingBuffer();
		assertArrayEquals(new byte[] { (byte) 0xC1, (byte) 0xEF, (byte) 0x8F }, buffer.getNextMatchingElement(new byte[] { (byte) 0x81, 0x10 }).answer);
	}

	@Test
	void aBlockWithoutItsLeadingEmptyLineIsRejected() throws Exception {
		File log = new File(dir, "bad.log");
		Files.write(log.toPath(), "Write: 81 10\n".getBytes());
		Exception ex = assertThrows(Exception.class,
				() -> new DeviceCommunicationRingBuffer().addCommunicationLogFromFile(log.getPath()));
		// The error names the failing line, and a block must open with an empty line even at the
		// top of the file.
		assertEquals("Zeile 1: Ungültiges Dateiformat, Leerzeile erwartet", ex.getMessage());
	}
}
