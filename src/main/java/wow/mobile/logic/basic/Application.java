package wow.mobile.logic.basic;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.dialog.Button;
import wow.basic.dialog.Input;
import wow.mobile.logic.data.AppServerList;
import wow.mobile.logic.data.AppServerLocalDBList;
import wow.mobile.logic.data.AppServerLocalDBRecord;
import wow.mobile.logic.data.AppServerLocalDBSelect;
import wow.mobile.logic.data.AppServerLocalDBTree;
import wow.mobile.logic.data.AppServerRecord;
import wow.mobile.logic.data.AppServerSQLDBList;
import wow.mobile.logic.data.AppServerSQLDBRecord;
import wow.mobile.logic.data.AppServerSQLDBSelect;
import wow.mobile.logic.data.AppServerSQLDBTree;
import wow.mobile.logic.data.AppServerSelect;
import wow.mobile.logic.data.AppServerTree;
import wow.mobile.logic.display.FrameEquivalent;
import wow.mobile.logic.display.MaskEquivalent;
import wow.mobile.logic.display.MaskInformation;
import wow.mobile.logic.display.ModalFrameEquivalent;
import wow.mobile.logic.display.TopFrameEquivalent;
import wow.mobile.logic.display.WindowEquivalent;
import wow.mobile.logic.interfaces.DiagnosisSystem;
import wow.mobile.logic.interfaces.InternalClientInfoReceiverInterface;
import wow.mobile.logic.interfaces.InternalDiagnosisControlCallbackInterface;
import wow.mobile.logic.interfaces.InternalDiagnosisFunctionSelectionCallbackInterface;
import wow.mobile.logic.interfaces.InternalDiagnosisProtocolSelectionCallbackInterface;
import wow.mobile.logic.interfaces.InternalDiagnosisProviderInterface;
import wow.mobile.logic.interfaces.InternalDiagnosisRemoteControlCallbackInterface;
import wow.mobile.logic.interfaces.InternalDiagnosisScanControlCallbackInterface;
import wow.mobile.logic.interfaces.InternalDialogCallbackInterface;
import wow.mobile.logic.interfaces.InternalTitleReceiverInterface;
import wow.mobile.ui.generic.WorkspaceObject;

/**
 * <code>Application</code> is an abstract class that is part of a applications core code.
 */
abstract public class Application extends Tools {
	/** Loginstatus User not logged in */
	public static final int NOT_LOGGED_IN = 0;
	/** Loginstatus User logged in */
	public static final int LOGGED_IN = 1;
	
	/** The Hashtable of all windows and their instances. */
	protected Hashtable windows = new Hashtable();
	
	/** The Hashtable of all frames and their instances. */
	protected Hashtable frames = new Hashtable();
	
	/** The Hashtable of all containers and their instances. */
	protected Hashtable containers = new Hashtable();
	
	/** The Hashtable of all containers and their instances. */
	protected Hashtable masks = containers;
	
	/** The Hashtable of actions. */
	protected Hashtable actions = new Hashtable();
	
	/** The login status. */
	protected int loginStatus = NOT_LOGGED_IN; 
	
	/** The top frame. There can be only one! */
	protected TopFrameEquivalent topFrame; 
	
	/** The modal frame. There can be only one! */
	protected ModalFrameEquivalent modalFrame; 
	
	/** True if in Development Mode. */
	public static boolean DEVELOPMENT_MODE = false;
	
	/** The parent workspace of an application */
	private WorkspaceObject workspace=null;
	/**
	 * The session passed at construction. It is handed to every window, frame and data source
	 * created here.
	 */
	private Session session=null;
	
	/**
	 * Instantiates the Application Object.
	 * 
	 * @param workspace The parent workspace.
	 * @param session The session.
	 */
	public Application(WorkspaceObject workspace, Session session) {
		this.workspace=workspace;
		this.session=session;
	}
	
	/**
	 * Gets a single message.
	 *
	 * @param number The Number of the message.
	 * 
	 * @return Message.
	 */
	abstract public String getMessage(int number);
	
	/**
	 * Gets the label.
	 *
	 * @param id The Id.
	 * 
	 * @return the label.
	 */
	abstract public String getLabel(String id);
	
	/**
	 * Get the value of a configuration parameter.
	 * 
	 * @param name The parameter name.
	 * 
	 * @return The parameter value.
	 */
	abstract public String getConfigurationParameter(String name);
	
	/**
	 * Get the value of a configuration parameter.
	 * 
	 * @param name The parameter name.
	 * @param defaultValue The default value.
	 * 
	 * @return The parameter value or if not found the default value.
	 */
	abstract public String getConfigurationParameter(String name, String defaultValue);
	
