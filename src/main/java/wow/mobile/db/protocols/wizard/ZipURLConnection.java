/*
 * Resolves a URL's file part to an input stream: an existing plain file is opened directly,
 * otherwise the parent directory path plus ".zip" is opened as an archive and searched for an
 * entry with the same name. Every failure ends in an IOException, and connect and setRequestHeader
 * do nothing.
 */
package wow.mobile.db.protocols.wizard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// --------------------------------------------------------------------------------------
//        URLConnection implementation for ZIP scheme handler
// --------------------------------------------------------------------------------------
public class ZipURLConnection extends URLConnection 
{
	ZipFile zipFile = null;
	
	public ZipURLConnection(URL url)
	{
		super(url);
	}
	
	public void connect() throws java.io.IOException
	{
	}
	
	public void setRequestHeader(String name, String value) 
	{
	}
	
	public InputStream getInputStream() throws IOException 
	{
		connect();
      
		// getFile() returns the URL's path together with any query, and that whole string is used
		// as a local path.
		File file = new File(getURL().getFile());
		
		if(file.exists() == true) return new FileInputStream(file);
		
		// fall back to an entry of the ZIP archive named after the parent directory
		String zipName  = file.getParent();
		String fileName = file.getName();
		
		try 
		{
			// Example: for /data/forms/main.form this opens /data/forms.zip and looks for an entry
			// named main.form.
			ZipFile zip = new ZipFile(zipName + ".zip");
			
			for (Enumeration e = zip.entries(); e.hasMoreElements();) 
			{
				ZipEntry entry = (ZipEntry)e.nextElement();
				
				// The match uses the entry's full stored name ignoring case, so an entry in a
				// folder of the archive, such as sub/main.form, does not match.
				if(entry.getName().equalsIgnoreCase(fileName) == true)
					return zip.getInputStream(entry);
			}
			
			zip.close();
		}
		catch(Exception ex)
		{
			// A failure to open or read the archive is printed unless the name contains .mask,
			// .window or .frame; either way an IOException follows.
			if(		(fileName.indexOf(".mask")   == -1) 
				&&	(fileName.indexOf(".window") == -1) 
				&&	(fileName.indexOf(".frame")  == -1))
				System.out.println("Could not load file '" + zipName + "/" + fileName + "'");
		}
				
		throw new IOException("file not found");
	}
	
	public void finalize() 
	{
		try 
		{
			if (zipFile != null)
				zipFile.close();
		} 
		catch (Exception e) 
		{
			;
		}
	}
}
