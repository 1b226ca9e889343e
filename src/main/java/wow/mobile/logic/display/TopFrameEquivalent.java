/*
 * Wraps the workspace's top-level frame object and holds subframes keyed by container name. The
 * constructor registers with the application, then creates, places and captions a TopFrameObject.
 * connect and show install that object in the workspace. disconnect reverses connect without
 * destroying anything. dispose unregisters, disposes every subframe and destroys the object.
 */
package wow.mobile.logic.display;

import java.util.Enumeration;
import java.util.Hashtable;

import wow.mobile.logic.basic.AppServerObject;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.TopFrameObject;

public class TopFrameEquivalent extends AppServerObject {
	protected TopFrameObject window;
	private Hashtable frames = new Hashtable();

	public final static int MAXIMIZED = 1;
    public final static int MINIMIZED = 2;

    public TopFrameEquivalent(Session session, String instanceName, Application application,
                              int x, int y, int width, int height,
                              boolean iconizable, boolean closable, boolean maximizable,
                              boolean minimizable, boolean resizable, int windowStatus,
                              String displayname) {
        super(session, instanceName,application);
        application.addTopFrame(this);
        window = application.getWorkspace().createTopFrameObject();
        //Setting window's position and size
        window.set_Position(x, y);
        window.set_Size(width, height);
        window.set_Caption(displayname);
    }

	public TopFrameObject getTopFrameObject(){
		return window;
	}

	public void setOnCloseAction(String closeAction) {
	}

	public void scaleTo(double horizontal, double vertical) {
	}

	/**
	 * Same slot rule as the other containers: a different frame already under that container is
	 * removed and disposed first, and re-inserting the same frame keeps it.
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
   * Nothing here catches exceptions, unlike the modal frame's dispose. A failure while
   * unregistering, or an exception other than DisplayObjectException_WrongHirarchy from a
   * subframe's dispose, reaches the caller and skips the later steps.
   */
  public void dispose() {
        // remove TopFrame from Environment
        getApplication().removeTopFrame();
        getApplication().getWorkspace().removeTopFrameObject();
        //Eliminating every subframe in this frame
        Enumeration keys = frames.keys();
		while (keys.hasMoreElements())
        	removeFrame((String)keys.nextElement());
        frames.clear();
        window.removeAndDestroy();
	}

	/**
	 * Registers again and installs the window, so after disconnect it can reattach the same top
	 * frame.
	 */
	public void connect(){
		  // add TopFrame to environment
          getApplication().addTopFrame(this);
          getApplication().getWorkspace().setTopFrameObject(window);
  }

  public void disconnect(){
         getApplication().removeTopFrame();
         getApplication().getWorkspace().removeTopFrameObject();
  }

  /**
   * Only installs the window in the workspace; unlike connect, it does not register with the
   * application.
   */
  public void show() {
        getApplication().getWorkspace().setTopFrameObject(window);
  }  

}