	/**
	 * Adds or changes the value of a configuration parameter.
	 * 
	 * @param name The parameter name.
	 * @param value The parameter value.
	 */
	abstract public void setConfigurationParameter(String name, String value);
	
	/**
	 * Writes a line to the logging file.
	 * 
	 * @param type The type of the message.
	 * @param modul The name of the module.
	 * @param line The content of the line.
	 */
	abstract public void logToFile(int type, String modul, String line);
	
	/**
	 * Writes multiple lines to the logging file.
	 * 
	 * @param type The type of the message.
	 * @param modul The name of the module.
	 * @param lines The content of the lines.
	 */
	abstract public void logToFile(int type, String modul, String[] lines);
	
	/**
	 * Gets the application name.
	 * 
	 * @return The application name.
	 */
	abstract public String getApplicationName();
	
	abstract public void showDialog(InternalDialogCallbackInterface callback, String text, Input input, Button button1, Button button2, Button button3, Button button4);
	abstract public void hideDialog();
	
	abstract public void showModalMask(MaskEquivalent mask);
	abstract public void hideModalMask();
	
	abstract public void block();
	abstract public void unblock();
	
	abstract public Color getDefaultSelectionBodyColor();
	abstract public Color getDefaultSelectionFontColor();
	abstract public Font getDefaultSelectionFont();
	
	abstract public Color getDefaultHeaderBodyColor();
	abstract public Color getDefaultHeaderFontColor();
	abstract public Font getDefaultHeaderFont();
	
	abstract public Color getDefaultSubheaderBodyColor();
	abstract public Color getDefaultSubheaderFontColor();
	abstract public Font getDefaultSubheaderFont();
	
	abstract public Color getDefaultLineBodyColor();
	abstract public Color getDefaultLineFontColor();
	abstract public Font getDefaultLineFont();
	
	abstract public int getDefaultRowHeigth();
	
	abstract public void setHardwareCode(String code);
	abstract public String[] getHardwareCodes();
	abstract public int addLicenseCode(String licenseName, String licenseCode);
	abstract public boolean checkLicense(int library_id);
	abstract public boolean checkLicensePeriod(int library_id, int start_value, int end_value);
	abstract public String[][] listLicenseCodes();
	abstract public String getClientNr();
	
	abstract public SerialCommunicationDriver getSerialCommunicationDriver();
	abstract public SerialCommunicationDriver getBluetoothCommunicationDriver();
	
	/**
	 * Has no effect here. Subclasses can override it to reset their state.
	 */
	public void resetApplication() {
	}
	
	/**
	 * Result codes for addLicenseCode.
	 */
	public static final int LICENSE_NEWER_EXISTS = 1;
	public static final int LICENSE_ACCEPTED = 2;
	public static final int LICENSE_NOT_VALID = 3;
	
	public String getLicenseDisplayName(int license_id) {
		// Module applications are asked in registration order, and the first name that is not null
		// wins. If none knows the id, a fallback like "ID: 42" is returned, never null.
		for(int i = 0; i < moduleApplications.size(); i++) {
			String license_name = ((ModuleApplication) moduleApplications.elementAt(i)).getLicenseDisplayName(license_id);
			if(license_name != null)
				return license_name;
		}
		return "ID: " + license_id;
	}
	
  /**
   * @return The parent workspace of an application
   */
   public WorkspaceObject getWorkspace() {
     return workspace;
   }
   
   public Session getSession() {
     return session;
   }
  
	/**
	 * Gets a list of labels for an array of label keys.
	 * 
	 * @param labelids The label ids.
	 *
	 * @return Hashtable with all labels keyed with their keys.
	 */
	public Hashtable getLabels(String[] labelids) {
		// Duplicate ids collapse to one entry. A null label from getLabel would make Hashtable.put
		// throw.
		Hashtable hash=new Hashtable();
		for(int i=0; i<labelids.length; i++) {
			hash.put(labelids[i], getLabel(labelids[i]));
		}
		return hash;
	}
	
	/**
	 * Creates and instantiates a new window, or returns the existing one with that instance name.
	 * 
	 * @param instance The instance name of the window.
	 * @param x The horizontal position of the top left corner of the window.
	 * @param y The vertical position of the top left corner of the window.
	 * @param width The width of the window.
	 * @param height The height of the window.
	 * @param iconziable True if the window is iconziable.
	 * @param closable True if the window is closable.
	 * @param maximizable True if the window can be maximized
	 * @param minimizable True if the window can be minimized
	 * @param resizable True if the window can be resized.
	 * @param windowstatus The initial window status.
	 * @param title The title of the window.
	 * 
	 * @return Window.
	 */
	public WindowEquivalent createWindow(String instance,
																			 int x, int y, int width, int height, boolean iconziable, boolean closable, boolean maximizable, boolean minimizable, boolean resizable, int windowstatus, String title) {
		// Returns an already registered window with this name as is, ignoring the new geometry and
		// flags. A new window is not stored here, so it is only found again after addWindow has
		// been called for it.
		if(windows.containsKey(instance))
			return (WindowEquivalent)windows.get(instance);
		else
			return new WindowEquivalent(getSession(), instance, this, x, y, width, height,
							iconziable, closable, maximizable, minimizable, resizable, windowstatus, title);
	}
	
