/*
 * Holds one monitor-status reading, tagged with ecu, service and fn through ValueEOBD: a
 * trouble-code count, a MIL flag and two parallel boolean arrays of supported and OK results.
 */
package wow.basic.eobd.structures;

public class MonitorStatusValueEOBD extends ValueEOBD {
    
	/**
	 * Twelve constants numbered 0 to 11, matching the twelve slots the constructor first allocates
	 * for each array.
	 */
	public static final int MISFIRE_MONITORING = 0;

    public static final int FUEL_SYSTEM_MONITORING = 1;

    public static final int COMPREHENSIVE_COMPONENT_MONITORING = 2;

    public static final int CATALYST_MONITORING = 3;

    public static final int HEATED_CATALYST_MONITORING = 4;

    public static final int EVAPORATIVE_SYSTEM_MONITORING = 5;

    public static final int SECONDARY_AIR_SYSTEM_MONITORING = 6;

    public static final int AC_SYSTEM_REFRIGERANT_MONITORING = 7;

    public static final int OXYGEN_SENSOR_MONITORING = 8;

    public static final int OXYGEN_SENSOR_HEATER_MONITORING = 9;

    public static final int EGR_SYSTEM_MONITORING_MONITORING = 10;

    public static final int BIT3_BYTEB_MONITORING = 11;

    public int counterDTC;

    public boolean statusMIL;

    public boolean[] monitoringSupported;

    public boolean[] monitoringOK;

    public MonitorStatusValueEOBD(int ecu, int service,
    		int fn, int counterDTC,
            boolean statusMIL,
            boolean[] monitoringSupported,
            boolean[] monitoringOK) {
        super(ecu, service, fn);
        
        this.counterDTC = 0;
        this.statusMIL = false;
        // These defaults, like the zero and false above, are overwritten just below, so the fields
        // end up holding the caller's arrays by reference, of whatever length, or null.
        this.monitoringSupported = new boolean[12];
        this.monitoringOK = new boolean[12];
        this.counterDTC = counterDTC;
        this.statusMIL = statusMIL;
        this.monitoringSupported = monitoringSupported;
        this.monitoringOK = monitoringOK;
    }
}
