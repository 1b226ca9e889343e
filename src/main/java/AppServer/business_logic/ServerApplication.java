package AppServer.business_logic;

import AppServer.basic.AccessDeniedException;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;
import AppServer.print_logic.PDPrintEquivalent;
import AppServer.print_logic.PrintPluginContainer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wow.basic.dialog.Button;
import wow.basic.dialog.Input;
import wow.basic.dialog.InputResult;

import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

/**
 * The application the Dispatcher serves. Labels and messages come from labels.properties next to
 * this class (keys without the # marks, in capitals; messages as MESSAGE.n). Configuration
 * parameters are the system properties, which the module property files fill. Dialogs are written
 * into the XMLDisplayPluginContainer as
 * &lt;VALUE dialog="callback"&gt;&lt;DIALOG function=".." .../&gt;&lt;/VALUE&gt;; the client answers
 * with the application function dialogResult. Rights come from the licence named by the
 * configuration (license.file, license.signature, license.customer, license.computer); without a
 * valid licence every right is denied.
 */
public class ServerApplication extends Application
{
	private static final Pattern LABEL = Pattern.compile("#([A-Za-z_][A-Za-z0-9_]*)#");

	private Properties labels = new Properties();
	private InputResult dialogInputResult = null;
	private License license = null;

	public ServerApplication()
	{
		try (Reader in = new InputStreamReader(ServerApplication.class.getResourceAsStream("labels.properties"), StandardCharsets.UTF_8))
		{
			labels.load(in);
		}
		catch (Exception e)
		{
			WOWGroupLogger.logError(ModuleEnum.BasicSystem, getClass(), "ServerApplication", "labels not loaded: " + e.getMessage());
		}
		String licenseFile = System.getProperty("license.file");
		if (licenseFile != null)
		{
			try
			{
				license = new License(new String(Files.readAllBytes(Paths.get(licenseFile)), StandardCharsets.UTF_8),
					System.getProperty("license.signature", ""), System.getProperty("license.customer", ""), System.getProperty("license.computer", ""));
			}
			catch (Exception e)
			{
				WOWGroupLogger.logError(ModuleEnum.BasicSystem, getClass(), "ServerApplication", "licence not read: " + e.getMessage());
			}
		}
	}

	/* ##########  R E Q U E S T S  ############# */

	/**
	 * &lt;PREFIX&gt;&lt;MASK instance=".."&gt;...&lt;/MASK&gt;&lt;/PREFIX&gt; goes to that open mask
	 * or open report (answered with the report's XMLPrinterPlugin),
	 * &lt;PREFIX&gt;&lt;FUNCTION name=".."/&gt;&lt;PARAMS&gt;...&lt;/PARAMS&gt;&lt;/PREFIX&gt; to the
	 * application's or a module's function.
	 */
	public String generateResult(Session session, String input) throws PDAppServerException, AccessDeniedException
	{
		String prefix = session.getStringParam("application_prefix");
		XMLDisplayPluginContainer xmlContainer = new XMLDisplayPluginContainer(session);
		String instance = getXMLAttribute(input, prefix + ".MASK", "instance");
		if (containers.get(instance) instanceof PDPrintEquivalent)
		{
			PrintPluginContainer printContainer = new PrintPluginContainer(session);
			((PDPrintEquivalent)containers.get(instance)).generateValue(session, input, printContainer);
			return printContainer.getXMLString();
		}
		if (!"".equals(instance))
		{
			PDMaskEquivalent mask = getMask(instance);
			if (mask == null)
			{
				throw new PDAppServerException("mask " + instance + " is not open");
			}
			mask.generateValue(session, input, xmlContainer);
		}
		else
		{
			String function = getXMLAttribute(input, prefix + ".FUNCTION", "name");
			if ("".equals(function))
			{
				throw new PDAppServerException("request names no mask and no function");
			}
			callFunction(null, function, session, getXMLParameterList(input, prefix + ".PARAMS", "name"), xmlContainer);
		}
		return xmlContainer.getXMLString();
	}

