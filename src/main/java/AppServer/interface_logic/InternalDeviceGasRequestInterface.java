/*
 * Declares the requests that drive a gas measuring device. They cover listener registration for
 * InternalDeviceGasEventInterface, a features query, starting and stopping the device and its
 * measurement, fuel-type selection, freezing, and state and status panel queries. Every method
 * carries the request's Session, parameters and container. All except the two listener methods may
 * throw PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.ConfigLeakTest;
import AppServer.interface_logic.enums.FuelType;

import java.util.Hashtable;

public interface InternalDeviceGasRequestInterface {

    public void addGasEventCallback(InternalDeviceGasEventInterface callback,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container);

    public void removeGasEventCallback(InternalDeviceGasEventInterface callback,
            Session session, Hashtable parameters, XMLDisplayPluginContainer container );

    /**
     * This is the only method here that returns data directly. Any field of the returned
     * InternalDeviceGasFeatures that was never set is still null.
     */
    public InternalDeviceGasFeatures getDeviceFeaturesGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void startDeviceGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void stopDeviceGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Starting a measurement needs both a ConfigLeakTest and a FuelType; setFuelType below takes a
     * FuelType on its own.
     */
    public void startMeasurementGas(ConfigLeakTest configLeakTest, FuelType fuelType,
            Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void stopMeasurementGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Acts on a dialog rather than on a measurement: isVisible true asks for the start-measurement
     * dialog to be shown, false asks for it to be hidden.
     */
    public void setStartMeasurementGasDialogVisible(boolean isVisible, Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public void setFuelType(FuelType fuelType, Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * freezeMeasurementGas and unfreezeMeasurementGas form a pair; hasFreezeFeature in
     * InternalDeviceGasFeatures is the capability flag with the matching name.
     */
    public void freezeMeasurementGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void unfreezeMeasurementGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void getDeviceStateGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void requestStatusPanelUpdateGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

}
