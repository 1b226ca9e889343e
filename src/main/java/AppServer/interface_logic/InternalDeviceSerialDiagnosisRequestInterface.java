/*
 * Commands for a serial-diagnosis device: start and stop the device session, open and close
 * communication for a document, then read or erase fault codes and run real-time data. Every
 * command returns void, and InternalDeviceSerialDiagnosisEventInterface has callbacks for most of
 * them, so a listener is registered with addSerialDiagnosisEventCallback first. Device start,
 * communication start and RTD start each have their own stop method.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import wow.basic.diagnosis.SerialDataList;

public interface InternalDeviceSerialDiagnosisRequestInterface
{ 
	public abstract void addSerialDiagnosisEventCallback(InternalDeviceSerialDiagnosisEventInterface pInterface, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard);
	
	public abstract void removeSerialDiagnosisEventCallback(InternalDeviceSerialDiagnosisEventInterface pInterface, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard);

	public abstract void startDeviceSerialDiagnosis(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void stopDeviceSerialDiagnosis(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Communication is opened for a specific document, whereas startDeviceSerialDiagnosis takes no
	 * document.
	 */
	public abstract void startCommunicationSerialDiagnosis(Application.DOCUMENT pDocument, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

	public abstract void stopCommunicationSerialDiagnosis(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

	public abstract void getDeviceStateSerialDiagnosis(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void requestStatusPanelUpdateSerialDiagnosis(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

	public abstract void getSerialDiagnosisSystemInformation(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException; 
	
	public abstract void readSerialDiagnosisDTC(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException; 
	
	public abstract void eraseSerialDiagnosisDTC(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * pShortTermAdjustmentLimit is an int passed with the lists and is not range-checked by this
	 * signature.
	 */
	public abstract void startSerialDiagnosisRTD(SerialDataList[] pRealTimeDatas, int pShortTermAdjustmentLimit, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void stopSerialDiagnosisRTD(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * Takes the requested data lists again, so a caller can ask for values of a different set than
	 * the one RTD was started with.
	 */
	public abstract void getSerialDiagnosisRTDValues(SerialDataList[] pRealTimeDatas, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;

}
