/*
 * Declares a receiver of repair time information of the nested type
 * CommunicationInterfaceApplication.REPAIR_TIME_INFO, plus a boolean query that takes only the
 * session, in the same shape as the protocol descriptor receiver.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalRepairTimeReceiverInterface {

    public abstract void setRepairTimeInformation(CommunicationInterfaceApplication.REPAIR_TIME_INFO repairTimeInfo, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
        throws PDAppServerException;

    public abstract boolean	notifyOfNewRepairTimeInformation( Session session )
        throws PDAppServerException;
}
