/*
 * Posts an XML request to a remote server and returns the reply as a string, either directly or
 * through an HTTP proxy. Both send methods pass the request bytes through getSPK, which XORs them
 * with ckey. While reading, they apply the same XOR to each reply byte. The proxy variant also
 * sets proxy system properties and a Basic Proxy-Authorization header built by encode.
 */
package AppServer.remote;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class PDRemoteXMLServerRequest extends PDAppServerObject {

	/**
	 * Shared by getSPK and both reply loops, so request and reply use the same byte sequence.
	 */
	private static byte[] ckey = {};

	/**
	 * Any failure is rethrown as PDAppServerException with a fixed message, after the original
	 * stack trace is printed.
	 */
	public static String sendRemoteServerXMLRequest(String server, String xml)
			throws PDAppServerException {
		StringBuffer inString = new StringBuffer();
		try {
			// Connects to a remote server
			URL url = new URL(server);
			URLConnection connection = url.openConnection();
			// <= wirft Exception
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestProperty("METHODE", "POST");

			// Send parameter
			OutputStream os = connection.getOutputStream();
			os.write(getSPK(xml.getBytes()));
			os.close();

			InputStream is = connection.getInputStream();
			int byte_count = 0;
			int total_count = 0;
			byte[] ib = new byte[10000];
			while (true) {
				int len = is.read(ib);
				if (len == -1)
					break;
				for (int i = 0; i < len; i++) {
					// total_count runs across reads, so the key position continues where the
					// previous buffer stopped instead of restarting for each chunk.
					ib[i] = (byte) (ib[i] ^ ckey[total_count % ckey.length]);
					total_count++;
				}
				inString.append(new String(ib, 0, len));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new PDAppServerException("could not get connection to server!");
		}
		return(new String(inString));
	}

	public static String sendRemoteServerXMLRequest(String server, String xml,
			String proxyHost, String proxyPort, String proxyUsername,
			String proxyPassword) throws PDAppServerException {
		StringBuffer inString = new StringBuffer();
	
		try {
			// These system properties affect every later HTTP connection in the JVM, not just this
			// one. An empty proxyPort leaves existing settings untouched.
			if (!("".equals(proxyPort))) {
				System.setProperty("http.proxyHost", proxyHost);
				System.setProperty("http.proxyPort", proxyPort);
			}
			// Connects to a remote server
			URL url = new URL(server);
			URLConnection connection = url.openConnection();
			// The header is added only for a non-empty user name.
			if (!("".equals(proxyUsername))) {
				connection.setRequestProperty("Proxy-Authorization", "Basic "
						+ encode(proxyUsername, proxyPassword));
			}
			// <= wirft Exception
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setAllowUserInteraction(true);
			connection.setRequestProperty("METHODE", "POST");

			// Send parameter
			OutputStream os = connection.getOutputStream();
			os.write(getSPK(xml.getBytes()));
			os.close();

			// get server answer
			InputStream is = connection.getInputStream();
			int byte_count = 0;
			int total_count = 0;
			byte[] ib = new byte[10000];

			while (true) {
				int len = is.read(ib);
				if (len == -1)
					break;
				for (int i = 0; i < len; i++) {
					ib[i] = (byte) (ib[i] ^ ckey[total_count % ckey.length]);
					total_count++;
				}
				inString.append(new String(ib, 0, len));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new PDAppServerException("could not get connection to server!");
			
		}
		return(new String(inString));
	}

	public static String convertParameterString(String inString) {
		if (inString == null) {
			return null;
		}

		char ch;
		StringBuffer outString = new StringBuffer();

		for (int i = 0; i < inString.length(); i++) {
			ch = inString.charAt(i);
			if (ch == '\r') {
				outString.append("");
			} else if (ch == '\n') {
				outString.append("");
			} else if ((ch >= '0') && (ch <= '9')) {
				outString.append(ch);
			} else if ((ch >= 'A') && (ch <= 'Z')) {
				outString.append(ch);
			} else if ((ch >= 'a') && (ch <= 'z')) {
				outString.append(ch);
			} else {
				outString.append("%" + Integer.toHexString((int) ch));
			}
		}
		return new String(outString);
	}

	/**
	 * Works in place and returns the same array: byte i is XORed with key byte i modulo the key
	 * length. Any exception yields null.
	 */
	private static byte[] getSPK(byte[] bxml) {
		try {
			for (int i = 0; i < bxml.length; i++) {
				bxml[i] = (byte) (bxml[i] ^ ckey[i % ckey.length]);
			}
			return bxml;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static byte[] cvtTable = new byte[] { 'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
			't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', '+', '/' };

	// Base64 encoding of "name:passwd" for HTTP basic authentication
	static String encode(String name, String passwd) {
		name = name + ":" + passwd;
		byte input[] = name.getBytes();
		// Room for input.length / 3 + 1 groups of four, which can exceed the encoded length, so
		// only the first j bytes form the result. For a 3-byte input the array holds 8 but j ends
		// at 4.
		byte output[] = new byte[(input.length / 3 + 1) * 4];
		int j = 0;
		int chunk = 0;
		for (int i = 0; i < input.length; i += 3) {
			int diff = input.length - i;
			if (diff > 2) {
				// Three bytes form a 24-bit chunk whose four 6-bit fields index cvtTable. The &
				// 0xff stops negative bytes from sign-extending.
				chunk = (input[i] & 0xff) << 16 | (input[i + 1] & 0xff) << 8 | (input[i + 2] & 0xff);
				int index = (chunk & 0xfc0000) >> 18;
				output[j++] = cvtTable[index];
				index = (chunk & 0x03f000) >> 12;
				output[j++] = cvtTable[index];
				index = (chunk & 0x000fc0) >> 6;
				output[j++] = cvtTable[index];
				index = chunk & 0x00003f;
				output[j++] = cvtTable[index];
			} else if (diff == 2) {
				chunk = (input[i] & 0xff) << 16 | (input[i + 1] & 0xff) << 8;
				int index = (chunk & 0xfc0000) >> 18;
				output[j++] = cvtTable[index];
				index = (chunk & 0x03f000) >> 12;
				output[j++] = cvtTable[index];
				index = (chunk & 0x000fc0) >> 6;
				output[j++] = cvtTable[index];
				output[j++] = '=';
			} else {
				chunk = (input[i] & 0xff) << 16;
				int index = (chunk & 0xfc0000) >> 18;
				output[j++] = cvtTable[index];
				index = (chunk & 0x03f000) >> 12;
				output[j++] = cvtTable[index];
				output[j++] = '=';
				output[j++] = '=';
			}
		}

		return new String(output, 0, j);
	}

}
