/*
 * Declares a single onOk notification that takes the session, parameter table and display
 * container and may throw PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalOkCallbackInterface
{

    public abstract void onOk(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
        throws PDAppServerException;
}
