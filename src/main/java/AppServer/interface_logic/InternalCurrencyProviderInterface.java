package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface to provide Currency information for a Client.
 */
public interface InternalCurrencyProviderInterface 
{
	/**
	 * Delivers the default currency and establishes its an valid currency permission.
	 * 
	 * @param session Session <br>
	 * @param hshResults Hashtable with parameters from Server (optional) <br>
	 * @return default currency <br>
	 * 		           ## will never be NULL ##
	 */
	public Currency getDefaultCurrency( Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	/**
	 * Creates Currency list.
	 * 
	 * @param session Session <br>
	 * @param hshResults Hashtable with parameters from Server (optional) <br>
	 * @return array of Currency objects <br>
	 * 		           list may be empty ## will never be NULL ##
	 */
	public Currency[] getCurrencies( Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
