/*
 * Abstract Variation whose subclasses must supply getDetailMask, which returns the mask
 * information for this variation. Every constructor passes straight to the matching Variation
 * overload, with or without an info string, an expired flag, or children. The overloads that take
 * children accept only DetailVariation arrays, so child variations passed through this class are
 * detail variations as well.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class DetailVariation extends Variation {

  public DetailVariation(String desc, Object data) {
    super(desc, data);
  }

  public DetailVariation(String desc, Object data, boolean expired) {
    super(desc, data, expired);
  }

  public DetailVariation(DetailVariation[] children, String desc, Object data, boolean expired) {
    super(children, desc, data, expired);
  }

  public DetailVariation(String desc, String info, Object data) {
    super(desc, info, data);
  }

  public DetailVariation(String desc, String info, Object data, boolean expired) {
    super(desc, info, data, expired);
  }

  public DetailVariation(DetailVariation[] children, String desc, String info, Object data, boolean expired) {
    super(children, desc, info, data, expired);
  }

  public abstract PDMaskInformation getDetailMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
