/*
 * Commands for an RPM device: start and stop, measurement with a chosen trigger source, source
 * discovery and selection, pulse count, state and readings. getDeviceFeaturesRPM is the only
 * method here that returns data; every other command returns void, and
 * InternalDeviceRPMEventInterface has callbacks that carry the matching results. A listener
 * therefore has to be registered with addRPMEventCallback before commands whose outcome matters
 * are sent.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDeviceRPMRequestInterface 
{
	public abstract void addRPMEventCallback(InternalDeviceRPMEventInterface pInterface, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard);
	
	public abstract void removeRPMEventCallback(InternalDeviceRPMEventInterface pInterface, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard);
	
	/**
	 * Returns the features directly rather than through a callback; fields left null mean the
	 * capability is unknown.
	 */
	public abstract InternalDeviceRPMFeatures getDeviceFeaturesRPM(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void startDeviceRPM(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void stopDeviceRPM(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * The trigger source is passed here and again in setMeasurementSourceRPM, so a measurement can
	 * start with a source without selecting it separately first.
	 */
	public abstract void startMeasurementRPM(TriggerSourceDataObject pSource, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void stopMeasurementRPM(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void getMeasurementSourcesRPM(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void setMeasurementSourceRPM(TriggerSourceDataObject pSource, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	/**
	 * pNumImpulses is an int with no range enforced by this signature.
	 */
	public abstract void setImpulsesRPM(int pNumImpulses, Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void getDeviceStateRPM(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
	
	public abstract void requestStatusPanelUpdateRPM(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;	
	
	/**
	 * Answers through eventDeviceRPMReadRPM, which reports the reading as a double.
	 */
	public abstract void readRPM(Session pSession, Hashtable pOrigin, XMLDisplayPluginContainer pMotherBoard) throws PDAppServerException;
}