	/**
	 * Gets a window with the given name or null if no window with that name exits.
	 * 
	 * @param instance The instance name of the window.
	 * 
	 * @return Window.
	 */
	public WindowEquivalent getWindow(String instance) {
		if(windows.containsKey(instance))
			return (WindowEquivalent)windows.get(instance);
		else
			return null;
	}
	
	/**
	 * Creates and instantiates a new top frame, or returns the existing one.
	 * 
	 * @param instance The instance name of the frame.
	 * @param x The horizontal position of the top left corner of the frame.
	 * @param y The vertical position of the top left corner of the frame.
	 * @param width The width of the frame.
	 * @param height The height of the frame.
	 * @param iconziable True if the frame is iconziable.
	 * @param closable True if the frame is closable.
	 * @param maximizable True if the frame can be maximized
	 * @param minimizable True if the frame can be minimized
	 * @param resizable True if the frame can be resized.
	 * @param windowstatus The initial window status.
	 * @param title The title of the frame.
	 * 
	 * @return Frame.
	 */
	public TopFrameEquivalent createTopFrame(String instance,
																					 int x, int y, int width, int height, boolean iconziable, boolean closable, boolean maximizable, boolean minimizable, boolean resizable, int windowstatus, String title) {
		// Only one top frame is kept. Once one is set, the instance name and all other arguments
		// are ignored until removeTopFrame clears it.
		if (topFrame != null) return topFrame;
		else
			return new TopFrameEquivalent(getSession(), instance, this, x, y, width, height,
							iconziable, closable, maximizable, minimizable, resizable, windowstatus, title);
	}
	
	/**
	 * Creates and instantiates a new modal frame, or returns the existing one.
	 * 
	 * @param instance The instance name of the frame.
	 * @param x The horizontal position of the top left corner of the frame.
	 * @param y The vertical position of the top left corner of the frame.
	 * @param width The width of the frame.
	 * @param height The height of the frame.
	 * @param iconziable True if the frame is iconziable.
	 * @param closable True if the frame is closable.
	 * @param maximizable True if the frame can be maximized
	 * @param minimizable True if the frame can be minimized
	 * @param resizable True if the frame can be resized.
	 * @param windowstatus The initial window status.
	 * @param title The title of the frame.
	 * 
	 * @return Frame.
	 */
	public ModalFrameEquivalent createModalFrame(String instance,
																					 int x, int y, int width, int height, boolean iconziable, boolean closable, boolean maximizable, boolean minimizable, boolean resizable, int windowstatus, String title) {
		// Same single-instance rule as the top frame: the existing modal frame is returned until
		// removeModalFrame is called.
		if (modalFrame != null) return modalFrame;
		else
			return new ModalFrameEquivalent(getSession(), instance, this, x, y, width, height,
							iconziable, closable, maximizable, minimizable, resizable, windowstatus, title);
	}
	
	/**
	 * Gets the top frame or null if none is set. There can only be one frame at a time!
	 * 
	 * @return Frame.
	 */
	public TopFrameEquivalent getTopFrame() {
		if (topFrame != null) return topFrame;
		else
			return null;
	}
	
	/**
	 * Gets the modal frame or null if none is set. There can only be one frame at a time!
	 * 
	 * @return Frame.
	 */
	public ModalFrameEquivalent getModalFrame() {
		if (modalFrame != null) return modalFrame;
		else
			return null;
	}
	
	/**
	 * Creates and instantiates a new frame, or returns the existing one with that instance name.
	 * 
	 * @param instance The instance name of the frame.
	 * @param x The horizontal position of the top left corner of the frame.
	 * @param y The vertical position of the top left corner of the frame.
	 * @param width The width of the frame.
	 * @param height The height of the frame.
	 * 
	 * @return Frame.
	 */
	public FrameEquivalent createFrame(String instance,
																				 int x, int y, int width, int height) {
		// As with windows, an existing frame is reused unchanged, and a new frame must be
		// registered through addFrame before getFrame can find it.
		if(frames.containsKey(instance))
			return (FrameEquivalent)frames.get(instance);
		else
			return new FrameEquivalent(getSession(), instance, this, x, y, width, height);
	}
	
	/**
	 * Gets a frame with the given name or null if no frame with that name exits.
	 * 
	 * @param instance The instance name of the frame.
	 * 
	 * @return Frame.
	 */
	public FrameEquivalent getFrame(String instance) {
		if(frames.containsKey(instance))
			return (FrameEquivalent)frames.get(instance);
		else
			return null;
	}
	
