package wow.basic.eobd.enums;

/**
 * The OBD protocol a vehicle answers on; UNKNOWN until it is found.
 */
public enum EOBDProtocol {
    /**
     * The only constant declared, so a value of this type is always UNKNOWN.
     */
    UNKNOWN
}
