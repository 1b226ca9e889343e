/*
 * Collects the module applications registered for InternalDeviceProviderInterface once, at
 * construction, and answers lookups over that fixed array: all providers, the first provider whose
 * device ID matches, or every provider that lists a given device type.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDeviceProviderInterface;

import java.util.Hashtable;
import java.util.Vector;

public class InternalDeviceProviderManager {

  private InternalDeviceProviderInterface[] interfaces;

  public InternalDeviceProviderManager(Application application) {
    interfaces = (InternalDeviceProviderInterface[])application.getRegisteredModuleApplications(new Class[]{InternalDeviceProviderInterface.class}).toArray(new InternalDeviceProviderInterface[0]);
  }

  public InternalDeviceProviderInterface[] getDeviceProviderInterfaces(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // Returns the stored array itself, so a caller that writes into it changes what later lookups
    // see.
    return interfaces;
  }

  public InternalDeviceProviderInterface getDeviceProviderInterface(int selectedDeviceID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // Linear scan that calls getDeviceID on each provider in order; the first match wins, and null
    // means no provider has that ID.
    for ( int i=0;i<interfaces.length;i++ )
      if ( selectedDeviceID==interfaces[i].getDeviceID(session, params, xmlContainer) )
        return interfaces[i];
    return null;
  }

  public InternalDeviceProviderInterface[] getDeviceProviderInterfacesForType(int deviceTypeID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector<InternalDeviceProviderInterface> retValue = new Vector<InternalDeviceProviderInterface>();
    // A provider is added once per matching entry in its type list, so one that lists type 4 twice
    // appears twice in the result; no match gives an empty array.
    for ( int i=0;i<interfaces.length;i++ )
      for ( int type : interfaces[i].getDeviceTypes(session, params, xmlContainer) )
        if ( deviceTypeID==type )
          retValue.add(interfaces[i]);
    return retValue.toArray(new InternalDeviceProviderInterface[0]);
  }

}
