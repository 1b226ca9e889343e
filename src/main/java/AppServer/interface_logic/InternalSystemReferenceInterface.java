package AppServer.interface_logic;

import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;

/**
 * Resolves reference strings into subsystem information and documents. Unlike most interfaces
 * here, neither method declares PDAppServerException. Failures must therefore surface through the
 * returned arrays or unchecked exceptions.
 */
public interface InternalSystemReferenceInterface
{

	/**
	 * liefert die referenzierten Teilsysteme
	 * 
	 * @param pSystemReferences
	 *            Array von Teilsystem-Verweisen
	 * @param pSession
	 *            Objekt mit den zu letzt ausgelesenen Daten
	 * @return Array von Teilsystem-Informationen
	 */
	public abstract CommunicationInterfaceApplication.SYSTEM_INFO[] getReferencedSystems(String[] pSystemReferences, Session pSession);

	/**
	 * liefert die referenzierten Dokumente
	 * 
	 * @param pDocumentReferences
	 *            Array von Dokumenten-Verweisen
	 * @param pSession
	 *            Objekt mit den zu letzt ausgelesenen Daten
	 * @return Array von Dokumenten
	 */
	public abstract Application.DOCUMENT[] getReferencedDocuments(String[] pDocumentReferences, Session pSession);

}
