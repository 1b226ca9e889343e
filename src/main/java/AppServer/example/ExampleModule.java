/*
 * Maps the module's functions onto mask and report instances held by the inherited application
 * object, looked up by class name plus instance name; getModuleAppString returns the module name
 * "example".
 */
package AppServer.example;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * The example module: its function showExample opens the example mask (instance "example"),
 * openExampleReport the example report (instance "example_report").
 */
public class ExampleModule extends ModuleApplication
{
	public String getVersionString()
	{
		return "1.0";
	}

	public String getModuleAppString()
	{
		return "example";
	}

	public void showExample(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The mask is fetched by ExampleMask's fully qualified class name and instance "example",
		// then shown with the caller's session, parameters and XML container.
		application.getMask(session, ExampleMask.class.getName(), "example").show(session, params, xmlContainer);
	}

	public void openExampleReport(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		application.getReport(session, ExampleReport.class.getName(), "example_report");
	}
}
