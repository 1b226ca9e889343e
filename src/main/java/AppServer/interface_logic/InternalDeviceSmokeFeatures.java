/*
 * Adds smoke-specific optional capabilities to the basic features, each a Boolean that is null
 * until set.
 */
package AppServer.interface_logic;

public class InternalDeviceSmokeFeatures extends InternalDeviceBasicFeatures
{
	public Boolean hasFreezeFeature = null;
	
	public Boolean hasResetPeaksFeature = null;
	
	public Boolean hasAbregelLimitsFeature = null;
	
	public Boolean isMeasuringOpacityInBothUnits = null;
}
