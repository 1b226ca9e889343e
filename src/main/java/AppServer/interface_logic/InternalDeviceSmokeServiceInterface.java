package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * management of the serviceinformations for the smoke device is done by the interface communication component
 */
public interface InternalDeviceSmokeServiceInterface {

    /**
     * gets the small service maskinformation for the smoke device
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @return maskinformation
     * @throws PDAppServerException
     */
    PDMaskInformation getSmallServiceSmokeMaskInformation(Session p_Session,
                                                          Hashtable p_hEnvironmentParameters,
                                                          XMLDisplayPluginContainer p_PluginContainer)
                                                          throws PDAppServerException;

    /**
     * gets the maskinformation for the smoke zero calibration
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @return maskinformation
     * @throws PDAppServerException
     */
    PDMaskInformation getZeroCalMaskInformation(Session p_Session,
                                                Hashtable p_hEnvironmentParameters,
                                                XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * gets the maskinformation for the smoke box date
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @return maskinformation
     * @throws PDAppServerException
     */
    PDMaskInformation getBoxDateMaskInformation(Session p_Session,
                                                Hashtable p_hEnvironmentParameters,
                                                XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * gets the last date for the smoke small service
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @return last small service date
     * @throws PDAppServerException
     */
    long getLastDateForSmallServiceSmoke(Session p_Session,
                                         Hashtable p_hEnvironmentParameters,
                                         XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * gets the next date for the smoke small service
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @return next small service date
     * @throws PDAppServerException
     */
    long getNextDateForSmallServiceSmoke(Session p_Session,
                                         Hashtable p_hEnvironmentParameters,
                                         XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * returns if a printout exists
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @return true, if printout exists
     * @throws PDAppServerException
     */
    boolean existsPrintOutForSmallServiceSmoke(Session p_Session,
                                               Hashtable p_hEnvironmentParameters,
                                               XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * prints the smoke service
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void printSmallServiceSmoke(Session p_Session,
                                Hashtable p_hEnvironmentParameters,
                                XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

}
