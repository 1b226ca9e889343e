package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Callback that is called when the user closes the exhaust function.
 */
public interface InternalGenericExhaustFunctionControlCallbackInterface {
	
	/**
	 * This method will be called if the user selected the close
	 * button of the exhaust function.
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject (zur behandlung modaler dialoge notwendig)
	 * @throws PDAppServerException
	 */
	public void closeExhaustFunction(Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	 
}
