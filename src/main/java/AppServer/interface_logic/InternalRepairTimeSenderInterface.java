/*
 * Declares a sender that returns CommunicationInterfaceApplication.REPAIR_TIME_INFO for a session;
 * InternalRepairTimeReceiverInterface.setRepairTimeInformation accepts the same type.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;

public interface InternalRepairTimeSenderInterface {

    public abstract CommunicationInterfaceApplication.REPAIR_TIME_INFO getRepairTimeInformation( Session session)
        throws PDAppServerException;
}
