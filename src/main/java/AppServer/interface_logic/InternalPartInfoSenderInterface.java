package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * The sender end of the PartInfo exchange, which receivers pull from.
 */
public interface InternalPartInfoSenderInterface {
    /**
     * <P>This method is used to ask a sender for his partInfo object.</P>

     * @return It returns the current partInfo object or <CODE>null</CODE> if there is no current object
     * @param session This is the session to be used with this interface
     * @exception PDAppServerException If the Session session is not valid, the exception is thrown
     */

    public abstract PartInfo getPartInformation( Session session)
        throws PDAppServerException;
}
