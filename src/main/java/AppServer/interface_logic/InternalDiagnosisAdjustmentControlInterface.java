/*
 * Pushes an array of SYSTEM_INFO records, a type nested in CommunicationInterfaceApplication, into
 * an implementing plugin together with session, environment table and plugin container.
 */
package AppServer.interface_logic;

import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface fuer AdjustmentControl-PlugIns um mit der Diagnose-Komponente zu kommunizieren
 */

public interface InternalDiagnosisAdjustmentControlInterface {

	/**
	 * Declares no PDAppServerException, so an implementation cannot pass that checked exception on
	 * to the caller.
	 */
	public void setDiagnosisSystems(CommunicationInterfaceApplication.SYSTEM_INFO[] systemInfos, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer);

}
