package wow.basic.eobd.enums;

/**
 * The OBD standard a vehicle is designed for.
 */
public enum ObdSupport {
}
