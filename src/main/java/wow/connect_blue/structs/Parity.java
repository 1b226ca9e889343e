package wow.connect_blue.structs;

/**
 * Parity
 */
public enum Parity {
	/**
	 * None
	 */
	None(1),
	/**
	 * Odd
	 */
	Odd(2),
	/**
	 * Even
	 */
	Even(3);
	
	private int id;
	
	Parity(int _id) {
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
	static public Parity getItemForId(int _id) {
		// Maps the parity id from an answer. Note that FtdiCommunicationDriver.openComPort reads 2
		// as even and 3 as odd, the reverse of this table.
		switch(_id) {
			case 1: return None;
			case 2: return Odd;
			case 3: return Even;
			default: return null;
		}
	}
}
