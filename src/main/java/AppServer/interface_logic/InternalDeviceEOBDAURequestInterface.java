/*
 * Declares the requests for an EOBDAU device. A caller registers an
 * InternalDeviceEOBDAUEventInterface listener, drives the device through the start and stop calls
 * for the device, its communication and its measurement, and then queries it with a set of get
 * methods. Every method takes the same Session, Hashtable parameters and
 * XMLDisplayPluginContainer, so the request context travels with each call. All control and query
 * methods return void and may throw PDAppServerException; the two listener methods declare no
 * checked exception.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDeviceEOBDAURequestInterface {

    /**
     * Registers a listener within the same request context as the other calls. It declares no
     * checked exception, so an implementation cannot report failure here through a checked
     * PDAppServerException.
     */
    public void addOBDAUEventCallback(InternalDeviceEOBDAUEventInterface callback,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container);

    public void removeOBDAUEventCallback(InternalDeviceEOBDAUEventInterface callback,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container);

    public void startDeviceOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void stopDeviceOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void startCommunicationOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void stopCommunicationOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * This is the only method here with arguments beyond the shared context: four arrays of
     * channels, codes, exponents and signed flags. The interface itself checks neither their
     * lengths nor whether they are null.
     */
    public void startMeasurementOBDAU(int[] channels, int[] codes, int[] exponents, boolean[] signed,
            Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void stopMeasurementOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * getDeviceStateOBDAU and requestStatusPanelUpdateOBDAU ask for state, but neither returns a
     * value.
     */
    public void getDeviceStateOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void requestStatusPanelUpdateOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Like every get method below, this returns void, so the requested value does not come back as
     * a return value.
     */
    public void getEOBDProtocol(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void getEOBDSystemInformation(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void getEOBDErrorCodes(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void getEOBDMonitorStatus(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void getEOBDSupportedDesignId(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void getEOBDFirmwareVersion(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void getEOBDVehicleIdentificationNumber(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

	/**
	 * getEOBDRpm, getEOBDTemp and getOxygenSensorValues have no counterpart in
	 * InternalDeviceOBDAURequestInterface. Apart from these three, the callback type and
	 * startMeasurementOBDAU's arrays, that interface shares every method name with this one.
	 */
	public void getEOBDRpm(Session session,
			Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;
	
	public void getEOBDTemp(Session session,
			Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

	public void getOxygenSensorValues(Session session,
			Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;
}
