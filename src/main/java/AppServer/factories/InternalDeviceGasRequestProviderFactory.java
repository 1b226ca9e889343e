package AppServer.factories;

import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDeviceGasEventInterface;

import java.util.Hashtable;

/**
 * The <code>InternalDeviceGasRequestProviderFactory</code> informs 
 * device gas request providers on the current measurement and retrieves settings on the request
 * 
 * @see AppServer.interface_logic.InternalDeviceGasEventInterface
 */
public class InternalDeviceGasRequestProviderFactory {

	/**
	 * Resolved once in the constructor from the registered gas event modules.
	 */
	private  InternalDeviceGasEventInterface[] interfaces;
	
	/**
	 * Constructor, which initialize all internal variables with values of a <code>Application</code>-class object.
	 * 
	 * @param application the <code>Application</code>-class object
	 */
	public InternalDeviceGasRequestProviderFactory(Application application) {
		// The cast works only if every registered object implements
		// InternalDeviceGasEventInterface; otherwise toArray throws ArrayStoreException.
		interfaces = (InternalDeviceGasEventInterface[]) application.getRegisteredModuleApplications(new Class[] {InternalDeviceGasEventInterface.class})
				.toArray(new InternalDeviceGasEventInterface[0]);
	}

	/**
	 * Currently has an empty body, so calling it does not notify any provider and neither argument
	 * is used.
	 */
	public void measurementStarting(InternalDeviceGasEventInterface gasRequestInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) {
	}

}
