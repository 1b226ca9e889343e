/*
 * Extends the document provider contract with two queries per sub-license: a boolean status and a
 * mask description, both answered for a session, parameter table and display container.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.License;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalLicenseHandlerInterface
    extends InternalDocumentProviderInterface
{


	/**
	 * Implementations must also supply every method inherited from
	 * InternalDocumentProviderInterface.
	 */
	boolean getSubLicensesSatus(License subLicense, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
		throws PDAppServerException;

	PDMaskInformation getSubLicensesMask(License subLicense, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer)
		throws PDAppServerException;

}
