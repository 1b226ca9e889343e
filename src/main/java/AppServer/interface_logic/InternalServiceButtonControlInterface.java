/*
 * Declares the two calls that enable or disable service buttons; this is the type that
 * InternalServiceButtonControlCallBackInterface.addCallBack accepts, and both calls are scoped by
 * session, parameters and display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalServiceButtonControlInterface {

    public void enableButtons(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public void disableButtons(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
