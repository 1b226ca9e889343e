package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * The receiver end of the PartInfo exchange, paired with InternalPartInfoSenderInterface.
 */
public interface InternalPartInfoReceiverInterface {
    /**
     * <P>This method sends the current PartInfo object to the
     * receiver if the PartInfoSenderInterface is connected to a
     * PartInfoReceiverInterface. If the current PartInfo object
     * is available, it will be passed as the parameter, if not
     * this parameter is <CODE>null</CODE>.</P>

     * @param partInfo This is the current partInfo object or <CODE>null</CODE>
     * @param session This is the session to be used with this interface
     * @exception PDAppServerException If the <CODE>Session</CODE>is not valid, the exception is thrown
     */

    public abstract void setPartInformation(PartInfo partInfo,Session session)
        throws PDAppServerException;

    /**
     * <P>This method is used to ask a receiver if he
     * wants to have the current partInfo object.</P>

     * @param session This is the session to be used with this interface
     * @exception PDAppServerException If the <CODE>Session</CODE>is not valid, the exception is thrown
     */
    public abstract boolean	notifyOfNewPartInformation ( Session session )
        throws PDAppServerException;
}
