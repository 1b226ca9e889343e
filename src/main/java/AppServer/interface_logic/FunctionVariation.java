/*
 * Exposes a CommunicationInterfaceApplication.FUNCTION_INFO as a Variation named after the
 * function, optionally with child variations, and records whether it may be preselected. The
 * function object is stored as the variation data and read back by getFunction.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class FunctionVariation extends Variation
{
  public FunctionVariation(CommunicationInterfaceApplication.FUNCTION_INFO function, boolean preselectable)
  {
    super(function.getFunctionName(), function, false);
    // Sets the inherited preselectable flag after super(), in both constructors.
    this.preselectable = preselectable;
  }

  public FunctionVariation(Variation[] children, CommunicationInterfaceApplication.FUNCTION_INFO function, boolean preselectable)
  {
    super(children, function.getFunctionName(), function, false);
    this.preselectable = preselectable;
  }

  public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Always returns null, so callers get no data mask from a function variation.
    return null;
  }

  public CommunicationInterfaceApplication.FUNCTION_INFO getFunction()
  {
    return (CommunicationInterfaceApplication.FUNCTION_INFO) data;
  }
}
