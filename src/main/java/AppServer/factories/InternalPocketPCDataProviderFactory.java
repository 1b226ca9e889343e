/*
 * Looks up the module application that implements InternalPocketPCProviderInterface and hands it
 * out. If no application, or more than one, is registered for that interface, the field stays
 * null. getInternalPocketPCInterface then returns null, and existPocketPCInterface returns false
 * without calling existData.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalPocketPCProviderInterface;

import java.util.Hashtable;
import java.util.Vector;

public class InternalPocketPCDataProviderFactory {
  InternalPocketPCProviderInterface  pocketPCProviderInterface;

  public InternalPocketPCDataProviderFactory(Application application) {
    Vector apps = application.getRegisteredModuleApplications(new Class[] { InternalPocketPCProviderInterface.class });
    // Exactly one match is required; with two or more registered providers none is chosen.
    if (apps.size() == 1) {
      pocketPCProviderInterface = (InternalPocketPCProviderInterface) apps.get(0);
    }
  }

  public InternalPocketPCProviderInterface getInternalPocketPCInterface(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    return pocketPCProviderInterface;
  }

  public boolean existPocketPCInterface(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( (pocketPCProviderInterface != null) && (pocketPCProviderInterface.existData(session, params, xmlContainer))) {
      return true;
    }
    return false;
  }
}
