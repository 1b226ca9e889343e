/*
 * Groups several variations under one module name as a Variation subclass. Its data mask request
 * ignores every argument and always returns null, so it offers no mask of its own.
 */
package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;

public class ModuleApplicationVariation extends Variation {

    public ModuleApplicationVariation(Variation[] variations, String module) {
        super(variations, module, null, false);
    }

    @Override
    public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return null;
    }

}
