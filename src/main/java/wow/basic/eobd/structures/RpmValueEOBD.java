/*
 * Carries one engine-speed reading as a double, tagged with ecu, service and fn.
 */
package wow.basic.eobd.structures;

public class RpmValueEOBD extends ValueEOBD {
    
	public double rpm;

    public RpmValueEOBD(int ecu, int service,
    		int fn, double rpm) {
        super(ecu, service, fn);
        this.rpm = rpm;
    }
    
}
