package wow.connect_blue.structs;

/**
 * Stop bit count
 */
public enum StopBits {
	/**
	 * One stop bit
	 */
	StopBits1(1, 1),
	/**
	 * Two stop bits
	 */
	StopBits2(2, 2);
	
	private int id;
	private int bits;
	
	
	/**
	 * The id is the protocol code and bits is the real stop bit count. They happen to be equal for
	 * both values.
	 */
	StopBits(int _id, int _bits) {
		this.id = _id;
		this.bits = _bits;
	}

	public int getId() {
		return id;
	}


	public int getBits() {
		return bits;
	}
	
	/**
	 * Get item for id
	 * @param _id Id
	 * @return Item or null if none
	 */
	static public StopBits getItemForId(int _id) {
		switch(_id) {
			case 1: return StopBits1;
			case 2: return StopBits2;
			default: return null;
		}
	}
}
