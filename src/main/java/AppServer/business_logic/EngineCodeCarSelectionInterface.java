package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

import java.util.Hashtable;

/**
 * This interface has to be implemented by the module when a car-clone search based on the 
 * engine code has to be done. If there is a selected year which has to be converted, the
 * selected year has to be selected in parameter CarSelectionDataHolder of conversionCode
 * ...
 *
 */

 
public interface EngineCodeCarSelectionInterface {

	/**
	 * You need a Session, a vehicle selection holder for engine codes,
	 * and current properties.
	 * The properties value will be appended with all values you have selected yet.
	 *		basically could have to return all properties.. it will be better to return all selected properties
	 * ... but not all at once!
	 * Return a vehicle selection holder for cars matching the given engine code ... it is not necessary to 
	 * add the engine code itself.
	 *
	 * @return vehicle selection holder for the cars matching the given engine code
	 */

	public CarSelectionDataHolder[] getCarsByEngineCode(CarSelectionDataHolder conversionCode, Session sess,
                                                       Hashtable properties) throws PDAppServerException;

	/**
	 * Compares a data holder object for engine codes with the current selected engine code.
	 * If there are matching objects nothing has to be done ... otherwise a search has to
	 * be done for a valid engine code and to be selected. If you select one object then
	 * you can choose between two results
	 * >After executing the method only the searched object of the return value will contain 
           a selected status. Searching based on the given values has to match the engine code also!
     >If several fields of the return value have filled the select status, then this method will
        fail! Try to avoid those situations by the select method
     >If there will be NO valid objects selected then a valid return value is an empty return value  
	 *
	 * @param        foreignEngineCode engine holder, that foreign engine code can match the current code in the data
	 * @return       holder of validated data
	 */
	
	public CarSelectionDataHolder[] compareEngineCode(CarSelectionDataHolder foreignEngineCode);
}
