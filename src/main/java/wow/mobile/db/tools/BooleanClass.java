package wow.mobile.db.tools;

/**
 * This class can be used to pass booleans to and from a
 * method.
 * Contains a simple boolean variable with access methods.
 */
public class BooleanClass {
	/**
	 * The value is a single mutable field, so a caller can read back what a method stored here.
	 */
	private boolean value;
	
	/**
	 * Constructs a boolean class with value "false"
	 */
	public BooleanClass() {
		// A new holder always starts false, so a method that never sets it reports false.
		this.value = false;
	}

	/**
	 * Constructs a boolean class.
	 * @param value Initial value
	 */
	public BooleanClass(boolean value) {
		this.value = value;
	}

	/**
	 * Sets a new value.
	 * 
	 * @param newValue 	new value
	 */
	public void setValue(boolean newValue) { 
		this.value = newValue;
	}
	
	/**
	 * Gets the current value
	 * 
	 * @return current value
	 */
	public boolean getValue() { 
		return (this.value);
	}
}
