package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Remote control of a diagnosis system. As the method comments say, the callback and the system
 * are set first, the datalists are requested next, and only then are queries started or stopped.
 */
public interface InternalDiagnosisRemoteControlInterface {

	/**
	 * The run mode values are plain ints; no check in these interfaces ties them to the
	 * remoteControlMode argument of startQueryDatalists.
	 */
	public final static int RUN_MODE_SERVER					= 1;
	public final static int RUN_MODE_CLIENT					= 2;
	

	/**
	 * Sets the callback interface to enable communication with the gui layer
	 * 
	 * @param callbackInterface
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	public void setInternalDiagnosisRemoteControlCallbackInterface(InternalDiagnosisRemoteControlCallbackInterface callbackInterface, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	/**
	 * 
	 * @param diagnosisSystem the DiagnosisSystem to set
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	public void setDiagnosisSystem(DiagnosisSystem diagnosisSystem, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

    /**
     * This method is called to adapt the interface to the DiagnosisSystem
     * AFTER the datalists have been received
     *  
     * @param AppSession
     * @param params
     * @param callBackObject
     * @throws PDAppServerException
     */
    public void requestAvailableDatalists(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	/**
	 * 
	 * @param remoteControlMode the remote control mode
	 * @param datalist_ids the ids of the datalists to query
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	public void startQueryDatalists(int remoteControlMode, int[] datalist_ids, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	/**
	 * Ends the query that startQueryDatalists began.
	 */
	public void stopQueryDatalists(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

}
