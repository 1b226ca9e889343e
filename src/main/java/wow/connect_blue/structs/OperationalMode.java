package wow.connect_blue.structs;

/**
 * Operational mode
 */
public enum OperationalMode {
	/**
	 * Managed operational mode
	 */
	Managed(1),
	/**
	 * Ad hoc operational mode
	 */
	Ad_Hoc(2);
	
	private int id;
	
	OperationalMode(int _id) {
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
	static public OperationalMode getItemForId(int _id) {
		// Ids follow the numbering in the module's answers and commands; an unknown id returns
		// null so the caller can reject it.
		switch(_id) {
			case 1: return Managed;
			case 2: return Ad_Hoc;
			default: return null;
		}
	}
}
