/*
 * Lists fuel types with an id and a description text, and resolves either key back to its constant
 * through two separate maps, each filled from values() on the first lookup that needs it.
 */
package AppServer.interface_logic.enums;

import java.io.Serializable;
import java.util.HashMap;

public enum FuelType implements Serializable {
	NONE(0, ""), 
	PETROL(1, "#PETROL#"), 
	LIQUID_GAS(2, "#LIQUIFIED_PETROLEUM_GAS#"), 
	NATURAL_GAS(3, "#NATURAL_GAS#"), 
	DIESEL(4, "#DIESEL#"), 
	HYDROGEN(5, "#HYDROGEN#"), 
	ALTERNATIVE(6, "#ALTERNATIVE_FUEL#");

	private String desc;
	private int id;
	private static HashMap<Integer, FuelType> id_hash = null;
	private static HashMap<String, FuelType> string_hash = null;

	FuelType(int id, String desc) {
		this.desc = desc;
		this.id = id;
	}

	public int getID() {
		return id;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Returns null for an id outside 0 to 6.
	 */
	public static FuelType getItem(int id) {
		fillHashTable();
		return id_hash.get(id);
	}

	/**
	 * Keys include the # marks: "#DIESEL#" gives DIESEL, while "DIESEL" gives null.
	 */
	public static FuelType getItem(String desc) {
		fillHashTableString();
		return string_hash.get(desc);
	}

	private static void fillHashTable() {
		if (id_hash == null) {
			id_hash = new HashMap<Integer, FuelType>();
			for (FuelType item : FuelType.values()) {
				id_hash.put(item.getID(), item);
			}
		}
	}

	private static void fillHashTableString() {
		if (string_hash == null) {
			string_hash = new HashMap<String, FuelType>();
			for (FuelType item : FuelType.values()) {
				string_hash.put(item.getDesc(), item);
			}
		}
	}
}
