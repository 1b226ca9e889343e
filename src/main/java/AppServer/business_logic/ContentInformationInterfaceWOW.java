package AppServer.business_logic;

/**
 * This Interface allows modules to receive information about the current Vehicle-Selection,
 *  which can be used for the getContentInformationsForAnchor() - Method. This interface contains
 * all the necessary fields (see properties below) to identify a car (a clone of CarSelectionInterface).
 *
 */


public interface ContentInformationInterfaceWOW extends ContentInformationInterface {

	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */
	
	public final static String PROP_YEAR = "year_desc";
	
	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */

	public final static String PROP_MANUFACTURER = "man_desc";
	
	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */

	public final static String PROP_VEHICLE_CATEGORY = "vehicle_desc";
	
	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */

	public final static String PROP_BODY = "body_desc";
	
	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */
	
	public final static String PROP_VOLUME_LITER = "volume_desc_liter";
	
	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */

	public final static String PROP_ENGINE_CODE = "engine_code";
	
	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */

	public final static String PROP_COMPRESSED_ENGINE_CODE = "compressed_engine_code";
	
	/**
	 * Property for the power output value of an engine given as a quantity in kilowatt (kW).
	 */

	public final static String PROP_POWER_OUTPUT_KW = "power_output_kw";

	/**
	 * Property for the power output value of an engine given as a quantity in horsepower (hp = 0,7457kW).
	 */

	public final static String PROP_POWER_OUTPUT_HP = "power_output_hp";

	/**
	 * Property for the power output value of an engine given as a quantity in revolutions per minute (r/min).
	 */

	public final static String PROP_POWER_OUTPUT_RPM = "power_output_rpm";

	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */

	public final static String PROP_TUNING = "tuning_desc";
	
	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */
	
	public final static String PROP_START_YEAR = "start_year";	

	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */
	
	public final static String PROP_END_YEAR = "end_year";
	
	/**
	 * Prefix for property names retrieved by vehicle selection.
	 */
	
	public final static String PROP_FUEL_TYPE = "fuel_type";


/** property to get the fault codes from car clone for diagnose view **/
        public final static String PROP_FAULTCODE = "faultcode";

}
