package wow.report_engine.structs;

/**
 * One row of a two-column key/value table: key in the first column, value in the second.
 */
public class KeyValuePair {
	
	public String key;
	public String value;
	
	/**
	 * Both parts are stored as given, null included.
	 */
	public KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
