package AppServer.interface_logic;

import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * RequestInterface for the ui to register one UIEventInterface
 */
public interface InternalDeviceUIRequestInterface {

    /**
     * register a new event callback<br>
     * only one interface can be registered<br>
     * an existing eventcallback interface will be overwritten
     *
     * @param p_InternalDeviceUIEventInterface event callback interface
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     */
    void setUIEventCallback(InternalDeviceUIEventInterface p_InternalDeviceUIEventInterface, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer);

    /**
     * deregister the event callback interface
     *
     * @param p_InternalDeviceUIEventInterface
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     */
    void removeUIEventCallback(InternalDeviceUIEventInterface p_InternalDeviceUIEventInterface, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer);

}
