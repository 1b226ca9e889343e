/*
 * Declares one method that adds an InternalServiceButtonControlInterface callback; final on an
 * interface parameter places no requirement on implementations.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalServiceButtonControlCallBackInterface {


    void addCallBack(final InternalServiceButtonControlInterface callBack, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
        throws PDAppServerException;

}
