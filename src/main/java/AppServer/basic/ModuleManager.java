package AppServer.basic;

import java.io.FileInputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import telvenor.logging.LogLevel;
import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

/**
 * Is used to manage the modules. 
 * This class contains all routines needed to manage the modules. It also contains some helpful routines to determine available modules at runtime. 
 */
public class ModuleManager {
	
	/**
	 * These lists are static and shared; every constructed ModuleManager appends to them again.
	 */
	private static Vector<String> moduleNames = new Vector<String>();
	private static Vector<String> moduleTemplates = new Vector<String>();
	private static Vector<String> modulePackages = new Vector<String>();
	private static Vector<String> moduleApplications = new Vector<String>();
	
	public ModuleManager(String root_dir,String module_config_file){
		try {
			String cust_p = null;
			// The config maps each module key to its property file name, resolved as
			// root_dir/key/file.
			FileInputStream modulesFile = new FileInputStream(root_dir+"/"+module_config_file);
			//now all properties saved in the config-file are loaded, with the system properties as defaults
			Properties p = new Properties(System.getProperties());
			p.load(modulesFile);
			//versioncheck
			Vector<String> allowedModules = getNewestModules(root_dir, "versions.dat", "versions_newest.dat");
			// When version files list up-to-date modules, only those keys are kept; modules
			// missing from the config get an empty file name and fail to load.
			if(allowedModules.size() > 0) {
				Properties _p = new Properties();
				for(String key: allowedModules) {
					_p.put(key, p.getProperty(key, ""));
				}
				p.clear();
				p.putAll(_p);
			}
			Enumeration elements = p.keys();
			while (elements.hasMoreElements()) {
				String key = (String) elements.nextElement();
				String element = p.getProperty(key);
				WOWGroupLogger.logDebug(LogLevel.Trace, ModuleEnum.BasicSystem, this.getClass(), "ModuleManager", "loading module="+key);
				
				//first read the properties of the modulesection
				try {
					FileInputStream propFile = new FileInputStream(root_dir+"/"+key+"/"+element);
					Properties _p = new Properties(System.getProperties());
					_p.load(propFile);
					//if this file is a customization-file, then the properties are not added to system-properties, to
					//prevent overwriting 
					boolean cust_module;
					// Customization modules are kept out of the system properties here and
					// reapplied after all others, so their values win.
					if("true".equalsIgnoreCase(_p.getProperty("customization", "false"))) {
						cust_p = root_dir+"/"+key+"/"+element;
						cust_module = true;
					}
					else {
						System.setProperties(_p);
						cust_module = false;
					}
				
					//templates
					String[] template_archives = 
							PDBasicObject.getStringArray(_p.getProperty(key+".template_base"), ",;");
					for(int i=0;i<template_archives.length;i++){
						//if customization, then add upper, thereby override behaviour
						if(cust_module) {
							// Inserting at index 0 makes customization templates and packages
							// searched before normal ones.
							moduleTemplates.add(0, prepareURL(template_archives[i]));
						}
						else {
							moduleTemplates.add(prepareURL(template_archives[i]));
						}
					}//for
				
					String[] packages = Session.getStringArray(_p.getProperty(key+".packages"),",;");
					for(int i=0;i<packages.length;i++){
						//if customization, then add upper, thereby override behaviour
						if(cust_module) {
							modulePackages.add(0, prepareURL(packages[i]));
						}
						else {
							modulePackages.add(prepareURL(packages[i]));
						}
					}//for
				
					moduleApplications.add(_p.getProperty(key+".application"));		
					moduleNames.add(key);
				}
				catch(Exception ex) {
					WOWGroupLogger.logError(ModuleEnum.BasicSystem, this.getClass(), "ModuleManager", "could not load module="+ex.getMessage());
				}
			}//while
			// Only the last customization file seen is reapplied.
			if(cust_p != null) {
				try {
					//add customization-properties to system again, to be sure and to make System.setProperty commands working
					FileInputStream propFile = new FileInputStream(cust_p);
					Properties _p = new Properties(System.getProperties());
					_p.load(propFile);
					System.setProperties(_p);
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}//Constructor

	/**
	 * Specifies whether the module <code>moduleName</code> exists
	 * @param moduleName module name
	 * @return true if the module exists
	 */
	public static boolean isModuleAvailiable(String moduleName) {
		return moduleNames.contains(moduleName);
	}

	public static URL[] getPackagePaths(){
		String[] url_strs = modulePackages.toArray(new String[0]);
		URL[] urls = new URL[url_strs.length];
		// An entry that is not a valid URL leaves a null in the returned array.
		for(int i=0;i<url_strs.length;i++){
			try{
				urls[i] = new URL(url_strs[i]);
			}catch(Exception e){}
		}
		return urls;
	}

	/**
	 * Appends the given root template paths to the module templates.
	 * @param root_templatePaths
	 * @return all template paths
	 */
	public static String[] getTemplatePaths(String[] root_templatePaths){
		// Appends on every call, so repeated calls duplicate the root paths.
		for(int i=0;i<root_templatePaths.length;i++){
			moduleTemplates.add(prepareURL(root_templatePaths[i]));
		}
		return moduleTemplates.toArray(new String[0]);
	}

	/**
	 * @return an array of configured module names
	 */
	public static String[] getModuleNames(){
		return moduleNames.toArray(new String[0]);
	}

	public static String[] getApplicationClassNames(){
		return moduleApplications.toArray(new String[0]);	
	}

	/**
	 * Replaces each %name% in the given string by the system property of that name.
	 */
	public static String prepareURL(String _url){
		// Example: "%home%/t" with home=/opt gives "/opt/t"; an unmatched single % throws.
		int start = _url.indexOf("%");
		if(start == -1)
			return _url;
		int end = _url.indexOf("%", start+1);
		return prepareURL(_url.substring(0,start)+System.getProperty(_url.substring(start+1,end))+_url.substring(end+1));
	}
	
	/**
	 * returns the modules whose actual version equals the newest version
	 * @param root_dir
	 * @param fileName file with the actual versions
	 * @param fileNameNewest file with the newest versions
	 * @return the module names, empty if there are no newest versions
	 */
	private Vector<String> getNewestModules(String root_dir, String fileName, String fileNameNewest) {
		Vector<String> newestModules = new Vector<String>();
		Properties actualConfig = readPropertiesFile(root_dir + "/" + fileName);
		Properties newestConfig = readPropertiesFile(root_dir + "/" + fileNameNewest);
		if(newestConfig.size() > 0) {
			Enumeration keys = actualConfig.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				String actualVersion = (String) actualConfig.get(key);
				String newestVersion = (String) newestConfig.get(key);
				// Keys absent from the newest file compare against the value of getDouble(null).
				if (PDBasicObject.getDouble(actualVersion) == PDBasicObject.getDouble(newestVersion)) {
					newestModules.add(key);
				}
			}
			return newestModules;
		}
		return newestModules;
	}
	
	private Properties readPropertiesFile(String filePath) {
		Properties p = new Properties();
		try {
			FileInputStream modulesFile = new FileInputStream(filePath);
			p.load(modulesFile);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}
}//class
