/*
 * Tree node that serves only as a header: it is built with a null third argument and false, and it
 * never supplies a data mask.
 */
package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;

public class HeaderVariation extends Variation {

	public HeaderVariation(String desc) {
		// A header without children still goes through the same superclass initialisation as the
		// constructor that takes children.
		super(desc, null, false);
	}

	public HeaderVariation(Variation[] children, String desc) {
		super(children, desc, null, false);
	}

	// a header has no data mask of its own
	@Override
	public PDMaskInformation getDataMask(Session sess, Hashtable params,
                                         XMLDisplayPluginContainer xdpc) throws PDAppServerException {
		return null;
	}
	
}
