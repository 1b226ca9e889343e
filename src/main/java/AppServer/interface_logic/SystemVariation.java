/*
 * A Variation node that wraps a CommunicationInterfaceApplication.SYSTEM_INFO. Its desc is the
 * system's name, and it is always created with expired set to false. It can be a leaf or a parent,
 * and the parent constructor in Variation sets the parent link of each child. It supplies no data
 * mask of its own.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class SystemVariation extends Variation {
    /**
     * system must be non-null, because getSystemName is called on it before the superclass
     * constructor runs.
     */
    public SystemVariation(CommunicationInterfaceApplication.SYSTEM_INFO system) {
        super(system.getSystemName(), system, false);
    }

    public SystemVariation(Variation[] children,
        CommunicationInterfaceApplication.SYSTEM_INFO system) {
        super(children, system.getSystemName(), system, false);
    }

    public PDMaskInformation getDataMask(Session session, Hashtable params,
        XMLDisplayPluginContainer xmlContainer)
        throws PDAppServerException {
        // Always returns null, so callers have to handle the case where no mask comes back for a
        // system node.
        return null;
    }

    public CommunicationInterfaceApplication.SYSTEM_INFO getSystem() {
        // This cast only works while the public data field still holds the SYSTEM_INFO passed in.
        // Reassigning it to another type makes this throw ClassCastException.
        return (CommunicationInterfaceApplication.SYSTEM_INFO)this.data;
    }
}
