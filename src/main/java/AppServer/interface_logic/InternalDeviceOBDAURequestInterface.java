/*
 * Declares the requests for an OBDAU device. They register or remove an
 * InternalDeviceOBDAUEventInterface listener, start and stop the device, its communication and its
 * measurement, query state and status, and request each EOBD data item. Every query returns void,
 * and each EOBD item it asks for matches one callback of InternalDeviceOBDAUEventInterface by
 * name. All methods take the request context, and all but the two listener methods may throw
 * PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDeviceOBDAURequestInterface {

    /**
     * These listener methods take an InternalDeviceOBDAUEventInterface, whereas the same-named
     * methods of InternalDeviceEOBDAURequestInterface take an InternalDeviceEOBDAUEventInterface.
     * One listener object fits both only if it implements both interfaces.
     */
    public void addOBDAUEventCallback(InternalDeviceOBDAUEventInterface callback, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container);

    public void removeOBDAUEventCallback(InternalDeviceOBDAUEventInterface callback, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container);

    public void startDeviceOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void stopDeviceOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void startCommunicationOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void stopCommunicationOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Here startMeasurementOBDAU needs only the request context, while the EOBDAU method of the
     * same name also takes channel, code, exponent and signed arrays.
     */
    public void startMeasurementOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void stopMeasurementOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Neither state query returns a value.
     */
    public void getDeviceStateOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void requestStatusPanelUpdateOBDAU(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Each EOBD get from here down has a result callback with a matching name; for example,
     * getEOBDErrorCodes pairs with eventDeviceOBDAUErrorCodes, which delivers an
     * ErrorCodeValueEOBD.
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

}