	/**
	 * Gets a mask with the given name or null if no mask with that name exits.
	 * 
	 * @param instanceName The instance name of the mask.
	 * 
	 * @return Mask.
	 */
	public MaskEquivalent getMask(String instanceName) {
		if(containers.containsKey(instanceName))
			return (MaskEquivalent)containers.get(instanceName);
		else
			return null;
	}
	
	/**
	 * Adds a window.
	 * 
	 * @param window The window.
	 */
	public void addWindow(WindowEquivalent window) {
		// A window with the same instance name replaces the earlier entry. A null instance name
		// makes Hashtable throw.
		windows.put(window.getInstanceName(), window);
	}
	
	/**
	 * Adds a top frame.
	 * 
	 * @param window The frame.
	 */
	public void addTopFrame(TopFrameEquivalent window) {
		// Replaces any earlier top frame without notifying it.
		topFrame = window;
	}
	
	/**
	 * Adds a modal frame.
	 * 
	 * @param window The frame.
	 */
	public void addModalFrame(ModalFrameEquivalent window) {
		modalFrame = window;
	}
	
	/**
	 * Adds a frame.
	 * 
	 * @param frame The frame.
	 */
	public void addFrame(FrameEquivalent frame) {
		frames.put(frame.getInstanceName(), frame);
	}
	
	/**
	 * Adds a mask.
	 * 
	 * @param mask The mask.
	 */
	public void addMask(MaskEquivalent mask) {
		masks.put(mask.getInstanceName(), mask);
	}
	
	/**
	 * Removes a window.
	 * 
	 * @param window The window.
	 */
	public void removeWindow(WindowEquivalent window) {
		// Removal goes by instance name, so a different window object registered under the same
		// name is removed as well.
		windows.remove(window.getInstanceName());
	}
	
	/**
	 * Removes a top frame.
	 */
	public void removeTopFrame() {
		topFrame = null;
	}
	
	/**
	 * Removes a modal frame.
	 */
	public void removeModalFrame() {
		modalFrame = null;
	}
	
	/**
	 * Removes a frame.
	 * 
	 * @param frame The frame.
	 */
	public void removeFrame(FrameEquivalent frame) {
		frames.remove(frame.getInstanceName());
	}
	
	/**
	 * Removes a mask.
	 * 
	 * @param mask The mask.
	 */
	public void removeMask(MaskEquivalent mask) {
		masks.remove(mask.getInstanceName());
	}
	
	/**
	 * Creates and Instantiates the data class for the given tree.
	 * 
	 * @param session The session.
	 * @param instanceName The instance name of the tree.
	 * @param application The application.
	 * 
	 * @return Data source of the tree, or null if the configured source type is unknown.
	 * 
	 * @throws <code>AppServerException</code> if no configuration is found.
	 */
	public AppServerTree getTreeDatasource(Session session, String instanceName, Application application) throws AppServerException {
		// The instance name is looked up as a JVM system property, and the workspace rewrites the
		// value before the prefix test. For example, "LOCALDB:orders" and "RAMDB:orders" both
		// produce a local DB tree, and "SQLDB:..." produces an SQL tree.
		String configStr=System.getProperty(instanceName)==null ? null : application.getWorkspace().prepareURL(System.getProperty(instanceName));
		if(configStr==null || "".equals(configStr)) { 
		  throw new AppServerException("Configuration for tree datasource '"+instanceName+"' not found.");
		}
		// Both LOCALDB and RAMDB prefixes go to the same local DB class, which receives the whole
		// string, prefix included. Any other prefix returns null rather than throwing, so callers
		// must check for null.
		if(configStr.startsWith("LOCALDB:")||configStr.startsWith("RAMDB:")) {
			return new AppServerLocalDBTree(configStr, session, instanceName, application);
		} else if(configStr.startsWith("SQLDB:")) {
		  return new AppServerSQLDBTree(configStr, session, instanceName, application);
		}
		return null;
	}
	
	public boolean isLocalDBListDatasourceExistent(String instanceName, Application application) throws AppServerException {
		// Unlike the getters, a missing or empty configuration is reported as false here, not as
		// an exception.
		String configStr=System.getProperty(instanceName)==null ? null : application.getWorkspace().prepareURL(System.getProperty(instanceName));
		if(configStr==null || "".equals(configStr)) { 
			return false;
		}
		if(configStr.startsWith("LOCALDB:")) {
			// For example, "LOCALDB: orders " checks for the file "orders.config", resolved
			// against the working directory. A RAMDB or SQLDB configuration throws instead of
			// returning false.
			String localFilename=configStr.substring("LOCALDB:".length()).trim()+".config";
			
			File localFile = new File(localFilename);
			return localFile.exists();
		} else {
			throw new AppServerException("isLocalDBListDatasourceExistent called for non-localDB datasource!");
		}
	}
	
