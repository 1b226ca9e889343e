package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Finds part references inside text and takes the resulting links.
 */
public interface InternalPartLinkItendifierInterface {
    /**
     * <P>This method identifies the parts referenced in the given text.</P>

     * @param text This is the text to be examined
     * @param session This is the session to be used with this interface
     * @exception PDAppServerException If the Session session is not valid, the exception is thrown
     */

    public abstract PartLinkInfo[] identifyParts(String text, Session session)
        throws PDAppServerException;

    /**
     * <P>This method passes the current PartLinkInfo objects to this interface.</P>
     * @param partLinkInfo This are the current partLinkInfo objects
     * @param session This is the session to be used with this interface
     * @exception PDAppServerException If the Session session is not valid, the exception is thrown
     */
    public abstract void setPartLinkInformation(PartLinkInfo[]partLinkInfo,Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
        throws PDAppServerException;
}
