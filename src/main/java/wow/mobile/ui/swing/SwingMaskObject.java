/*
 * Implements a mask as a Swing panel with a background colour or image, laid out by
 * ResizableXYLayout. It holds child display objects and forwards named actions to an
 * ActionHandlerInterface. addChild and removeChild keep the children list, the Swing component
 * tree and each child's top frame in step. They also switch the child's menus and toolbars when
 * the top frame's menu is active. Actions pass through throwAction, which drops them while
 * enableMaskActions(false) is in effect.
 */
package wow.mobile.ui.swing;

import java.awt.Container;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import wow.mobile.ui.basic.ResizableXYLayout;
import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.ActionHandlerInterface;
import wow.mobile.ui.generic.DisplayContainerObject;
import wow.mobile.ui.generic.DisplayObject;
import wow.mobile.ui.generic.MaskObject;

public class SwingMaskObject extends SwingDisplayContainerObject
  implements MaskObject {

  private JBackgroundPanel panel = null;
  private String maskName = "";
  private boolean actionsEnabled = true;
  
  public SwingMaskObject(SwingWorkspaceObject ws, ActionHandlerInterface actionHandler) {
    super(ws);
    this.actionHandler = actionHandler;
    componentCopy = panel = new JBackgroundPanel(null,new ResizableXYLayout());
    objectDefaultCursor = componentCopy.getCursor();
    panel.setSize(new java.awt.Dimension(width,height));
    panel.setPreferredSize(new java.awt.Dimension(width,height));
  }

  /**
   * Only drops the panel references; children and the Swing tree are left as they are.
   */
  public void swingDestroyUI() {
  	panel = null;
  	componentCopy = null;
  }

  /**
   * Category 3, inside the 2 to 3 range that addChild accepts.
   */
  public int get_DisplayObjectCategory() {
  	return 3;
  }
  
  /**
   * Detaches first and copies position and size into constraints. It then adds the panel and
   * repaints on the event thread, blocking through invokeAndWait when called elsewhere.
   */
  protected void swingAddToParent(SwingDisplayContainerObject parent) {
  	swingRemoveFromParent();
	this.parent = parent;
	final JPanel p = parent.swingGetPanel();
	constraints.setX(x);
	constraints.setY(y);
	constraints.setWidth(width);
	constraints.setHeight(height);
	
	if(SwingUtilities.isEventDispatchThread()) {
	  p.add(panel, constraints);
	  p.repaint();
	}
	else {
	  Runnable r = new Runnable() {
	    public void run() {
		  p.add(panel, constraints);
		  p.repaint();
		}
	  };

	  try {
		SwingUtilities.invokeAndWait(r);
	  } catch(Exception x) {
		x.printStackTrace();
	  }	
	}
  }
  
  protected void swingRemoveFromParent() {
  	if(parent == null)
  		return;
  		
  	// Removes the panel from whatever Swing container holds it, not from parent's panel, then
  	// forgets parent.
  	final Container p = panel.getParent();
  	
	if(SwingUtilities.isEventDispatchThread()) {
	  p.remove(panel);
	}
	else { 
	  Runnable r = new Runnable() {
	    public void run() {
		  p.remove(panel);
		}
	  };

	  try {
		SwingUtilities.invokeAndWait(r);
	  } catch(Exception x) {
		x.printStackTrace();
	  }	
	}
	this.parent = null;
  }

  public JPanel swingGetPanel() {
  	return panel;
  }
  
  /**
   * Checks run in this order: duplicate (1005), parent refused by the child (1001), category
   * outside 2 to 3 (1000). A child with another parent is detached from it before being added
   * here.
   */
  public void addChild(DisplayObject child) throws DisplayObjectException_WrongHirarchy {
  	if(children.contains(child))
		throw new DisplayObjectException_WrongHirarchy(
	      1005,"This child is already added!");

  	if(!child.isParentValid(this)) {
 		throw new DisplayObjectException_WrongHirarchy(
	      1001,"Child does not accept MaskObject as parent!");
  	}
    
    int childCategory = child.get_DisplayObjectCategory();
    if(childCategory > 3 || childCategory < 2)
  		throw new DisplayObjectException_WrongHirarchy(
		      1000,"MaskObject does not accept this child!");
		      
    DisplayContainerObject oldParent = (DisplayContainerObject)child.get_Parent();
    if(oldParent != null)
      oldParent.removeChild(child);

	// The child gets this mask's top frame before its Swing component is attached.
	children.addElement(child);
	SwingDisplayObject sdo = (SwingDisplayObject)child;
	sdo.setTopFrame(topFrame);
	sdo.swingAddToParent(this);
	if(topFrame != null)
		topFrame.repaint();
	
	if(topFrame != null && topFrame.getMenuIsActive()) {
		if(child instanceof SwingDisplayContainerObject) {
			SwingDisplayContainerObject dc = (SwingDisplayContainerObject)child;
			dc.activateMenus();
			dc.activateToolbars();				
        }
    }
  }

  /**
   * Undoes addChild in reverse: detach the Swing component, clear the top frame, drop it from
   * children. An unknown child gives error 1002.
   */
  public void removeChild(DisplayObject child) throws DisplayObjectException_WrongHirarchy {
  	if(!children.contains(child))
		throw new DisplayObjectException_WrongHirarchy(
	      1002,"Child not found!");

	SwingDisplayObject sdo = (SwingDisplayObject)child;
	sdo.swingRemoveFromParent();
	sdo.setTopFrame(null);
	children.removeElement(child);
	if(topFrame != null)
		topFrame.repaint();

	if(topFrame != null && topFrame.getMenuIsActive()) {
		if(child instanceof SwingDisplayContainerObject) {
			SwingDisplayContainerObject dc = (SwingDisplayContainerObject)child;
			dc.deactivateMenus();
			dc.deactivateToolbars();				
		}
	}
  }
  
  public void enableMaskActions(boolean enable){
	  actionsEnabled = enable;
  }
    
	protected void throwActionInternal(String action){
		this.throwAction(action);
	}
    
	/**
	 * Null actions and actions sent while disabled are dropped; with no handler nothing happens
	 * either.
	 */
	public void throwAction(String action){
		if(action == null) return;
        
		if(!actionsEnabled) return;
        
		if(actionHandler != null) {
			actionHandler.processAction(action);
		}
	}
	
	public String getValue() { return null; }
	
  	public void set_Align(int alignment) {
		// currently no implementation
  	}
  	
  	public void set_Background(String newColor) {
		javax.swing.text.html.StyleSheet stylesheet = new javax.swing.text.html.StyleSheet();
		// The value is hex without "#", e.g. "FF0000" becomes "#FF0000", which StyleSheet parses
		// to red.
		java.awt.Color color = stylesheet.stringToColor("#"+newColor);
		panel.setBackground(color);	  
  	}

  	/**
  	 * Location "uri" loads through ws.prepareURL and "file" loads from a path; either image is
  	 * scaled by the workspace factors. Any other location does nothing. Any failure, including a
  	 * null location, is logged with code 20212 and keeps the old image.
  	 */
  	public void set_BackgroundImage(String location, String data) {    		
		java.net.URL url = null;
		Image backgroundImage = null;
  	
		try {
	  		if (location.equals("uri")){
	  			url = new java.net.URL(ws.prepareURL(data));
	  		 
	  			if(url != null) {
	  			  backgroundImage = Tools.scaleImage(
	  				  new ImageIcon(url), ws.xScaling, ws.yScaling, false).getImage();
				}
	  		}
			
			if("file".equals(location)) {
			  backgroundImage = Tools.scaleImage(
				  new ImageIcon(data), ws.xScaling, ws.yScaling, false).getImage();
			}
			
		}
		catch(Exception ex){
		  ws.log("MaskObject",20212,
			"Could not load Image with location: "+location+"and data: "+data);
		}
		
		if(backgroundImage != null)
			panel.setImage(backgroundImage);   	
  	}
  	
  	public String get_MaskName() {
  		return maskName;	
  	}
  	
  	public void set_MaskName(String maskName) {
  		this.maskName = maskName;
  	}
  	
  	protected void swingDoLayout() {
		panel.doLayout();
  	}
}
