/*
 * Carries one temperature reading as a double, tagged with ecu, service and fn.
 */
package wow.basic.eobd.structures;

public class TempValueEOBD extends ValueEOBD {
    
	public double temp;

    public TempValueEOBD(int ecu, int service, int fn, double temp) {
        super(ecu, service, fn);
        this.temp = temp;
    }
    
}
