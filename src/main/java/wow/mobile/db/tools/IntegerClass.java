package wow.mobile.db.tools;

/**
 * This class can be used to pass int values to and from a
 * method.
 * Contains a simple int variable with access methods.
 */
public class IntegerClass {
	private int value;
	
	/**
	 * Constructs an integer class with value "0"
	 */
	public IntegerClass() {
		this.value = 0;
	}

	/**
	 * Constructs an integer class.
	 * @param value Initial value
	 */
	public IntegerClass(int value) {
		// Any int is accepted, with no range check.
		this.value = value;
	}

	/**
	 * Sets a new value.
	 * 
	 * @param newValue 	new value
	 */
	public void setValue(int newValue) { 
		this.value = newValue;
	}
	
	/**
	 * Gets the current value
	 * 
	 * @return current value
	 */
	public int getValue() { 
		return (this.value);
	}
}
