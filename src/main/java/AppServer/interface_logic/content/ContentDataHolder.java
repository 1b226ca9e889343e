package AppServer.interface_logic.content;

import AppServer.display_logic.PDMaskInformation;

/**
 * A plain mutable record of one content item. All fields are public and nothing here checks them.
 * The info type is meant to hold one of the INFOTYPE constants below.
 */
public class ContentDataHolder implements InternalContentInterface
{
  /**
   * The content ID
   */
  public int contentID;
  
  /**
   * The Content category
   */
  public String contentCategory;
  
  /**
   * The Mask Information for this content
   */
  public PDMaskInformation maskInfo;
  
  /**
   * The interface where the content is coming from
   */
  public InternalContentProviderInterface provider;

  /**
   * The initial status of the content data
   */
  public int initialDisplayStatus;
    
  /**
   * The actual user status of the content data
   */
  public int userDisplayStatus;

  /**
   * Predefined type of information for the processing content
   */
  public int contentInfoType;

  /**
   * A constant for INFOTYPES
   * Information content
   */
  public static final int INOFTYPE_INFORMATION = 1;
  
  /**
   * A constant for INFOTYPES
   * Warning content
   */
  public static final int INFOTYPE_WARNING = 2;
}
