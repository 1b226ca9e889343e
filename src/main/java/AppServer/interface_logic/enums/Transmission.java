/*
 * Lists two transmission kinds with an id and a text, and resolves either key back to its constant
 * through two maps that are each filled separately on first use.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum Transmission {
	MT(1, "MT"), AT(2, "AT");

	private int id;
	private String text;
	private static HashMap<Integer, Transmission> id_hash = null;
	private static HashMap<String, Transmission> string_hash = null;

	Transmission(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public int getID() {
		return id;
	}

	/**
	 * Returns the same text that getItem(String) uses as its key.
	 */
	public String getDesc() {
		return text;
	}

	/**
	 * getItem(2) gives AT; any id other than 1 or 2 gives null.
	 */
	public static Transmission getItem(int id) {
		fillHashTable();
		return id_hash.get(id);
	}

	public static Transmission getItem(String text) {
		fillHashTableString();
		return string_hash.get(text);
	}

	private static void fillHashTable() {
		if (id_hash == null) {
			id_hash = new HashMap<Integer, Transmission>();
			for (Transmission item : Transmission.values()) {
				id_hash.put(item.getID(), item);
			}
		}
	}

	private static void fillHashTableString() {
		if (string_hash == null) {
			string_hash = new HashMap<String, Transmission>();
			for (Transmission item : Transmission.values()) {
				string_hash.put(item.getDesc(), item);
			}
		}
	}
}
