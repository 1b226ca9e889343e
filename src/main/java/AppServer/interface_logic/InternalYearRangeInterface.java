package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Ein Interface das anzeigt, wie gross die Jahrenanzahl werden darf bzw. muss.
 */
public interface InternalYearRangeInterface {
    /**
     * Both bounds are asked separately with the same context, so an implementation should return a
     * start year no later than the end year.
     */
    public int getStartYear (Session session, Hashtable openInfo, XMLDisplayPluginContainer contInfo) throws PDAppServerException;
    public int getEndYear (Session session, Hashtable openInfo, XMLDisplayPluginContainer contInfo) throws PDAppServerException;
}
