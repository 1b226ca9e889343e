/*
 * Callback contract that receives an array of DiagnosisSystem objects on exit, together with the
 * session, environment table and calling plugin container, and may throw PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDiagnosisAdjustmentControlCallbackInterface {

	public void onDiagnosisAdjustmentControl_Exit(DiagnosisSystem[] diagnosisSystem, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

}
