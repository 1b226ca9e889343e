package AppServer.interface_logic.content;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;

/**
 * Calls for content functions. Each overload that has no anchorArray matches the one that has it,
 * minus the filter list. Results may be null, so callers must check for null before they index
 * into them.
 */
public interface InternalContentFunctionInterface extends InternalContentInterface
{
  /**
   * <b><u>Central interface method</u></b><br>Will encapsulated the internal functions provided by the display content interface interface
   * 
   * @param display The current document in focus
   * @param instanceID_Mainapp The instance ID within the MainApp
   * @param actionType The additional action type flag
   * @param anchorArray An array of ContentAnchorFilter's, may be <b>null</b>
   * @param session The current or defined session to use
   * @param runtimeInformation parameters, optional maybe <b>null</b>
   * @param xmlPluginCurrent an instance of an display content plugin container, may be <b>null</b>
   * @return An array of variations, may be <b>null</b>
   * @throws PDAppServerException
   */
  public Variation[] getContentVariations( Application.DOCUMENT display, int instanceID_Mainapp, String actionType,
                                            ContentAnchorFilter[] anchorArray,
                                            Session session, Hashtable runtimeInformation, XMLDisplayPluginContainer xmlPluginCurrent ) throws PDAppServerException;
  
  /**
   * <b><u>Central interface method</u></b><br>Will encapsulated the internal functions provided by the display content interface interface
   * 
   * @param display The current document in focus
   * @param instanceID_Mainapp The instance ID within the MainApp
   * @param actionType The additional action type flag
   * @param anchorArray An array of ContentAnchorFilter's, may be <b>null</b>
   * @param session The current or defined session to use
   * @param runtimeInformation parameters, optional maybe <b>null</b>
   * @param xmlPluginCurrent an instance of an display content plugin container, may be <b>null</b>
   * @return An array content data holder object (content ID, status, initial status, provider), may be <b>null</b>
   * @throws PDAppServerException
   */
  public ContentDataHolder[] getContentData( Application.DOCUMENT display, int instanceID_Mainapp, String actionType,
                                              ContentAnchorFilter[] anchorArray,
                                              Session session, Hashtable runtimeInformation, XMLDisplayPluginContainer xmlPluginCurrent ) throws PDAppServerException;
  
  /**
   * <b><u>Central interface method</u></b><br>Will encapsulated the internal functions provided by the display content interface interface
   * 
   * @param display The current document in focus
   * @param instanceID_Mainapp The instance ID within the MainApp
   * @param actionType The additional action type flag
   * @param session The current or defined session to use
   * @param runtimeInformation parameters, optional maybe <b>null</b>
   * @param xmlPluginCurrent an instance of an display content plugin container, may be <b>null</b>
   * @return An array content data holder object (content ID, status, initial status, provider), may be <b>null</b>
   * @throws PDAppServerException
   */
  public ContentDataHolder[] getContentData( Application.DOCUMENT display, int instanceID_Mainapp, String actionType,
                                              Session session, Hashtable runtimeInformation, XMLDisplayPluginContainer xmlPluginCurrent ) throws PDAppServerException;
  
  /**
   * <b><u>Central interface method</u></b><br>Will encapsulated the internal functions provided by the display content interface interface
   * 
   * @param actionName The unique action name
   * @param display The current document in focus
   * @param instanceID_Mainapp The instance ID within the MainApp
   * @param actionType The additional action type flag
   * @param anchorArray An array of ContentAnchorFilter's, may be <b>null</b>
   * @param callback An interface object for the to be called method
   * @param session The current or defined session to use
   * @param runtimeInformation parameters, optional maybe <b>null</b>
   * @param xmlPluginCurrent an instance of an display content plugin container, may be <b>null</b>
   * @throws PDAppServerException
   */
  public void showContentData( String actionName, Application.DOCUMENT display, int instanceID_Mainapp, String actionType,
                               ContentAnchorFilter[] anchorArray,
                               InternalContentFunctionCallbackInterface callback,
                               Session session, Hashtable runtimeInformation, XMLDisplayPluginContainer xmlPluginCurrent ) throws PDAppServerException;
  
  /**
   * <b><u>Central interface method</u></b><br>Will encapsulated the internal functions provided by the display content interface interface
   * 
   * @param actionName The unique action name
   * @param display The current document in focus
   * @param instanceID_Mainapp The instance ID within the MainApp
   * @param actionType The additional action type flag
   * @param callback An interface object for the to be called method
   * @param session The current or defined session to use
   * @param runtimeInformation parameters, optional maybe <b>null</b>
   * @param xmlPluginCurrent an instance of an display content plugin container, may be <b>null</b>
   * @throws PDAppServerException
   */
  public void showContentData( String actionName, Application.DOCUMENT display, int instanceID_Mainapp, String actionType,
                               InternalContentFunctionCallbackInterface callback,
                               Session session, Hashtable runtimeInformation, XMLDisplayPluginContainer xmlPluginCurrent ) throws PDAppServerException;
  
}
