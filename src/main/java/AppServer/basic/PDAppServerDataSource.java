/*
 * Lets data sources form master/detail chains, and supplies the shared sort, filter, cell-type and
 * alignment constants. A source becomes a detail of a master through setMasterSource. When the
 * master runs processMasterDetails, each detail is cleared recursively, handed the master's
 * current value as its master record id and rendered, and the outputs are joined into one string.
 * The cleared flag links clearValue and setMasterRecordID, so a clearing cascade runs once and
 * then waits for a new master id.
 */
package AppServer.basic;

import java.util.Hashtable;
import java.util.Vector;

import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

/** 
* Basis-Klasse für alle Listen und Combo-Boxen der Ajax-Controls.
* Liefert die Daten-Felder nebst zugehöriger Funktionen.
*
**/
public abstract class PDAppServerDataSource extends PDAppServerControlObject implements PDAppServerControlInterface, PDAppServerControlContainerInterface {
	
	// sort direction constants
	public static int ORDER_DESC = 2;
	public static int ORDER_ASC = 1;
	public static int ORDER_DESC_ANA = 4;
	public static int ORDER_ASC_ANA = 3;
	public static int ORDER_DESC_NAN = 6;
	public static int ORDER_ASC_NAN = 5;
	// filter type constants
	public static int FILTER_EQUAL = 1;
	public static int FILTER_GREATER = 2;
	public static int FILTER_GREATER_EQUAL = 3;
	public static int FILTER_IS = 4;
	public static int FILTER_LES = 5;
	public static int FILTER_LES_EQUAL = 6;
	public static int FILTER_LIKE = 7;
	public static int FILTER_NOT_EQUAL = 8;
	public static int FILTER_SOUNDEX = 9;
	public static int FILTER_STARTSWITH = 10;
	public static int FILTER_ENDSWITH = 11;
	public static int FILTER_IS_NULL = 12;
	public static int FILTER_ISNOT_NULL = 13;
	public static int FILTER_NOT_LIKE = 14;
	public static int FILTER_EQUAL_NUM = 19;
	public static int FILTER_NOT_EQUAL_NUM = 20;
	public static int FILTER_GREATER_NUM = 21;
	public static int FILTER_GREATER_EQUAL_NUM = 22;
	public static int FILTER_LES_NUM = 23;
	public static int FILTER_LES_EQUAL_NUM = 24;
	public static int FILTER_LONG_GREATER = 25;
	public static int FILTER_LONG_GREATER_EQUAL = 15;
	public static int FILTER_LONG_LES = 16;
	public static int FILTER_LONG_LES_EQUAL = 17;
	public static int FILTER_DISTINCT = 18;
	
	// cell types and alignments
	public static String CONST_CELLTYPE_DEFAULT = "label";
	public static String CONST_CELLTYPE_EDIT = "edit";
	public static String CONST_CELLTYPE_CHECKBOX = "checkbox";
	public static String CONST_CELLTYPE_COMBOBOX = "combobox";
	public static int CONST_CELLALIGN_LEFT = 2;
	public static int CONST_CELLALIGN_CENTER = 0;
	public static int CONST_CELLALIGN_RIGHT = 4;
	public static int CONST_CELLALIGN_TOP = 1;
	public static int CONST_CELLALIGN_BOTTOM = 3;

	// list parameters
	protected int masterRecordID = -1;
	/**
	 * Subcontrols keyed by instance name, filled by PDAppServerList.registerControl; a second
	 * registration under the same name replaces the first.
	 */
	protected Hashtable controls = new Hashtable();

	// list details
	private Vector masterDetails = new Vector();
	protected boolean log_on = true;
	protected WOWGroupLogger logger = new WOWGroupLogger(ModuleEnum.BasicSystem, this.getClass());
	
	/** Define the datasource that should supply the master record id.
	*/
	public void setMasterSource(PDAppServerDataSource obj)
	{
		// The roles are reversed here: the argument becomes the master and this source becomes its
		// detail.
		obj.registerMasterDetail(this);
	}
	
	public void registerMasterDetail(PDAppServerDataSource obj)
	{
		masterDetails.addElement(obj);
	}
	public void setLogOn(boolean log)
	{
		log_on = log;
	}
	public String processMasterDetails(Hashtable params)  throws PDAppServerException
	{
		String outString = "";
		PDAppServerDataSource ds;
		// update all master-details!!
		for (int i = 0; i < masterDetails.size(); i++) {
			
			ds = (PDAppServerDataSource)masterDetails.elementAt(i);
			// The master's own value goes through getInt with -2 as its second argument, and the
			// result becomes each detail's id; a PDAppServerList detail given -2 shows an empty
			// list.
			int masterId = getInt(value, -2); 
			// Clearing first resets the detail and, recursively, every source below it, before the
			// new id is set and the detail is rendered.
			ds.clearMasterDetails();
			ds.setMasterRecordID(masterId);
			outString += ds.show(params);
		}
		return outString;
	}
	public void clearMasterDetails()
	{
		// first clear own dependencies
		masterRecordID = 0;
		value = "";
		// now clear all detail dependencies...
		for (int i = 0; i < masterDetails.size(); i++) {
			PDAppServerDataSource ds = (PDAppServerDataSource)masterDetails.elementAt(i);
			ds.clearMasterDetails();
		}
	}


	// definition only!
	public void setMasterRecordID(int masterRecordID) throws PDAppServerException
	{
		// clear flag
		cleared = false;		
	}
	public void clearValue() 
	{ 
		// The cascade runs only if nothing has been cleared since the last setMasterRecordID, so
		// repeated calls do nothing.
		if (cleared == false)
		{
			cleared = true;
			clearMasterDetails();
		}
	}	

	public abstract void registerControl(PDAppServerControlInterface control, String instanceName);
	

}
