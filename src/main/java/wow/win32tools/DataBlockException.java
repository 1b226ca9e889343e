package wow.win32tools;

/**
 * Fehler beim Zugriff auf einen Datenblock
 */
public class DataBlockException extends Exception {
	
	/** Kein Wert erlaubt, null-String oder Null-Object geliefert für Methode */
	public static final int ERR_NULL_VALUES_NOT_ALLOWED = 1;
	
	/** Es befinden sich nicht genug Bytes im Stream um einen Wert auszulesen */
	public static final int ERR_NOT_ENOUGH_BYTES_LEFT = 2;

	/** Das Zeichen, das mit einem Datenzugriff erwartet wurde, war fehlerhaft (z.B. byte statt int) */
	public static final int ERR_UNEXPECTED_DATABYTE = 3;
	
	/** Der Header des Datenblocks ist insgesamt ungültig oder zu kurz */
	public static final int ERR_INVALID_DATABLOCK = 4;
	
	/** Header-ID des Datenblocks ist beschädigt */
	public static final int ERR_INVALID_DATABLOCK_HEADER = 5;

	/** Version des Datenblocks falsch */
	public static final int ERR_INVALID_DATABLOCK_VERSION = 6;

	/** Länge des vorgelegten Datenblocks weicht von der im Vorspann definierten Länge ab. 
	 * (Blockdaten beschädigt). */
	public static final int ERR_INVALID_DATABLOCK_SIZE = 7;

	/** Aufgetretener Fehler */
	public int errCode;
	
	/** Eine neue Exeption auslösen
	 * @param code Fehler-Code:  
	 * <ul>
	 * <li>1 - Kein Wert erlaubt, null-String oder Null-Object geliefert für Methode
	 * <li>2 - Es befinden sich nicht genug Bytes im Stream um einen Wert auszulesen
	 * <li>3 - Das Zeichen, das mit einem Datenzugriff erwartet wurde, war fehlerhaft (z.B. byte statt int)
	 * <li>4 - Der Header des Datenblocks ist insgesamt ungültig oder zu kurz 
	 * <li>5 - Header-ID des Datenblocks ist beschädigt
	 * <li>6 - Version des Datenblocks falsch
	 * <li>7 - Länge des vorgelegten Datenblocks weicht von der im Vorspann definierten Länge ab. 
	 * (Blockdaten beschädigt).
	 * </ul>
	 */
	public DataBlockException(int code){
		// The code is kept as given. Values outside 1 to 7 are accepted and give "Unknown error"
		// in getMessage.
		errCode = code;
	}

	/** Liefert Fehlernachricht (im englisch gehaltenen Originalstring)
	 */
	@Override
	public String getMessage(){
		// The text depends only on errCode. No message is passed to the superclass, so every
		// exception with the same code reads the same.
		switch (errCode){
		case DataBlockException.ERR_NULL_VALUES_NOT_ALLOWED:
			return "null values are not allowed here";
		case DataBlockException.ERR_NOT_ENOUGH_BYTES_LEFT:
			return "not enough data bytes left in block for opertion";
		case DataBlockException.ERR_UNEXPECTED_DATABYTE:
			return "unexpected data byte in block";
		case DataBlockException.ERR_INVALID_DATABLOCK:
			return "invalid data block";
		case DataBlockException.ERR_INVALID_DATABLOCK_HEADER:
			return "invalid data block header";
		case DataBlockException.ERR_INVALID_DATABLOCK_VERSION:
			return "invalid data block version";
		case DataBlockException.ERR_INVALID_DATABLOCK_SIZE:
			return "invalid data block size";
		// Reached for any code without a constant above.
		default:
			return "Unknown error";
		}
	}
	
}
