/*
 * Declares a sender of module information that is asked, for each position, which kind of
 * information it has, and then supplies it as text, HTML or an image string.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalModuleInfoSenderInterface {

    /**
     * Interface fields are implicitly public static final. The type codes and the position codes
     * both use the values 1 to 3, so passing a type where a position is expected still compiles.
     */
    int INFO_TYPE_NONE = 1;
    int INFO_TYPE_TEXT = 2;
    int INFO_TYPE_HTML = 3;
    int INFO_POSITION_STARTUP = 1;
    int INFO_POSITION_SHUTDOWN = 2;
    int INFO_POSITION_NEWCAR = 3;

    int informationAvailable(int position, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer);

    String getInformation_TEXT(int position, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    String getInformation_HTML(int position, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    String getImage(int position, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
