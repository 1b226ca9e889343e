package wow.connect_blue.structs;

/**
 * Serial interface type
 */
public enum SerialInterfaceType {
	/**
	 * RS-232
	 */
	RS232(1),
	/**
	 * RS-422
	 */
	RS422(2),
	/**
	 * RS-485
	 */
	RS485(3);
	
	private int id;
	
	SerialInterfaceType(int _id) {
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
	static public SerialInterfaceType getItemForId(int _id) {
		// Ids not in 1..3 return null, so the caller must check the result.
		switch(_id) {
			case 1: return RS232;
			case 2: return RS422;
			case 3: return RS485;
			default: return null;
		}
	}
}
