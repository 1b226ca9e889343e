/*
 * Callbacks through which the parallel-diagnosis device reports the outcome of requests and
 * streams measurement data back to the application server. Most callbacks start with a success
 * flag that says whether the matching operation worked. They pass no request identifier, so an
 * implementer can only tell which request a callback answers from the method itself and the
 * trailing session, origin table and display container. Every callback may throw
 * PDAppServerException, so the code that invokes these callbacks has to be ready for an
 * implementer to fail.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceStateParallelDiagnosis;
import AppServer.interface_logic.enums.StatusColor;
import AppServer.interface_logic.structures.ParallelProtocolInformation;

import java.util.Hashtable;

import wow.basic.diagnosis.ParallelDataList;

public interface InternalDeviceParallelDiagnosisEventInterface
{
	/**
	 * Has no success flag, so it reports an interruption the user caused rather than the result of
	 * a command.
	 */
	public abstract void eventDeviceParallelDiagnosisUserBreak(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

	/**
	 * A false pSuccess means the device session did not start, so requests that need an active
	 * session should not be sent after it.
	 */
	public abstract void eventDeviceParallelDiagnosisStart(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisStop(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * pProtocolInformation describes the protocol the device now uses; when pSuccess is false it
	 * should not be treated as the active protocol.
	 */
	public abstract void eventDeviceParallelDiagnosisSetProtocol(boolean pSuccess, ParallelProtocolInformation pProtocolInformation, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisInitDriveTest(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Delivers the drive test results as an array of data lists, one callback for the whole result
	 * set rather than one per list.
	 */
	public abstract void eventDeviceParallelDiagnosisDriveTestResult(boolean pSuccess, ParallelDataList[] pDataLists, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisMeasurementRun(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisMeasurementCancel(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisMeasurementContinue(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * pProgressBarValue is a plain int with no range enforced here, so any clamping for display is
	 * up to the implementer.
	 */
	public abstract void eventDeviceParallelDiagnosisMeasurementResult(boolean pSuccess, int pProgressBarValue, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Carries a single data list and no success flag, so it reports a value sample rather than the
	 * result of a command.
	 */
	public abstract void eventDeviceParallelDiagnosisMeasurementValue(ParallelDataList pDataList, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisInformationTestStart(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisInformationTestStop(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Has the same shape as eventDeviceParallelDiagnosisMeasurementValue, so only the method name
	 * tells the two kinds of value update apart.
	 */
	public abstract void eventDeviceParallelDiagnosisDatalistValue(ParallelDataList pDataList, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisActivateProbe(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisDeactivateProbe(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisActivateBreakoutbox(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisDeactivateBreakoutbox(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Reports one channel's statistics as separate minimum, maximum and average doubles, and adds
	 * no success flag.
	 */
	public abstract void eventDeviceParallelDiagnosisSingleValue(int pChannel, double pMinimum, double pMaximum, double pAverage, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisShowOscilloscope(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisHideOscilloscope(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisShowMultimeter(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void eventDeviceParallelDiagnosisHideMultimeter(boolean pSuccess, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * pDeviceState carries the device's state as an enum value; callers should check pSuccess
	 * before relying on it.
	 */
	public abstract void eventDeviceParallelDiagnosisDeviceState(boolean pSuccess, DeviceStateParallelDiagnosis pDeviceState, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Sends a status colour, title and message text directly instead of a success flag, so it
	 * pushes display content rather than confirming an operation.
	 */
	public abstract void eventDeviceParallelDiagnosisUpdateStatusPanel(StatusColor pStatusColor, String pTitle, String pMessage, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
}