	/**
	 * The client's answer to a dialog: PARAM callback (as sent with the dialog) and PARAM result
	 * (the serialised InputResult).
	 */
	public void dialogResult(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		setDialogInputResult((InputResult)deSerializeObject((String)params.get("result")));
		callbackFunction((String)params.get("callback"), session, params, xmlContainer);
	}

	/* ##########  L A B E L S ,  M E S S A G E S ,  C O N F I G U R A T I O N  ############# */

	public String getMessage(int message_number)
	{
		return labels.getProperty("MESSAGE." + message_number, "");
	}

	public String getLabel(String label_name)
	{
		return getLabel(label_name, label_name);
	}

	public String getLabel(String label_name, String default_value)
	{
		String key = label_name.replace("#", "").toUpperCase();
		return labels.getProperty(key, default_value);
	}

	/** Replaces every #NAME# that names a label; other text stays as it is. */
	public String replaceLabels(String text)
	{
		Matcher m = LABEL.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find())
		{
			m.appendReplacement(out, Matcher.quoteReplacement(getLabel(m.group(0))));
		}
		m.appendTail(out);
		return out.toString();
	}

	public String getConfigurationParameter(Session session, String name)
	{
		return System.getProperty(name, "");
	}

	public void setConfigurationParameter(Session session, String name, String value)
	{
		System.setProperty(name, value);
	}

	public String[][] getDefaultConfigurationMasks()
	{
		return new String[0][];
	}

	public ConfigurationInfo[] getDefaultConfigurationInfos()
	{
		return new ConfigurationInfo[0];
	}

	public String getImagePath(int imageID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		return getConfigurationParameter(session, "image." + imageID);
	}

	public String getWizard(int wizardID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		return getConfigurationParameter(session, "wizard." + wizardID);
	}

	public String[] getWizardPath(int wizardID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		return getStringArray(getConfigurationParameter(session, "wizard_path." + wizardID), ";");
	}

	/* ##########  V E H I C L E   S E L E C T I O N  ############# */

	public boolean selectVehicle(String year_name, String model_name, String vin, String properties, String properties_link_find, String hint_text, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		session.addParam("selected_year", year_name);
		session.addParam("selected_model_name", model_name);
		session.addParam("selected_vin", vin);
		session.addParam("selected_properties", properties);
		session.addParam("selected_properties_link_find", properties_link_find);
		session.addParam("selected_hint_text", hint_text);
		return true;
	}

	public boolean selectVehicle(CLASSIFIED_MODEL modelToSelect, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		session.addParam("selected_model", modelToSelect);
		return modelToSelect != null;
	}

	/* ##########  L I C E N C E ,   R E G I S T R A T I O N  ############# */

	private boolean licensed(int provider)
	{
		return license != null && (license.getProvider() & provider) != 0;
	}

	public boolean hasVehicleRight(int provider, int vehicle_type)
	{
		return licensed(provider) && license.hasVehicleRight(vehicle_type);
	}

	public boolean hasSystemRight(int provider, int vehicle_type, int system_type)
	{
		return licensed(provider) && license.hasSystemRight(vehicle_type, system_type);
	}

	public boolean hasDocumentRight(int provider, int vehicle_type, int system_type, int document_type)
	{
		return licensed(provider) && license.hasDocumentRight(vehicle_type, system_type, document_type);
	}

	public boolean hasFunctionRight(int provider, int vehicle_type, int system_type, int document_type, int function_type)
	{
		return licensed(provider) && license.hasFunctionRight(vehicle_type, system_type, document_type, function_type);
	}

	/** The end of the data updates the licence allows; 0 without a valid licence. */
	public long getDataExpireDate(long session_id, int mobile_version, Session session)
	{
		if (license == null || license.getStatus() != 0 || license.getUpdateUntil() == null)
		{
			return 0;
		}
		return license.getUpdateUntil().getTime();
	}

	/** The signature of the valid licence; "" without one. */
	public String getRegistrationCode(Session session) throws PDAppServerException
	{
		if (license == null || license.getStatus() != 0)
		{
			return "";
		}
		return System.getProperty("license.signature", "");
	}

	public String getRegistrationCode(Session session, String username, String password) throws PDAppServerException
	{
		return getRegistrationCode(session);
	}

	/** The lines of the valid licence; none without one. */
	public PDAppServerListRow[] getAllRegistrationRows(Session session, Hashtable parameters, XMLDisplayPluginContainer extra_info) throws PDAppServerException
	{
		if (license == null || license.getStatus() != 0)
		{
			return new PDAppServerListRow[0];
		}
		String[] lines = getStringArray(license.getData(), "\r\n");
		PDAppServerListRow[] rows = new PDAppServerListRow[lines.length];
		for (int i = 0; i < lines.length; i++)
		{
			rows[i] = new PDAppServerListRow(i + 1, 0, new String[] {lines[i]}, new String[] {"LINE"});
		}
		return rows;
	}

	/** The registered modules with their versions, when a valid licence allows updates. */
	public Properties getAllowedModulesForOnlineUpdate(Session session, Hashtable parameters, XMLDisplayPluginContainer extra_info) throws PDAppServerException
	{
		Properties modules = new Properties();
		if (getDataExpireDate(session.realSessionID, 0, session) < System.currentTimeMillis())
		{
			return modules;
		}
		Enumeration e = getRegisteredModuleApplications().elements();
		while (e.hasMoreElements())
		{
			ModuleApplication module = (ModuleApplication)e.nextElement();
			modules.setProperty(module.getInternalName(), module.getVersionString());
		}
		return modules;
	}

	/* ##########  D I A L O G S  ############# */

	/**
	 * Writes &lt;VALUE dialog="callback"&gt;&lt;DIALOG function=".." name="value" .../&gt;&lt;/VALUE&gt;:
	 * texts escaped, flags as yes/no, Input and Button objects serialised; null values are left out.
	 */
	private void writeDialog(XMLDisplayPluginContainer xmlContainer, String function, String callback, Object... namesAndValues)
	{
		StringBuffer out = new StringBuffer();
		out.append("<VALUE dialog=\"").append(convertToXMLString(callback == null ? "" : callback)).append("\">");
		out.append("<DIALOG function=\"").append(function).append("\"");
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			Object value = namesAndValues[i + 1];
			if (value == null)
			{
				continue;
			}
			String text;
			if (value instanceof Boolean)
			{
				text = ((Boolean)value).booleanValue() ? "yes" : "no";
			}
			else if (value instanceof Input || value instanceof Button)
			{
				text = serializeObject(value);
			}
			else
			{
				text = convertToXMLString(value.toString());
			}
			out.append(" ").append(namesAndValues[i]).append("=\"").append(text).append("\"");
		}
		out.append(" /></VALUE>");
		xmlContainer.insertValue(out.toString());
		xmlContainer.setDrawMode("valueupdate");
	}

	public void showDialog(boolean modal, boolean cancelable, String title, String message, Button button1, Button button2, Button button3, Button button4,
		String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		writeDialog(xmlContainer, "showDialog", callback, "modal", modal, "cancelable", cancelable, "title", title, "message", message,
			"button1", button1, "button2", button2, "button3", button3, "button4", button4);
	}

	public void showMaskDialog(String maskName, boolean modal, boolean closable, String title, Input input, Button button1, Button button2, Button button3, Button button4,
		String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		writeDialog(xmlContainer, "showMaskDialog", callback, "mask", maskName, "modal", modal, "closable", closable, "title", title, "input", input,
			"button1", button1, "button2", button2, "button3", button3, "button4", button4);
	}

	public void showMaskDialog(String maskName, boolean modal, boolean closable, String title, String message, String masktext, Input input,
		Button button1, Button button2, Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		writeDialog(xmlContainer, "showMaskDialog", callback, "mask", maskName, "modal", modal, "closable", closable, "title", title, "message", message,
			"masktext", masktext, "input", input, "button1", button1, "button2", button2, "button3", button3, "button4", button4);
	}

	public void showMaskDialog(String maskId, String title, String message, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		writeDialog(xmlContainer, "showMaskDialog", null, "mask", maskId, "title", title, "message", message);
	}

	public void hideDialog(String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		writeDialog(xmlContainer, "hideDialog", callback);
	}

	public void hideDialogInstance(String path, String instanceID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		writeDialog(xmlContainer, "hideDialog", path, "instance", instanceID);
	}

	public void hideDialog(String callback, String instanceId, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		writeDialog(xmlContainer, "hideDialog", callback, "instance", instanceId);
	}

	/** The iFrame dialog: the client shows the named control's page as dialog. */
	public void showDialog(String callback, String iFrameControlReference, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		writeDialog(xmlContainer, "showDialog", callback, "iframe", iFrameControlReference);
	}

	public void showDialog(boolean modal, boolean cancelable, boolean closable, String title, String message, Button button1, Button button2, Button button3,
		Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		writeDialog(xmlContainer, "showDialog", callback, "modal", modal, "cancelable", cancelable, "closable", closable, "title", title, "message", message,
			"button1", button1, "button2", button2, "button3", button3, "button4", button4);
	}

	public void showDialog(boolean modal, boolean cancelable, boolean closable, String title, Input input, Button button1, Button button2, Button button3,
		Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		writeDialog(xmlContainer, "showDialog", callback, "modal", modal, "cancelable", cancelable, "closable", closable, "title", title, "input", input,
			"button1", button1, "button2", button2, "button3", button3, "button4", button4);
	}

	public void sendMessage(String xmlMessage, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		xmlContainer.setMessage(xmlMessage);
	}

	public void showDialog(boolean modal, boolean cancelable, boolean closable, String title, String message, String masktext, Input input, Button button1,
		Button button2, Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		writeDialog(xmlContainer, "showDialog", callback, "modal", modal, "cancelable", cancelable, "closable", closable, "title", title, "message", message,
			"masktext", masktext, "input", input, "button1", button1, "button2", button2, "button3", button3, "button4", button4);
	}

	/** The message dialog of a mask: the title, the image path and the message. */
	public void showDialog(boolean modal, boolean cancelable, String title, String imagePath, String message, Input input, Button button1, Button button2,
		Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		writeDialog(xmlContainer, "showDialog", callback, "modal", modal, "cancelable", cancelable, "title", title, "image", imagePath, "message", message,
			"input", input, "button1", button1, "button2", button2, "button3", button3, "button4", button4);
	}

	public InputResult getDialogInputResult()
	{
		return dialogInputResult;
	}

	public void setDialogInputResult(InputResult ir)
	{
		dialogInputResult = ir;
	}

	/** The HTML or wizard dialog of a mask. */
	public void showDialog(boolean modal, boolean cancelable, String html, Input input, Button button1, Button button2, Button button3, Button button4,
		String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		writeDialog(xmlContainer, "showDialog", callback, "modal", modal, "cancelable", cancelable, "html", html, "input", input,
			"button1", button1, "button2", button2, "button3", button3, "button4", button4);
	}

	public void requestDialogStatus(String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		writeDialog(xmlContainer, "requestDialogStatus", callback);
	}

	public void updateDialogMessage(String message, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		writeDialog(xmlContainer, "updateDialog", callback, "message", message);
	}

	public void updateDialogProgressBar(int percentage, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		writeDialog(xmlContainer, "updateDialog", callback, "progress", Integer.valueOf(percentage));
	}

	public void updateDialogProgressBar(Input input, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		writeDialog(xmlContainer, "updateDialog", callback, "input", input);
	}

	/** Called by the masks as (title, callback). */
	public void updateDialogTitle(String title, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		writeDialog(xmlContainer, "updateDialog", callback, "title", title);
	}

	public void updateDialogButtons(Button button1, Button button2, Button button3, Button button4, String callback, Session session, Hashtable params,
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		writeDialog(xmlContainer, "updateDialog", callback, "button1", button1, "button2", button2, "button3", button3, "button4", button4);
	}
}
