package AppServer.interface_logic.enums;

/**
 * The unit of a smoke opacity measurement: percent opacity or the absorption coefficient k (1/m).
 */
public enum OpacityUnit {
	PERCENT,
	/**
	 * The absorption coefficient in 1/m, not a percentage.
	 */
	K_VALUE;
}
