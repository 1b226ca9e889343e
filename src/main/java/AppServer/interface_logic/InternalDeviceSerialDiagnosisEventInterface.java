/*
 * Callbacks through which a serial-diagnosis device reports session and communication start and
 * stop, state, system information, fault codes and real-time data. Unlike the parallel and RPM
 * callbacks, this interface extends InternalDeviceBaseEventInterface, so implementers must also
 * provide the inherited methods. Most callbacks start with a success flag that says whether the
 * matching command worked.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceStateSerialDiagnosis;
import AppServer.interface_logic.enums.StatusColor;
import AppServer.interface_logic.structures.SystemInformationSerialDiagnosis;

import java.util.Hashtable;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;

public interface InternalDeviceSerialDiagnosisEventInterface extends InternalDeviceBaseEventInterface
{
	public abstract void eventDeviceSerialDiagnosisStart(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceSerialDiagnosisStop(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Communication start is a separate step from eventDeviceSerialDiagnosisStart, so a started
	 * session does not by itself mean communication is running.
	 */
	public abstract void eventDeviceStartCommunicationSerialDiagnosis(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

	public abstract void eventDeviceStopCommunicationSerialDiagnosis(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

	public abstract void eventDeviceSerialDiagnosisState(boolean pSuccess, DeviceStateSerialDiagnosis pDeviceState, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceSerialDiagnosisUpdateStatusDisplay(StatusColor pStatusColor, String pTitle, String pMessage, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

	public abstract void eventDeviceSerialDiagnosisSystemInformation(boolean pSuccess, SystemInformationSerialDiagnosis pSystemInfo, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Delivers all fault codes read in one array; when pSuccess is false the array should not be
	 * treated as the device's fault list.
	 */
	public abstract void eventDeviceReadSerialDiagnosisDTC(boolean pSuccess, Code[] pCodes, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceEraseSerialDiagnosisDTC(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

	public abstract void eventDeviceStartSerialDiagnosisRTD(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceStopSerialDiagnosisRTD(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Real-time data arrives as an array of serial data lists in one callback, separate from the
	 * RTD start and stop confirmations.
	 */
	public abstract void eventDeviceSerialDiagnosisRTD(boolean pSuccess, SerialDataList[] pListOfData, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
}
