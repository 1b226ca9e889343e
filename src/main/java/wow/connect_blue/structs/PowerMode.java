package wow.connect_blue.structs;

/**
 * Power mode
 */
public enum PowerMode {
	/**
	 * Online
	 */
	Online(1),
	/**
	 * Sleep
	 */
	Sleep(2),
	/**
	 * Stop
	 */
	Stop(3);
	
	private int id;
	
	PowerMode(int _id) {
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
	static public PowerMode getItemForId(int _id) {
		// Ids not in 1..3 return null. Callers must check the result before use.
		switch(_id) {
			case 1: return Online;
			case 2: return Sleep;
			case 3: return Stop;
			default: return null;
		}
	}
}
