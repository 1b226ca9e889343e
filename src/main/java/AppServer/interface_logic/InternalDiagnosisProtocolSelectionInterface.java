package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface for protocol selection dialog
 */
public interface InternalDiagnosisProtocolSelectionInterface {

	/**
	 * setDiagnosisSystems is used to tell the plugin, which diagnosis systems are available
	 */
	public void setDiagnosisSystems(DiagnosisSystem[] diagnosisSystems, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

	/**
	 * setInternalDiagnosisProtocolSelectionCallbackInterface is used to tell the plugin, who wants to get the callback
	 * onDiagnosisProtocolSelection_Ok/_Cancel
	 */
	public void setInternalDiagnosisProtocolSelectionCallbackInterface(InternalDiagnosisProtocolSelectionCallbackInterface callback, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

}
