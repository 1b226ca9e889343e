package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * The class <code>ConfigurationInfo</code> specifies configuration
 * elements in the configuration menu. In the construction process you
 * have to pass a type and a caption text for a menu item.
 */
public class ConfigurationInfo {
  
  /**
   * A caption defaults to the empty string, while the group name defaults to null and items are
   * not groupable.
   */
  private int                type    = 0;
  private String             caption = "";
  private String             groupName = null;
  private boolean            groupable = false;



  /**                             
   * Constructs a new <code>ConfigurationInfo</code> object using a
   * type and a caption text.
   *
   * @param type       the menu type 
   * @param caption    the caption text of the menu item
   */
  public ConfigurationInfo(int type, String caption) {
    this.type    = type;
    this.caption = caption;
  }    

  /**                             
   * Constructs a new <code>ConfigurationInfo</code> object using: 
   * a type, a caption text and group information.
   *
   * @param type       the menu type 
   * @param caption    the caption text of the menu item
   * @param groupName  the group name of the menu item
   * @param groupable  the groupable flag of the menu item
   */
  public ConfigurationInfo(int type, String caption, String groupName, boolean groupable) {
    this.type      = type;
    this.caption   = caption;
    this.groupName = groupName;
    this.groupable = groupable;
  }    

  /**
   * Return the type of the configuration element.
   *
   * @return    the type of the configuration element      
   */
  public int getType() {
    return type;
  }

  /**
   * Return the caption text of the configuration element.
   *
   * @return    the caption text of the configuration element      
   */
  public String getCaption() {
    return caption;
  }

  /**
   * Return the group of the configuration element.
   *
   * @return    the group name of the configuration element      
   */
  public String getGroupName() {
    return groupName;
  }
  
  /**
   * Return the groupable property of the configuration element.
   *
   * @return    the groupable flag of the configuration element      
   */
  public boolean isGroupable() {
    return groupable;
  }

  /**
   * Return the detail mask information object (and therefore the detail mask) for the
   * configuration element.
   *
   * @param session     the current session object
   * @param params      the parameter hashtable      
   * @param xmlContainer the container for obtaining used XML resources
   * @return            the mask information or <code>null</code> if no information is available     
   */
  public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // The base implementation never provides a detail mask; subclasses that have one override
    // this.
    return null;
  }
}
