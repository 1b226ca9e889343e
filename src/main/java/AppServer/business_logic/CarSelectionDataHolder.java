package AppServer.business_logic;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Wraps one record delivered by a CarSelectionInterface. The record's values are kept as inherited
 * properties, and the links join records from other interfaces that describe the same vehicle.
 */
public class CarSelectionDataHolder extends Properties {

	CarSelectionInterface csInterface;
	Vector linkedCSDH = new Vector();             // direct links to other CarSelectionDataHolders
	int displayPriority;
	int process_status = 0;
	boolean displayStatus = true;
	boolean selectedStatus = false;
	Object obj = null;

	/**
	 * Constructor of this class.
	 * @param csInterface CarSelectionInterface object along which the data for all CarSelectionDataHolder
	 *                 objects have been retrieved
	 */

	public CarSelectionDataHolder(CarSelectionInterface csInterface) {
		// The priority is read once from the interface here, so later changes on the interface do
		// not reach this holder.
		this.csInterface = csInterface;
		this.displayPriority = csInterface.getDisplayPriority();
	}

	/**
	 * Constructor of this class.
	 * Copies passed properties prop and passed CarSelectionInterface object.
	 * @param prop Properties to be copied
	 * @param csInterface CarSelectionInterface object along which the data for all CarSelectionDataHolder
	 *                 objects have been retrieved
	 */

	public CarSelectionDataHolder(Properties prop, CarSelectionInterface csInterface) {
		// Copies every property name, including names that come only from the defaults of prop,
		// because propertyNames() covers them too.
		String name;
		Enumeration e = prop.propertyNames();
		while(e.hasMoreElements()) {
			name = (String)e.nextElement();
			this.setProperty(name, prop.getProperty(name));
		}
		this.csInterface = csInterface;
		this.displayPriority = csInterface.getDisplayPriority();
	}
	
	/**
	 * Adds CarSelectionDataHolder objects to a Vector ... these CarSelectionDataHolder objects are now
	 * directly connected with this CarSelectionDataHolder object. This indicates that these CarSelectionDataHolder
	 * objects represent cars too. Objects that are already linked will not be added again.
	 * @param linkedCSDH_arr Array of CarSelectionDataHolder objects to be added to this linkedCSDH object
	 */

	public void addLinkedCSDH(CarSelectionDataHolder[] linkedCSDH_arr) {
		// Links run both ways: each new holder links back to this one and to every already linked
		// holder of a different interface. The contains() check stops the mutual calls from
		// recursing forever, because the second call finds this holder already present and adds
		// nothing. Holders of the same interface are not linked across.
		for (int i = 0; i < linkedCSDH_arr.length; i++) {
			if(!linkedCSDH.contains(linkedCSDH_arr[i])) {
				// check if same changes have to be done on the side of linkedCSDH_arr[i]
				linkedCSDH.add(linkedCSDH_arr[i]); 
				for (int j = 0; j < linkedCSDH.size(); j++) {
					if(linkedCSDH.get(j) == linkedCSDH_arr[i]) {
						linkedCSDH_arr[i].addLinkedCSDH(new CarSelectionDataHolder[] {this});
					}
					else if(linkedCSDH_arr[i].getCarSelectionInterface() != ((CarSelectionDataHolder)linkedCSDH.get(j)).getCarSelectionInterface() ) // check if interfaces differ
						linkedCSDH_arr[i].addLinkedCSDH(new CarSelectionDataHolder[] {(CarSelectionDataHolder)linkedCSDH.get(j)});
				}
			}
		}
	}

	/**
	 * Returns all car selection data objects that are linked to this CarSelectionDataHolder
	 * @return an array of car selection data objects that are linked to this CarSelectionDataHolder
	 */

	public CarSelectionDataHolder[] getLinkedCSDH() {
		return (CarSelectionDataHolder[])linkedCSDH.toArray(new CarSelectionDataHolder[0]);
	}

	/**
	 * Method is used to return all CarSelectionDataHolder objects which represent the same vehicle.
	 * In general: This method has return all linked CarSelectionDataHolder objects and the current object itself.
	 * @return ca array with all linked CarSelectionDataHolder objects and the current object itself
	 */

	public CarSelectionDataHolder[] getCSDHwithLinked() {
		// This holder is always at index 0, so the result is never empty. With two linked holders
		// the array has length 3.
		CarSelectionDataHolder[] csdh = new CarSelectionDataHolder[linkedCSDH.size()+1];
		csdh[0] = this;
		for (int i = 0; i < linkedCSDH.size(); i++) {
			csdh[i+1] = (CarSelectionDataHolder)linkedCSDH.get(i);
		}
		return csdh;
	}

	/**
	 * Method needed to select an array of CarSelectionDataHolder objects for the given CarSelectionInterface.
	 * The current object and all linked objects are checked.
	 * @return array of CarSelectionDataHolder objects meeting the corresponding requirements
	 */

	public CarSelectionDataHolder[] getLinkedCSDHforCarSelectionInterface(CarSelectionInterface _csInterface) {
		// Matching is by reference identity of the interface, not by equals().
		Vector sameInterfaces = new Vector();
		CarSelectionDataHolder[] csdh = this.getCSDHwithLinked();

		for (int i = 0; i < csdh.length; i++)
			if (_csInterface == csdh[i].getCarSelectionInterface())
				sameInterfaces.add(csdh[i]);

		return (CarSelectionDataHolder[])sameInterfaces.toArray(new CarSelectionDataHolder[0]);
	}

