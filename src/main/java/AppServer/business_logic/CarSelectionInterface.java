package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * This interface should be implemented by a module that wants to add information
 * concerning the vehicle selection dialog. This interface allows the module to
 * use its own data model.
 *
 */

public interface CarSelectionInterface
	extends DisplayPriorityInterface 
{
	
	/**
	 * No car selection dependency. This constant must be used combined with other
	 * constants.
	 */
	
	public final static int DEP_NONE               = 0x00;
		
	/**
	 * Car selection depends from selected year setting.
	 */

	public final static int DEP_YEAR               = 0x01;
	
	/**
	 * Car selection depends from selected manufacturer setting.
	 */
	
	public final static int DEP_MANUFACTURER       = 0x02;
	
	/**
	 * Car selection depends from selected body setting.
	 */

	public final static int DEP_BODY               = 0x04;
	
	/**
	 * Car selection depends from selected volume setting.
	 */

	public final static int DEP_VOLUME             = 0x08;
	
	/**
	 * Car selection depends from selected car setting.
	 */

	public final static int DEP_CAR                = 0x10;
	
	/**
	 * Car selection depends from selected engine code setting.
	 */
	
	public final static int DEP_ENGINE_CODE            = 0x20;
	
	/** No function. **/
	
	public final static int FUNC_NONE              = 0x00;
	
	/** Car selection from diagnosis module was called. **/
	
	public final static int FUNC_DIAGNOSIS         = 0x01;
	
	/** Car selection from technical data module was called. **/
	
	public final static int FUNC_TECHNICAL_DATA    = 0x02;
	
	/** Car selection from exhaust module was called. **/
	
	public final static int FUNC_EXHAUST     = 0x04;
	
	/** Car selection from Workshop rates module was called. **/
	
	public final static int FUNC_REPAIRTIMES          = 0x08;
	
	/** Car selection from Service booklet module was called. **/
	
	public final static int FUNC_SERVICE          = 0x10;
		
	/** Car selection could not be specified. **/
	
	public final static int FUNC_NOT_DEFINED       = 0x80;

	/** Undefined process status. **/

	public final static int PROC_STAT_NOT_DEFINED = 0x00;

	/** Current process status is: 'In work'. **/

	public final static int PROC_STAT_IN_WORK = 0x01;

	/** Current process status is: 'Work ready'. **/

	public final static int PROC_STAT_WORK_READY = 0x02;

	/** Current CarSelectionDataHolder object was initiated by the previous CarSelectionDataHolder object
	 *  (as a valid according vehicle data record). 
	 **/

	public final static int PROC_STAT_INHERITED = 0x04;
	
	/**
	 * Prefix for property names returned by query of car selection statements.
	 */
	
	public final static String PROP_YEAR = "year_desc";

	/**
	 * Prefix for property names returned by query of car selection statements.
	 */

	public final static String PROP_MANUFACTURER = "man_desc";

	/**
	 * Prefix for property names returned by query of car selection statements.
	 */

	public final static String PROP_VEHICLE_CATEGORY = "vehicle_desc";
	
	/**
	 * Prefix for property names returned by query of car selection statements.
	 */

	public final static String PROP_BODY = "body_desc";

	/**
	 * Prefix for property names returned by query of car selection statements.
	 */
	
	public final static String PROP_VOLUME_LITER = "volume_desc_liter";

	/**
	 * Prefix for property names returned by query of car selection statements.
	 */

	public final static String PROP_ENGINE_CODE = "engine_code";

	/**
	 * Prefix for property names returned by query of car selection statements.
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
	 * Prefix for property names returned by query of car selection statements.
	 */

	public final static String PROP_TUNING = "tuning_desc";

	/**
	 * Prefix for property names returned by query of car selection statements.
	 */
	
	public final static String PROP_START_YEAR = "start_year";

	/**
	 * Prefix for property names returned by query of car selection statements.
	 */

	public final static String PROP_END_YEAR = "end_year";
	
	/**
	 * Prefix for property names returned by query of car selection statements.
	 * Value is 'P' or 'D'
	 */
	
	public final static String PROP_FUEL_TYPE = "fuel_type";

	/**
	 * Prefix for property names returned by query of car selection statements.
	 */
	
	public final static String PROP_DISPLAY_YEAR = "display_year_desc";
	
	/**
	 * Prefix for property names returned by query of car selection statements.
	 */

	public final static String PROP_DISPLAY_MANUFACTURER = "display_man_desc";
	
	/**
	 * Prefix for property names returned by query of car selection statements.
	 */

	
	public final static String PROP_DISPLAY_BODY = "display_body_desc";
	
	/**
	 * Prefix for property names returned by query of car selection statements.
	 */

	public final static String PROP_DISPLAY_VOLUME_LITER = "display_volume_liter_desc";
	/**
	 * Prefix for property names returned by query of car selection statements.
	 */
	
	public final static String PROP_DISPLAY_ENGINE_CODE = "display_engine_code";
	
	/**
	 * Prefix for property names returned by query of car selection statements.
	 */	
	
	public final static String PROP_DISPLAY_START_YEAR = "display_start_year";

	/**
	 * Prefix for property names returned by query of car selection statements.
	 */

	public final static String PROP_DISPLAY_END_YEAR = "display_end_year";

	/**
	 * Prefix for property names returned by query of car selection statements.
	 */
	
	public final static String PROP_DISPLAY_TUNING = "display_tuning_desc";

	/**
	 * Value of PROP_FUEL_TYPE for diesel cars.
	 */
	
	public final static String VALUE_DIESEL = "D";
	
	/**
	 * Value of PROP_FUEL_TYPE for petrol cars.
	 */
	
	public final static String VALUE_PETROL = "P";
	
	/**
	 * Value for PROP_FUEL_TYPE for engine types other than petrol and diesel.
	 */
	
	public final static String VALUE_UNKNOWN = "";

	/**
	 * Returns the function of a car selection module. A car selection
	 * module can have different functions: 
	 * <ul>
	 * <li>FUNC_DIAGNOSIS
	 * <li>FUNC_TECHNICAL_DATA
	 * <li>FUNC_EXHAUST
	 * <li>FUNC_REPAIRTIMES
	 * <li>FUNC_SERVICE
	 * <li>...
	 * </ul>
	 *
	 * The returned value can be there forth be used to return different 
	 * values to different users.
	 * 
	 * @return the car selection function
	 */
	
	public int getFunctionType(Session session);
		
	/**
	 * Returns a list of car years based on the previous selection combination.
	 * 
	 * @return a list of car years
	 */
	
	public CarSelectionDataHolder
		getYearsRange(int cs_depend, Session session) throws PDAppServerException;

	/**
	 * Returns a list of car manufactures based on the previous selection combination.
	 * 
	 * @return a list of car manufactures
	 */
	
	public CarSelectionDataHolder[] 
		getManufacturers(int cs_depend, Session session) throws PDAppServerException;

	/**
	 * Returns a list of car bodies based on the previous selection combination.
	 * 
	 * @return a list of car bodies
	 */
	
	public CarSelectionDataHolder[] 
		getBodies(int cs_depend, Session session) throws PDAppServerException;
	
	/**
	 * Returns a list of car volumes based on the previous selection combination.
	 * 
	 * @return a list of car volumes
	 */
	
	public CarSelectionDataHolder[] 
		getVolumes(int cs_depend, Session session) throws PDAppServerException;
	
	/**
	 * Returns a list of cars based on the previous selection combination.
	 * 
	 * @return a list of cars
	 */
	
	public CarSelectionDataHolder[] 
		getCars(int cs_depend, Session session) throws PDAppServerException;
		
	/**
	 * Returns a list of engine codes based on the previous selection combination.
	 * 
	 * @return a list of engine codes
	 */
	
	public CarSelectionDataHolder[] 
		getEngineCodes(int cs_depend, Session session) throws PDAppServerException;

	/**
	 * Sets the selection of the car selection module.
	 */
	
	public void setSelectedYearsRange(CarSelectionDataHolder yearsRange, Session session);
	
	
	/**
	 * Sets the selection of the car selection module.
	 */
	
	public void setSelectedManufacturers(CarSelectionDataHolder[] manufacturers, Session session);
	
	/**
	 * Sets the selection of the car selection module.
	 */
	
	public void setSelectedBodies(CarSelectionDataHolder[] bodies, Session session);
	
	/**
	 * Sets the selection of the car selection module.
	 */
	
	public void setSelectedVolumes(CarSelectionDataHolder[] volumes, Session session);
	
	/**
	 * Sets the selection of the car selection module.
	 */
	
	public void setSelectedCars(CarSelectionDataHolder[] cars, Session session);
	
	/**
	 * Sets the selection of the car selection module.
	 */
	
	public void setSelectedEngineCodes(CarSelectionDataHolder[] engineCodes, Session session);
	
	
	/**
	 * Returns the currently selected year.
	 * Throws exception if from current view no year is selected.
	 */
	
	public CarSelectionDataHolder getSelectedYearsRange(Session session);
	
	
	/**
	 * Returns the currently selected manufacturer.
	 * Throws exception if from current view no manufacturer is selected.
	 */
	
	public CarSelectionDataHolder[] getSelectedManufacturers(Session session);
	
	/**
	 * Returns the currently selected body.
	 * Throws exception if from current view no body is selected.
	 */
	
	public CarSelectionDataHolder[] getSelectedBodies(Session session);
	
	/**
	 * Returns the currently selected volume.
	 * Throws exception if from current view no volume is selected.
	 */
	
	public CarSelectionDataHolder[] getSelectedVolumes(Session session);
	
	/**
	 * Returns the currently selected car.
	 * Throws exception if from current view no car is selected.
	 */
	
	public CarSelectionDataHolder[] getSelectedCars(Session session);
	
	/**
	 * Returns the currently selected engine code.
	 * Throws exception if from current view no engine code is selected.
	 */
	
	public CarSelectionDataHolder[] getSelectedEngineCodes(Session session);
	
	/**
	 * This function returns the selected element from foreign if its similar to current selected element.
	 * If no similar element exists in the foreign, null will be returned.
	 * Modifications have to be done as the following:
	 * 1. get selected element (checking if there is one)
	 * 2. check whether an similar element exists in foreign
	 * 3. if (2) then change selected element to found element, else return null
	 */
	
	public CarSelectionDataHolder compareYearsRange(CarSelectionDataHolder foreign, int cs_depend, Session session);
	
	/**
	 * This function returns the selected element from foreign if its similar to current selected element.
	 * If no similar element exists in the foreign, null will be returned.
	 * Modifications have to be done as the following:
	 * 1. get selected element (checking if there is one)
	 * 2. check whether an similar element exists in foreign
	 * 3. if (2) then change selected element to found element, else return null
	 */
	
	public CarSelectionDataHolder[] compareManufacturer(CarSelectionDataHolder foreign, int cs_depend, Session session);
	
	
	/**
	 * This function returns the selected element from foreign if its similar to current selected element.
	 * If no similar element exists in the foreign, null will be returned.
	 * Modifications have to be done as the following:
	 * 1. get selected element (checking if there is one)
	 * 2. check whether an similar element exists in foreign
	 * 3. if (2) then change selected element to found element, else return null
	 */
	
	public CarSelectionDataHolder[] compareBody(CarSelectionDataHolder foreign, int cs_depend, Session session);
	
	
	/**
	 * This function returns the selected element from foreign if its similar to current selected element.
	 * If no similar element exists in the foreign, null will be returned.
	 * Modifications have to be done as the following:
	 * 1. get selected element (checking if there is one)
	 * 2. check whether an similar element exists in foreign
	 * 3. if (2) then change selected element to found element, else return null
	 */
	
	public CarSelectionDataHolder[] compareVolume(CarSelectionDataHolder foreign, int cs_depend, Session session);
	
	
	/**
	 * This function returns the selected element from foreign if its similar to current selected element.
	 * If no similar element exists in the foreign, null will be returned.
	 * Modifications have to be done as the following:
	 * 1. get selected element (checking if there is one)
	 * 2. check whether an similar element exists in foreign
	 * 3. if (2) then change selected element to found element, else return null
	 */
	
	public CarSelectionDataHolder[] compareCar(CarSelectionDataHolder foreign, int cs_depend, Session session);
	
	
	/**
	 * This function returns the selected element from foreign if it's similar to current selected element.
	 * If no similar element exists in the foreign, null will be returned.
	 * Modifications have to be done as the following:
	 * 1. get selected element (checking if there is one)
	 * 2. check whether an similar element exists in foreign
	 * 3. if (2) then change selected element to found element, else return null
	 */
	
	public CarSelectionDataHolder[] compareEngineCode(CarSelectionDataHolder foreign, int cs_depend, Session session);
	
	
	/**
	 * Deletes the selected year. This means a year selection is not possible anymore
	 * for that session.
	 */
	
	public void resetYearsRange(Session session);

	
	/**
	 * Deletes the selected manufacturer. This means a manufacturer selection is not possible anymore
	 * for that session.
	 */
	
	public void resetManufacturers(Session session);
	
	/**
	 * Deletes the selected body. This means a body selection is not possible anymore
	 * for that session.
	 */
	
	public void resetBodies(Session session);
	
	/**
	 * Deletes the selected volume. This means a volume selection is not possible anymore
	 * for that session.
	 */
	
	public void resetVolumes(Session session);
	
	/**
	 * Deletes the selected car. This means a car selection is not possible anymore
	 * for that session.
	 */
	
	public void resetCars(Session session);
	
	/**
	 * Deletes the selected engine code. This means an engine code selection is not possible anymore
	 * for that session.
	 */
	
	public void resetEngineCodes(Session session);
	
}
