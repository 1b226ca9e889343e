/*
 * Gathers system-wide details outside the ValueEOBD hierarchy: the protocol, bank and per-bank
 * sensor counts, per-sensor type and status arrays, OBD support records and one monitor status.
 * The no-argument constructor gives an empty state, while the other stores each argument as
 * passed, without checks.
 */
package wow.basic.eobd.structures;

import wow.basic.eobd.enums.EOBDProtocol;
import wow.basic.eobd.enums.OxygenSensorStatus;
import wow.basic.eobd.enums.OxygenSensorType;

public class SystemInformationEOBD {
    
    public EOBDProtocol protocol;

    public int numberOfBanks;

    public int maxNumberOfSensorsInBank;

    public OxygenSensorType[] sensorTypes;

    public OxygenSensorStatus[] sensorStatus;

    public ObdSupportValueEOBD[] eobdSupport;

    public MonitorStatusValueEOBD monitorStatus;

    public SystemInformationEOBD() {
        
    	// The empty state means an UNKNOWN protocol, zero counts, and null arrays and monitor
    	// status, so callers must check for null before use.
    	protocol = EOBDProtocol.UNKNOWN;
        numberOfBanks = 0;
        maxNumberOfSensorsInBank = 0;
        sensorTypes = null;
        sensorStatus = null;
        eobdSupport = null;
        monitorStatus = null;
    }
    
    public SystemInformationEOBD(EOBDProtocol protocol,
    		int numberOfBanks, int maxNumberOfSensorsInBank,
        OxygenSensorType[] sensorTypes,
        OxygenSensorStatus[] sensorStatus,
        ObdSupportValueEOBD[] eobdSupport, MonitorStatusValueEOBD monitorStatus) {

        this.protocol = protocol;
        this.numberOfBanks = numberOfBanks;
        this.maxNumberOfSensorsInBank = maxNumberOfSensorsInBank;

        this.sensorTypes = sensorTypes;
        this.sensorStatus = sensorStatus;

        this.eobdSupport = eobdSupport;

        this.monitorStatus = monitorStatus; 

    }
    
}
