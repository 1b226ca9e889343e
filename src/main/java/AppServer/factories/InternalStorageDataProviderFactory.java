/*
 * Picks one storage interface from the registered module applications when the object is
 * constructed. Only applications whose permission check passes for the given session, parameters
 * and container are considered, and among those the highest priority wins. Later calls delegate to
 * that choice. The two show methods have no null guard, so callers should first confirm with
 * existInternalStorageInterface, which also repeats the permission check with the current
 * request's arguments.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalStorageCallBackInterface;
import AppServer.interface_logic.InternalStorageInterface;

import java.util.Hashtable;
import java.util.Vector;

public class InternalStorageDataProviderFactory {
  InternalStorageInterface  storageInterface;

  public InternalStorageDataProviderFactory(Application application, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException  {
    Vector apps = application.getRegisteredModuleApplications(new Class[] { InternalStorageInterface.class });
    for (int i = 0; i < apps.size(); i++) {
      InternalStorageInterface tmp = (InternalStorageInterface) apps.get(i);
      if (tmp.isStorageInterfacePermissionSet(session, params, xmlContainer)) {
        if (storageInterface == null) {
          storageInterface = tmp;
        }
        else if (storageInterface.getStorageInterfacePriority() < tmp.getStorageInterfacePriority()) {
          storageInterface = tmp;
        }
      }
    }
  }

  public InternalStorageInterface getInternalStorageInterface(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    return storageInterface;
  }

  public void showClientDetailInformationMask(String maskInstance, InternalStorageCallBackInterface callback, CommunicationInterfaceApplication.CLIENT_INFO clientInfo, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // This throws NullPointerException if no permitted interface was found at construction.
    storageInterface.showClientDetailInformationMask(maskInstance, callback, clientInfo, session, params, xmlContainer);
  }

  public void showClientSearchMask(String maskInstance, InternalStorageCallBackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    storageInterface.showClientSearchMask(maskInstance, callback, session, params, xmlContainer);
  }

  public boolean existInternalStorageInterface(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // Permission is checked again with the arguments of this call, because the choice was made
    // with the constructor's arguments.
    if ( (storageInterface != null) && (storageInterface.isStorageInterfacePermissionSet(session, params, xmlContainer))) {
      return true;
    }
    return false;
  }
}
