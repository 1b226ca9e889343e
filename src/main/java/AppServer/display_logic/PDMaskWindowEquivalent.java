package AppServer.display_logic;

import AppServer.basic.FileManager;
import AppServer.business_logic.Application;

import java.util.Enumeration;

/**
 * 	Clientside equivalent of serverside WindowEquivalent
 */
public abstract class PDMaskWindowEquivalent extends PDWindowEquivalent {
	
	/**
	 * Normal Window.
	 */
	public static final int NORMAL = 0;
    /**
     * Maximized window.
     */
    public static final int MAXIMIZED = 1;

	/**
	 * Id of the mask instance the window shows; written as the mask_instance attribute of the
	 * MASKWINDOW tag. The FileManager constructor never sets it.
	 */
	private String mask_instance;
	
	/**
	 * 	Create a new PDMaskWindowEquivalent.
	 * @param	mask_instance	Instance of the MASK which will be displayed in the window.
	 * @param 	instance Name of the instance.
	 */
	public PDMaskWindowEquivalent(String mask_instance, String instance, String window, Application app) {
		// The super call sets the instance, window fragment and owning Application before the mask
		// instance is stored.
		super(instance, window, app);
		this.mask_instance = mask_instance;
	}
	
	/**
	 * 	Create a new PDMaskWindowEquivalent. This is used to reconstruct the object on the serverside.
	 * @param 	instance Name of the instance.
	 * @param	fileManager Filemanager in order to reconstruct the instance on the serverside.
	 */
	public PDMaskWindowEquivalent(String instance, FileManager fileManager) {
		// The super constructor calls getWindowName() before any subclass field is set, so an
		// override must not depend on those fields.
		super(instance, fileManager);
	}
	
	/**
	 * Create a new PDMaskWindowEquivalent.
	 * @param mask_instance The display logic instance on which this window should be based.
	 *                      Its layout data will determine the layout data of our window.
	 * @param x				The top left of the window on the x axis.
	 * @param y				The top left of the window on the y axis.
	 * @param width			The desired width of the window.
	 * @param height		The desired height of the window.
	 * @param displayname	The displayname which will be displayed in the title bar of the window.
	 * @param instance		The instance name of the window.
     * @param app           The Application object that owns this window.
	 */	
	public static PDMaskWindowEquivalent createWindow(String mask_instance, int x, int y, int width, int height, String displayname, String instance, Application app) {
		// Copied into a final local so the anonymous subclass below can return it from
		// getWindowName().
		final String windowName = instance;
        String window = "";
		window += "<START_POINT x=\"" + x + "\" y=\"" + y + "\" />";
		window += "<SIZE width=\"" + width + "\" height=\"" + height + "\" />";
		// Only the display name and a display level of 5 are given here; this overload sets no
		// resizable, closable, iconizable or maximizable attributes. The display name is inserted
		// unescaped, so a quote in it breaks the attribute.
		window += "<PROPERTIES " + "displayname=\"" + displayname + "\" " + "displaylevel=\"" + 5 + "\" />";
		return new PDMaskWindowEquivalent(mask_instance, instance, window, app) {
			public String getWindowName() {
				return windowName;
			}
		};
	}

    /**
    * Create a new PDMaskWindowEquivalent.
    * @param mask_instance The display logic instance on which this window should be based.
    *                      Its layout data will determine the layout data of our window.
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
   public static PDMaskWindowEquivalent createWindow(String mask_instance, int x, int y, int width, int height,
		   boolean iconizable, boolean closable, boolean maximizable, boolean minimizable,
		   boolean resizable, int windowState, String displayname, String instance, Application app, boolean hide_palette) {
	   // Copied into a final local so the anonymous subclass below can return it from
	   // getWindowName().
	   final String windowName = instance;
       String window = "";
	   window += "<START_POINT x=\"" + x + "\" y=\"" + y + "\" />";
	   window += "<SIZE width=\"" + width + "\" height=\"" + height + "\" />";
	   // A maximized start state is marked by a "!" before the flag, e.g. windowState MAXIMIZED
	   // with maximizable true gives maximizable="!yes". The minimizable argument is not written
	   // anywhere.
	   window += "<PROPERTIES " + 
               "resizable=\"" + (resizable ? "yes" : "no") + "\" " +
               "closable=\"" + (closable ? "yes" : "no") + "\" " +
               "iconizable=\"" + (iconizable ? "yes" : "no") + "\" " +
               "maximizable=\"" + (windowState == MAXIMIZED ? "!" : "") + (maximizable ? "yes" : "no") + "\" " +
               "displayname=\"" + displayname + "\" " + "displaylevel=\"" + 5 + "\" />";

	   // The palette tag goes inside the window fragment, so getWindowLayout still writes it after
	   // the palette field is also appended.
	   window += "<PALETTE hide=\""+hide_palette+"\"/>";

	   return new PDMaskWindowEquivalent(mask_instance, instance, window, app) {
		   public String getWindowName() {
			   return windowName;
		   }
	   };
   }
	
	public abstract String getWindowName();
	
	/**
	 * Unlike the base class, this always writes a MASKWINDOW tag with drawmode "new", whatever the
	 * modal or semimodal state.
	 */
	public String getWindowLayout() {
		StringBuffer outString = new StringBuffer();
		outString.append("<MASKWINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"new\" mask_instance=\"" + mask_instance + "\">");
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
		outString.append("</MASKWINDOW>");
		// The finished document passes through parseXMLDocumentForLabels with the owning
		// Application before it is returned.
		return parseXMLDocumentForLabels(outString.toString(), application);
	}
	
	/**
	 * Gives a self-closing MASKWINDOW tag with no mask_instance attribute, e.g. drawmode "dispose"
	 * for dispose() and "select" for select().
	 */
	public String setDrawmode(String drawmode) {
		return "<MASKWINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"" + drawmode + "\" />";
	}
	
	/**
	 * Sends only the frame containers. A DISPLAY mode="modal" tag follows each container while
	 * modalStatus is set; the MASKWINDOW tag itself keeps the same name.
	 */
	public String update() {
		StringBuffer outString = new StringBuffer();
		outString.append("<MASKWINDOW name=\"" + getWindowName() + "\" instance=\"" + instance + "\" drawmode=\"update\">");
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
		outString.append("</MASKWINDOW>");
		return parseXMLDocumentForLabels(outString.toString(), application);
	}
	
}
