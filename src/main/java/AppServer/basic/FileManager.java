/*
 * Loads text templates by trying a list of base URLs in order and caching each result by file
 * name. getTemplate does the fetching and caching, while getMask, getFrame, getWindow and
 * getReport add a kind suffix and an optional style taken from the session. If a name is not found
 * they fall back to less specific names, and they return a placeholder string rather than throw.
 * The cache belongs to each instance and also records misses as an empty string, so a missing file
 * is not fetched again unless the development_mode system property reads as true.
 */
package AppServer.basic;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import wow.mobile.db.files.FileArchive;

import telvenor.logging.LogLevel;
import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

/**
 * Manages the loading of template files
 */
public class FileManager
{
	/**
	 * Type codes for the type field, which defaults to DIRECTORY; only the three-argument
	 * constructor sets it.
	 */
	public static int ARCHIVE=1;
	public static int DIRECTORY=2;

	String path[];
	String[] archive;
	Session session;
	
	int type=DIRECTORY;
	FileArchive[] arc;
	

	public FileManager(Session session,int type,String[] path)
	{
		this.path=path;
		this.session=session;
		this.type=type;
	}


	public FileManager(Session session,String path)
	{
		// Adds the file URL scheme so a plain directory path becomes a URL base; the constructors
		// below use the path as given, so it must already be a URL.
		this.path=new String[] { "file:///"+path };
		this.session=session;
	}


	public FileManager(int languageID,String path)
	{
		this.path=new String[] { path };

		session=new Session();
	}


	/**
	 * The session stays null here, so the style lookups in getMask, getWindow and getReport fail
	 * and those methods fall through to the name without a style.
	 */
	public FileManager(String path)
	{
		this.path=new String[] { path };
	}

	/**
	 * Maps a file name to its content; an empty string marks a file that was not found.
	 */
	private Hashtable<String, String> templateCache = new Hashtable<>();
	public String getTemplate(String filename) throws Exception
	{
		long time = System.currentTimeMillis();
		// Reloads when the file is not cached or in development mode, so edited templates show up
		// without a restart.
		if(!templateCache.containsKey(filename) || PDBasicObject.getBool(System.getProperty("development_mode"))) {
			StringBuffer data=new StringBuffer(10000);
	      String line="";
			try
			{
				// the first path that delivers the file wins
				for(int i=0;i<path.length;i++)
				{
	            InputStream is=null;
					byte[] buffer=new byte[2000];
					int count=-1;
					try
					{
	               URL url=new URL(path[i]+"/"+filename);
	
	               if(url!=null)
	               {
	                  URLConnection connection=url.openConnection();
	                  connection.setDoInput(true);
	                  connection.setDoOutput(true);
	                  connection.setRequestProperty("METHODE","POST");

	                  is=connection.getInputStream();
	                  ByteArrayOutputStream bytes=new ByteArrayOutputStream();
	                  // Copies the stream in 2000-byte chunks until read returns -1.
	                  while((count=is.read(buffer)) != -1) {
	                     bytes.write(buffer,0,count);
	                  }
	                  // Decodes the bytes with the platform default charset.
	                  data.append(new String(bytes.toByteArray()));
	                  // Stops at the first path that delivered the file, so earlier paths override
	                  // later ones.
	                  break;
	               }
					}
					catch(Exception e) {}
					finally
					{
						// is is still null if opening failed; the exception this raises is
						// swallowed here.
						try { is.close(); }catch(Exception e) {}
					}
				}
				// Only the length is checked, so an empty file is treated the same as a missing
				// one.
				if(data.length()==0) {
					throw(new Exception("File "+filename+" not found. "+(System.currentTimeMillis()-time)+"ms"));
				}
			}
	      catch(Exception ex)
	      {
				// Records the miss so that later calls fail at the check below without reading
				// again.
				templateCache.put(filename, "");
	         throw(ex);
	      }

			templateCache.put(filename,data.toString());
		}
		// Also rejects a file that an earlier call cached as missing.
		if("".equals(templateCache.get(filename)))
		{
			throw(new Exception("File "+filename+" not found in templateCache."));
		}

		return(templateCache.get(filename));
	}


	/**
	 * Tries "<name>.mask<templateStyle>", then "<name>.mask<templateBaseStyle>", then
	 * "<name>.mask". For example, with style "_blue" the first attempt for "login" is
	 * "login.mask_blue".
	 */
	public String getMask(String filename)
	{
		WOWGroupLogger.logDebug(LogLevel.Trace, ModuleEnum.BasicSystem, this.getClass(), "getMask", "name="+filename);
		// check templateStyle
		try
		{
			return(getTemplate(filename+".mask"+session.templateStyle));
		}
		catch(Exception e1)
		{
			// check templateBaseStyle
			try
			{
				return(getTemplate(filename+".mask"+session.templateBaseStyle));
			}
			catch(Exception e) {

			}

			// check without templateStyle
			try
			{
				return(getTemplate(filename+".mask"));
			}
			catch(Exception e2) {
				WOWGroupLogger.logWarning(LogLevel.User, ModuleEnum.BasicSystem, this.getClass(), "getMask", "mask not found! name="+filename);
				return("Template "+filename+" not found.");
			}
		}
	}


	/**
	 * Unlike the other getters, it has no style variant and looks up only "<name>.frame".
	 */
	public String getFrame(String filename)
	{
		WOWGroupLogger.logDebug(LogLevel.Trace, ModuleEnum.BasicSystem, this.getClass(), "getFrame", "name="+filename);
		try
		{
			return(getTemplate(filename+".frame"));
		}
		catch(Exception e) {
			WOWGroupLogger.logWarning(LogLevel.User, ModuleEnum.BasicSystem, this.getClass(), "getFrame", "frame not found! name="+filename);
			return("Template "+filename+" not found.");
		}
	}


	/**
	 * Tries the styled name first and then the plain "<name>.window".
	 */
	public String getWindow(String filename){
		WOWGroupLogger.logDebug(LogLevel.Trace, ModuleEnum.BasicSystem, this.getClass(), "getWindow", "name="+filename);
		try
		{
			return(getTemplate(filename+".window"+session.templateStyle));
		}
		catch(Exception ex)
		{
			try
			{
				return(getTemplate(filename+".window"));
			}
			catch(Exception e) {
				WOWGroupLogger.logWarning(LogLevel.User, ModuleEnum.BasicSystem, this.getClass(), "getWindow", "window not found! name="+filename);
				return("Template "+filename+" not found.");
			}
		}
	}


	/**
	 * Uses the same two-step fallback as getWindow, but logs the request at User level instead of
	 * Trace.
	 */
	public String getReport(String filename)
	{
		WOWGroupLogger.logDebug(LogLevel.User, ModuleEnum.BasicSystem, this.getClass(), "getReport", "name="+filename);
		try
		{
			return(getTemplate(filename+".report"+session.templateStyle));
		}
		catch(Exception ex)
		{
			try
			{
				return(getTemplate(filename+".report"));
			}
			catch(Exception e) {
				WOWGroupLogger.logWarning(LogLevel.User, ModuleEnum.BasicSystem, this.getClass(), "getReport", "report not found! name="+filename);
				return("Template "+filename+" not found.");
			}
		}
	}

	public synchronized void getGifImage(String name,OutputStream outputStream)
	{
	}


	public synchronized void getJpgImage(String name,OutputStream outputStream)
	{
	}
}
