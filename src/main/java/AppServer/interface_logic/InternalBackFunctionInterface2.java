/*
 * Extends InternalBackFunctionInterface with a setter that registers an
 * InternalBackFunctionCallbackInterface, so implementers must supply the button setter, the
 * boolean back and this registration.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalBackFunctionInterface2 extends InternalBackFunctionInterface
{
	public void setInternalBackFunctionCallbackInterface(InternalBackFunctionCallbackInterface back_interface, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
