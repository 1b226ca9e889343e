package AppServer.display_logic;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerControlContainer;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 	Clientside equivalent of serverside WindowEquivalent
 */
public abstract class PDWindowEquivalent extends PDAppServerControlContainer {
    /**
     * Normal Window.
     */
	public static final int NORMAL = 0;
    /**
     * Maximized window.
     */
    public static final int MAXIMIZED = 1;

	/**
	 * Set only by the reconstructing constructor and cleared in dispose().
	 */
	protected FileManager fileManager;
	
	/**
	 * Maps container name to the PDFrameEquivalent placed in it; each container holds at most one
	 * frame.
	 */
	protected Hashtable frames = new Hashtable();
	
	/**
	 * setModal and setSemiModal keep these two from both being true after either call.
	 */
	protected boolean modalStatus = false;
	protected boolean semimodalStatus = false;

	/**
	 * Fragments of XML that getWindowLayout appends in a fixed order; an empty string adds
	 * nothing.
	 */
	protected String window = "";
	protected String min_size = "";
	protected String max_size = "";
	protected String palette = "";
	protected String scale_to = "";
	protected String finalizerFunction = null;
    protected Application application;
    protected String closeAction = "";
    protected String isClosable = "";
	
	/**
	 * Set the action to perform when the user closes this window.
	 * @param action	Value of the action.
	 */
	public void setOnCloseAction(String action) {
		// The action is inserted unescaped into the attribute.
		this.closeAction = "<ONCLOSED_ACTION action=\"" + action + "\" />";
	}

    /**
     * Set whether this window is allowed to close.
     * @param canClose   True to allow a close.
     */
    public void setClosable(boolean canClose) {
        String tmp = "yes";
        if(!canClose)
            tmp = "no";
        this.isClosable = "<ISCLOSABLE status=\"" + tmp + "\" />";
    }
	
	/**
	 * 	Create a new PDWindowEquivalent.
	 * @param 	instance Name of the instance.
	 * @param	window	Informations about the window.
     * @param   app     The owning Application.
	 */
	public PDWindowEquivalent(String instance, String window, Application app) {
		// The instance field comes from PDAppServerControlContainer.
		this.instance = instance;
		this.window = window;
        this.application = app;
	}
	
	/**
	 * 	Create a new PDWindowEquivalent. This is used to reconstruct the object on the serverside.
	 * @param 	instance Name of the instance.
	 * @param	fileManager Filemanager in order to reconstruct the instance on the serverside.
	 */
	public PDWindowEquivalent(String instance, FileManager fileManager) {
		this.instance = instance;
		this.fileManager = fileManager;
		// Calls the abstract getWindowName() from the constructor. Subclass fields are not yet set
		// here, so the name must not depend on them.
		this.window = fileManager.getWindow(getWindowName());
	}

    /**
     * Set the Application that should own this window.
     * @param app
     */
    public void setApplication(Application app) {
        this.application = app;
    }

	/**
	 * 	Create a new PDWindowEquivalent.
	 * @param x	The top left of the window on the x axis.
	 * @param y	The top left of the window on the y axis.
	 * @param width	The desired width of the window.
	 * @param height	The desired height of the window.
	 * @param iconizable	Is the window iconizable? (has minimize button).
	 * @param resizable Is the window resizable?
	 * @param maximizable Is the window maximizable? (has maximize button)?
	 * @param displayname	The displayname which will be displayed in the title bar of the window.
	 * @param instance Name of the instance.
     * @param app           The Application object that owns this window.
	 */	
	public static PDWindowEquivalent createWindow(int x, int y, int width, int height, boolean iconizable, boolean closable, boolean maximizable, boolean minimizable, boolean resizable, int windowState, String displayname, String instance, Application app) {
      // This overload writes no palette tag; the minimizable argument is not written anywhere.
      final String windowName = instance;
      String window = "";
      window += "<START_POINT x=\"" + x + "\" y=\"" + y + "\" />";
	  window += "<SIZE width=\"" + width + "\" height=\"" + height + "\" />";
	  window += "<PROPERTIES " + 
		  "resizable=\"" + (resizable ? "yes" : "no") + "\" " +
		  "closable=\"" + (closable ? "yes" : "no") + "\" " +
		  "iconizable=\"" + (iconizable ? "yes" : "no") + "\" " +
		  "maximizable=\"" + (windowState == MAXIMIZED ? "!" : "") + (maximizable ? "yes" : "no") + "\" " +
		  "displayname=\"" + displayname + "\" " + "displaylevel=\"" + 5 + "\" />";
		// The anonymous subclass returns the captured instance name, so the window name and the
		// instance name are the same.
		return new PDWindowEquivalent(instance, window, app) {
			public String getWindowName() {
				return windowName;
			}
		};
	}

