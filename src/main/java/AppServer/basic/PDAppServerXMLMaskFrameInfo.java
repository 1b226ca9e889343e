package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

// 	A new object encapsulating the properties for the
//	mask frame control!

public final class PDAppServerXMLMaskFrameInfo
{

    public PDMaskEquivalent		mask        	= null;
    public String				instanceName	= null;
    public int					sessionID		= 0;
    
    
    /**
     * Only copies its arguments. instanceName is the control attribute used in every VALUE
     * element.
     */
    public 
    PDAppServerXMLMaskFrameInfo(PDMaskEquivalent mask, 
    						String instanceName, 
    						int sessionID)
    {
          this.mask = mask;
          this.instanceName = instanceName;
          this.sessionID = sessionID;
    };
}
