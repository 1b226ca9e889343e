/*
 * Registers the callback whose setSelectedDiagnosisSystem receives the chosen DiagnosisSystem.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDiagnosisSystemSelectionInterface {

	public void setCallback(InternalDiagnosisSystemSelectionCallbackInterface callbackInterface, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
}
