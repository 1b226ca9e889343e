/*
 * Declares a sender that returns its ProtocolDescriptor for a given session, taking no parameter
 * table or display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

public interface InternalProtocolDescriptorSenderInterface {

    public abstract ProtocolDescriptor getProtocolDescriptor(
            Session session)
        throws PDAppServerException;
}
