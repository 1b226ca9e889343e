/*
 * Holds the settings for a lookup-backed list box as public fields: the owning mask, an optional
 * control container, the record ID field, the lookup table with its ID and display fields, and the
 * session and language IDs. It has no behaviour beyond the constructor.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

// 	A new object encapsulating the properties for the Widget!

public final class PDAppServerXMLListboxInfo
{

    public PDMaskEquivalent                 mask                  	= null;
    public PDAppServerControlContainerInterface container            = null;
    /**
     * The lookup fields are stored as given; nothing here checks that they name an existing table
     * or column.
     */
    public String                           recordIDField        	= null;
    public String                           lookupTable          	= null;
    public String                           lookupTableIDField    	= null;
    public String                           lookupTableDisplayField = null;    
    public int                              sessionID            	= 0;
    public int							  	languageID				= 0;


     /**
      * Copies each argument into the field of the same name without checks, so null references and
      * zero IDs are kept as passed.
      */
     public 
    PDAppServerXMLListboxInfo (PDMaskEquivalent mask, 
    						 PDAppServerControlContainerInterface container, 
    						 String recordIDField, 
    						 String lookupTable, 
    						 String lookupTableIDField, 
    						 String lookupTableDisplayField, 
    						 int sessionID, 
							 int languageID)
    {
  	  this.mask = mask;
  	  this.container = container;
  	  this.recordIDField = recordIDField; 
  	  this.lookupTable = lookupTable;    
  	  this.lookupTableIDField = lookupTableIDField; 
  	  this.lookupTableDisplayField = lookupTableDisplayField; 
  	  this.sessionID = sessionID;
  	  this.languageID	= languageID;
    };
}
