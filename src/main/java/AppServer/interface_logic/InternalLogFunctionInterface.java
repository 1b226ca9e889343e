/*
 * Declares one setter through which a log function receives the
 * InternalLogFunctionCallbackInterface it calls back, together with the session, parameters and
 * display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalLogFunctionInterface
{
  public abstract void setInternalLogFunctionCallbackInterface(InternalLogFunctionCallbackInterface internalLogFunctionCallbackInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