	/**
	 * Creates and Instantiates the data class for the given list.
	 * 
	 * @param session The session.
	 * @param instanceName The instance name of the list.
	 * @param application The application.
	 * 
	 * @return Data source of the list, or null if the configured source type is unknown.
	 * 
	 * @throws <code>AppServerException</code> if no configuration is found.
	 */
	public AppServerList getListDatasource(Session session, String instanceName, Application application) throws AppServerException {
		String configStr=System.getProperty(instanceName)==null ? null : application.getWorkspace().prepareURL(System.getProperty(instanceName));
		if(configStr==null || "".equals(configStr)) { 
		  throw new AppServerException("Configuration for list datasource '"+instanceName+"' not found.");
		}
		if(configStr.startsWith("LOCALDB:")||configStr.startsWith("RAMDB:")) {
			return new AppServerLocalDBList(configStr, session, instanceName, application);
		} else if(configStr.startsWith("SQLDB:")) {
		  return new AppServerSQLDBList(configStr, session, instanceName, application);
		}
		return null;
	}
	
	/**
	 * Creates and Instantiates the data class for the given record.
	 * 
	 * @param session The session.
	 * @param instanceName The instance name of the record.
	 * @param application The application.
	 * 
	 * @return Data source of the record, or null if the configured source type is unknown.
	 * 
	 * @throws <code>AppServerException</code> if no configuration is found.
	 */
	public AppServerRecord getRecordDatasource(Session session, String instanceName, Application application) throws AppServerException {
		String configStr=System.getProperty(instanceName)==null ? null : application.getWorkspace().prepareURL(System.getProperty(instanceName));
		if(configStr==null || "".equals(configStr)) { 
		  throw new AppServerException("Configuration for record datasource '"+instanceName+"' not found.");
		}
		if(configStr.startsWith("LOCALDB:")||configStr.startsWith("RAMDB:")) {
			return new AppServerLocalDBRecord(configStr, session, instanceName, application);
		} else if(configStr.startsWith("SQLDB:")) {
		  return new AppServerSQLDBRecord(configStr, session, instanceName, application);
		}
		return null;
	}

	/**
	 * Creates and Instantiates the data class for the given select data source.
	 * 
	 * @param session The session.
	 * @param instanceName The instance name of the select.
	 * @param application The application.
	 * 
	 * @return Data source of the select, or null if the configured source type is unknown.
	 * 
	 * @throws <code>AppServerException</code> if no configuration is found.
	 */
	public AppServerSelect getSelectDatasource(Session session, String instanceName, Application application) throws AppServerException {
		String configStr=System.getProperty(instanceName)==null ? null : application.getWorkspace().prepareURL(System.getProperty(instanceName));
		if(configStr==null || "".equals(configStr)) { 
		  // The message says "record" although this method resolves a select data source.
		  throw new AppServerException("Configuration for record datasource '"+instanceName+"' not found.");
		}
		if(configStr.startsWith("LOCALDB:")||configStr.startsWith("RAMDB:")) {
			return new AppServerLocalDBSelect(configStr, session, instanceName, application);
		} else if(configStr.startsWith("SQLDB:")) {
		  return new AppServerSQLDBSelect(configStr, session, instanceName, application);
		}
		return null;
	}
	
	public void sleep(long msec) {
		try {
			// An interruption or any other exception is swallowed, so the call may return early
			// without notice.
			Thread.sleep(msec);
		} catch (Exception e) {
		}
	}
	
	public void callFunction(String name) {
		// A name like "mask.func" is sent to the mask "mask", while a name without a dot goes to
		// the application and then to the modules. Only the first two parts are used, so "a.b.c"
		// calls function "b" on mask "a".
		String[] strs = getStringArray(name, ".");
		if(strs.length == 1)
			callFunction(null, strs[0]);
		else
			callFunction(strs[0], strs[1]);
	}
	
	public abstract boolean callApplicationFunction(String name);
	
	public ModuleApplication getRegisteredModuleApplication(String module) {
		for(int i = 0; i < moduleApplications.size(); i++)
			if(((ModuleApplication)moduleApplications.elementAt(i)).getModuleAppString().equalsIgnoreCase(module)) 
				return (ModuleApplication)moduleApplications.elementAt(i);
		return null;
	}
	
