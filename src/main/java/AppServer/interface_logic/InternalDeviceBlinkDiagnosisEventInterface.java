package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceStateBlinkDiagnosis;
import AppServer.interface_logic.enums.StatusColor;
import AppServer.interface_logic.structures.BlinkProtocolInformation;

import java.util.Hashtable;

import wow.basic.diagnosis.Code;

/**
 * Callback is used by Hardware Devices to indicate Events.<br>
 */
public interface InternalDeviceBlinkDiagnosisEventInterface
{

	/**
	 * Set Device to User Break Stop and cancel Repeated measurement. <br>
	 */
	void eventDeviceBlinkDiagnosisUserBreak( Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Indicate that starting the measurement has completed.<br>
	 * 
	 * @param success
	 *            true: success<br>
	 *            false: failure <br>
	 */
	void eventDeviceBlinkDiagnosisStart( boolean success, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Indicate that stopping the measurement has completed.<br>
	 * 
	 * @param success
	 *            true: success<br>
	 *            false: failure <br>
	 */
	void eventDeviceBlinkDiagnosisStop( boolean success, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Indicate that setting the Protocol has completed.<br>
	 * 
	 * @param success
	 *            true: success<br>
	 *            false: failure <br>
	 */
	void eventDeviceBlinkDiagnosisSetProtocol( boolean success, BlinkProtocolInformation protocol, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Indicate that setting the Mode has completed.<br>
	 * 
	 * @param success
	 *            true: success<br>
	 *            false: failure <br>
	 * @param newMode
	 *            new mode of the device.<br>
	 */
	void eventDeviceBlinkDiagnosisMode( boolean success, DeviceStateBlinkDiagnosis newMode, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	
	/**
	 * Requests a status display update in the given colour with two lines of text.
	 */
	void eventDeviceBlinkDiagnosisUpdateStatusDisplay(StatusColor statuscolor, String text1, String text2, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	
	
	
	/**
	 * Reports the fault codes that were read, with a success flag.
	 */
	void eventDeviceBlinkDiagnosisGetFaultCodes( boolean success, Code [] fault_codes, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Reports whether erasing the fault codes succeeded.
	 */
	void eventDeviceBlinkDiagnosisEraseFaultCodes( boolean success, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
}
