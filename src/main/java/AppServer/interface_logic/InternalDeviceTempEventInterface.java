package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.DeviceMode;
import AppServer.interface_logic.enums.DeviceTempEventSource;
import AppServer.interface_logic.enums.StatusColor;

import java.util.Hashtable;

/**
 * callback interface for device temperature
 */
public interface InternalDeviceTempEventInterface {

    /**
     * deviceEvent indicates that values are received
     *
     * @param enabled
     * @param eventSource
     * @param reading
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void eventDeviceTemp(boolean enabled, DeviceTempEventSource eventSource, int reading, Session p_Session,
                         Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * deviceEvent indicates that the source object was detected
     *
     * @param enabled
     * @param deviceMode
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void eventDeviceTempMode(boolean enabled, DeviceMode deviceMode, Session p_Session,
                             Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * deviceEvent for received temperaturesources
     * this might be removed
     *
     * @param enabled
     * @param temperatureSources
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void eventDeviceTempSources(boolean enabled, TemperatureSourceDataObject[] temperatureSources, Session p_Session,
                                Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * deviceEvent indicates that a temperaturesource was selected
     * this might be removed
     *
     * @param enabled
     * @param temperatureSource
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void eventDeviceTempSourceSelected(boolean enabled, TemperatureSourceDataObject temperatureSource,
                                       Session p_Session, Hashtable p_hEnvironmentParameters,
                                       XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * device event to handle device temperature statusbar
     *
     * @param statusColor color for statusbar
     * @param header header for statusbar
     * @param status status for statusbar
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void eventDeviceTempUpdateStatusDisplay(StatusColor statusColor, String header, String status, Session p_Session,
                                            Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;
}