	public void callFunction(String mask_instance, String name) {
		if(mask_instance == null) {
			// The application's own functions take priority. Module applications are asked only
			// when callApplicationFunction returns false, and then every registered module gets
			// the name, not just the first that knows it.
			if(!callApplicationFunction(name)) {
				Vector module_apps = getRegisteredModuleApplications();
				for(int i = 0; i < module_apps.size(); i++) {
					ModuleApplication module_app = (ModuleApplication) module_apps.elementAt(i);
					module_app.callModuleApplicationFunction(name);
				}
			}
		} else {
			// Looks the mask up in the shared masks/containers table. The mask must already have
			// been registered through addMask under this instance name.
			MaskEquivalent mask = (MaskEquivalent) this.masks.get(mask_instance);
			mask.callFunction(name);
		}
	}
	
	/** A vector that contains all registered module applications. */
	private Vector moduleApplications = new Vector();
	
	/** Registers all module applications. */
	public void registerModuleApplications(ModuleApplication[] moduleApplications) {
		// Appends the modules after any that are already registered. Calling this twice with the
		// same modules registers them twice, and they will then be called twice.
		for(int i = 0; i < moduleApplications.length; i++)
			this.moduleApplications.addElement(moduleApplications[i]);		
	}
	
	/** Returns the complete vector of registered module applications. @return All registered module applications as vector. */  
	public Vector getRegisteredModuleApplications() {
		// Returns the live internal Vector, so changes made by the caller affect all later lookups
		// and dispatches.
		return moduleApplications;
	}
	
	public DiagnosisSystem[] getSupportedDiagnosisSystems() {
		Vector selected = new Vector();
		for(int i = 0; i < moduleApplications.size(); i++) {
			// Only module applications that implement the provider interface contribute. The
			// systems are concatenated in registration order, with no removal of duplicates.
			if(moduleApplications.elementAt(i) instanceof InternalDiagnosisProviderInterface) {
				DiagnosisSystem[] systems = ((InternalDiagnosisProviderInterface)moduleApplications.elementAt(i)).getSupportedDiagnosisSystems();
				for(int j = 0; j < systems.length; j++)
					selected.addElement(systems[j]);
			}			
		}
		return (DiagnosisSystem[])Tools.vectorToArray(DiagnosisSystem.class, selected);			
	}
	
	public DiagnosisSystem[] getSupportedDiagnosisScanSystems() {
		Vector selected = new Vector();
		for(int i = 0; i < moduleApplications.size(); i++) {
			if(moduleApplications.elementAt(i) instanceof InternalDiagnosisProviderInterface) {
				DiagnosisSystem[] systems = ((InternalDiagnosisProviderInterface)moduleApplications.elementAt(i)).getSupportedDiagnosisScanSystems();
				for(int j = 0; j < systems.length; j++)
					selected.addElement(systems[j]);
			}			
		}
		return (DiagnosisSystem[])Tools.vectorToArray(DiagnosisSystem.class, selected);	
	}
	
