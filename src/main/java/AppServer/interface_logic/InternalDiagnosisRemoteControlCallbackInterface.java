package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Callbacks that the remote control layer uses to report the connection state back to the GUI
 * layer.
 */
public interface InternalDiagnosisRemoteControlCallbackInterface {

	/**
	 * This method will be called if the remote connection 
	 * could have been opened
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	void onDiagnosisRemoteControl_OpenSuccess(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
	/**
	 * This method will be called if the remote connection 
	 * could not have been opened
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	void onDiagnosisRemoteControl_OpenFailure(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	/**
	 * This method is called to signalize that the communication
	 * was stopped by the INTERFACE and the connection is NOT available
	 * anymore
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	void onDiagnosisRemoteControl_CommunicationLost(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	
}
