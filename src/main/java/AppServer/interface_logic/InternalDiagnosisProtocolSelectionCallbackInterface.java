package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Receives the result of the protocol selection dialog; exactly one of the two methods answers
 * each opening of the dialog.
 */
public interface InternalDiagnosisProtocolSelectionCallbackInterface {

	/**
	 * Will be informed if ok was clicked in the DiagnosisProtocolSelectionDialog
	 */
	public void onDiagnosisProtocolSelection_Ok(DiagnosisSystem protocol, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

	/**
	 * Will be informed if cancel was clicked in the DiagnosisProtocolSelectionDialog
	 */
	public void onDiagnosisProtocolSelection_Cancel(Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer) throws PDAppServerException;

}
