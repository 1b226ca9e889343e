/*
 * Declares callbacks for an OBDAU device: a generic event, a DeviceModeOBD change, a
 * status-display update, and one callback per EOBD query result. The results are protocol, system
 * information, error codes, monitor status, supported design ID, firmware version and vehicle
 * identification number. Each result callback pairs a hasFailed flag with the value. Every
 * callback receives the request context and may throw PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceModeOBD;
import AppServer.interface_logic.enums.DeviceSmokeEventSource;
import AppServer.interface_logic.enums.StatusColor;

import java.util.Hashtable;

import wow.basic.eobd.enums.EOBDProtocol;
import wow.basic.eobd.structures.ErrorCodeValueEOBD;
import wow.basic.eobd.structures.MonitorStatusValueEOBD;
import wow.basic.eobd.structures.ObdSupportValueEOBD;
import wow.basic.eobd.structures.SystemInformationEOBD;

public interface InternalDeviceOBDAUEventInterface {

    /**
     * eventSource, typed as DeviceSmokeEventSource, says which event this is, and hasFailed says
     * whether it succeeded.
     */
    public void eventDeviceOBDAU(boolean hasFailed, DeviceSmokeEventSource eventSource,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceOBDAUMode(boolean hasFailed, DeviceModeOBD mode, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Here the two strings are named display and text, whereas the gas and diagnosis status
     * callbacks name them statusText and ohmText.
     */
    public void eventDeviceOBDAUUpdateStatusDisplay(StatusColor color, String display,
            String text, Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * The seven result callbacks from here down match, by name, the seven EOBD get methods of
     * InternalDeviceOBDAURequestInterface; for example, getEOBDProtocol pairs with this callback
     * and its EOBDProtocol.
     */
    public void eventDeviceOBDAUProtocol(boolean hasFailed, EOBDProtocol protocol,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceOBDAUSystemInformation(boolean hasFailed, SystemInformationEOBD systemInfos,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceOBDAUErrorCodes(boolean hasFailed, ErrorCodeValueEOBD errorCodes,
            Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceOBDAUMonitorStatus(boolean hasFailed, MonitorStatusValueEOBD monitorStatus,
            Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceOBDAUSupportedDesignId(boolean hasFailed, ObdSupportValueEOBD obdSupportDesignId,
            Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Firmware version and vehicle identification number arrive as plain Strings, while the other
     * results use types from wow.basic.eobd.
     */
    public void eventDeviceOBDAUFirmwareVersion(boolean hasFailed, String firmwareVersion,
            Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceOBDAUVehicleIdentificationNumber(boolean hasFailed,
            String vehicleIdentificationNumber, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

}
