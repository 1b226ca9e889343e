package wow.mobile.client;

import java.awt.Color;
import java.awt.Font;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialPortInfo;
import wow.basic.dialog.Button;
import wow.basic.dialog.Input;
import wow.basic.dialog.InputResult;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.ModuleApplication;
import wow.mobile.logic.basic.ModuleManager;
import wow.mobile.logic.basic.Session;
import wow.mobile.logic.display.MaskEquivalent;
import wow.mobile.logic.display.ModalFrameEquivalent;
import wow.mobile.logic.interfaces.InternalDialogCallbackInterface;
import wow.mobile.ui.basic.TableStyleProvider;
import wow.mobile.ui.generic.ActionHandlerInterface;
import wow.mobile.ui.generic.ButtonObject;
import wow.mobile.ui.generic.DisplayObject;
import wow.mobile.ui.generic.HtmlObject;
import wow.mobile.ui.generic.MaskObject;
import wow.mobile.ui.generic.WorkspaceObject;

/**
 * The client application of the Swing start. Labels come from the shipped labels.properties,
 * configuration is kept in system properties, dialogs and modal masks are shown in the
 * workspace's modal frame, drivers come from SerialPortInfo settings and modules from
 * ModuleManager. No licence code can be validated here, so every licence check refuses.
 */
public class ClientApplication extends Application {

	private static final int DIALOG_WIDTH = 400, DIALOG_HEIGHT = 200;

	private Properties labels = new Properties();
	private Vector hardwareCodes = new Vector();
	private TableStyleProvider style = new TableStyleProvider();

