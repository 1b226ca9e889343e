package AppServer.interface_logic;

/**
 * extension of the device basic feature set for the temperature device
 */
public class InternalDeviceTempFeatures extends InternalDeviceBasicFeatures {

    /**
     * void --> this device does always have a realTemperatureSourceDetection
     */
    public Boolean hasRealTemperatureSourceDetection;

    /**
     * further information about the temperaturesources the device supplies <br>
     * this might be removed
     */
    public TemperatureSourceDataObject[] temperatureSources;

/**
 * constructor which is defining the default values
 */
    public InternalDeviceTempFeatures(){
        // Both fields start as null, so null means the device has not reported the value yet;
        // readers must check for null before unboxing or iterating.
        hasRealTemperatureSourceDetection = null;
        temperatureSources = null;
    }
}
