package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface for classes which provide information about Client Specific Configuration data.
 */
public interface InternalConfigurationInfoProviderInterface 
{
	/**
	 * Signals that this Configuration Info describes data of the program.
	 */
	public static final int TYPE_PROGRAM_DATA = 1;
	/**
	 * Signals that this Configuration describes data of a device.
	 */
	public static final int TYPE_DEVICE = 2;
	/**
	 * Signals that this Configuration describes the running modules.
	 */
	public static final int TYPE_MODULE = 3;
	/**
	 * Signals that this Configuration describes the used Interfaces.
	 */
	public static final int TYPE_INTERFACE = 4;
	
	/**
	 * Returns Informations about the Configuration data.
	 * 
	 * @param session Session <br>
	 * @param hshResults Hashtable with parameters from Server (optional) <br>
	 * @return Configuration Information. Each object is to be rendered to its own DO_CUSTOM statement. null is not allowed.
	 */
	public ConfigurationInfo[] getConfigurationInfos(Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
