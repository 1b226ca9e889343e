/*
 * Replays recorded device traffic: a log file is parsed into request/answer records, which are
 * appended in file order. Lookups walk those records in a circle from a shared cursor, so repeated
 * identical requests return successive recorded answers. The cursor persists between lookups and
 * is rewound to the first record by resetRingBuffer. Loading more records does not move it.
 */
package oblabex;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

public class DeviceCommunicationRingBuffer {

	private Vector<DeviceCommunicationData> ringBuffer = null;
	/**
	 * Index of the next record to inspect; it stays within 0..size-1 once records exist.
	 */
	private int ringPointer = 0;

	public DeviceCommunicationRingBuffer() {
		ringBuffer = new Vector<DeviceCommunicationData>();
		ringPointer = 0;
	}
	
	public void resetRingBuffer() {
		ringPointer = 0;
	}

	/**
	 * Starts at the cursor, checks at most one full lap, and leaves the cursor just past the
	 * match. For example, with three records and matches at 0 and 2, two calls from cursor 0
	 * return record 0 and then record 2, and leave the cursor at 0 again. Returns null when the
	 * buffer is empty or nothing matches; after a full lap without a match the cursor ends where
	 * it began.
	 */
	public DeviceCommunicationData getNextMatchingElement(byte[] request) {
		int size = ringBuffer.size();

		if(size == 0) {
			return null;
		}

		int oldRingPointer = ringPointer;
		do {
			DeviceCommunicationData result = ringBuffer.elementAt(ringPointer);

			if(!result.isThisRequest(request)) {
				result = null;
			}

			++ringPointer;
			if(ringPointer >= size) {
				ringPointer = 0;
			}

			if(result != null) {
				return result;
			}
		} while(ringPointer != oldRingPointer);

		return null;
	}

	/**
	 * Expects repeating seven-line blocks: a blank line, then Write: hex bytes, Result:, Time:,
	 * Read: hex bytes, Result:, Time:. A block cut short by end of file is dropped silently. A
	 * wrong prefix throws with the running line count, and a non-numeric value throws from
	 * parseInt.
	 */
	public void addCommunicationLogFromFile(String fileName) throws Exception {
		BufferedReader br = new BufferedReader(new FileReader(fileName));

		try {
			int zeile = 0;

			while(true) {
				String emptyLine = br.readLine();
				if(emptyLine == null) {
					break;
				}
				++zeile;

				if(emptyLine.length() != 0) {
					throw new Exception("Zeile " + zeile + ": Ungültiges Dateiformat, Leerzeile erwartet");
				}

				String requestLine = br.readLine();
				if(requestLine == null) {
					break;
				}
				++zeile;

				if(!requestLine.startsWith("Write:")) {
					throw new Exception("Zeile " + zeile + ": Ungültiges Dateiformat, 'Write: ...' erwartet");
				}

				String requestResultLine = br.readLine();
				if(requestResultLine == null) {
					break;
				}
				++zeile;

				if(!requestResultLine.startsWith("Result:")) {
					throw new Exception("Zeile " + zeile + ": Ungültiges Dateiformat, 'Result: ...' erwartet");
				}
				int requestResult = Integer.parseInt(requestResultLine.substring(7).trim());

				String requestTimeLine = br.readLine();
				if(requestTimeLine == null) {
					break;
				}
				++zeile;

				if(!requestTimeLine.startsWith("Time:")) {
					throw new Exception("Zeile " + zeile + ": Ungültiges Dateiformat, 'Time: ...' erwartet");
				}
				int requestTime = Integer.parseInt(requestTimeLine.substring(5).trim());

				String answerLine = br.readLine();
				if(answerLine == null) {
					break;
				}
				++zeile;

				if(!answerLine.startsWith("Read:")) {
					throw new Exception("Zeile " + zeile + ": Ungültiges Dateiformat, 'Read: ...' erwartet");
				}

				String answerResultLine = br.readLine();
				if(answerResultLine == null) {
					break;
				}
				++zeile;

				if(!answerResultLine.startsWith("Result:")) {
					throw new Exception("Zeile " + zeile + ": Ungültiges Dateiformat, 'Result: ...' erwartet");
				}
				int answerResult = Integer.parseInt(answerResultLine.substring(7).trim());

				String answerTimeLine = br.readLine();
				if(answerTimeLine == null) {
					break;
				}
				++zeile;

				if(!answerTimeLine.startsWith("Time:")) {
					throw new Exception("Zeile " + zeile + ": Ungültiges Dateiformat, 'Time: ...' erwartet");
				}
				int answerTime = Integer.parseInt(answerTimeLine.substring(5).trim());

				// The offsets skip the prefix plus one character ('Write: ' is seven, 'Read: ' is
				// six), so exactly one space must separate the prefix from the bytes.
				byte[] request = interpretHexBytes(requestLine.substring(7));
				byte[] answer = interpretHexBytes(answerLine.substring(6));
				addElement(request, answer, requestTime, requestResult, answerTime, answerResult);
			}
		} finally {
			br.close();
		}
	}
	
	private void addElement(byte[] request, byte[] answer, int requestTime, int requestResult, int answerTime, int answerResult) {
		DeviceCommunicationData data = new DeviceCommunicationData(request, answer, requestTime, requestResult, answerTime, answerResult);
		ringBuffer.add(data);
	}
	
	/**
	 * Splits on single spaces and parses each token as base 16. Values above 7F wrap into negative
	 * bytes. A doubled space yields an empty token, which makes parseInt throw.
	 */
	private byte[] interpretHexBytes(String data) throws Exception {
		String[] parts = data.split(" ");
		int count = parts.length;
		byte[] result = new byte[count];

		for(int i = 0; i < count; ++i) {
			int value = Integer.parseInt(parts[i], 16);
			result[i] = (byte)value;
		}

		return result;
	}
}
