/*
 * Adds RPM-specific capability flags and the known trigger sources to the basic device features,
 * with null meaning unknown.
 */
package AppServer.interface_logic;

public class InternalDeviceRPMFeatures extends InternalDeviceBasicFeatures
{
	public Boolean hasRealTriggerSourceDetection = null;
	
	public TriggerSourceDataObject[] triggerSources = null;
}
