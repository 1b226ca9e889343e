package AppServer.interface_logic;

import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Interface fuer PlugIns um mit der Diagnose-Komponente zu kommunizieren
 */
public interface InternalDiagnosisInterface {

	/**
	 * Engine system code; it has the same value 1 as FUNCTION_RPM, so the two kinds of code are
	 * not interchangeable.
	 */
	public static final int SYSTEM_ENGINE = 1;

	/**
	 * Function ids passed in functionIds to diagnosisFunctionsSupportedBySelectedCar.
	 */
	public static final int FUNCTION_RPM = 1;
	public static final int FUNCTION_TEMPERATURE = 2;

	/** Prueft, ob das angeschlossene Auto die angegebenen Funktionen unterstuetzt.
	 * Das DiagnosisInfo entspricht dem eines Requests, enthaelt aber die Anzahl der Funktionen und deren Typ, z.B.:
	 * -> negative-Security: 3 Funktionen (Read-Failurecodes, -Datalist, und EVO-Measurements), 
	 * -> positive-Security: 2 Funktionen (Read-Failurecodes, und die erste EVO-Datalist)
	 */
	public DiagnosisInfo diagnosisFunctionsSupportedBySelectedCar(int systemType, int[] functionIds, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer);


	/** Stellt eine Verbindung zum angeschlossenen Fahrzeug her.
	 * Das DiagnosisInfo entspricht dem eines Requests, enthaelt aber im FunctionsMsb keine Functions (nur die Anzahl der Funktionen).
	 * Es veranlasst, dass nun mit dem Auto Verbindung aufgenommen wird, d.h. das InitDiagnosis gesendet wird,
	 * und Session/Transfer manuell gestartet ist. Nach einer erfolgreichen oder missglueckten Verbindung
	 * sollte eine entsprechende Antwort ueber den DiagnosisCallback gesendet werden.
	 */
	public void connectToSelectedCar(DiagnosisInfo pInitDiagnosisDisplayRequest, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer);


	/** Trennt die Verbindung zum angeschlossenen Fahrzeug.
	 * Das DiagnosisInfo entspricht dem eines Requests, enthaelt aber im FunctionsMsb keine Functions (nur die Anzahl der Funktionen).
	 * Das CloseDiagnosis soll gesendet werden, und alle Session/Transfers und Fahrzeugverbindungen geschlossen werden. 
	 * Nach einer erfolgreichen oder missglueckten Verbindung
	 * sollte eine entsprechende Antwort ueber den DiagnosisCallback gesendet werden.
	 */
	public void disconnectFromSelectedCar(DiagnosisInfo pInitDiagnosisDisplayReply, Session p_Session, Hashtable p_hEnvironmentParameters, XMLDisplayPluginContainer p_PluginContainer);

}
