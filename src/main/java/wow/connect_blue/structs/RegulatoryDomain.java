package wow.connect_blue.structs;

/**
 * Regulatory domain
 */
public enum RegulatoryDomain {
	/**
	 * World domain
	 */
	World(1),
	/**
	 * FCC domain
	 */
	FCC(2),
	/**
	 * ETSI domain
	 */
	ETSI(3),
	/**
	 * TELEC domain
	 */
	TELEC(4),
	/**
	 * U-NII domain
	 */
	U_NII(10),
	/**
	 * U-NII world domain
	 */
	U_NII_World(11),
	/**
	 * U-NII FCC domain
	 */
	U_NII_FCC(12),
	/**
	 * U-NII ETSI domain
	 */
	U_NII_ETSI(13),
	/**
	 * U-NII TELEC domain
	 */
	U_NII_TELEC(14);
	
	private int id;
	
	RegulatoryDomain(int _id) {
		this.id = _id;
	}

	public int getId() {
		return id;
	}
	
	/**
	 * Get item for id
	 * @param _id Id
	 * @return Item or null if none
	 */
	static public RegulatoryDomain getItemForId(int _id) {
		// Ids are not contiguous: 5 to 9 are unassigned and return null, as does any other
		// unlisted id.
		switch(_id) {
			case 1: return World;
			case 2: return FCC;
			case 3: return ETSI;
			case 4: return TELEC;
			case 10: return U_NII;
			case 11: return U_NII_World;
			case 12: return U_NII_FCC;
			case 13: return U_NII_ETSI;
			case 14: return U_NII_TELEC;
			default: return null;
		}
	}
}
