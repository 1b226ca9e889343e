package wow.mobile.db.tools;

import java.awt.Color;

/**
 * This class can be used to pass Color values to and from a
 * method.
 * Contains a simple Color variable with access methods.
 */

public class ColorClass {
	/**
	 * The field has package access and no null check, so code in this package can read or set it
	 * directly, null included.
	 */
	Color value;
	
	/**
	 * Constructs a color class with initial color "black"
	 */
	public ColorClass() {
		this.value = Color.black;
	}
	
	/**
	 * Constructs a color class.
	 * @param value Initial value
	 */
	public ColorClass(Color value) { 
		this.value = value;
	}

	/**
	 * Sets a new value.
	 * 
	 * @param newValue 	new value
	 */
	public void setValue( Color newValue ) { 
		this.value = newValue;
	}
	
	/**
	 * Gets the current value
	 * 
	 * @return current value
	 */
	public Color getValue() { 
		return (this.value);
	}
}
