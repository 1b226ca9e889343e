/*
 * Declares the requests that control an EOBD diagnosis device. They register or remove an
 * InternalDeviceEOBDDiagnosisEventInterface listener, start and stop the device and its
 * communication, and ask for its state or a status panel update. The control and query methods
 * return void and may throw PDAppServerException; the listener methods declare no checked
 * exception.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDeviceEOBDDiagnosisRequestInterface {

    public void addEOBDDiagnosisEventCallback(InternalDeviceEOBDDiagnosisEventInterface callback,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container);

    /**
     * Removes a listener that was given to addEOBDDiagnosisEventCallback. Implementers and callers
     * must use the name removeEOBDDiagnosisventCallback exactly as it is declared.
     */
    public void removeEOBDDiagnosisventCallback(InternalDeviceEOBDDiagnosisEventInterface callback,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container);

    public void startDeviceEOBDDiagnosis(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void stopDeviceEOBDDiagnosis(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void startCommunicationEOBDDiagnosis(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void stopCommunicationEOBDDiagnosis(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Both queries return void. The mode and status data they ask for appear as arguments of
     * eventDeviceEOBDDiagnosisMode and eventDeviceEOBDDiagnosisUpdateStatusDisplay in the event
     * interface.
     */
    public void getDeviceStateEOBDDiagnosis(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void requestStatusPanelUpdateEOBDDiagnosis(Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

}
