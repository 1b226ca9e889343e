/*
 * Declares the request side of blink diagnosis. Callers register or remove an
 * InternalDeviceBlinkDiagnosisEventInterface, then ask the device to start or stop measuring, set
 * a protocol from an Application.DOCUMENT, read or erase fault codes, query its state or refresh
 * its status panel. Every request method returns void. The event interface declares callbacks with
 * a success flag for start, stop, protocol, mode, and fault-code reading and erasing, plus a
 * status-display update.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface for Communication Devices that can measure.
 */
public interface InternalDeviceBlinkDiagnosisRequestInterface
{
	/**
	 * Declares no checked exception, unlike the request methods below, so an implementation cannot
	 * throw PDAppServerException while registering.
	 */
	public void addBlinkDiagnosisEventCallback( InternalDeviceBlinkDiagnosisEventInterface deviceBlinkDiagnosisObject, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer );

	public void removeBlinkDiagnosisEventCallback( InternalDeviceBlinkDiagnosisEventInterface deviceBlinkDiagnosisObject, Session session,
			Hashtable<String, Object> hshResults,
			XMLDisplayPluginContainer displayContainer );

	/**
	 * Start measurement for the selected protocol<br>
	 */
	void startDeviceBlinkDiagnosis( Session inSession, Hashtable<String, Object> hshResults,
			XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Cancel measurement for the selected protocol<br>
	 */
	void stopDeviceBlinkDiagnosis( Session inSession, Hashtable<String, Object> hshResults,
			XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Set protocol for current device measurement task.<br>
	 * 
	 * @param wowDocument
	 *            information about the current car tree
	 */
	void setProtocolBlinkDiagnosis( Application.DOCUMENT wowDocument, Session inSession,
			Hashtable<String, Object> hshResults,
			XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Returns nothing; the event interface's eventDeviceBlinkDiagnosisGetFaultCodes carries a
	 * success flag and a Code array.
	 */
	void getFaultCodesBlinkDiagnosis( Session inSession, Hashtable<String, Object> hshResults,
			XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	void eraseFaultCodesBlinkDiagnosis( Session inSession, Hashtable<String, Object> hshResults,
			XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	void getDeviceStateBlinkDiagnosis( Session inSession, Hashtable<String, Object> hshResults,
			XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	void requestStatusPanelUpdateBlinkDiagnosis( Session inSession,
			Hashtable<String, Object> hshResults,
			XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

}
