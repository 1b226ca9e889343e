/*
 * Contract for looking up the AIRCON_TARGET_DATA_INFO of an Application.DOCUMENT, with the
 * session, parameters and display container passed along.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract interface InternalAirconTargetDataProviderInterface
{
  public abstract CommunicationInterfaceApplication.AIRCON_TARGET_DATA_INFO getTargetDataInformation(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
