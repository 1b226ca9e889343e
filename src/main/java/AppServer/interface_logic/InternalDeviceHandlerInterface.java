/*
 * Declares the entry point for reaching devices by integer ID. Each getter returns the request or
 * service interface for one device type, and two plural getters take an array of IDs for RPM and
 * temperature. It also reports a device's availability and lets a named owner block or unblock a
 * device. Every method takes the request context and may throw PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDeviceHandlerInterface {

    /**
     * Each single-ID getter is typed to one interface, so a caller chooses the device kind by the
     * method it calls, not by the ID.
     */
    public InternalDeviceGasRequestInterface getDeviceGasWithID(int deviceID, Session session,
    		Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public InternalDeviceSmokeRequestInterface getDeviceSmokeWithID(int deviceID,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public InternalDeviceRPMRequestInterface getDeviceRPMWithID(int deviceID, Session session,
    		Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * The plural getters take an int[] and return an array of interfaces; the signature does not
     * fix how the result's length or order relates to deviceIDs.
     */
    public InternalDeviceRPMRequestInterface[] getDeviceRPMWithIDs(int[] deviceIDs, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;
	
    public InternalDeviceTempRequestInterface getDeviceTempWithID(int deviceID, Session session,
    		Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public InternalDeviceTempRequestInterface[] getDeviceTempWithIDs(int[] deviceIDs, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public InternalDeviceGasServiceInterface getDeviceGasServiceInterfaceWithID(int deviceID,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public InternalDeviceSmokeServiceInterface getDeviceSmokeServiceInterfaceWithID(
            int deviceID, Session session, Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public InternalDeviceEOBDAURequestInterface getDeviceEOBDAUInterfaceWithID(int deviceID,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public InternalDeviceSerialDiagnosisRequestInterface getDeviceSerialDiagnosisInterfaceWithID(
            int deviceID, Session session, Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Availability comes back as a DeviceAvailability object rather than as a plain flag.
     */
    public DeviceAvailability getDeviceAvailability(int deviceId, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * blockDevice and unBlockDevice both take an owner string and report the outcome as a boolean;
     * only blocking also takes a reason.
     */
    public boolean blockDevice(int deviceId, String owner, String reason, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public boolean unBlockDevice(int deviceId, String owner, Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

}
