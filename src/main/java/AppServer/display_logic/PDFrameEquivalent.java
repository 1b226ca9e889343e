/*
 * Models a display frame that holds either one mask in a named container or a set of child frames
 * keyed by container name, and renders that tree as FRAME XML. insertFrame and insertMask keep the
 * two kinds exclusive by disposing whatever the other kind left behind. dispose tears the subtree
 * down recursively before removing the frame from its Application. A synchronized weak map keeps
 * one top frame per session, so marking a new top frame disposes the previous one.
 */
package AppServer.display_logic;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerControlContainer;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class PDFrameEquivalent extends PDAppServerControlContainer
{
  public static final String MODE_SCROLLING = "scrolling";
  public static final String MODE_SCALE_TO_FIT = "fit";

  private String maskContainer;
  protected FileManager fileManager;
  private PDMaskEquivalent mask = null;
  /**
   * Child frames by container name; this is a Hashtable, so the order of FRAME_CONTAINER entries
   * in the output is not fixed.
   */
  private Hashtable frames = new Hashtable();
  protected boolean isTopFrame = false;
  protected String frame = "";
  protected Application application;
  protected String mode = MODE_SCROLLING;

  public PDFrameEquivalent( String instance , String frame , Application app )
  {
    this.instance = instance;
    this.frame = frame;
    this.application = app;
  }

  public PDFrameEquivalent( String instance ,FileManager fileManager )
  {
    this.instance = instance;
    this.fileManager = fileManager;
    // getFrameName runs here before any subclass constructor body, so an override must not depend
    // on fields the subclass sets itself. The application stays null until setApplication is
    // called, and dispose needs it.
    this.frame = fileManager.getFrame( getFrameName() );
  }

  public void setApplication( Application app )
  {
    this.application = app;
  }

  public static PDFrameEquivalent createFrame( int x , int y , int width , int height , String instance , Application app )
  {
    final String frameName = instance;
    String frame = "";

    // For x 10, y 20, width 300 and height 200, the fragment is a START_POINT with x 10 and y 20
    // followed by a SIZE with width 300 and height 200; the frame name equals the instance name.
    frame += "<START_POINT x=\""+x+"\" y=\""+y+"\" />";
    frame += "<SIZE width=\""+width+"\" height=\""+height+"\" />";

    return new PDFrameEquivalent( instance , frame , app )
    {
      public String getFrameName() { return frameName; }
    };

  }

  public abstract String getFrameName();

  /**
   * The top frame of each session.
   */
  static Map topFrames = Collections.synchronizedMap( new WeakHashMap() );
  /**
   * Passing true records this frame as the session's top frame and disposes the frame it replaces,
   * unless that is this same object. Passing false only clears the flag and leaves the map entry.
   * Weak keys let an entry disappear once its session is no longer strongly referenced.
   */
  public void setTopFrame( boolean s , Session session , Hashtable params , XMLDisplayPluginContainer xmlContainer )
  {
    isTopFrame = s;
    if( s )
    {
      PDFrameEquivalent topFrame = (PDFrameEquivalent) topFrames.put( session , this );
      if( topFrame != null )
        if( topFrame != this )
          topFrame.dispose( session , params , xmlContainer );
    }
  }

  public void setContainerMode( String mode )
  {
    this.mode = mode;
  }


  /**
   * Emits the name, the top flag, the stored geometry and the mode, then either one MASK_CONTAINER
   * for the mask or one FRAME_CONTAINER per child; update builds the same XML without the
   * geometry.
   */
  public String getFrameLayout()
  {
    String outString = "";
    outString += "<FRAME name=\""+getFrameName()+"\"";

    if( isTopFrame )
    {
      outString += " top=\"yes\"";
    }

    outString += ">";
    outString += frame;

    outString += "<MODE mode=\""+mode+"\" />";
    if( mask == null )
    {
      for( Enumeration _elements = frames.keys(); _elements.hasMoreElements();)
      {
        String containerName = (String)_elements.nextElement();
        PDFrameEquivalent frameEq = (PDFrameEquivalent) frames.get( containerName );
        outString += "<FRAME_CONTAINER name=\""+containerName+"\" frame=\""+frameEq.getFrameName()+"\" instance=\""+frameEq.getInstanceName()+"\" />";
      }
    }
    else
    {
      outString += "<MASK_CONTAINER name=\""+maskContainer+"\" mask=\""+mask.getMaskName()+"\" instance=\""+mask.getInstance()+"\" />";
    }

    outString += "</FRAME>";
    return outString;
  }

  public String update()
  {
    String outString = "";
    outString += "<FRAME name=\""+getFrameName()+"\"";

    if( isTopFrame )
    {
      outString += " top=\"yes\"";
    }

    outString += ">";
    outString += "<MODE mode=\""+mode+"\" />";
    if( mask == null )
    {
      for( Enumeration _elements = frames.keys(); _elements.hasMoreElements();)
      {
        String containerName = (String)_elements.nextElement();
        PDFrameEquivalent frameEq = (PDFrameEquivalent) frames.get( containerName );
        outString += "<FRAME_CONTAINER name=\""+containerName+"\" frame=\""+frameEq.getFrameName()+"\" instance=\""+frameEq.getInstanceName()+"\" />";
      }
    }
    else
    {
      outString += "<MASK_CONTAINER name=\""+maskContainer+"\" mask=\""+mask.getMaskName()+"\" instance=\""+mask.getInstance()+"\" />";
    }

    outString += "</FRAME>";
    return outString;
  }

  // Managed Frame an einem container (setzt Mask oder Frame zurueck)
  public void insertFrame( PDFrameEquivalent frame , String container , Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer )
  {
    // Wenn noch eine Maske eingetragen ist wird sie disposed
    if( mask != null )
    {
      mask.dispose( session , params , xmlContainer );
      mask = null;
    }

    // Neuer Frame hinzufuegen,
    // wenn schon ein Frame unter dem aktuellen Containernamesn vorhanden ist
    // dieser disposed
    if( frames.containsKey( container ) )
    {
      // Removing first, and skipping dispose when the same frame object is reinserted, keeps a
      // frame alive when it is only re-registered under its container.
      PDFrameEquivalent tmpFrame = (PDFrameEquivalent)frames.remove( container );
      if( tmpFrame != frame ) // gibt es auch andere Instanzen dann wird der Frame disposed
        tmpFrame.dispose( session , params , xmlContainer );
    }
    frames.put( container , frame );
  }

  // Managed Maske an einem Container (setzt Frame zurueck)
  public void insertMask( PDMaskEquivalent mask , String container , Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer )
  {
    // Wenn noch Frames eingetragen sind werden sie disposed
    if( frames.size() > 0 )
    {
      for( Enumeration _elements = frames.elements(); _elements.hasMoreElements(); )
      {
        ((PDFrameEquivalent)_elements.nextElement()).dispose( session , params , xmlContainer );
      }
      frames.clear();
    }

    // die alte Maske wird disposed, sofern es eine andere Instanz ist
    if( this.mask != null && this.mask != mask && !this.mask.getInstance().equals( mask.getInstance() ) )
    {
        this.mask.dispose( session , params , xmlContainer );
    }

    this.mask = mask;
    maskContainer = container;
  }

  public String getInstanceName()
  {
    return instance;
  }

  /**
   * Disposes the mask and every child frame first, and each child removes itself from the
   * application in turn; then this frame detaches itself. The returned string is always empty.
   */
  public String dispose( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer )
  {
    // Wenn noch eine Maske eingetragen ist wird sie disposed

    if( mask != null )
    {
      mask.dispose( session , params , xmlContainer );
      mask = null;
    }

    if( frames.size() > 0 )
    {
      for( Enumeration _elements = frames.elements(); _elements.hasMoreElements();)
      {
        ((PDFrameEquivalent)_elements.nextElement()).dispose( session , params , xmlContainer );
      }
      frames.clear();
    }

    frames.clear();
    mask = null;
    fileManager = null;
    application.removeFrame( instance );
    return "";
  }

}