	/**
	 * Collects the systems of all diagnosis providers for the given mode
	 * (1: individual systems, 2: scan systems) that belong to the given category.
	 */
	public DiagnosisSystem[] getSupportedDiagnosisSystems(int category, int diagnosisMode) {
		Vector selected = new Vector();
		for(int i = 0; i < moduleApplications.size(); i++) {
			if(moduleApplications.elementAt(i) instanceof InternalDiagnosisProviderInterface) {
				// A diagnosisMode other than 1 or 2 leaves systems unassigned by the switch, so
				// callers are expected to pass 1 for individual systems or 2 for scan systems.
				DiagnosisSystem[] systems = (DiagnosisSystem[]) null;
				switch(diagnosisMode) {
				case 1:
					systems = ((InternalDiagnosisProviderInterface)moduleApplications.elementAt(i)).getSupportedDiagnosisSystems();
					break;
				case 2:
					systems = ((InternalDiagnosisProviderInterface)moduleApplications.elementAt(i)).getSupportedDiagnosisScanSystems();
					break;
				default:
					break;
				}
				for(int j = 0; j < systems.length; j++) {
					String system_type = systems[j].getSystemType();
					// Each branch tests both the system type and the requested category, so a type
					// listed under several categories is still returned at most once per call. For
					// example, "serial_diagnosis_gearbox" matches for category 2 and for category
					// 4, and "serial_diagnosis_lightcontrol" for 3 and 4. The category is written
					// onto the system object itself, so the value set by the latest call is the
					// one it keeps.
					if(("serial_diagnosis_engine".equals(system_type) || 
							"serial_diagnosis_ignition".equals(system_type) || 
							"eobd_diagnosis_engine".equals(system_type) || 
							"blink_diagnosis_engine".equals(system_type) ||
							"blink_diagnosis_ignition".equals(system_type) ||
							"manual_diagnosis_engine".equals(system_type)) && (category == 1)) {
						// Stamping the category lets later steps know which group a system was
						// selected under, without repeating this type table.
						systems[j].setCategory(1);
						selected.addElement(systems[j]);
					}
					else if(("serial_diagnosis_breaking".equals(system_type) || 
								"serial_diagnosis_suspension".equals(system_type) || 
								"serial_diagnosis_traction".equals(system_type) || 
								"serial_diagnosis_gearbox".equals(system_type) || 
								"blink_diagnosis_breaking".equals(system_type) || 
								"blink_diagnosis_gearbox".equals(system_type) || 
								"blink_diagnosis_traction".equals(system_type) || 
								"serial_diagnosis_wheelandsteering".equals(system_type)) && (category == 2)) {
						systems[j].setCategory(2);
						selected.addElement(systems[j]);
					}
					else if(("serial_diagnosis_airbag".equals(system_type) || 
								"blink_diagnosis_airbag".equals(system_type) ||
								"serial_diagnosis_antitheft".equals(system_type) ||
								"serial_diagnosis_lightcontrol".equals(system_type) ||
								"serial_diagnosis_closingsystem".equals(system_type) ||
								"blink_diagnosis_antitheft".equals(system_type)) && (category == 3)) {
						systems[j].setCategory(3);
						selected.addElement(systems[j]);
					}
					else if(("serial_diagnosis_airconditioning".equals(system_type) ||
								"serial_diagnosis_lightcontrol".equals(system_type) ||
								"serial_diagnosis_gearbox".equals(system_type) ||
								"serial_service_reset".equals(system_type) ||
								"serial_diagnosis_wheelandsteering".equals(system_type) ||
								"serial_diagnosis_carelectronic".equals(system_type) ||
								"blink_diagnosis_gearbox".equals(system_type) ||
								"blink_diagnosis_airconditioning".equals(system_type) ||
								"blink_service_reset".equals(system_type) ||
								"blink_diagnosis_carelectronic".equals(system_type) ||
								"manual_service_reset".equals(system_type)) && (category == 4)) {
						systems[j].setCategory(4); 
						selected.addElement(systems[j]);
					}
					else if((	"serial_diagnosis_airconditioning".equals(system_type) ||
								"serial_diagnosis_parkingaid".equals(system_type) || 
								"serial_diagnosis_instrument".equals(system_type) || 
								"serial_diagnosis_multiplex".equals(system_type) || 
								"serial_diagnosis_radionavigation".equals(system_type) ||
								"serial_diagnosis_closingsystem".equals(system_type) || 
								"serial_diagnosis_interior".equals(system_type) ||
								"blink_diagnosis_instrument".equals(system_type) || 
								"blink_diagnosis_interior".equals(system_type) ||
								"blink_diagnosis_airconditioning".equals(system_type)) && (category == 5)) {
						systems[j].setCategory(5); 
						selected.addElement(systems[j]);
					}
				}
			}			
		}
		return (DiagnosisSystem[])Tools.vectorToArray(DiagnosisSystem.class, selected);
	}
	
	/**
	 * 0 means that no category has been set yet.
	 */
	private int diagnosisCategory = 0;
	
	public void setDiagnosisCategory(int category) {
		this.diagnosisCategory = category;
	}
	
	public int getDiagnosisCategory() {
		return this.diagnosisCategory;
	}
	
	public MaskInformation getDiagnosisRemoteControlMask(InternalDiagnosisRemoteControlCallbackInterface callback, DiagnosisSystem system) {
		ModuleApplication app = getRegisteredModuleApplication(system.getOwner());
		// A null from getRegisteredModuleApplication also fails this instanceof test, so an
		// unknown owner yields null rather than an exception.
		if(app instanceof InternalDiagnosisProviderInterface) {
			return ((InternalDiagnosisProviderInterface)app).getProtocolSilentMask(system, callback);
		}
		return null;
	}
	
	public MaskInformation getDiagnosisControlMask(InternalDiagnosisControlCallbackInterface callback, DiagnosisSystem selectedSystem, DiagnosisSystem[] alternativeSystems) {
		ModuleApplication app = getRegisteredModuleApplication(selectedSystem.getOwner());
		if(app instanceof InternalDiagnosisProviderInterface) {
			return ((InternalDiagnosisProviderInterface)app).getProtocolMask(selectedSystem, alternativeSystems, callback);
		}
		return null;
	}
	
