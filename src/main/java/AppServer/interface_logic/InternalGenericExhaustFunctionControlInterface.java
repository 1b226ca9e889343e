/*
 * Registers a callback whose closeExhaustFunction is documented to be called when the user selects
 * the exhaust function's close button.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalGenericExhaustFunctionControlInterface {

	public void addGenericExhaustCallbackInterface(InternalGenericExhaustFunctionControlCallbackInterface myPDAppServerCallbackObject, Session AppSession, Hashtable params, XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
}