	public ClientApplication(WorkspaceObject workspace, Session session) {
		super(workspace, session);
		try {
			InputStream in = ClientApplication.class.getResourceAsStream("labels.properties");
			labels.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Registers the module applications that ModuleManager reads from the module file in the root
	 * folder; each class needs a constructor (Application, Session).
	 */
	public void loadModules(String rootDir, String moduleConfigFile) {
		new ModuleManager(rootDir, moduleConfigFile);
		String[] classNames = ModuleManager.getApplicationClassNames();
		Vector modules = new Vector();
		for (int i = 0; i < classNames.length; i++) {
			try {
				modules.addElement(Class.forName(classNames[i]).getConstructor(Application.class, Session.class)
						.newInstance(this, getSession()));
			} catch (Exception ex) {
				log(getSession().realSessionID, "ClientApplication", "loadModules", 1, ex.toString());
			}
		}
		registerModuleApplications((ModuleApplication[]) vectorToArray(ModuleApplication.class, modules));
	}

	public String getMessage(int number) {
		return getLabel("#MESSAGE_" + number + "#");
	}

	/**
	 * "#OK#" reads the key OK; an unknown label is returned as given.
	 */
	public String getLabel(String id) {
		String key = id.startsWith("#") && id.endsWith("#") && id.length() > 1 ? id.substring(1, id.length() - 1) : id;
		return labels.getProperty(key, id);
	}

	public String getConfigurationParameter(String name) {
		return System.getProperty(name);
	}

	public String getConfigurationParameter(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}

	public void setConfigurationParameter(String name, String value) {
		System.setProperty(name, value);
	}

	public void logToFile(int type, String modul, String line) {
		logToFile(type, modul, new String[] { line });
	}

	/**
	 * Appends the lines to client.log in the root folder when type is within log.level.
	 */
	public void logToFile(int type, String modul, String[] lines) {
		if (type > internalLogLevel) {
			return;
		}
		try {
			FileWriter out = new FileWriter(System.getProperty("root_dir", ".") + "/client.log", true);
			for (int i = 0; i < lines.length; i++) {
				out.write(type + " " + modul + ": " + lines[i] + "\n");
			}
			out.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getApplicationName() {
		return getLabel("#APPLICATION#");
	}

	/**
	 * Shows the text and a button per given Button in the modal frame; a pressed button n (1..4)
	 * answers the callback with InputResult(n, -1, null).
	 */
	public void showDialog(final InternalDialogCallbackInterface callback, String text, Input input, Button button1,
			Button button2, Button button3, Button button4) {
		WorkspaceObject ws = getWorkspace();
		MaskObject dialog = ws.createMaskObject(new ActionHandlerInterface() {
			public void processAction(String action) {
				callback.onDialogResult(new InputResult(getInt(action), -1, null));
			}
		});
		dialog.set_Size(DIALOG_WIDTH, DIALOG_HEIGHT);
		try {
			HtmlObject html = ws.createHtmlObject();
			html.set_Text(text);
			place(dialog, html, 10, 10, DIALOG_WIDTH - 20, DIALOG_HEIGHT - 60);
			Button[] buttons = { button1, button2, button3, button4 };
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] != null) {
					ButtonObject button = ws.createButtonObject();
					button.set_Caption(buttons[i].text);
					button.set_ActionOnClick("" + (i + 1));
					place(dialog, button, 10 + i * 95, DIALOG_HEIGHT - 40, 90, 30);
				}
			}
		} catch (Exception ex) {
			log(getSession().realSessionID, "ClientApplication", "showDialog", 1, ex.toString());
		}
		showModal(dialog);
	}

	public void hideDialog() {
		hideModalMask();
	}

	public void showModalMask(MaskEquivalent mask) {
		showModal(mask.getMaskObject());
	}

	public void hideModalMask() {
		if (getModalFrame() != null) {
			getModalFrame().dispose();
		}
	}

	private void place(MaskObject mask, DisplayObject child, int x, int y, int width, int height) throws Exception {
		child.set_Position(x, y);
		child.set_Size(width, height);
		mask.addChild(child);
	}

	/** Replaces any open modal frame by one, centred in the screen layout, holding the content. */
	private void showModal(DisplayObject content) {
		hideModalMask();
		ModalFrameEquivalent modal = createModalFrame("modal", (640 - DIALOG_WIDTH) / 2, (480 - DIALOG_HEIGHT) / 2,
				DIALOG_WIDTH, DIALOG_HEIGHT, false, false, false, false, false, WorkspaceObject.WINDOW_STATUS_NORMAL, "");
		try {
			modal.getTopFrameObject().addChild(content);
		} catch (Exception ex) {
			log(getSession().realSessionID, "ClientApplication", "showModal", 1, ex.toString());
		}
		modal.show();
	}

	public void block() {
		getWorkspace().showWaitCursor();
	}

	public void unblock() {
		getWorkspace().hideWaitCursor();
	}

	public Color getDefaultSelectionBodyColor() {
		return style.getSelectedRowColor();
	}

	public Color getDefaultSelectionFontColor() {
		return style.getSelectedRowFontColor();
	}

	public Font getDefaultSelectionFont() {
		return style.getSelectedRowFont();
	}

	public Color getDefaultHeaderBodyColor() {
		return style.getDefaultHeaderColor();
	}

	public Color getDefaultHeaderFontColor() {
		return style.getDefaultHeaderFontColor();
	}

	public Font getDefaultHeaderFont() {
		return style.getDefaultHeaderFont();
	}

	public Color getDefaultSubheaderBodyColor() {
		return style.getGridColor();
	}

	public Color getDefaultSubheaderFontColor() {
		return style.getDefaultBodyFontColor1();
	}

	public Font getDefaultSubheaderFont() {
		return style.getDefaultHeaderFont();
	}

	public Color getDefaultLineBodyColor() {
		return style.getDefaultBodyColor1();
	}

	public Color getDefaultLineFontColor() {
		return style.getDefaultBodyFontColor1();
	}

	public Font getDefaultLineFont() {
		return style.getDefaultBodyFont1();
	}

	public int getDefaultRowHeigth() {
		return style.getDefaultRowHeight();
	}

	public void setHardwareCode(String code) {
		if (!hardwareCodes.contains(code)) {
			hardwareCodes.addElement(code);
		}
	}

	public String[] getHardwareCodes() {
		return (String[]) hardwareCodes.toArray(new String[0]);
	}

	/** This client has no way to validate a licence code, so none is accepted. */
	public int addLicenseCode(String licenseName, String licenseCode) {
		return LICENSE_NOT_VALID;
	}

	/** Without an accepted licence code no library is licensed. */
	public boolean checkLicense(int library_id) {
		return false;
	}

	public boolean checkLicensePeriod(int library_id, int start_value, int end_value) {
		return false;
	}

	public String[][] listLicenseCodes() {
		return new String[0][];
	}

	public String getClientNr() {
		return getConfigurationParameter("client_nr", "");
	}

	public SerialCommunicationDriver getSerialCommunicationDriver() {
		return getDriver("serial_port");
	}

	public SerialCommunicationDriver getBluetoothCommunicationDriver() {
		return getDriver("bluetooth_port");
	}

	/** The driver of the port in the setting, written by SerialPortInfo.toSerializedString; null if none. */
	private SerialCommunicationDriver getDriver(String setting) {
		String value = getConfigurationParameter(setting);
		SerialPortInfo port = value == null ? null : SerialPortInfo.fromSerializedString(value);
		return port == null ? null : port.getDriver();
	}

	/** The client itself has no functions; callFunction then asks the modules. */
	public boolean callApplicationFunction(String name) {
		return false;
	}
}
