/*
 * Orders FakturaDataHolder.FakturaPosition objects by their POSITION field so that invoice
 * positions sort correctly.
 */
package AppServer.interface_logic;

import java.util.Comparator;

/**
 * ListRowComparator.java
 * Hilfsklasse zum Vergleichen von Positionsnummern.
 * Für eine korrekte Sortierung der Positionen.
 *
 */
class ListRowComparator implements Comparator {

	ListRowComparator() {

	}

	public int compare(Object o1, Object o2) {
		FakturaDataHolder.FakturaPosition pos1 = (FakturaDataHolder.FakturaPosition)o1;
		FakturaDataHolder.FakturaPosition pos2 = (FakturaDataHolder.FakturaPosition)o2;
		// The ordering is POSITION's own compareTo, and a null POSITION on the first element
		// throws NullPointerException.
		return pos1.POSITION.compareTo(pos2.POSITION);
	}

	/**
	 * This overloads rather than overrides Comparator.equals(Object) and is true exactly when
	 * compare returns 0.
	 */
	public boolean equals(Object o1, Object o2) {
		if(compare(o1, o2) == 0) {
			return true;
		}
		else {
			return false;
		}
	}
}
