package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Supplies emission target data for each document. Different vehicle types need different target
 * data contexts.
 */
public interface InternalEmissionTargetDataProviderInterface {

	/**
	 * This method will return a CommunicationInterfaceApplication.TARGET_DATA_INFO object for an emission relevant document context. Each vehicle emission (car, man, bus,...) has a different context for some target data informations.
	 * Dependent to the referenced document, this method should return the required TARGET_DATA_INFO information.
	 * 
	 * @param document
	 * 					The DOCUMENT for which the informations should be retrieved
	 * @param AppSession
	 * @param params
	 * @return 			All neccessary information for emission target data informations. 
	 * @throws PDAppServerException
	 */
	public CommunicationInterfaceApplication.TARGET_DATA_INFO getTargetDataInformation(Application.DOCUMENT document, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
}
