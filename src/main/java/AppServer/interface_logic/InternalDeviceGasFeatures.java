/*
 * Holds gas-specific capability fields on top of InternalDeviceBasicFeatures; getDeviceFeaturesGas
 * returns this type.
 */
package AppServer.interface_logic;

import AppServer.interface_logic.enums.FuelType;

public class InternalDeviceGasFeatures extends InternalDeviceBasicFeatures {

    /**
     * The flags are boxed Booleans that start as null, so each has three states, and a reader must
     * test for null before unboxing.
     */
    public Boolean hasRelativePressureBeforePump = null;
    public Boolean hasPressureAfterPump = null;
    public Boolean hasGasFlow = null;
    public Boolean hasAthmosphericPressure = null;
    public FuelType[] supportedFuelTypes = null;
    public Boolean hasNoxMeasurement = null;
    public Boolean hasFreezeFeature = null;
}
