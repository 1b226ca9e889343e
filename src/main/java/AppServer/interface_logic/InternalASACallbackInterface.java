/*
 * Callback that a provider notifies when its set of M_ASA_INFO entries changes and when an order
 * for one entry is to start; instances are added and removed through the register and unregister
 * methods of InternalASAFunctionProviderInterface.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract interface InternalASACallbackInterface
{
  public abstract void onASAInfosChanged(M_ASA_INFO[] asaInfos, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void onASAStartOrder(M_ASA_INFO asaInfo, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
