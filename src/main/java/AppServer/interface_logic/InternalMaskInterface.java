/*
 * Declares one setter that attaches an InternalMaskCallBackInterface, or any
 * InternalMaskCallBackInterface2 because it is a subtype, to a mask for the given session.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalMaskInterface {

    public abstract void setInternalMaskCallBackInterface(InternalMaskCallBackInterface internalMaskCallBackInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
