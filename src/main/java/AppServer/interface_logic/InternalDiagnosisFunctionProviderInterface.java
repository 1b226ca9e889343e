/*
 * Describes a provider of measurement-side diagnosis data. It supplies a display name, Variation
 * arrays for break-out box, oscilloscope, probe and EOBD groups, and an int priority.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDiagnosisFunctionProviderInterface {

	public String getDiagnosisMeasurementVariationDisplayName(Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

	/**
	 * These are the declared levels: LOW is 0, NORMAL is 1 and HIGH is 2. The priority getter
	 * returns a plain int, so these constants form the shared numeric scale; a provider returning
	 * 2 ranks numerically above one returning 1.
	 */
	public static final int PRIORITY_LOW = 0;
	public static final int PRIORITY_NORMAL = 1;
	public static final int PRIORITY_HIGH = 2;

	public Variation[] getBreakOutBoxVariations(boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

	public Variation[] getOscilloscopeVariations(boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

	public Variation[] getProbeVariations(boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;
	
	/* Methode liefert zurueck, ob diese Measurementgruppe fuer das
	Diagnosesystem interessant ist.
	Dies wuerde z.B. GM-spezifisch sein, und nicht fuer alle diagnosesysteme hinzugefuegt werden,
	wohl aber fuer VW/PSA
	*/
	public Variation[] getEOBDVariations(boolean detailed, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;
	
	/**
	 * Takes no session, environment or container parameters and declares no PDAppServerException,
	 * so the priority can be read without a session context.
	 */
	public int getDiagnosisFunctionProviderPriority();
}
