/*
 * Opens an ArchiveURLConnection for each URL; no archive is touched until its stream is requested.
 */
package wow.mobile.db.protocols.archive;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

	protected URLConnection openConnection(URL u) throws IOException {
   		return new ArchiveURLConnection(u);
    }

}
