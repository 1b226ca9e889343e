package wow.mobile.db.tools;

/**
 * This class can be used to pass String values to and from a
 * method.
 * Contains a simple String variable with access methods.
 */
public class StringClass {
	private String value;
	
	/**
	 * Constructs a string class with initial value of NULL
	 */
	public StringClass() {
		// The default holder is null, not empty, so callers must check for null before using the
		// value.
		this.value = null;
	}
	
	/**
	 * Constructs a string class.
	 * @param value Initial value
	 */
	public StringClass(String value) { 
		this.value = value;
	}

	/**
	 * Sets a new value.
	 * 
	 * @param newValue 	new value
	 */
	public void setValue(String newValue) { 
		this.value = newValue;
	}
	
	/**
	 * Gets the current value
	 * 
	 * @return current value
	 */
	public String getValue() { 
		return (this.value);
	}
}
