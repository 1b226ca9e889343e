/*
 * Base of the reading classes here, recording the ecu, service and fn that each subclass passes up
 * through super.
 */
package wow.basic.eobd.structures;

public class ValueEOBD {
    
	public int ecu;

    public int service;

    public int fn;

    public ValueEOBD(int ecu, int service, int fn) {
        this.ecu = ecu;
        this.service = service;
        this.fn = fn;
    }
    
}
