/*
 * Declares one check that decides, from session, request parameters and display container, whether
 * something must be shown.
 */
package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface RegistrationInterface {

    public boolean mustBeShow(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

}
