package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * displayplugin request interface for the temperature device
 */
public interface InternalDeviceTempRequestInterface {

    /**
     * adds an event callback
     *
     * @param p_InternalDeviceTempEventInterface event interface to add
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     */
    void addTempEventCallback(InternalDeviceTempEventInterface p_InternalDeviceTempEventInterface,
                              Session p_Session, Hashtable p_hEnvironmentParameters,
                              XMLDisplayPluginContainer p_PluginContainer);

    /**
     * removes an event callback
     *
     * @param p_InternalDeviceTempEventInterface event interface to remove
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     */
    void removeTempEventCallback(InternalDeviceTempEventInterface p_InternalDeviceTempEventInterface,
                                 Session p_Session, Hashtable p_hEnvironmentParameters,
                                 XMLDisplayPluginContainer p_PluginContainer);

    /**
     * gets the temp device features
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @return temp feature object
     * @throws PDAppServerException
     */
    InternalDeviceTempFeatures getDeviceFeaturesTemp(Session p_Session,
                                                     Hashtable p_hEnvironmentParameters,
                                                     XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * startes the temp device
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void startDeviceTemp(Session p_Session, Hashtable p_hEnvironmentParameters,
                         XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * stops the temp device
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void stopDeviceTemp(Session p_Session, Hashtable p_hEnvironmentParameters,
                        XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * starts the temp measurement
     *
     * @param p_TemperatureSourceDataObject given structure which represents a temperaturesource
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void startMeasurementTemp(TemperatureSourceDataObject p_TemperatureSourceDataObject,
                              Session p_Session, Hashtable p_hEnvironmentParameters,
                              XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * stops the temp measurement
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void stopMeasurementTemp(Session p_Session, Hashtable p_hEnvironmentParameters,
                             XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * Gets the available temperature sources and issues the callback setMeasurementSourcesTemp
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void getMeasurementSourcesTemp(Session p_Session, Hashtable p_hEnvironmentParameters,
                                   XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * sets the temperature measurement source
     *
     * @param p_TemperatureSourceDataObject given structure which represents a temperaturesource
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void setMeasurementSourceTemp(TemperatureSourceDataObject p_TemperatureSourceDataObject, Session p_Session,
                                  Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * gets the current state of the device and calls the setDeviceState() function of the ui with the right params
     *
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void getDeviceStateTemp(Session p_Session, Hashtable p_hEnvironmentParameters,
                            XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * forces a statuspanel update
     *
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void requestStatusPanelUpdateTemp(Session p_Session,
                                      Hashtable p_hEnvironmentParameters,
                                      XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;
}
