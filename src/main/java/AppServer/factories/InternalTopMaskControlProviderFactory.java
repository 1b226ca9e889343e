/*
 * Sends toolbar enable and disable commands to every mask the application returns for
 * InternalTopMaskControlInterface. The masks are fetched once in the constructor, so masks that
 * appear later are not reached. Each method walks the array in order and casts each
 * PDMaskEquivalent to the interface. An exception from one mask stops the loop and leaves the
 * later masks unchanged.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalTopMaskControlInterface;

import java.util.Hashtable;

public class InternalTopMaskControlProviderFactory {
  PDMaskEquivalent[]  topMasks;

  public InternalTopMaskControlProviderFactory(Application application) {
    topMasks = application.getMasks(new Class[] { InternalTopMaskControlInterface.class });
  }

  public void enableAllToolbarItems(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // The cast relies on getMasks returning only masks that implement the interface; any other
    // mask would throw ClassCastException here.
    for (int i = 0; i < topMasks.length; i++) {
      ((InternalTopMaskControlInterface) topMasks[i]).enableAllToolbarItems(session, params, xmlContainer);
    }
  }

  public void enableDiagnosticToolbarItems(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    for (int i = 0; i < topMasks.length; i++) {
      ((InternalTopMaskControlInterface) topMasks[i]).enableDiagnosticToolbarItems(session, params, xmlContainer);
    }
  }

  public void disableAllToolbarItems(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    for (int i = 0; i < topMasks.length; i++) {
      ((InternalTopMaskControlInterface) topMasks[i]).disableAllToolbarItems(session, params, xmlContainer);
    }
  }

  public void disableDiagnosticToolbarItems(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    for (int i = 0; i < topMasks.length; i++) {
      ((InternalTopMaskControlInterface) topMasks[i]).disableDiagnosticToolbarItems(session, params, xmlContainer);
    }
  }
}