    /**
    * Create a new PDWindowEquivalent.
    * @param x				The top left of the window on the x axis.
    * @param y				The top left of the window on the y axis.
    * @param width			The desired width of the window.
    * @param height		The desired height of the window.
    * @param iconizable	Is the window iconizable? (has minimize button).
    * @param closable		Is the window closable?
    * @param maximizable	Is the window maximizable (has maximize button)?
    * @param minimizable	Is the window minimizable?
    * @param resizable		Is the window resizable?
    * @param windowState	The initial window state (i.e. normal, maximized).
    * @param displayname	The displayname which will be displayed in the title bar of the window.
    * @param instance		The instance name of the window.
    * @param hide_palette  Should the palette be hidden?
    * @param app           The Application object that owns this window.
    */
   public static PDWindowEquivalent createWindow(int x, int y, int width, int height,
		   boolean iconizable, boolean closable, boolean maximizable, boolean minimizable,
		   boolean resizable, int windowState, String displayname, String instance, Application app, boolean hide_palette) {
	   final String windowName = instance;
       String window = "";
	   window += "<START_POINT x=\"" + x + "\" y=\"" + y + "\" />";
	   window += "<SIZE width=\"" + width + "\" height=\"" + height + "\" />";
	   window += "<PROPERTIES " +
               "resizable=\"" + (resizable ? "yes" : "no") + "\" " +
               "closable=\"" + (closable ? "yes" : "no") + "\" " +
               "iconizable=\"" + (iconizable ? "yes" : "no") + "\" " +
               "maximizable=\"" + (windowState == MAXIMIZED ? "!" : "") + (maximizable ? "yes" : "no") + "\" " +
               "displayname=\"" + displayname + "\" " + "displaylevel=\"" + 5 + "\" />";

	   // Written as "true" or "false", unlike the yes/no property flags.
	   window += "<PALETTE hide=\""+hide_palette+"\"/>";

	   return new PDWindowEquivalent(instance, window, app) {
		   public String getWindowName() {
			   return windowName;
		   }
	   };
   }

	public abstract String getWindowName();
	
	public void setMinSize(int width, int height) {
		this.min_size = "<MIN_SIZE width=\"" + width + "\" height=\"" + height + "\" />";
	}
	
	public void setMaxSize(int width, int height) {
		this.max_size = "<MAX_SIZE width=\"" + width + "\" height=\"" + height + "\" />";
	}
	
	public void setHidePalette(boolean hide_palette) {
		// Appends rather than replaces, so each call adds another PALETTE tag.
		this.palette += "<PALETTE hide=\""+hide_palette+"\"/>";
	}
	
	public void scaleTo(double horizontal, double vertical) {
		this.scale_to = "<SCALE_TO horizontal=\"" + horizontal + "\" vertical=\"" + vertical + "\" />";
	}
	
	/**
	 * Modal takes priority over semimodal; the closing tag below must use the same test so open
	 * and close tags match.
	 */
	public String getWindowLayout() {
		StringBuffer outString = new StringBuffer();
		if(modalStatus) 
            outString.append("<MODALWINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"new\">");
		else if (semimodalStatus)
            outString.append("<SEMIMODALWINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"new\">");
		else
            outString.append("<WINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"new\">");
		outString.append(window);
		outString.append(min_size);
		outString.append(max_size);
		outString.append(scale_to);
		outString.append(palette);
        outString.append(closeAction);
        outString.append(isClosable);
		// Hashtable enumeration order is not defined, so frame containers can come out in any
		// order.
		Enumeration elements = frames.keys();
		while(elements.hasMoreElements()) {
			String containerName = (String)elements.nextElement();
			PDFrameEquivalent frameEq = (PDFrameEquivalent)frames.get(containerName);
			outString.append("<FRAME_CONTAINER name=\"" + containerName + "\" frame=\"" + frameEq.getFrameName() + "\" instance=\"" + frameEq.getInstanceName() + "\" />");
		}
		if(modalStatus)
			outString.append("</MODALWINDOW>");
		else if(semimodalStatus)
            outString.append("</SEMIMODALWINDOW>");
		else
			outString.append("</WINDOW>");
		return parseXMLDocumentForLabels(outString.toString(), application);
	}
	
