/*
 * Wraps a workspace WindowObject that hosts subframes keyed by container name. The constructor
 * registers the window with the application, creates it, and applies position, size, window flags,
 * caption and initial status before making it visible and selected. show adds the object to the
 * workspace. dispose unregisters both this instance and its object, disposes every subframe and
 * destroys the window.
 */
package wow.mobile.logic.display;

import java.util.Enumeration;
import java.util.Hashtable;

import wow.mobile.logic.basic.AppServerObject;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.WindowObject;

public class WindowEquivalent extends AppServerObject {
	protected WindowObject window;
	private Hashtable frames = new Hashtable();
	public final static int MAXIMIZED = 1;
    public final static int MINIMIZED = 2;

    public WindowEquivalent(Session session, String instanceName, Application application,
                            int x, int y, int width, int height,
                            boolean iconizable, boolean closable, boolean maximizable,
                            boolean minimizable, boolean resizable, int windowStatus,
                            String displayname) {
		super(session, instanceName, application);
        application.addWindow(this);
		window = application.getWorkspace().createWindowObject();
        //Setting window's position and size
		window.set_Position(x, y);
		window.set_Size(width, height);
		//Setting window's properties
		window.set_IsClosable(closable);
		window.set_IsIconizable(iconizable);
		window.set_IsMaximizable(maximizable);
		window.set_IsResizable(resizable);
		window.set_Caption(displayname);
		// MAXIMIZED (1) calls maximize(true) and MINIMIZED (2) calls maximize(false); any other
		// status, such as 0, leaves the size as set above.
		switch (windowStatus) {
            case MAXIMIZED : window.maximize(true);
                break;
            case MINIMIZED : window.maximize(false);
                break;
		}
		window.set_Visible(true);
		window.selectWindow();
  }

	public WindowObject getWindowObject(){
		return window;
	}

	public void setOnCloseAction(String closeAction) {
	}

	public void scaleTo(double horizontal, double vertical) {
	}

	/**
	 * A different frame already stored under the container is removed and disposed before the new
	 * one is stored and attached as a child of the window.
	 */
	public void insertFrame(FrameEquivalent frame, String container){
		try{
            // if frame-nr is set already and frame is not the actual parent one
			if (frames.containsKey(container)){
                // remove inserted frame
				FrameEquivalent tmpFrame = (FrameEquivalent)frames.get(container);
                if (tmpFrame != frame)
					removeFrame(container);
            }
			frames.put(container, frame);
            window.addChild(frame.getFrameObject());
	    }catch(DisplayObjectException_WrongHirarchy ex){ex.printStackTrace();}
	}

    /**
     * Does nothing for an unknown container. Otherwise the subframe is detached from the window
     * and disposed.
     */
    public void removeFrame(String container){
		try{
	        if (frames.containsKey(container)) {
				FrameEquivalent removed = (FrameEquivalent)frames.remove(container);
				window.removeChild(removed.getFrameObject());
	            removed.dispose();
	        }
	    }catch(DisplayObjectException_WrongHirarchy ex){ex.printStackTrace();}
	}

  /**
   * Unregistering passes this instance and its window object, where the top and modal frames call
   * removes that take no argument. Subframes are disposed only after the window has left the
   * workspace.
   */
  public void dispose() {
          // remove window refernce from environment
          getApplication().removeWindow(this);
          getApplication().getWorkspace().removeWindowObject(window);

          //Eliminating every subframe in this window
          Enumeration keys = frames.keys();
          while (keys.hasMoreElements())
              removeFrame((String)keys.nextElement());
          frames.clear();
          window.removeAndDestroy();
	}

    public void select(){
        window.selectWindow();
    }

    /**
     * The constructor already made the window visible and selected it; show adds it to the
     * workspace and selects it again.
     */
    public void show() {
         getApplication().getWorkspace().addWindowObject(window);
         window.selectWindow();
}
}
