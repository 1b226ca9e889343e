/*
 * Describes a device provider: its identity, the device categories it supports, its version
 * details and the display masks for each category. The integer DEVICE_TYPE constants are the codes
 * that getDeviceTypes returns and that the mask lookups take as pDeviceType. VersionInfo holds one
 * name/value/description triple for getDeviceVersionInfos.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDeviceProviderInterface
{
	/**
	 * Codes run from 0 to 9 with no gaps; a new device type needs a new unused code here.
	 */
	public static final int DEVICE_TYPE_UNKNOWN					= 0;
	public static final int DEVICE_TYPE_GAS						= 1;
	public static final int DEVICE_TYPE_SMOKE					= 2;
	public static final int DEVICE_TYPE_RPM						= 3;
	public static final int DEVICE_TYPE_TEMPERATURE				= 4;
	public static final int DEVICE_TYPE_EOBDAU					= 5;
	public static final int DEVICE_TYPE_SERIAL_DIAGNOSIS		= 6;
	public static final int DEVICE_TYPE_PARALLEL_DIAGNOSIS		= 7;
	public static final int DEVICE_TYPE_BLINK_DIAGNOSIS			= 8;
	public static final int DEVICE_TYPE_EOBD_DIAGNOSIS			= 9;

	public int getDeviceID(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public String getDeviceName(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * A provider can report more than one of the DEVICE_TYPE codes, because the result is an
	 * array.
	 */
	public int[] getDeviceTypes(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public InternalDeviceProviderInterface.VersionInfo[] getDeviceVersionInfos(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

	/**
	 * Content and service masks are looked up per device type, while the configuration mask below
	 * takes no type and applies to the whole provider.
	 */
	public PDMaskInformation getContentMaskInformation(int pDeviceType, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public PDMaskInformation getServiceMaskInformation(int pDeviceType, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public PDMaskInformation getConfigurationMaskInformation(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void addDeviceDisplayInterface(InternalDeviceDisplayInterface pInterface, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Immutable after construction, since it has no setters.
	 */
	public static class VersionInfo
	{
		/**
		 * Defaults to empty strings, so a field the constructor does not assign reads as "" rather
		 * than null.
		 */
		private String versionName = "";
		private String versionValue = "";
		private String versionDesc = "";
		
		/**
		 * Leaves versionDesc at its empty-string default; a null argument is stored as null.
		 */
		public VersionInfo(String pName, String pValue) 
		{
			versionName = pName;
			versionValue = pValue;
		}
		
		public VersionInfo(String pName, String pValue, String pDesc) 
		{
			versionName = pName;
			versionValue = pValue;
			versionDesc = pDesc;
		}

		public String getVersionDesc() 
		{
			return versionDesc;
		}

		public String getVersionName() 
		{
			return versionName;
		}

		public String getVersionValue()
		{
			return versionValue;
		}
	}	
}
