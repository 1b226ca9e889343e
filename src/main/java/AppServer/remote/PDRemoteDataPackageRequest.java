/*
 * Asks a remote server for a data package and saves the reply as a ".localarc" file in the given
 * output directory. Both request methods build a small XML document, escaping the text values with
 * escapeXml. They percent-encode the whole document with convertParameterString and post it as the
 * "xml" form field. They then delete any old file for the package and copy the response to disk.
 * Success is reported as a boolean rather than thrown.
 */
package AppServer.remote;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class PDRemoteDataPackageRequest extends PDAppServerObject {
	/**
	 * Returns true only when the server sent at least one byte. An empty reply or any exception
	 * (bad URL, connection or I/O) gives false after printing the stack trace, so this code never
	 * throws the declared exception.
	 */
	public static boolean getRemoteDataPackageRequest(String server,
			String packageName, String permissionID, String outputDir)
			throws PDAppServerException {
		// Beispiel XML Request
		// <APPLICATION permissionID='PERMISSION_ID'>
		// <FUNCTION name='newPackage' />
		// <PARAMS>
		// <PARAM name='package_name'>server_info</PARAM>
		// </PARAMS>
		// </APPLICATION>

		// XML-Request erstellen
		StringBuffer requestXMLStr = new StringBuffer();
		requestXMLStr.append("<APPLICATION permissionID=\"");
		// The value sits inside a double-quoted attribute, so an unescaped quote in the ID would
		// end the attribute early.
		requestXMLStr.append(escapeXml(permissionID));
		requestXMLStr.append("\">");
		requestXMLStr.append("<FUNCTION name=\"newPackage\" />");
		requestXMLStr.append("<PARAMS>");
		requestXMLStr.append("<PARAM name=\"package_name\">");
		requestXMLStr.append(escapeXml(packageName));
		requestXMLStr.append("</PARAM>");
		requestXMLStr.append("</PARAMS>");
		requestXMLStr.append("</APPLICATION>");

		System.out.println(server);

		try {
			// Connects to a remote server
			StringBuffer buffer = new StringBuffer();
			buffer.append("xml=");
			// The body has the form xml=<encoded>, so '<' becomes %3c and a space becomes %20.
			buffer.append(convertParameterString(new String(requestXMLStr)));

			URL url = new URL(server);
			URLConnection connection = url.openConnection();
			// <= wirft Exception
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestProperty("METHODE", "POST");

			OutputStream os = connection.getOutputStream();
			// The body is written and closed before getInputStream is called: the request is fully
			// sent, then the reply is read.
			os.write(new String(buffer).getBytes());
			os.close();

			// Deletes file if already exists.
			File file = new File(outputDir + "/" + packageName + ".localarc");
			if (file.exists()) {
				file.delete();
			}

			// reads inputstream
			InputStream is = connection.getInputStream();
			FileOutputStream fileOut = new FileOutputStream(file);
			int byte_count = 0;

			byte[] ib = new byte[10000];
			int len = 0;
			int totalLen = 0;

			// Copies the reply in chunks of up to 10000 bytes, writing only the len bytes each
			// read returned. totalLen sums them to detect an empty reply.
			while ((len = is.read(ib)) != -1){
				totalLen += len;
				fileOut.write(ib, 0, len);
			}
			fileOut.close();

			// A zero-byte reply would leave an empty file behind, so the file is removed and the
			// call reports failure.
			if (totalLen == 0){
				file.delete();
				// no data received
				return false;
			} else {
				// package successfully downloaded
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Same flow as getRemoteDataPackageRequest, but it asks for updatePackage and adds three ints
	 * as decimal text, which need no escaping. For example, applicationID 15 becomes <PARAM
	 * name="application_id">15</PARAM>.
	 */
	public static boolean updateRemoteDataPackageRequest(String server,
			String packageName, String permissionID, int applicationID,
			int dataID, int dataVersionID, String outputDir)
			throws PDAppServerException {
		// Beispiel XML Request
		// <APPLICATION permissionID="PERMISSION_ID">
		// <FUNCTION name="updatePackage" />
		// <PARAMS>
		// <PARAM name="package_name">farbtoene_blau</PARAM>
		// <PARAM name="application_id">15</PARAM>
		// <PARAM name="data_id">50</PARAM>
		// <PARAM name="data_version_id">100</PARAM>
		// </PARAMS>
		// </APPLICATION>

		// XML-Request erstellen
		StringBuffer requestXMLStr = new StringBuffer();
		requestXMLStr.append("<APPLICATION permissionID=\"");
		requestXMLStr.append(escapeXml(permissionID));
		requestXMLStr.append("\">");
		requestXMLStr.append("<FUNCTION name=\"updatePackage\" />");
		requestXMLStr.append("<PARAMS>");
		requestXMLStr.append("<PARAM name=\"package_name\">");
		requestXMLStr.append(escapeXml(packageName));
		requestXMLStr.append("</PARAM>");
		requestXMLStr.append("<PARAM name=\"application_id\">");
		requestXMLStr.append(applicationID);
		requestXMLStr.append("</PARAM>");
		requestXMLStr.append("<PARAM name=\"data_id\">");
		requestXMLStr.append(dataID);
		requestXMLStr.append("</PARAM>");
		requestXMLStr.append("<PARAM name=\"data_version_id\">");
		requestXMLStr.append(dataVersionID);
		requestXMLStr.append("</PARAM>");
		requestXMLStr.append("</PARAMS>");
		requestXMLStr.append("</APPLICATION>");

		try {
			// Connects to a remote server
			StringBuffer buffer = new StringBuffer();
			buffer.append("xml=");
			buffer.append(convertParameterString(new String(requestXMLStr)));

			URL url = new URL(server);
			URLConnection connection = url.openConnection();
			// <= wirft Exception
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestProperty("METHODE", "POST");

			OutputStream os = connection.getOutputStream();
			os.write(new String(buffer).getBytes());
			os.close();

			// Deletes file if already exists.
			File file = new File(outputDir + "/" + packageName + ".localarc");
			if (file.exists()) {
				file.delete();
			}

			// reads inputstream
			InputStream is = connection.getInputStream();
			FileOutputStream fileOut = new FileOutputStream(file);
			int byte_count = 0;
			
			byte[] ib = new byte[10000];
			int len = 0;
			int totalLen = 0;
			
			while ((len = is.read(ib)) != -1){
				totalLen += len;
				fileOut.write(ib, 0, len);
			}
			fileOut.close();
			
			if (totalLen == 0){
				file.delete();
				// no data received
				return false;
			} else {
				// package successfully downloaded
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * CR and LF are dropped, ASCII digits and letters pass through, and any other char becomes %
	 * followed by Integer.toHexString of its code. For example, "a b" gives "a%20b". Null input
	 * returns null.
	 */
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

	// Escapes characters with special meaning in XML text and attribute values
	public static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first. Otherwise the & inside entities already inserted, such
		// as &lt;, would become &amp;lt;.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
}
