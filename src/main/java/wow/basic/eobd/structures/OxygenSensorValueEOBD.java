/*
 * Holds one oxygen-sensor reading: the sensor's index and OxygenSensorType, its raw value, a
 * lambda figure and a fuel trim, all stored as passed, with ecu, service and fn kept by ValueEOBD.
 */
package wow.basic.eobd.structures;

import wow.basic.eobd.enums.OxygenSensorType;

public class OxygenSensorValueEOBD extends ValueEOBD {
    
	public int index;
    
    public OxygenSensorType type;

    public double value;

    public double lambda;
    
    public double fuelTrim;

    public OxygenSensorValueEOBD(int ecu, int service,
    		int fn, int index,
            OxygenSensorType type,
            double value, double lambda,
            double fuelTrim) {
        super(ecu, service, fn);
        
        this.index = index;
        this.type = type;
        this.value = value;
        this.lambda = lambda;
        this.fuelTrim = fuelTrim;
        
    }
    
}
