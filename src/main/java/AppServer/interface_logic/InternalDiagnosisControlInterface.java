/*
 * Configures a diagnosis-control component with a callback, a primary DiagnosisSystem and
 * alternative systems. Every method returns void. The callback type registered by the first method
 * offers exit and protocol-selection events.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDiagnosisControlInterface {

	public void setInternalDiagnosisControlCallbackInterface(InternalDiagnosisControlCallbackInterface p_InternalDiagnosisControlCallbackInterface, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

	public void setDiagnosisSystem(DiagnosisSystem diagnosisSystem, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

	/**
	 * Alternatives arrive as an array, separate from the single primary system given to
	 * setDiagnosisSystem.
	 */
	public void setAlternativeDiagnosisSystem(DiagnosisSystem[] alternativeDiagnosisSystems, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

}
