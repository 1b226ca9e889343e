package AppServer.interface_logic.content;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;

/**
 * Implemented by each content source. setContentUserDisplayStatus receives the ContentDataHolder
 * that the same provider returned and changes its user status.
 */
public interface InternalContentProviderInterface extends InternalContentInterface 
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
   * @return An array of documents of type FUNCTION_XXX, may be <b>null</b>
   * @throws PDAppServerException
   */
  public Application.FUNCTION_DOCUMENT[] getContentDocuments( Application.DOCUMENT display, int instanceID_Mainapp, String actionType,
                                                              ContentAnchorFilter[] anchorArray,
                                                              Session session, Hashtable runtimeInformation, XMLDisplayPluginContainer xmlPluginCurrent ) throws PDAppServerException;
  

  /**
   * <b><u>Central interface method</u></b><br>Will encapsulated the internal functions provided by the display content interface interface
   * 
   * @param holder The current content data
   * @param userStatus The current wanted user status
   * @param session The current or defined session to use
   * @param runtimeInformation parameters, optional maybe <b>null</b>
   * @param xmlPluginCurrent an instance of an display content plugin container, may be <b>null</b>
   * @throws PDAppServerException
   */
  public void setContentUserDisplayStatus( ContentDataHolder holder, int userStatus,
                                           Session session, Hashtable runtimeInformation, XMLDisplayPluginContainer xmlPluginCurrent ) throws PDAppServerException;
}
