package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Provider of the diagnosis masks: it lists the supported systems, then builds the selection,
 * protocol, scan and adjustment masks. Each call gets the session, the request params and the
 * display container that the mask is written to.
 */
public interface InternalDiagnosisProviderInterface {
	
	/**
	 * The mode values are plain ints and are not an enum, so callers compare against these
	 * constants and must not use literals.
	 */
	public final static int MODE_DIAGNOSIS				=	1;
	public final static int MODE_SCAN					=	2;
	
	/**
	 * Returns the systems offered for diagnosis; the scan and adjustment variants below return
	 * separate lists.
	 */
	DiagnosisSystem[] getSupportedDiagnosisSystems(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	/**
	 * Returns the systems supported
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @return array with the systems
	 * @throws PDAppServerException
	 */
	DiagnosisSystem[] getSupportedDiagnosisScanSystems(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
 
	/**
	 * Returns the systems for adjustments supported
	 * 
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @return array with the systems
	 * @throws PDAppServerException
	 */
	DiagnosisSystem[] getSupportedDiagnosisAdjustmentSystems(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
	
	/**
	 * This method will receive a list of card systems supported and will
	 * return a {@link PDMaskInformation} containing the a mask enabling
	 * the selection of a device / protocoll and apply operation
	 * 
	 * @param supportedCardSystems
	 * @param selectionRequestedCallback
	 * @param AppSession
	 * @param params
	 * @return a maskinformation which should display the selection
	 * @throws PDAppServerException
	 */
	PDMaskInformation getProtocolSelectionMask(DiagnosisSystem[] supportedCardSystems, final InternalDiagnosisProtocolSelectionCallbackInterface selectionRequestedCallback, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;
 

	/**
	 * Returns the mask to display the protocol and its carsystems
	 * 
	 * @param selectedCardSystem
	 * @param supportedCardSystems
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @return mask information
	 * @throws PDAppServerException
	 */
	PDMaskInformation getProtocolMask(DiagnosisSystem selectedCardSystem, DiagnosisSystem[] supportedCardSystems, InternalDiagnosisControlCallbackInterface callBackInterface, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;


	/**
	 * Returns the mask for the protocol of the selected system
	 * controlled by the remote control callback
	 * 
	 * @param selectedCardSystem
	 * @param callBackInterface
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @return mask information
	 * @throws PDAppServerException
	 */
	PDMaskInformation getProtocolSilentMask(DiagnosisSystem selectedCardSystem, InternalDiagnosisRemoteControlCallbackInterface callBackInterface, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

 
	/**
	 * Returns the mask to display the protocol and its carsystems
	 * 
	 * @param supportedCardSystemsCat1
	 * @param supportedCardSystemsCat2
	 * @param supportedCardSystemsCat3
	 * @param supportedCardSystemsCat4
	 * @param supportedCardSystemsCat5
	 * @param callBackInterface
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @return mask information
	 */
	public PDMaskInformation getScanMask(DiagnosisSystem[] supportedCardSystemsCat1,DiagnosisSystem[] supportedCardSystemsCat2,DiagnosisSystem[] supportedCardSystemsCat3,DiagnosisSystem[] supportedCardSystemsCat4,DiagnosisSystem[] supportedCardSystemsCat5, InternalDiagnosisScanControlCallbackInterface callBackInterface, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject);
		
	/**
	 * Returns the mask to display the protocol and its carsystems
	 * 
	 * @param category1_label
	 * @param supportedCardSystemsCat1
	 * @param supportedCardSystemsCat2
	 * @param supportedCardSystemsCat3
	 * @param supportedCardSystemsCat4
	 * @param supportedCardSystemsCat5
	 * @param category2_label
	 * @param supportedCardSystemsCat6
	 * @param supportedCardSystemsCat7
	 * @param supportedCardSystemsCat8
	 * @param supportedCardSystemsCat9
	 * @param supportedCardSystemsCat10
	 * @param datalist_ids
	 * @param callBackInterface
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @return mask information
	 */
	public PDMaskInformation getScanMask(String category1_label,DiagnosisSystem[] supportedCardSystemsCat1,DiagnosisSystem[] supportedCardSystemsCat2,DiagnosisSystem[] supportedCardSystemsCat3,DiagnosisSystem[] supportedCardSystemsCat4,DiagnosisSystem[] supportedCardSystemsCat5, String category2_label,DiagnosisSystem[] supportedCardSystemsCat6,DiagnosisSystem[] supportedCardSystemsCat7,DiagnosisSystem[] supportedCardSystemsCat8,DiagnosisSystem[] supportedCardSystemsCat9,DiagnosisSystem[] supportedCardSystemsCat10, int[] datalist_ids, InternalDiagnosisScanControlCallbackInterface callBackInterface, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject);

	/**
	 * Returns the mask to display the adjustment systems
	 * 
	 * @param supportedAdjustmentSystems
	 * @param callBackInterface
	 * @param AppSession
	 * @param params
	 * @param callBackObject
	 * @return mask information
	 */
	PDMaskInformation getAdjustmentMask(DiagnosisSystem[] supportedAdjustmentSystems, InternalDiagnosisAdjustmentControlCallbackInterface callBackInterface, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject);
	
	/**
	 * Returns the name under which this provider is shown to the user.
	 */
	public String getDisplayName(Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	
}
