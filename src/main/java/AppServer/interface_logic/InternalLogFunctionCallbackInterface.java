/*
 * Declares the callbacks a log function uses to report back: closing its submit, comment and
 * screenshot masks, and starting an online update with a defaultHSFZSocket string. Implementations
 * are handed over through InternalLogFunctionInterface.setInternalLogFunctionCallbackInterface.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalLogFunctionCallbackInterface
{
  public abstract void closeSubmitMask(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

  /**
   * Of the three close methods, only this one carries a value, the comment string.
   */
  public abstract void closeCommentMask(String comment, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

  public abstract void closeScreenShotMask(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

  public abstract void startOnlineUpdate(String defaultHSFZSocket, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
