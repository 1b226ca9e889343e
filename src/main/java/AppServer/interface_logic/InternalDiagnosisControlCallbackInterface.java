/*
 * Two callbacks report back to whoever drives diagnosis control: one on exit carrying a single
 * chosen DiagnosisSystem, one asking for protocol selection among candidates.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDiagnosisControlCallbackInterface {

	public void onDiagnosisControl_Exit(DiagnosisSystem diagnosisSystem, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

	/**
	 * Receives candidates as an array, whereas the exit callback carries exactly one system.
	 */
	public void onDiagnosisControl_SelectProtocol(DiagnosisSystem[] diagnosisSystems, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

}
