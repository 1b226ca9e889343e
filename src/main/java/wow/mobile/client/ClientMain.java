package wow.mobile.client;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import wow.mobile.logic.basic.Session;
import wow.mobile.logic.display.FrameEquivalent;
import wow.mobile.logic.display.TopFrameEquivalent;
import wow.mobile.ui.generic.WorkspaceObject;
import wow.mobile.ui.swing.SwingWorkspaceObject;

/**
 * Starts the Swing client: reads the settings, opens the workspace in the 640x480 layout with the
 * client application, its top frame and a frame holding the example mask.
 */
public class ClientMain {

	public static void main(String[] args) throws Exception {
		start();
	}

	/**
	 * The settings are system properties; client.properties in the root folder (system property
	 * root_dir, default "client") adds those not given on the command line, e.g. system,
	 * log.level, modules and the data sources of the masks.
	 */
	public static ExampleMask start() throws Exception {
		String rootDir = System.getProperty("root_dir", "client");
		// Written back so ClientApplication sees the same folder; its own fallback is ".", not
		// "client".
		System.setProperty("root_dir", rootDir);
		File settingsFile = new File(rootDir, "client.properties");
		if (settingsFile.exists()) {
			Properties settings = new Properties();
			FileInputStream in = new FileInputStream(settingsFile);
			settings.load(in);
			in.close();
			for (String key : settings.stringPropertyNames()) {
				// Values given on the command line win over the file.
				if (System.getProperty(key) == null) {
					System.setProperty(key, settings.getProperty(key));
				}
			}
		}

		String handlers = System.getProperty("java.protocol.handler.pkgs");
		// Keeps existing handler packages, joined with "|" as the JDK expects. It must be set
		// before the first URL of those protocols is made.
		System.setProperty("java.protocol.handler.pkgs", (handlers == null ? "" : handlers + "|") + "wow.mobile.db.protocols");

		SwingWorkspaceObject workspace = new SwingWorkspaceObject(640, 480, WorkspaceObject.SCREEN_LAYOUT_640_480);
		ClientApplication application = new ClientApplication(workspace, new Session());
		workspace.set_Caption(application.getApplicationName());
		// Without a "modules" setting no module is loaded.
		if (System.getProperty("modules") != null) {
			application.loadModules(rootDir, System.getProperty("modules"));
		}
		// The top frame is 640x420, leaving 60 pixels of the 480 layout below it.
		TopFrameEquivalent topFrame = application.createTopFrame("top", 0, 0, 640, 420, false, true, true, true, true,
				WorkspaceObject.WINDOW_STATUS_NORMAL, application.getApplicationName());
		topFrame.show();
		FrameEquivalent frame = new FrameEquivalent(application.getSession(), "main", application, topFrame, "main", 0, 0,
				640, 420);
		ExampleMask mask = new ExampleMask(application.getSession(), "ExampleMask", application);
		frame.insertMask(mask);
		workspace.updateDisplay();
		return mask;
	}
}
