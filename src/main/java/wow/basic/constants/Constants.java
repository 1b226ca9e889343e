/*
 * Groups fixed codes shared by the program: work-value settings as strings, document kinds,
 * measuring devices, trigger and temperature sources, per-module menu offsets and a configuration
 * key name. Interface fields are implicitly public static final, so each value is a compile-time
 * constant inlined into its callers, and callers must be recompiled when a value changes.
 */
package wow.basic.constants;

public interface Constants
{
	/**
	 * Workvalue calculation
	 */
	public static final String WORKEFFORTUNIT_WORKVALUES = "1";
	public static final String WORKEFFORTUNIT_HOURS = "2";
	
	public static final String PARTS_TYPE_AW_NR = "1"; //workvalues
	public static final String PARTS_TYPE_ST_NR = "2"; //series
	
	public static final String WORKVALUE_BONDCALCULATION_NO = "1";
	public static final String WORKVALUE_BONDCALCULATION_YES = "2";
	
	/**
	 * Document kinds run from 1 to 4; no kind 0 is defined.
	 */
	public static final int TYPE_COST_ESTIMATE = 1;
	public static final int TYPE_ORDER = 2;
	public static final int TYPE_INVOICE = 3;
	public static final int TYPE_SUPPLIER_ORDER = 4;


	/**
	 * Device codes run without gaps from 0 to 7, with 0 as the unknown case.
	 */
	public static final int _DEVICE_UNKNOWN =		0;
	public static final int _DEVICE_EBOX_PC =		1;
	public static final int _DEVICE_SIMULATOR =		2;
	public static final int _DEVICE_WDA3 =			3;
	public static final int _DEVICE_DTB =			4;
	public static final int _DEVICE_NONE =			5;
	public static final int _DEVICE_VAG =			6;
	public static final int _DEVICE_WGA3 =			7;
	
	/**
	 * Trigger codes are sparse and grouped by source; the unknown case is -2, not 0.
	 */
	public static final int TRIGGER_UNKNOWN =			-2;
	public static final int TRIGGER_EBOX_AUTOMATIC =	1;
	public static final int TRIGGER_EBOX_BATTERY =		2;
	public static final int TRIGGER_EBOX_TD_SIGNAL =	3;
	public static final int TRIGGER_EBOX_CLAMP =		4;
	public static final int TRIGGER_EBOX_TRIGGER_GRIPPER = 6;
	public static final int TRIGGER_EBOX_PIEZO_CLAMP_PICKUP =	7;
	public static final int TRIGGER_EOBD =				51;
	public static final int TRIGGER_EOBD_STOP =			52;
	public static final int TRIGGER_RESET =				53;
	public static final int TRIGGER_MOT01_VW =			83;
	
	public static final int TRIGGER_DTB_BATTERY =		112;
	public static final int TRIGGER_DTB_TRIGGERCLAMP = 	113;
	public static final int TRIGGER_DTB_TNTD = 			114;
	
	public static final int TRIGGER_DIAGNOSIS_INTERFACE = 512;
	
	
	public static final int TRIGGER_WGA3_TRIGGERCLAMP =	4097;
	public static final int TRIGGER_WGA3_TDTN_DC =		4099;			//TD-TN DC
	public static final int TRIGGER_WGA3_TDTN_AC =		4100;			//TD-TN AC

	public static final int TEMP_SOURCE_UNKNOWN =	0;
	public static final int TEMP_SOURCE_EBOX =		1;
	public static final int TEMP_SOURCE_DTB =		2;
	public static final int TEMP_SOURCE_WGA3 =		3;
	public static final int TEMP_SOURCE_EOBD =		4;
	public static final int TEMP_SOURCE_DIAGNOSIS_INTERFACE = 5;
	
	/**
	 * Offsets step by 1000, so a module-local id from 0 to 999, e.g. 104000 + 25 = 104025, stays
	 * inside its module's block.
	 */
	public static final int MENU_OFFSET_AC_DIAGNOSIS_MODULE = 						101000;
	public static final int MENU_OFFSET_AD_DATA_MODULE = 							102000;
	public static final int MENU_OFFSET_STORAGE_MODULE = 							103000;
	public static final int MENU_OFFSET_KAMM_AW_MODULE = 							104000;
	public static final int MENU_OFFSET_FAKTURA_MODULE = 							105000;
	public static final int MENU_OFFSET_WOW_BASE_MODULE = 							106000;
	public static final int MENU_OFFSET_WOW_COOLIUS2700_MODULE = 					107000;
	public static final int MENU_OFFSET_WOW_COOLIUS2700PC_MODULE = 					108000;
	
	/**
	 * Name of a configuration parameter, not its value.
	 */
	public static final String CONFIG_PARAM_DATA_LOAD_IN_NEW_TAB = "data_load_in_new_tab";
	
}
