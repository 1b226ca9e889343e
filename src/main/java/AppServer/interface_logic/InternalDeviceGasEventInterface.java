/*
 * Declares three callbacks for gas device events: a generic event tagged with a
 * DeviceGasEventSource, a DeviceMode change and a status-display update. Each receives the request
 * context and may throw PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceGasEventSource;
import AppServer.interface_logic.enums.DeviceMode;
import AppServer.interface_logic.enums.StatusColor;

import java.util.Hashtable;

public interface InternalDeviceGasEventInterface {

    /**
     * One method covers several events: deviceGasEventSource says which event it is, and hasFailed
     * says whether it succeeded.
     */
    public void eventDeviceGas(boolean hasFailed, DeviceGasEventSource deviceGasEventSource,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceGasMode(boolean hasFailed, DeviceMode mode, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceGasUpdateStatusDisplay(StatusColor color, String statusText,
            String ohmText, Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;
}
