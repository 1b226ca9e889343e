package wow.basic.eobd.enums;

/**
 * The state of an oxygen sensor.
 */
public enum OxygenSensorStatus {
}
