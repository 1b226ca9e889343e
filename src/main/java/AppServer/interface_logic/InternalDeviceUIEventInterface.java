package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * device to ui callback<br>
 * interntated for devicejplugin to ui communication
 */
public interface InternalDeviceUIEventInterface {
    /**
     * open the dialog with the given name<br>
     * the name has to be used as defined in the panel implementation
     *
     * @param dialogName name of dialog to show
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void eventShowDialog(String dialogName, Session p_Session, Hashtable p_hEnvironmentParameters,
                          XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * close the dialog with the given name<br>
     * the name has to be used as defined in the panel implementation
     *
     * @param dialogName name of dialog to hide
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void eventHideDialog(String dialogName, Session p_Session, Hashtable p_hEnvironmentParameters,
                          XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * set UI block or unblock user input,default: unblocked
     *
     * @param p_blocked true, if user input has to be blocked
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void blockUserInput(boolean p_blocked, Session p_Session, Hashtable p_hEnvironmentParameters,
                         XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;
}
