package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.enums.ExhaustDieselProbeType;
import AppServer.interface_logic.enums.ExhaustFreeAccMode;
import AppServer.interface_logic.enums.FreeAccDeviceStartMode;
import AppServer.interface_logic.enums.OpacityUnit;

import java.util.Hashtable;

/**
 * displayplugin request interface for the smoke device
 */
public interface InternalDeviceSmokeRequestInterface {

    /**
     * adds an event callback
     *
     * @param p_InternalDeviceSmokeEventInterface event interface to add
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     */
    void addSmokeEventCallback(InternalDeviceSmokeEventInterface p_InternalDeviceSmokeEventInterface, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer);

    /**
     * removes an event callback
     *
     * @param p_InternalDeviceSmokeEventInterface event interface to remove
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     */
    void removeSmokeEventCallback(InternalDeviceSmokeEventInterface p_InternalDeviceSmokeEventInterface, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer);

    /**
     * gets the smoke device features
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @return smoke feature object
     * @throws PDAppServerException
     */
    InternalDeviceSmokeFeatures getDeviceFeaturesSmoke(Session p_Session,
                                                       Hashtable p_hEnvironmentParameters,
                                                       XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * starts the smoke device
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void startDeviceSmoke(Session p_Session, Hashtable p_hEnvironmentParameters,
                          XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * stops the smoke device
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void stopDeviceSmoke(Session p_Session, Hashtable p_hEnvironmentParameters,
                         XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     *
     * @param freeAccMode
     * @param opacityUnit
     * @param leftSide
     * @param valueOschi
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void startMeasurementSmoke(ExhaustFreeAccMode freeAccMode, OpacityUnit opacityUnit,
                               boolean leftSide, boolean valueOschi,
                               Session p_Session, Hashtable p_hEnvironmentParameters,
                               XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     *
     * @param opacityUnit
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void switchOpacityUnit(OpacityUnit opacityUnit,
                           Session p_Session,
                           Hashtable p_hEnvironmentParameters,
                           XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * stops the measurement and restores the starting position
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void stopMeasurementSmoke(Session p_Session, Hashtable p_hEnvironmentParameters,
                              XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * freezes the measurement. The freezing- is not done by devicecommands but done internally
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void freezeMeasurement(Session p_Session, Hashtable p_hEnvironmentParameters,
                           XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * unfreezes the measurement. The unfreezing- is not done by devicecommands but done internally
     *
     * @param p_Session session object
     * @param p_hEnvironmentParameters environment parameter
     * @param p_PluginContainer calling plugin container
     * @throws PDAppServerException
     */
    void unfreezeMeasurement(Session p_Session, Hashtable p_hEnvironmentParameters,
                             XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     *
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void resetPeaks(Session p_Session, Hashtable p_hEnvironmentParameters,
                    XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * sets the values for min and max rpm
     *
     * @param p_rpmMin
     * @param p_rpmMax
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void setAbregelRPMLimitsDiesel(int p_rpmMin, int p_rpmMax, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     *
     * @param p_boolIsVisible
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void setStartMeasurementSmokeDialogVisible(boolean p_boolIsVisible,
                                               Session p_Session,
                                               Hashtable p_hEnvironmentParameters,
                                               XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * starts a gas beating
     *
     * @param p_dblDuration
     * @param p_rpmMin
     * @param p_rpmMax
     * @param p_accpedalMin
     * @param p_accpedalMax
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void doGasStoss(double p_dblDuration, int p_rpmMin, int p_rpmMax, int p_accpedalMin, int p_accpedalMax, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     * gets the current state of the device and calls the setDeviceState() function of the ui with the right params
     *
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void getDeviceStateSmoke(Session p_Session, Hashtable p_hEnvironmentParameters,
                             XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

    /**
     *
     * @param opacityUnit
     * @param freeAccMode
     * @param p_intRpmMin
     * @param probeType
     * @param startMode
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void startFreeAcc(OpacityUnit opacityUnit,
                      ExhaustFreeAccMode freeAccMode,
                      int p_intRpmMin,
                      ExhaustDieselProbeType probeType,
                      FreeAccDeviceStartMode startMode,
                      Session p_Session,
                      Hashtable p_hEnvironmentParameters,
                      XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * stops the freeAcc measurement an restores starting values
     *
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void stopFreeAcc(Session p_Session,
                     Hashtable p_hEnvironmentParameters,
                     XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

    /**
     * forces a statuspanel update
     *
     * @param p_Session
     * @param p_hEnvironmentParameters
     * @param p_PluginContainer
     * @throws PDAppServerException
     */
    void requestStatusPanelUpdateSmoke(Session p_Session,
                                             Hashtable p_hEnvironmentParameters,
                                             XMLDisplayPluginContainer p_PluginContainer)
            throws PDAppServerException;

}
