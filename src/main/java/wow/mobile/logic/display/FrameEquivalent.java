package wow.mobile.logic.display;

import java.util.Enumeration;
import java.util.Hashtable;

import wow.mobile.logic.basic.AppServerObject;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.FrameObject;

/**
 * Wraps one workspace FrameObject and keeps the sub frames inserted into it, keyed by container
 * name, or a single mask; inserting a mask drops all sub frames and inserting a frame drops the
 * mask.
 */
public class FrameEquivalent extends AppServerObject {
  protected MaskEquivalent mask = null;
  private Hashtable frames = new Hashtable();
  protected boolean isTopFrame = false;

  private FrameObject frame;

  protected FrameEquivalent parentFrame;
  protected TopFrameEquivalent parentTopFrame;
  protected WindowEquivalent parentWindow;
  protected String parentContainer;

  //---------- Constructors ----------
  //parentLess frame
  public FrameEquivalent(Session session, String instanceName, Application application,
                         int x, int y, int width, int height) {
    super(session, instanceName, application);
    try{
      // Only the parentless and TopFrame-parented constructors register with the application; a
      // frame built under another frame is not added through addFrame here.
      application.addFrame(this);
      frame = application.getWorkspace().createFrameObject();
      //Setting Frame's position and size
      frame.set_Position(x, y);
      frame.set_Size(width, height);
    }catch(Exception ex){ex.printStackTrace();}
  }

  //Frame who has a TopFrame as a parent
  public FrameEquivalent(Session session, String instanceName, Application application,
                         TopFrameEquivalent parent, String container,
                         int x, int y, int width, int height) {
    super(session, instanceName, application);
    try {
      application.addFrame(this);
      frame = application.getWorkspace().createFrameObject();
      //Setting Frame's position and size
      frame.set_Position(x, y);
      frame.set_Size(width, height);
      //adding sub frame
      this.parentTopFrame = parent;
      this.parentContainer = container;
      this.parentTopFrame.insertFrame(this, container);
    }catch(Exception ex){ex.printStackTrace();}
  }

  //Frame who has a Frame as a parent
  public FrameEquivalent(Session session, String instanceName, Application application,
                         FrameEquivalent parent, String container,
                         int x, int y, int width, int height) {
    super(session, instanceName, application);
    try{
      frame = application.getWorkspace().createFrameObject();
      //Setting Frame's position and size
      frame.set_Position(x, y);
      frame.set_Size(width, height);
      //adding sub frame
      this.parentFrame = parent;
      this.parentContainer = container;
      this.parentFrame.insertFrame(this, container);
    }catch(Exception ex){ex.printStackTrace();}
  }

  //---------- FrameObject ----------
  public FrameObject getFrameObject() {
    return frame;
  }

  //---------- Insert SubFrame methods ----------
  public void insertFrame(FrameEquivalent frame, String container){
    try{
      // A frame and a mask never share this container: inserting any sub frame disposes the
      // current mask first.
      removeMask();
      // if frame-nr is set already and frame is not the actual parent one
      if (frames.containsKey(container)){
        // remove inserted frame
        FrameEquivalent tmpFrame = (FrameEquivalent)frames.get(container);
        // Re-inserting the same frame into its container keeps it; only a different occupant is
        // removed and disposed.
        if (tmpFrame != frame)
          removeFrame(container);
      }
      frames.put(container, frame);
      this.getFrameObject().addChild(frame.getFrameObject());
    }catch(DisplayObjectException_WrongHirarchy ex){ex.printStackTrace();}
  }

  public void insertMask(MaskEquivalent mask){
    try{
      // Every sub frame is removed and disposed before the mask goes in, so the mask is the only
      // content.
      if (frames.size() > 0){
        // remove inserted frames
        Enumeration keys = frames.keys();
        while (keys.hasMoreElements())
          removeFrame((String)keys.nextElement());
        // eliminate the filled Hashtable of sub frames
        frames.clear();
      }
      if (this.mask != null){
        // The old mask is kept only when it is the same object; otherwise it is removed and
        // disposed. Disposing unregisters its instance name, which the new mask may share.
        if (this.mask != mask){
          removeMask();
          getApplication().addMask(mask);
        }
      }
      this.frame.addChild(mask.getMaskObject());
      this.mask = mask;
      // Back reference lets the mask clear this field when it disposes itself.
      this.mask.parentFrame = this;
    }catch(DisplayObjectException_WrongHirarchy ex){ex.printStackTrace();}
  }

  public void removeMask(){
    try{
      if (mask != null){
        this.getFrameObject().removeChild(mask.getMaskObject());
        mask.dispose();
        mask = null;
      }
    }catch(DisplayObjectException_WrongHirarchy ex){ex.printStackTrace();}
  }

  /**
   * Removing an unknown container does nothing; a known one is detached and disposed, which also
   * unregisters it.
   */
  public void removeFrame(String container){
    try{
      if (frames.containsKey(container)) {
        FrameEquivalent removed = (FrameEquivalent)frames.remove(container);
        this.getFrameObject().removeChild(removed.getFrameObject());
        removed.dispose();
      }
    }catch(DisplayObjectException_WrongHirarchy ex){ex.printStackTrace();}
  }

  //---------- dispose ----------
  public void dispose() {
    // Unregisters first, then tears down children depth-first before destroying its own display
    // object.
    getApplication().removeFrame(this);
    //Eliminating every subframe in this frame
    Enumeration keys = frames.keys();
    // removeFrame removes from the table while the keys Enumeration is still running over it.
    while (keys.hasMoreElements())
      removeFrame((String)keys.nextElement());
    removeMask();
    frames.clear();
    mask = null;
    frame.removeAndDestroy();
  }
}
