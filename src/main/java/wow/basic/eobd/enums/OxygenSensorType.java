package wow.basic.eobd.enums;

/**
 * The kind of an oxygen sensor.
 */
public enum OxygenSensorType {
}
