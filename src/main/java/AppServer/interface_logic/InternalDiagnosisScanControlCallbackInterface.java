package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Callback that the scan mask uses when the user leaves it. The five category arrays are handed
 * back so the caller can restore its state.
 */
public interface InternalDiagnosisScanControlCallbackInterface {

	/**
	 * 
	 * @param supportedCardSystemsCat1
	 * @param supportedCardSystemsCat2
	 * @param supportedCardSystemsCat3
	 * @param supportedCardSystemsCat4
	 * @param supportedCardSystemsCat5
	 * @param mIncomingAppSession
	 * @param params
	 * @param callBackObject
	 * @throws PDAppServerException
	 */
	public void onDiagnosisScanControl_Exit(DiagnosisSystem[] supportedCardSystemsCat1, DiagnosisSystem[] supportedCardSystemsCat2, DiagnosisSystem[] supportedCardSystemsCat3, DiagnosisSystem[] supportedCardSystemsCat4, DiagnosisSystem[] supportedCardSystemsCat5, Session mIncomingAppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

 
	
}
