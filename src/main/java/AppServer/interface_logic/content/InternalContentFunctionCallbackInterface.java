package AppServer.interface_logic.content;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Callback for showContentData. The first method runs when content data was found, and the second
 * runs when no content data provider was found.
 */
public interface InternalContentFunctionCallbackInterface 
{
  /**
   * Will be called from the Content-Interface to perform a normal
   * call to the implementation method
   * 
   * @param session The current or defined session to use
   * @param runtimeInformation parameters, optional maybe <b>null</b>
   * @param xmlPluginCurrent an instance of an display content plugin container, may be <b>null</b>
   * @throws PDAppServerException
   */
  public void onContentFunction_Ok( Session session, Hashtable runtimeInformation, XMLDisplayPluginContainer xmlPluginCurrent ) throws PDAppServerException;
  
  /**
   * Will be called from the Content-Interface to perform
   * a call to the implementation method when no content data
   * provider has been found
   * 
   * @param session The current or defined session to use
   * @param runtimeInformation parameters, optional maybe <b>null</b>
   * @param xmlPluginCurrent an instance of an display content plugin container, may be <b>null</b>
   * @throws PDAppServerException
   */
  public void onContentFunction_NoInfo( Session session, Hashtable runtimeInformation, XMLDisplayPluginContainer xmlPluginCurrent ) throws PDAppServerException;
  
}
