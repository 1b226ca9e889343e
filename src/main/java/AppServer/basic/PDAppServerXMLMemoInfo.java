/*
 * Holds the memo control's settings as public fields: the mask, an optional container, the
 * instance name, the field name and the session ID. The memo registers with the container by
 * fieldName and with the mask by instanceName.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

// 	A new object encapsulating the properties for the Memo control!

public final class PDAppServerXMLMemoInfo
{

  public PDMaskEquivalent		mask        	= null;
  public PDAppServerControlContainerInterface container     	= null;
  public String				instanceName  	= null;
  public String				fieldName 		= null;
  public int				sessionID		= 0;
   
   
   /**
    * Stores each argument unchanged; null values are accepted.
    */
   public 
   PDAppServerXMLMemoInfo(PDMaskEquivalent mask, 
                        PDAppServerControlContainerInterface container, 
                        String instanceName, 
                        String fieldName, 
                        int sessionID)
   {
      this.mask = mask;
      this.container = container;
      this.fieldName = fieldName; 
      this.sessionID = sessionID;
      this.instanceName = instanceName;
   };
}
