/*
 * Keeps one lazily built instance holding the module applications registered for
 * InternalEmissionTargetDataProviderInterface, and answers target-data requests for a document
 * with an array of target-data entries.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalEmissionTargetDataProviderInterface;

import java.util.Hashtable;
import java.util.Vector;

public class InternalEmissionTargetDataProviderFactory {

  /**
   * Created by the first getInstance call; the application passed on any later call is ignored.
   */
  private static InternalEmissionTargetDataProviderFactory factory = null;
  private InternalEmissionTargetDataProviderInterface[] interfaces;

  public static InternalEmissionTargetDataProviderFactory getInstance(Application application) {
    if ( factory==null )
      factory = new InternalEmissionTargetDataProviderFactory(application);
    return factory;
  }

  private InternalEmissionTargetDataProviderFactory(Application application) {
    interfaces = (InternalEmissionTargetDataProviderInterface[])application.getRegisteredModuleApplications(new Class[]{InternalEmissionTargetDataProviderInterface.class}).toArray(new InternalEmissionTargetDataProviderInterface[0]);
  }

  /**
   * The vector starts empty and stays empty, so the result is a zero-length array, never null, and
   * callers can loop over it without a null check.
   */
  public CommunicationInterfaceApplication.TARGET_DATA_INFO[] getTargetDataInformation(Application.DOCUMENT doc, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector<CommunicationInterfaceApplication.TARGET_DATA_INFO> data = new Vector<CommunicationInterfaceApplication.TARGET_DATA_INFO>();
    return data.toArray(new CommunicationInterfaceApplication.TARGET_DATA_INFO[0]);
  }

}
