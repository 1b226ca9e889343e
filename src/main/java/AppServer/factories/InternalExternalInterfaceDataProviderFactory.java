/*
 * Picks out the registered module applications that are CommunicationInterfaceApplication
 * instances and reports whether the session has permission for at least one of them.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;
import java.util.Vector;

public class InternalExternalInterfaceDataProviderFactory {

  Vector ciaModules = new Vector();

  public InternalExternalInterfaceDataProviderFactory(Application application) {
    ciaModules.clear();
    // Filtering happens once, here; the kept modules are stored in ciaModules in the order the
    // application returns them.
    Vector apps = application.getRegisteredModuleApplications();
    for ( int i=0;i<apps.size();i++ )
      if ( apps.get(i) instanceof CommunicationInterfaceApplication)
        ciaModules.add(apps.get(i));
  }

  public boolean existExternalInterfaces(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( ciaModules.size()==0 ) return false;
    // Returns true at the first module whose isPermissionSet answers true; with no modules, or
    // none permitted, the answer is false.
    for ( int i=0;i<ciaModules.size();i++ )
      if ( ((CommunicationInterfaceApplication)ciaModules.get(i)).isPermissionSet(session, params, xmlContainer) )
        return true;
    return false;
  }

}
