/*
 * Records the ObdSupport value reported in one reading, with ecu, service and fn kept by
 * ValueEOBD.
 */
package wow.basic.eobd.structures;

import wow.basic.eobd.enums.ObdSupport;

public class ObdSupportValueEOBD extends ValueEOBD {
    
	public ObdSupport supportedDesign;

    public ObdSupportValueEOBD(int ecu, int service,
    		int fn, ObdSupport supported) {
        super(ecu, service, fn);
        
        this.supportedDesign = supported;
    }
    
}
