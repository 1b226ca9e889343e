/*
 * Holds a modal frame: one workspace FrameObject whose subframes are keyed by container name.
 * Construction registers the frame with the application, then places, sizes and captions the
 * FrameObject. show installs it as the workspace's modal frame object. dispose unregisters it,
 * disposes every subframe and destroys the frame object.
 */
package wow.mobile.logic.display;

import java.util.Enumeration;
import java.util.Hashtable;

import wow.mobile.logic.basic.AppServerObject;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.FrameObject;

public class ModalFrameEquivalent extends AppServerObject {
	protected FrameObject window;
	private Hashtable frames = new Hashtable();
    public final static int MAXIMIZED = 1;
    public final static int MINIMIZED = 2;

	public ModalFrameEquivalent(Session session, String instanceName, Application application,
								int x, int y, int width, int height,
								boolean iconizable, boolean closable, boolean maximizable,
								boolean minimizable, boolean resizable, int windowStatus,
								String displayname) {
		super(session, instanceName, application);
        // Registration comes before the frame object is created, and nothing here catches a
        // failure in createFrameObject.
        application.addModalFrame(this);
		window = application.getWorkspace().createFrameObject();
		//Setting window's position and size
		window.set_Position(x, y);
		window.set_Size(width, height);
		window.set_Caption(displayname);
  }

	public FrameObject getTopFrameObject(){
		return window;
	}

	public void setOnCloseAction(String closeAction) {
	}

	public void scaleTo(double horizontal, double vertical) {

	}

	/**
	 * A different frame already stored under the same container is removed and disposed before the
	 * new one is stored and attached; re-inserting the same frame skips the removal.
	 */
	public void insertFrame(FrameEquivalent frame, String container){
		try{
     // if frame-nr is set already and frame is not the actual parent one
		if (frames.containsKey(container)){
      	// remove inserted frame
	        FrameEquivalent tmpFrame = (FrameEquivalent) frames.get(container);
    	    if (tmpFrame != frame)
        	    removeFrame(container);
		}
	    frames.put(container, frame);
        window.addChild(frame.getFrameObject());
	}catch(DisplayObjectException_WrongHirarchy ex){ex.printStackTrace();}
	}

    /**
     * Unknown container names are ignored. Otherwise the subframe is detached and disposed, and
     * FrameEquivalent.dispose also removes that subframe's own subframes and mask.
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
   * Any exception, including one from a subframe's dispose, is printed and stops the remaining
   * steps.
   */
  public void dispose() {
    try{
        // remove frame from environment
        getApplication().removeModalFrame();
        getApplication().getWorkspace().removeModalFrameObject();
        //Eliminating every subframe in this frame
        Enumeration keys = frames.keys();
        while (keys.hasMoreElements())
            removeFrame((String)keys.nextElement());
        frames.clear();
		window.removeAndDestroy();
    }catch(Exception ex){ex.printStackTrace();}
  }

  public void show() {
    try{
        getApplication().getWorkspace().setModalFrameObject(window);
    }catch(Exception ex){ex.printStackTrace();}
  }
}
