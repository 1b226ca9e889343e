/*
 * Commands that an application issues to the parallel-diagnosis device, with the matching results
 * reported through InternalDeviceParallelDiagnosisEventInterface. Every command returns void, and
 * the event interface has a callback for most of them, so a caller registers a listener with
 * addParallelDiagnosisEventCallback before sending requests. Each method takes the same session,
 * origin table and display container parameters that the callbacks receive.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.ParallelDiagnosisMode;

import java.util.Hashtable;

import wow.basic.diagnosis.ParallelDataList;

public interface InternalDeviceParallelDiagnosisRequestInterface
{
	/**
	 * Unlike the command methods below, registering and removing listeners declares no
	 * PDAppServerException.
	 */
	public abstract void addParallelDiagnosisEventCallback(InternalDeviceParallelDiagnosisEventInterface pInterface, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard);
	
	/**
	 * Removal has to be given the same listener instance that was registered, since the instance
	 * is all that identifies it.
	 */
	public abstract void removeParallelDiagnosisventCallback(InternalDeviceParallelDiagnosisEventInterface pInterface, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard);

	public abstract void startDeviceParallelDiagnosis(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void stopDeviceParallelDiagnosis(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Selects a protocol from the given document and diagnosis mode; the answer comes back through
	 * eventDeviceParallelDiagnosisSetProtocol.
	 */
	public abstract void setProtocolParallelDiagnosis(Application.DOCUMENT pDocument, ParallelDiagnosisMode pMode, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void initDriveTest(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void getDriveTestResult(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * pFastModeUsed selects the fast measurement variant; continueParallelMeasurement takes the
	 * same flag, so a resumed run can use a different mode.
	 */
	public abstract void runParallelMeasurement(boolean pFastModeUsed, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void continueParallelMeasurement(boolean pFastModeUsed, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void cancelParallelMeasurement(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void startParallelInformationTest(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void stopParallelInformationTest(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Activates the probe on one primary pin; pPullUpDown is an int whose allowed values are not
	 * restricted here.
	 */
	public abstract void activateProbe(int pPrimaryPin, int pPullUpDown, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void deactivateProbe(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Takes three parallel int arrays; no length agreement between them is enforced by this
	 * signature.
	 */
	public abstract void activateBreakoutbox(int[] pPins, int[] pSpecialPins, int[] pBOBValues, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void deactivateBreakoutbox(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * pPins and pDescriptions are separate arrays, so a caller has to keep them index-aligned
	 * themselves.
	 */
	public abstract void showOscilloscope(int[] pPins, String[] pDescriptions, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void hideOscilloscope(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * The multimeter is configured from a whole data list rather than from pin numbers like the
	 * oscilloscope.
	 */
	public abstract void showMultimeter(ParallelDataList pDataList, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void hideMultimeter(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void getDeviceStateParallelDiagnosis(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void requestStatusPanelUpdateParallelDiagnosis(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
}
