package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Callback that receives the diagnosis system the user chose.
 */
public interface InternalDiagnosisSystemSelectionCallbackInterface {

	/**
	 * This method will inform the selected diagnosis system
	 * 
	 * @param selectedCardSystem
	 * @param AppSession
	 * @param params
	 * @throws PDAppServerException
	 */
	void setSelectedDiagnosisSystem(DiagnosisSystem selectedCardSystem, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
	
}
