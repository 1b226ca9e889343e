/*
 * Holds the settings for a list lookup on one field of a mask inside a container, with session and
 * language IDs. The lookup rows come either from a named table with a row limit or from a ready
 * list data source with no limit. Each constructor fills one of these two sources and leaves the
 * other null.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLListLookupInfo {
    public PDMaskEquivalent mask;
    public PDAppServerControlContainerInterface container;
    public String instanceName;
    public String fieldname;
    public String lookupTable;
    public String lookupTableIDField;
    /**
     * Both constructors store the caller's array reference itself, so later changes to that array
     * show up here.
     */
    public String[] lookupTableDisplayFields;
    public int visibleRowCount;
    public int sessionID;
    public int languageID;
    
    // PDAppServerList data source for lookup rows.
    public PDAppServerList lookupTableDS; 

    /**
     * Table-based form: lookupTableDS stays null here.
     */
    public PDAppServerXMLListLookupInfo(PDMaskEquivalent mask,
	    PDAppServerControlContainerInterface container,
	    String instanceName,
	    String fieldname,
	    String lookupTable,
	    String lookupTableIDField,
	    String[] lookupTableDisplayFields,
	    int visibleRowCount,
	    int sessionID,
	    int languageID)
    {
	this.mask = mask;
	this.container = container;
	this.instanceName = instanceName;
	this.fieldname = fieldname;
	this.lookupTable = lookupTable;
	this.lookupTableIDField = lookupTableIDField;
	this.lookupTableDisplayFields = lookupTableDisplayFields;
	this.visibleRowCount = visibleRowCount;
	this.sessionID = sessionID;
	this.languageID = languageID;
    }
    
    /**
     * Data-source form: lookupTable stays null, and there is no row-count parameter.
     */
    public PDAppServerXMLListLookupInfo(PDMaskEquivalent mask,
	    PDAppServerControlContainerInterface container,
	    String instanceName,
	    String fieldname,
	    PDAppServerList lookupTableDS,
	    String lookupTableIDField,
	    String[] lookupTableDisplayFields,
	    int sessionID,
	    int languageID)
    {
	this.mask = mask;
	this.container = container;
	this.instanceName = instanceName;
	this.fieldname = fieldname;
	this.lookupTableDS = lookupTableDS;
	// no row limit is given: the lookup shows every row of the data source
	this.visibleRowCount = Integer.MAX_VALUE;
	this.lookupTableIDField = lookupTableIDField;
	this.lookupTableDisplayFields = lookupTableDisplayFields;
	this.sessionID = sessionID;
	this.languageID = languageID;
    }
}
