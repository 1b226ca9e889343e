/*
 * Declares callbacks for EOBD diagnosis events: one per start or stop step, each with a hasFailed
 * flag that says whether the step worked. It also covers a user break, a DeviceModeOBD mode change
 * and a status-display update. Each callback receives the request context and may throw
 * PDAppServerException back to the code that invokes it.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceModeOBD;
import AppServer.interface_logic.enums.StatusColor;

import java.util.Hashtable;

public interface InternalDeviceEOBDDiagnosisEventInterface {

    /**
     * This is the only callback without a hasFailed flag; a user break is reported as an event of
     * its own rather than as a failed step.
     */
    public void eventDeviceEOBDDiagnosisUserBreak(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceEOBDDiagnosisStart(boolean hasFailed,
            Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceEOBDDiagnosisStop(boolean hasFailed, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceEOBDDiagnosisStartCommunication(boolean hasFailed,
            Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceEOBDDiagnosisStopCommunication(boolean hasFailed,
            Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void eventDeviceEOBDDiagnosisMode(boolean hasFailed, DeviceModeOBD mode,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Carries display data instead of a success flag: a StatusColor plus the statusText and
     * ohmText strings. Nothing in the signature rules out null for either string.
     */
    public void eventDeviceEOBDDiagnosisUpdateStatusDisplay(StatusColor color, String statusText,
            String ohmText, Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

}
