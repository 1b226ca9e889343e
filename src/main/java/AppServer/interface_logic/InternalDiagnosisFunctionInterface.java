/*
 * Lets diagnosis function plugins drive a diagnosis session: open it for a system type, start and
 * stop datalist queries, read fault codes and close it. The SYSTYP_ constants supply the int
 * values that initDiagnosis accepts.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Callback-Interface fuer Diagnose-Funktions-PlugIns um mit der Diagnose-Komponente zu kommunizieren
 */
public interface InternalDiagnosisFunctionInterface {

	/**
	 * Values 1 to 5 are the only system types declared here. initDiagnosis takes a plain int, so
	 * nothing in the signature rejects other values.
	 */
	public static final int SYSTYP_ENGINE = 1;
	public static final int SYSTYP_BREAKE = 2;
	public static final int SYSTYP_INSTRUMENT = 3;
	public static final int SYSTYP_AIRCONDITION = 4;
	public static final int SYSTYP_GEAR = 5;
	
	public void initDiagnosis(int systemType, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;
	public void startDatalistQuery(int[] datalistIds, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;
	/**
	 * Starting takes int ids as an array, but stopping takes one String id. A caller must
	 * therefore convert an id to stop its query.
	 */
	public void stopDatalistQuery(String datalistId, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;
	public void readFaultcodes(Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;
	public void closeDiagnosis(Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;
	
}
