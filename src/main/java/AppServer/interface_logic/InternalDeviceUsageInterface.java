package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * callback interface for devicejplugins to the coordinator
 */
public interface InternalDeviceUsageInterface {

    /**
     * returns ids about plural devices if needed<br>
     * this works with a little pause between start and stop
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @return plural ids
     * @throws PDAppServerException
     */
    int[] getRequiredDevices(Session p_Session, Hashtable p_hEnvironmentParameters,
                             XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;


    /**
     * receive device info to decide about shutdown<br>
     * this works with a little pause between start and stop<br>
     * E.g. true if it is possible that another device could use the capacity of this one
     *
     * @param p_iDeviceId device id
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    boolean isDeviceNotInUse(int p_iDeviceId, Session p_Session, Hashtable p_hEnvironmentParameters,
                            XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     *  asked PlugIn to shut down...
     *
     * @param p_iDeviceId device id
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void shutDown(int p_iDeviceId, Session p_Session, Hashtable p_hEnvironmentParameters,
                         XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;
}
