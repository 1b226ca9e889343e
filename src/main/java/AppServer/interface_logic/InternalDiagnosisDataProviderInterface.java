/*
 * Answers lookups for diagnosis data. One call returns a variation display name as a String, and
 * nineteen calls each return a Variation array for one vehicle system area. All of them end in the
 * same session, environment table and plugin container parameters and may throw
 * PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface for diagnosis-relevant data
 */

public interface InternalDiagnosisDataProviderInterface {

    /**
     * Unlike every other method here, it returns a String rather than Variations and takes no
     * detailed flag.
     */
    public String getVariationDisplayName(Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;


	/**
	 * The boolean detailed parameter recurs on every Variation getter below, so a caller can
	 * request the same level of detail across all system areas.
	 */
	public Variation[] getEngineSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	/**
	 * Gearbox and clutch are separate lookups, so a caller needing both issues two calls and
	 * receives two independent arrays.
	 */
	public Variation[] getGearboxSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getClutchSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getMultiplexSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	/**
	 * Each getter returns an array. The interface does not say whether an area without variations
	 * yields an empty array or null, so callers should handle both.
	 */
	public Variation[] getInstrumentSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getRadioNavigationSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getClosingSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	/**
	 * The method name is spelled getBreakingSystemVariations; implementations and callers must use
	 * exactly this name to match the interface.
	 */
	public Variation[] getBreakingSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getInteriorSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getAirConditioningSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	/**
	 * Service reset is treated as a system area of its own, with the same signature shape as the
	 * hardware areas.
	 */
	public Variation[] getServiceResetSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getAntitheftSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getLightControlSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	/**
	 * ElectronicalControl and CarElectronic are distinct methods that return separate arrays; the
	 * interface merges neither into the other.
	 */
	public Variation[] getElectronicalControlSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getCarElectronicSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	/**
	 * SRS is used in the method name exactly as written.
	 */
	public Variation[] getSRSSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getSuspensionSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	public Variation[] getTractionSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

	/**
	 * Last of the per-system getters. Adding another system area means adding an abstract method
	 * here, which every implementing class must then provide.
	 */
	public Variation[] getWheelAndSteeringSystemVariations(
        boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer
    )
        throws PDAppServerException;

}
