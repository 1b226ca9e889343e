package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Lists the exhaust variants that an emission check can choose from.
 */
public interface InternalExhaustDataProviderInterface {

	
	/**
	 * Returns the exhaust display information name to be displayed in
	 * an egas emission check in order to determine the available exhausts.
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject (zur behandlung modaler dialoge notwendig)
	 * @return the exhaust display information name
	 * @throws PDAppServerException
	 */
	public String getExhaustVariationDisplayName(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
	
	/**
	 * Returns the exhaust information
	 * with or without vehicle information
	 * 
	 * @param getCarInformation
	 * @param AppSession
	 * @param params
	 * @param callBackObject (zur behandlung modaler dialoge notwendig)
	 * @return the display names of the exhausts defined for this document.
	 * @throws PDAppServerException
	 */
	public Variation[] getExhaustVariations(boolean getCarInformation, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
}
