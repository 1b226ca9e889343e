package wow.mobile.db.protocols.wizard;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

// --------------------------------------------------------------------------------------
//        URL stream handler that opens files directly or from ZIP archives
// --------------------------------------------------------------------------------------
public class Handler extends URLStreamHandler 
{
	/**
	 * Every URL of this scheme gets a fresh connection; nothing is cached between calls.
	 */
	protected URLConnection openConnection(URL u) throws IOException 
	{
		return new ZipURLConnection(u);
	}
}
