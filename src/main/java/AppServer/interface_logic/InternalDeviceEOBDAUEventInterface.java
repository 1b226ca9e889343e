package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceModeOBD;
import AppServer.interface_logic.enums.StatusColor;

import java.util.Hashtable;

import wow.basic.eobd.enums.EOBDProtocol;
import wow.basic.eobd.structures.ErrorCodeValueEOBD;
import wow.basic.eobd.structures.MonitorStatusValueEOBD;
import wow.basic.eobd.structures.ObdSupportValueEOBD;
import wow.basic.eobd.structures.OxygenSensorValueEOBD;
import wow.basic.eobd.structures.RpmValueEOBD;
import wow.basic.eobd.structures.SystemInformationEOBD;
import wow.basic.eobd.structures.TempValueEOBD;

/**
 * Callback is used by Hardware Devices to indicate Events.<br>
 */
public interface InternalDeviceEOBDAUEventInterface 
{
	
	/**
	 * Set Device to User Break Stop and cancel Repeated measurement. <br>
	 * 
	 * @param inSession Session <br>
	 */
	public void eventDeviceEOBDAUUserBreak(Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
	
	/**
	 * Indicate that starting the measurement has completed.<br>
	 * 
	 * @param success <code>true</code> if start up has been successfully completed, <code>false</code> otherwise <br>
	 * @param inSession Session <br>
	 */
	public void eventDeviceEOBDAUStart(boolean success, Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Indicate that stopping the measurement has completed.<br>
	 * 
	 * @param success <code>true</code> if start up has been successfully completed, <code>false</code> otherwise <br>
	 * @param inSession Session <br>
	 */
	public void eventDeviceEOBDAUStop(boolean success, Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	
	/**
	 * Indicate that starting the communication has completed.<br>
	 * 
	 * @param success <code>true</code> if start up has been successfully completed, <code>false</code> otherwise
	 * @param inSession Session
	 */
	public void eventDeviceEOBDAUStartCommunication(boolean success, Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Indicate that stopping the communication has completed.<br>
	 * 
	 * @param success <code>true</code> if communication has been successfully closed, <code>false</code> otherwise
	 * @param inSession Session
	 */
	public void eventDeviceEOBDAUStopCommunication(boolean success, Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
	
	/**
	 * Indicate that the measurement has started successfully.<br>
	 * 
	 * @param success <code>true</code> if start up has been successfully completed, <code>false</code> otherwise <br>
	 * @param inSession Session <br>
	 */
	public void eventDeviceEOBDAUStartMeasurement(boolean success, Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	/**
	 * Indicate that stopping the measurement has completed.<br>
	 * 
	 * @param success <code>true</code> if measurement has been successfully finished, <code>false</code> otherwise <br>
	 * @param inSession Session
	 */
	public void eventDeviceEOBDAUStopMeasurement(boolean success, Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
	
	/**
	 * Indicate that setting the Mode has completed.<br>
	 * 
	 * @param success <code>true</code> if start up has been successfully completed, <code>false</code> otherwise <br>
	 * @param newMode new mode of the device.<br>
	 * @param inSession Session <br>
	 */
	public void eventDeviceEOBDAUMode(boolean success, DeviceModeOBD newMode, Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;

	
	/**
	 * Requests to set the LEDs on the Device.
	 * 
	 * @param statuscolor The StautusColor defines the color of the LEDs.
	 * @param statusText Setting first status line display
	 * @param statusText2 Setting second status line display. Can be <code>null</code>.
	 * @param inSession Session
	 */
	public void eventDeviceEOBDAUUpdateStatusDisplay(StatusColor statuscolor, String statusText, String statusText2, Session inSession, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
	
	/**
	 * Respond to a set protocol request.
	 * 
	 * @param success <code>true</code> if the protocol has been successfully set, <code>false</code> otherwise.
	 * @param protocol The successfully set protocol (may be <code>null</code>).
	 * @param session Session.
	 */
	public void eventDeviceEOBDAUProtocol(boolean success, EOBDProtocol protocol, Session session, Hashtable<String,Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	/**
	 * Send the system information.
	 * 
	 * @param success <code>true</code> if the system information has been successfully read, <code>false</code> otherwise.
	 * @param systemInformation System information read left in OBD or <code>null</code> if measurement failed.  
	 * @param session Session.
	 */
	public void eventDeviceEOBDAUSystemInformation(boolean success, SystemInformationEOBD systemInformation, Session session, Hashtable<String,Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	/**
	 * Send error codes.
	 * 
	 * @param success <code>true</code> if error codes have been read successfully, <code>false</code> otherwise. 
	 * @param storedErrorCodes Array of read stored error codes or <code>null</code> if reading failed for some reason.
	 * @param pendingErrorCodes Array of read pending error codes or <code>null</code> if reading failed for some reason. 
	 * @param session Session.
	 */
	public void eventDeviceEOBDAUErrorCodes(boolean success, ErrorCodeValueEOBD[] storedErrorCodes, ErrorCodeValueEOBD[] pendingErrorCodes, Session session, Hashtable<String,Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;

	/**
	 * Send monitor status values.
	 * 
	 * @param success <code>true</code> if monitor status values have been read successfully, <code>false</code> otherwise. 
	 * @param monitorStatus The monitor status value that defines what monitor status values (as resulting from tests on the OBD-system) will be send or <code>null</code> if reading failed for some reason.
	 * @param monitorStatusValues Array of monitor status values or <code>null</code> if reading failed for some reason.
	 * @param session Session.
	 */
	public void eventDeviceEOBDAUMonitorStatus(boolean success, MonitorStatusValueEOBD monitorStatus, MonitorStatusValueEOBD[] monitorStatusValues, Session session, Hashtable<String,Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;

	/**
	 * Send supported designed Id.
	 * 
	 * @param success <code>true</code> if OBD support values have been read successfully, <code>false</code> otherwise.
	 * @param supportValues Array representing a design identifier read from the car or <code>null</code> if reading failed for some reason.
	 * @param session Session
	 */
	public void eventDeviceEOBDAUSupportedDesignId(boolean success, ObdSupportValueEOBD[] supportValues, Session session, Hashtable<String,Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;

	/**
	 * Send firmware version.
	 * 
	 * @param success <code>true</code> if firmware version has been read successfully, <code>false</code> otherwise.
	 * @param version The firmware version read from the device or <code>null</code> if reading failed for some reason.
	 * @param session Session.
	 */
	public void eventDeviceEOBDAUFirmwareVersion( boolean success, String version, Session session, Hashtable<String,Object> hshResults, XMLDisplayPluginContainer displayContainer ) throws PDAppServerException;
	
	/**
	 * Send vehicle identification number.
	 * 
	 * @param success <code>true</code> if VIN has been read successfully, <code>false</code> otherwise.
	 * @param vin The VIN number read from the car or <code>null</code> if reading failed for some reason.
	 * @param session Session.
	 */
	public void eventDeviceEOBDAUVehicleIdentificationNumber(boolean success, String vin, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	/**
	 * Send engine RPM values.
	 * 
	 * @param success <code>true</code> if engine RPM values have been read successfully, <code>false</code> otherwise.
	 * @param rpmValues Array of read engine values or <code>null</code> if reading failed for some reason.	 
	 * @param session Session.
	 */
	public void eventDeviceEOBDAURpmValues(boolean success, RpmValueEOBD[] rpmValues, Session session, Hashtable<String,Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	/**
	 * Send temperature values.
	 * 
	 * @param success <code>true</code> if temperature values have been read successfully, <code>false</code> otherwise.
	 * @param tempValues Array of read temperature values or <code>null</code> if reading failed for some reason.	 
	 * @param session Session.
	 */
	public void eventDeviceEOBDAUTempValues(boolean success, TempValueEOBD[] tempValues, Session session, Hashtable<String,Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;

	/**
	 * Send oxygen sensor values.
	 * 
	 * @param success <code>true</code> if oxygen sensor values have been read successfully, <code>false</code> otherwise.
	 * @param oxygenValues Array of read oxygen sensor values or <code>null</code> if reading failed for some reason.
	 * @param session Session
	 */
	public void eventDeviceEOBDAUOxygenValues(boolean success, OxygenSensorValueEOBD[] oxygenValues, Session session, Hashtable<String,Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;



}
