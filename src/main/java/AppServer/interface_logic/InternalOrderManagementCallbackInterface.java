/*
 * Declares one callback that receives the supported order management functions as an int array;
 * this interface defines no function codes.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalOrderManagementCallbackInterface
{

    public abstract void setOrderManagementSupportedFunctions(int[] functions, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
            throws PDAppServerException;
}
