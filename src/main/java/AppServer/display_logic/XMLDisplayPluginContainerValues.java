package AppServer.display_logic;

import java.util.Iterator;
import java.util.Vector;

/**
 * The <code>XMLDisplayPluginContainerValues</code> class includes values for
 * a variation.
 * 
 * @see AppServer.display_logic.XMLDisplayPluginContainerValue
 */
public class XMLDisplayPluginContainerValues {

	/**
	 * Entries are kept in insertion order and searched linearly; the put methods keep at most one
	 * entry per key, with null allowed as a key.
	 */
	private Vector<XMLDisplayPluginContainerValue> values;

	/**
	 * Constructor.
	 */
	public XMLDisplayPluginContainerValues() {
		values = new Vector<XMLDisplayPluginContainerValue>();
	}

	/**
	 * Clear the internal data.
	 */
	public void clear() {
		values.clear();
	}

	/**
	 * Checks whether the specified key is included.
	 * 
	 * @param key the specified key
	 * @return <code>true</code> if the internal data contains the specified key
	 */
	public boolean containsKey(String key) {
		Iterator iter = values.iterator();
		XMLDisplayPluginContainerValue value;
		while (iter.hasNext()) {
			value = (XMLDisplayPluginContainerValue) iter.next();
			// Null keys match only other null keys, so a null lookup finds an entry stored under
			// null.
			if (stringsAreEqual(value.key, key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the value for the specifed key.
	 * 
	 * @param key the specified key
	 * @return the value for the specified key, or <code>null</code> when
	 * 		the specified key is not included
	 */
	public XMLDisplayPluginContainerValue get(String key) {
		Iterator iter = values.iterator();
		XMLDisplayPluginContainerValue value;
		while (iter.hasNext()) {
			value = (XMLDisplayPluginContainerValue) iter.next();
			if (stringsAreEqual(value.key, key)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Adds a new value to the values.
	 * 
	 * @param item the new item
	 */
	public void put(XMLDisplayPluginContainerValue item) {
		// An existing entry with the same key is updated in place rather than replaced, so
		// references handed out earlier by get or getItemAt see the new value.
		Iterator iter = values.iterator();
		XMLDisplayPluginContainerValue value;
		while (iter.hasNext()) {
			value = (XMLDisplayPluginContainerValue) iter.next();
			if (stringsAreEqual(value.key, item.key)) {
				// Only the value is copied; the passed item object itself is not stored when the
				// key already exists.
				value.value = item.value;
				return;
			}
		}
		values.add(item);
	}

	/**
	 * Adds a new value to the values.
	 * 
	 * @param key	the key of the new value
	 * @param value	the value (as StringBuffer)
	 */
	public void put(String key, StringBuffer value) {
		Iterator iter = values.iterator();
		XMLDisplayPluginContainerValue item;
		while (iter.hasNext()) {
			item = (XMLDisplayPluginContainerValue) iter.next();
			if (stringsAreEqual(key, item.key)) {
				// The given StringBuffer is stored as is, so later changes by the caller show up
				// in this entry.
				item.value = value;
				return;
			}
		}
		values.add(new XMLDisplayPluginContainerValue(key, value));
	}

	/**
	 * Adds a new value to the values.
	 * 
	 * @param key	the key of the new value
	 * @param value	the value
	 */
	public void put(String key, String value) {
		Iterator iter = values.iterator();
		XMLDisplayPluginContainerValue item;
		while (iter.hasNext()) {
			item = (XMLDisplayPluginContainerValue) iter.next();
			if (stringsAreEqual(key, item.key)) {
				// A null value here throws a NullPointerException from the StringBuffer
				// constructor, on both the update and the add path.
				item.value = new StringBuffer(value);
				return;
			}
		}
		values.add(new XMLDisplayPluginContainerValue(key, new StringBuffer(value)));
	}

	/**
	 * Gets the number of values.
	 * 
	 * @return the number of values
	 */
	public int getCount() {
		return values.size();
	}

	/**
	 * Gets the value at the specifed position.
	 * 
	 * @param index the specifed position (0 is the first value)
	 * @return the value at the specifed position
	 */
	public XMLDisplayPluginContainerValue getItemAt(int index) {
		// Throws ArrayIndexOutOfBoundsException for an index below zero or at or above getCount().
		return values.elementAt(index);
	}

	/**
	 * Gets all values.
	 * 
	 * @return the array with all values
	 */
	public XMLDisplayPluginContainerValue[] getItems() {
		// The array is a new snapshot of the entries, but its elements are the same objects held
		// here.
		return values.toArray(new XMLDisplayPluginContainerValue[0]);
	}

	/**
	 * Null-aware equality: two nulls are equal, a null and a non-null are not.
	 */
	private boolean stringsAreEqual(String s1, String s2) {
		if (s1 == null) {
			if (s2 == null) {
				return true;
			}
			return false;
		} else {
			return s1.equals(s2);
		}
	}
}
