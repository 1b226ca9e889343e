/*
 * Contract for a provider of up to three extra functions: getFunctionCount reports how many are
 * offered, function1 to function3 run them, and the setter methods hand each function the GUI
 * component that triggers it.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract interface InternalAdditionalFunctionInterface
{
  /**
   * Tells callers how many of function1 to function3 to offer; the interface itself fixes no other
   * bound.
   */
  public abstract int getFunctionCount(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void function1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void function2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void function3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  /**
   * There is one setter per function, each receiving the component tied to that function.
   */
  public abstract void setFunction1ButtonInterface(InternalGUIComponentInterface buttonInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void setFunction2ButtonInterface(InternalGUIComponentInterface buttonInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void setFunction3ButtonInterface(InternalGUIComponentInterface buttonInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
