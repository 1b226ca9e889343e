/*
 * Declares a receiver that is handed a ProtocolDescriptor and can be queried, with only a session,
 * about a new descriptor.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalProtocolDescriptorReceiverInterface {


    public abstract void setProtocolDescriptor(ProtocolDescriptor lcid,Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
        throws PDAppServerException;

    /**
     * Unlike the setter, this query takes only the session, with no parameter table or display
     * container.
     */
    public abstract boolean	notifyOfNewProtocolDescriptor( Session session )
        throws PDAppServerException;
}
