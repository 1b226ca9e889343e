/*
 * Enumerates measurement units, each tying an id from 101 to 120 to a unit text and a default
 * pattern string, and resolves an id back to its constant. The id lookup uses a map that getItem
 * fills from values() on its first call and reuses afterwards.
 */
package AppServer.interface_logic.enums;

import java.util.HashMap;

public enum ExhaustTestUnit {
	VOLPERCENT(101, "#VOL%#", "0.00"),
	RPM(102, "#RPM#", "0"),
	CELCIUS(103, "#DEGREES_CELSIUS#", "0"),
	NONE(104, "", "0.00"),
	LAMBDA(105, "", "0.000"),
	PERCENT(106, "%", "0"),
	VOLPERMIL(107, "#PPM#", "0"),
	LITERPERMIN(108, "#VALUE_FLOW#", "0.0"),
	BAR(109, "#VALUE_BAR#", "0.000"),
	MILLIBAR(110, "#VALUE_MILLIBAR#", "0"),
	VOLT(111, "#VALUE_VOLT#", "0.000"),
	MILLIVOLT(112, "#VALUE_MILLIVOLT#", "0"),
	AMPERE(113, "#VALUE_AMPERE#", "0.0"),
	MILLIAMPERE(114, "#VALUE_MILLIAMPERE#", "0.000"),
	P_MILLIAMPERE(115, "#VALUE_MILLIAMPERE#", "0.0000"),
	PERMETER(116, "#ABBR_ONE_PER_METER#", "0.00"),
	K_VALUE(117, "%", "0.0"),
    SECONDS(118, "#VALUE_SECONDS#", "0.00"),
	DEGREES(119, "°", "0"),
	DEGREES_KW(120, "°KW", "0");

	private int id;
	private String defaultUnitText;
	private String defaultPattern;
	/**
	 * Stays null until the first getItem call; after that it holds one entry per constant, keyed
	 * by id.
	 */
	private static HashMap<Integer, ExhaustTestUnit> id_hash = null;

	ExhaustTestUnit(int id, String defaultUnitText, String defaultPattern) {
		this.id = id;
		this.defaultUnitText = defaultUnitText;
		this.defaultPattern = defaultPattern;
	}

	public int getID() {
		return id;
	}

	public String getDefaultUnitText() {
		return defaultUnitText;
	}

	public String getDefaultPattern() {
		return defaultPattern;
	}

	/**
	 * Returns null for an id without a constant, such as 121 or 0; getItem(115) gives
	 * P_MILLIAMPERE.
	 */
	public static ExhaustTestUnit getItem(int id) {
		fillHashTable();
		return id_hash.get(id);
	}

	private static void fillHashTable() {
		if (id_hash == null) {
			id_hash = new HashMap<Integer, ExhaustTestUnit>();
			for (ExhaustTestUnit item : ExhaustTestUnit.values()) {
				id_hash.put(item.getID(), item);
			}
		}
	}
}
