/*
 * Loads the module setup into static lists shared by the whole process. The constructor reads a
 * file mapping module names to their own properties files and may narrow that set by version. It
 * then installs each module's properties as system properties and collects its template paths,
 * package paths and application class name. The static getters copy those lists, so they stay
 * empty until a ModuleManager is constructed, and each construction appends to them again.
 */
package wow.mobile.logic.basic;


import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class ModuleManager
{
  private static Vector moduleNames        = new Vector();
  private static Vector moduleTemplates   = new Vector();
  private static Vector modulePackages    = new Vector();
  private static Vector moduleApplications= new Vector();

  public ModuleManager( String root_dir, String module_config_file  )
  {
    try
    {
      FileInputStream modulesFile = new FileInputStream( root_dir+"/"+module_config_file );
      Properties p = new Properties();
      p.load( modulesFile );

      // An empty result disables filtering and keeps every configured module; it comes from a
      // missing or empty newest file, or from no matching versions.
      Vector allowedModules = getNewestModules(root_dir, "versions.dat", "versions_newest.dat");

	    if ( allowedModules.size()>0 )
	    {
		    Properties _p = new Properties();
		    for(String key : (Vector<String>)allowedModules)
		    {
			    // An allowed module that is absent from the config gets an empty file name, so
			    // opening its file below fails into the catch.
			    _p.put( key, p.getProperty(key, "") );
		    }
		    p.clear();
		    p.putAll( _p );
	    }

      Enumeration keys = p.keys();
      while( keys.hasMoreElements() )
      {
        String key     = (String)keys.nextElement();
        String element = p.getProperty(key);
        moduleNames.addElement(key);
        try
        {
          FileInputStream propFile = new FileInputStream( root_dir+"/"+key+"/"+element );
          // Loaded with the current system properties as defaults and then installed as the new
          // system properties, so later System.getProperty lookups and prepareURL placeholders see
          // the module's keys.
          Properties _p = new Properties( System.getProperties() );
          _p.load( propFile );
          System.setProperties( _p );

          String __p = _p.getProperty( key+".template_base" );
          String [] template_archives = Tools.getStringArray( __p, ",;" );
          for ( int i=0; i<template_archives.length; i++ )
          {
            moduleTemplates.addElement( prepareURL(template_archives[i]) );
          }
        }
        catch( Exception ex )
        {
          ex.printStackTrace();
        }

        String __p   = System.getProperty( key+".packages" );
        String [] packages = Tools.getStringArray( __p, ",;" );
        for ( int i=0; i<packages.length; i++ )
        {
          modulePackages.addElement( prepareURL(packages[i]) );
        }
        // A missing property adds a null entry, and getApplicationClassNames returns it as is.
        moduleApplications.addElement( System.getProperty(key+".application") );
      }
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
    }
  }

  public static boolean isModuleAvailiable( String moduleName )
  {
    return moduleNames.contains( moduleName );
  }

  public static String [] getTemplatePaths( String root_templatePath )
  {
    // The root path goes after the module paths and is appended on every call, so repeated calls
    // add it again.
    moduleTemplates.addElement( prepareURL( root_templatePath ) );
    String strs[] = new String[moduleTemplates.size()];
    for ( int i=0; i<moduleTemplates.size(); i++ )
    {
      strs[i] = (String)moduleTemplates.elementAt(i);
    }
    return strs;
  }

  public static String [] getModuleNames()
  {
    String strs[] = new String[moduleNames.size()];
    for ( int i=0; i<moduleNames.size(); i++ )
    {
      strs[i] = (String)moduleNames.elementAt(i);
    }
    return strs;
  }

  public static String [] getApplicationClassNames()
  {
    String strs[] = new String[moduleApplications.size()];
    for ( int i=0; i<moduleApplications.size(); i++ )
    {
      strs[i] = (String)moduleApplications.elementAt(i);
    }
    return strs;
  }

  // replaces %name% placeholders with the matching system property
  public static String prepareURL( String _url )
  {
    // Replaces one placeholder per call and recurses until no % remains: with home set to /opt,
    // "%home%/tpl" becomes "/opt/tpl". An undefined property inserts the text null.
    int start = _url.indexOf( "%" );
    if ( start==-1 )
    {
      return _url;
    }
    int end = _url.indexOf( "%", start+1 );
    return prepareURL( _url.substring(0,start)+System.getProperty(_url.substring( start+1, end )  )+_url.substring(end+1) );
  }

	/**
	 * Keeps each key from the installed-versions file whose version equals the newest file's
	 * version by Tools.getDouble; keys found only in the newest file are ignored.
	 */
	private Vector<String> getNewestModules(String root_dir, String fileName, String fileNameNewest)
	{
		Vector<String> newestModules = new Vector<String>();
		Properties actualConfig = readPropertiesFile(root_dir+"/"+fileName);
		Properties newestConfig = readPropertiesFile(root_dir+"/"+fileNameNewest);

		if ( newestConfig.size()>0 )
		{
			Enumeration keys = actualConfig.keys();
			while( keys.hasMoreElements() )
			{
				String key           = (String)keys.nextElement();
				String actualVersion = (String)actualConfig.get(key);
				String newestVersion = (String)newestConfig.get(key);
				if ( Tools.getDouble(actualVersion)==Tools.getDouble(newestVersion) )
				{
					newestModules.add(key);
				}
			}
		}
		return newestModules;
  }

	/**
	 * Failures are printed and yield empty Properties, so callers never get null.
	 */
	private Properties readPropertiesFile(String filePath)
	{
	    Properties p = new Properties();
		try
		{
		    FileInputStream modulesFile = new FileInputStream( filePath );
		    p.load( modulesFile );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return p;
  }
}