	/**
	 * Replacing a container's frame disposes the old one, unless the same object is inserted
	 * again.
	 */
	public void insertFrame(PDFrameEquivalent frame, String container, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
		if(frames.containsKey(container)) {
			PDFrameEquivalent tmpFrame = (PDFrameEquivalent)frames.remove(container);
			if(tmpFrame != frame)
				tmpFrame.dispose(session, params, xmlContainer);
		}
		frames.put(container, frame);
	}
	
	public String setDrawmode(String drawmode) {
		if(modalStatus)
            return "<MODALWINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"" + drawmode + "\" />";
		else if(semimodalStatus)
            return "<SEMIMODALWINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"" + drawmode + "\" />";
		return "<WINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"" + drawmode + "\" />";
	}

	/**
	 * The dispose tag is built before the frames are cleared and before removeWindow. It reads
	 * modalStatus and getWindowName() while the window is still intact.
	 */
	public String dispose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
		String outString = setDrawmode("dispose");
		Enumeration elements = frames.elements();
		while(elements.hasMoreElements()) {
			((PDFrameEquivalent)elements.nextElement()).dispose(session, params, xmlContainer);
		}
		this.frames.clear();
		this.fileManager = null;
        // The application must be set here. A window built with the FileManager constructor has
        // none until setApplication is called.
        this.application.removeWindow(this.instance);
		return outString;
	}	
	
	public String select() {
		return setDrawmode("select");
	}
	
	public String update() {
		StringBuffer outString = new StringBuffer();
		if(modalStatus)
            outString.append("<MODALWINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"update\">");
		else if (semimodalStatus)
            outString.append("<SEMIMODALWINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"update\">");
		else
            outString.append("<WINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"update\">");
		Enumeration elements = frames.keys();
		while(elements.hasMoreElements()) {
			String containerName = (String)elements.nextElement();
			PDFrameEquivalent frameEq = (PDFrameEquivalent)frames.get(containerName);
			outString.append("<FRAME_CONTAINER");
			outString.append(" name=\"");
			outString.append(containerName);
			outString.append("\" frame=\"");
			outString.append(frameEq.getFrameName());
			outString.append("\" instance=\"");
			outString.append(frameEq.getInstanceName());
			outString.append("\" />");
			outString.append("<DISPLAY");
			if(modalStatus)
				outString.append(" mode=\"modal\"");
			outString.append("/>");
		}
		if(modalStatus)
            outString.append("</MODALWINDOW>");
		else if (semimodalStatus)
            outString.append("</SEMIMODALWINDOW>");
		else
            outString.append("</WINDOW>");
		return parseXMLDocumentForLabels(outString.toString(), application);
	}
	
	/**
	 * Enabling modal clears semimodal. Disabling it leaves semimodal as it was. Always returns 0.
	 */
	public int setModal(boolean modalStatus) {
		this.modalStatus = modalStatus;
		if(semimodalStatus) semimodalStatus = !modalStatus;
		return 0;
	}

    /**
     * Enabling semimodal clears modal. Disabling it leaves modal as it was. Always returns 0.
     */
    public int setSemiModal(boolean semimodalStatus) {
        this.semimodalStatus = semimodalStatus;
        if(modalStatus) modalStatus = !semimodalStatus;
        return 0;
    }

	public String valueupdate() {
		return setDrawmode("valueupdate");
	}
	
	public void setFinalizerFunction(String function) {
		this.finalizerFunction = function;
	}
	
	public String getFinalizerFunction() {
		return this.finalizerFunction;
	}
}
