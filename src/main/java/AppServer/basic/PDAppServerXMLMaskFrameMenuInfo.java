package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

// 	A new object encapsulating the properties for the
//	mask frame menu control!

public final class PDAppServerXMLMaskFrameMenuInfo
{

    public PDMaskEquivalent		mask        	= null;
    public String				instanceName	= null;
    public int					sessionID		= 0;
    
    
    /**
     * Only copies its arguments. mask may be null, which skips registration.
     */
    public 
    PDAppServerXMLMaskFrameMenuInfo(PDMaskEquivalent mask, 
    						String instanceName, 
    						int sessionID)
    {
          this.mask = mask;
          this.instanceName = instanceName;
          this.sessionID = sessionID;
    };
}