	public MaskInformation getDiagnosisScanMask(InternalDiagnosisScanControlCallbackInterface callback, DiagnosisSystem[] engine_systems, DiagnosisSystem[] gear_systems, DiagnosisSystem[] security_systems, DiagnosisSystem[] service_systems, DiagnosisSystem[] comfort_systems) {
		ModuleApplication app = null;
		// The provider is chosen from the owner of the first system in the first non-empty group,
		// in the order engine, gear, security, service, comfort. All groups are then handed to
		// that single provider, whoever owns the rest. If every group is empty, app stays null and
		// null is returned.
		if(engine_systems.length > 0) 
			app = getRegisteredModuleApplication(engine_systems[0].getOwner());
		else if(gear_systems.length > 0) 
			app = getRegisteredModuleApplication(gear_systems[0].getOwner());
		else if(security_systems.length > 0) 
			app = getRegisteredModuleApplication(security_systems[0].getOwner());
		else if(service_systems.length > 0) 
			app = getRegisteredModuleApplication(service_systems[0].getOwner());
		else if(comfort_systems.length > 0) 
			app = getRegisteredModuleApplication(comfort_systems[0].getOwner());
		if(app instanceof InternalDiagnosisProviderInterface)
			return ((InternalDiagnosisProviderInterface)app).getScanMask(engine_systems, gear_systems, security_systems, service_systems, comfort_systems, callback);
		return null;
	}
	
	public MaskInformation[] getDiagnosisProtocolSelectionMasks(InternalDiagnosisProtocolSelectionCallbackInterface callback, DiagnosisSystem[] systems) {
		// Systems are grouped by owner module so each provider gets one selection mask covering
		// only its own systems. The order within a group follows the input array.
		Hashtable module_names = new Hashtable();
		for(int i = 0; i < systems.length; i++) {
			if(!module_names.containsKey(systems[i].getOwner())) 
				module_names.put(systems[i].getOwner(), new Vector());
			((Vector) module_names.get(systems[i].getOwner())).addElement(systems[i]);
		}
		Vector mask_informations = new Vector();
		// Hashtable key order is unspecified, so the order of the returned masks does not follow
		// the input order. Owners with no matching diagnosis provider get no mask.
		Enumeration keys = module_names.keys();
		while(keys.hasMoreElements()) {
			String module_name = (String) keys.nextElement();
			Vector _systems = (Vector) module_names.get(module_name);
			ModuleApplication app = getRegisteredModuleApplication(module_name);
			if(app instanceof InternalDiagnosisProviderInterface) {
				mask_informations.addElement(((InternalDiagnosisProviderInterface)app).getProtocolSelectionMask((DiagnosisSystem[]) vectorToArray(DiagnosisSystem.class, _systems), callback));
			}
			
		}
		return (MaskInformation[]) vectorToArray(MaskInformation.class, mask_informations);
	}
	
	public MaskInformation[] getDiagnosisFunctionSelectionMasks(InternalDiagnosisFunctionSelectionCallbackInterface callback, DiagnosisSystem[] systems) {
		// Uses the same owner grouping as getDiagnosisProtocolSelectionMasks, but asks each
		// provider for a function selection mask instead.
		Hashtable module_names = new Hashtable();
		for(int i = 0; i < systems.length; i++) {
			if(!module_names.containsKey(systems[i].getOwner())) 
				module_names.put(systems[i].getOwner(), new Vector());
			((Vector) module_names.get(systems[i].getOwner())).addElement(systems[i]);
		}
		Vector mask_informations = new Vector();
		Enumeration keys = module_names.keys();
		while(keys.hasMoreElements()) {
			String module_name = (String) keys.nextElement();
			Vector _systems = (Vector) module_names.get(module_name);
			ModuleApplication app = getRegisteredModuleApplication(module_name);
			if(app instanceof InternalDiagnosisProviderInterface) {
				mask_informations.addElement(((InternalDiagnosisProviderInterface)app).getFunctionSelectionMask((DiagnosisSystem[]) vectorToArray(DiagnosisSystem.class, _systems), callback));
			}
			
		}
		return (MaskInformation[]) vectorToArray(MaskInformation.class, mask_informations);
	}	
	
	private InternalDataDefinition.CLIENT_INFO clientInfo;
	
	public void setClientInformation(InternalDataDefinition.CLIENT_INFO info) {
		// The info is stored before it is forwarded, so getClientInformation already returns it
		// while the modules are being updated.
		this.clientInfo = info;
		for(int i = 0; i < moduleApplications.size(); i++) {
			if(moduleApplications.elementAt(i) instanceof InternalClientInfoReceiverInterface) {
				((InternalClientInfoReceiverInterface) moduleApplications.elementAt(i)).setClientInformation(info);
			}
		}
	}
	
	public InternalDataDefinition.CLIENT_INFO getClientInformation() {
		return this.clientInfo;
	}
	
	public void setTitle(String title, java.awt.Color color) {
		// The title is only forwarded. This class keeps no copy, so modules registered later do
		// not receive it.
		for(int i = 0; i < moduleApplications.size(); i++) {
			if(moduleApplications.elementAt(i) instanceof InternalTitleReceiverInterface) {
				((InternalTitleReceiverInterface) moduleApplications.elementAt(i)).setTitle(title, color);
			}
		}
	}

}