	/**
	 * Sets current display priority.
	 * @param displayPriority new display priority
	 */

	public void setDisplayPriority(int displayPriority) {
		this.displayPriority = displayPriority;
	}

	/**
	 * Returns current display priority.
	 * @return current display priority
	 */

	public int getDisplayPriority() { 
		return displayPriority;
	}
	
	/**
	 * Sets the display status of this CarSelectionDataHolder object. The display status is used to indicate
	 * whether a unique property combination of the corresponding vehicle can be found within the data.
	 * @param displayStatus if the status is true, that means: the vehicle should be displayed in the vehicle selection dialog
	 *                      otherwise not
	 */

	public void setDisplayStatus(boolean displayStatus) {
		this.displayStatus = displayStatus;
	}

	/**
	 * Returns the current display status of this CarSelectionDataHolder object
	 * @return current display status of this CarSelectionDataHolder object
	 */

	public boolean getDisplayStatus() {
		return this.displayStatus;
	}
	
	/**
	 * Returns the assigned CarSelectionInterface object of this CarSelectionDataHolder
	 * @return the assigned CarSelectionInterface object of this CarSelectionDataHolder
	 */

	public CarSelectionInterface getCarSelectionInterface() {
		return csInterface;
	}

	/**
	 * Method to add an object to this CarSelectionDataHolder object.
	 * No control will be done to verify the data type, there are no further operations to this object.
	 * @param obj object to be saved for this CarSelectionDataHolder object
	 */

	public void setObject(Object obj) {
		this.obj = obj;
	}

	/**
	 * Returns the stored object of this CarSelectionDataHolder object
	 * @return the stored object of this CarSelectionDataHolder object
	 */

	public Object getObject() {
		return obj;
	}
	
	/**
	 * Compares the property values of this CarSelectionDataHolder object with the foreign CarSelectionDataHolder
	 * object.
	 * The array props should contain the names of the properties that should be compared.
	 * @param props contains the names of the properties that should be compared
	 * @return true if the property values are the same otherwise false
	 */

	public boolean compareTo(CarSelectionDataHolder foreign, String[] props) {
		// Any property named in props that this holder lacks throws a NullPointerException. A
		// property missing only on foreign gives false. An empty props array gives true.
		for (int j = 0; j < props.length; j++)
			if (!this.getProperty(props[j]).equals(foreign.getProperty(props[j])))
				return false;
		return true;
	}

	/**
	 * Compares the property values of the first linked CarSelectionDataHolder with the foreign CarSelectionDataHolder.
	 * The array props should contain the names of the properties that should be compared. To use this
	 * method the current CarSelectionDataHolder has to have at least one linked CarSelectionDataHolder. If not
	 * the method will always be false
	 * @param props contains the names of the properties that should be compared
	 * @return true if the property values are the same otherwise false
	 */

	public boolean compareToLinked(CarSelectionDataHolder foreign, String[] props) {
		// Only the first linked holder is compared, because the loop returns on its first pass. It
		// returns false when no holders are linked.
		CarSelectionDataHolder[] csdh = this.getLinkedCSDH();
                for (int i = 0; i < csdh.length; i++) {
			for (int j = 0; j < props.length; j++)
				if (!csdh[i].getProperty(props[j]).equals(foreign.getProperty(props[j])))
					return false;
                	return true;
                }
                return false;
	}

	/**
	 * Method to set the 'process status' of the current CarSelectionDataHolder object.
	 *
	 * @param process_status the process status of the current CarSelectionDataHolder object.
	 */

	public void setProcessStatus(int process_status) {
		this.process_status = process_status;
	}

	/**
	 * Method to ask for the current 'process status' of the current CarSelectionDataHolder object.
	 *
	 * @return process status of the current CarSelectionDataHolder object.
	 */

	public int getProcessStatus() {
		return this.process_status;
	}

	/**
     * Method needed to set the selected status of the current CarSelectionDataHolder object.
     * All linked CarSelectionDataHolder objects of other car selection interfaces are marked as selected.
     *
     */

    public void setDirectlySelectedStatus(boolean directlySelectedStatus) {
    	// The flag passed in applies only to this holder. Linked holders of other interfaces are
    	// always set to selected, even when false is passed, and linked holders of the same
    	// interface are left unchanged.
    	setSelectedStatus(directlySelectedStatus);
    	CarSelectionDataHolder _c;
        for (int i = 0; i < linkedCSDH.size(); i++) {
            _c = (CarSelectionDataHolder)linkedCSDH.elementAt(i);
            if (getCarSelectionInterface() != _c.getCarSelectionInterface())
            	_c.setSelectedStatus(true);
        }
    }

	/**
     * Method to set this CarSelectionDataHolder as selected element.
     *
     */

    public void setSelectedStatus(boolean selectedStatus) {
    	this.selectedStatus = selectedStatus;
    }

    /**
     * Method to ask for the current selection status of this CarSelectionDataHolder object.
     *
     */

    public boolean getSelectedStatus() {
    	return selectedStatus;
    }

}
