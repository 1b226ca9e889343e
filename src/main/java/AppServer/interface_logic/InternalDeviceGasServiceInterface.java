/*
 * Declares service functions for a gas device in two groups. Mask queries each return a
 * PDMaskInformation for one service screen. Helpers report the last and next dates for the big and
 * small service, check whether a print-out exists and request printing. Every method takes the
 * request context and may throw PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDeviceGasServiceInterface {

    // Masks
    public PDMaskInformation getLeakTestMaskInformation(Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Each mask getter, from the leak test through the NOx masks to
     * getOxigenServiceMaskInformation, returns the PDMaskInformation for one screen.
     */
    public PDMaskInformation getHCResidueTestMaskInformation(Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public PDMaskInformation getBigServiceGasMaskInformation(Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public PDMaskInformation getSmallServiceGasMaskInformation(Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public PDMaskInformation getNOxActivationMaskInformation(Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public PDMaskInformation getNOxServiceMaskInformation(Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    public PDMaskInformation getOxigenServiceMaskInformation(Session session,
            Hashtable parameters, XMLDisplayPluginContainer container) throws PDAppServerException;

    // Helpers
    public long getLastDateForBigServiceGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Dates come back as long values; the signature leaves their unit, and the value that means no
     * date, to the implementation.
     */
    public long getNextDateForBigServiceGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public long getLastDateForSmallServiceGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public long getNextDateForSmallServiceGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * existsPrintOutForBigServiceGas pairs with printBigServiceGas, as the small-service pair
     * below does, so a caller can check for a print-out before asking for it to be printed.
     */
    public boolean existsPrintOutForBigServiceGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public void printBigServiceGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    public boolean existsPrintOutForSmallServiceGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

    /**
     * Like printBigServiceGas, this returns void, so the only feedback the signature offers is
     * PDAppServerException.
     */
    public void printSmallServiceGas(Session session, Hashtable parameters,
            XMLDisplayPluginContainer container) throws PDAppServerException;

}
