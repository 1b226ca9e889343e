package wow.mobile.ui.swing;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import wow.mobile.ui.basic.ResizableXYLayout;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.DisplayContainerObject;
import wow.mobile.ui.generic.DisplayObject;
import wow.mobile.ui.generic.MainContainerInterface;
import wow.mobile.ui.generic.WindowObject;

/**
 * 
 * DisplayObject to represent a Window.
 * Windows can be maximized, minimized, closed, iconized, etc. by user interaction.
 * 
 * Use JInternalFrame for a Window.
 * 
 */
public class SwingWindowObject extends SwingDisplayContainerObject implements WindowObject, SwingMainContainerInterface {


	// Attributes
	/**
	 * windows inner frame 
	 */
	protected JInternalFrame window;
	/**
	 * window panel to place objects on
	 */
	protected JPanel panel;


	// flag to indicate, if the next activation of the window has to activate its menus and toolbars
	boolean active = true;

	
	// flag to indicate, if this windows menu is displayed


	private boolean menuIsActive = false;


	// Listener for iconize, deiconize, activation and deactivation of window


	private InternalFrameListener internalFrameListener = null;

	
	/**
	 * ComponentListener Adapter.
	 */
	private ComponentListener componentListener = null;



	// Operations
	/**
	 * This constructor creates a new SwingWindowObject. 
	 * 
	 * @param newWs the instance of the workspace, in which this object will be connected to.
	 */
	public SwingWindowObject(SwingWorkspaceObject newWs)
	{
		// The superclass constructor runs first, so width, height and ws read below come from it;
		// the panel size is fixed from whatever values it left.
		super(newWs);

		// A window is its own top frame, so children added to it get this object through
		// setTopFrame and repaint or query menu state through it.
		topFrame = this;
		

		// component is the window
		componentCopy = window = new JInternalFrame();
		// Captured after the frame exists so the default cursor is the frame's own, for later
		// restores.
		objectDefaultCursor = componentCopy.getCursor();
		
		// window listener
		
		internalFrameListener = new InternalFrameListener(){
			
		    public void internalFrameOpened( InternalFrameEvent e ) {}
		    public void internalFrameClosing( InternalFrameEvent e ) {}
		    public void internalFrameClosed( InternalFrameEvent e ) {}
		    // Iconifying hides this window's menus and toolbars and clears menuIsActive, so
		    // children added while iconified are not activated.
		    public void internalFrameIconified( InternalFrameEvent e )
		    {
		    	deactivateToolbars();
		    	deactivateMenus();
		    	menuIsActive = false;
		    }
		    public void internalFrameDeiconified( InternalFrameEvent e ) 
		    {
		    	activateToolbars();
		    	activateMenus();
		    	menuIsActive = true;
		    }

		    // The active flag pairs activation with deactivation: menus are switched on once per
		    // activation, and a repeated Activated event without a Deactivated in between does
		    // nothing.
		    public void internalFrameActivated( InternalFrameEvent e )
		    {
		    	if (active)
		    	{
			    	activateToolbars();
			    	activateMenus();
					menuIsActive = true;

                    // The previous selection is kept before this window becomes the selected one,
                    // so the workspace can go back to it.
                    ws.lastSelectedWindow = ws.selectedWindow;
                    ws.selectedWindow = (SwingWindowObject)topFrame;
			    	
			    	// Cleared here and set again only by a matching deactivation, so the two
			    	// handlers alternate.
			    	active = false;
		    	}
		    }

		    public void internalFrameDeactivated( InternalFrameEvent e ) 
		    {
		    	// Only deactivates if an activation actually ran, which keeps menus from being
		    	// torn down twice.
		    	if (!active) {
			    	deactivateToolbars();
			    	deactivateMenus();
			    	menuIsActive = false;
			    	active = true;
		    	}
		    }
		};

		window.addInternalFrameListener(internalFrameListener);
		
		// panel to place objects on
		panel = new JPanel((new ResizableXYLayout()));
		// Both preferred and actual size are set because the layout reads preferred size while
		// pack and direct sizing use the actual size.
		panel.setPreferredSize(new Dimension(width,height));
		panel.setSize(new Dimension(width,height));

		// add the panel to the window.
		window.getContentPane().add(panel);		

		// window is initially hidden and only hidden when closed by the user
		window.setVisible(false);
		
		// Closing hides the frame instead of disposing it, so the same frame and its children can
		// be shown again through set_Visible.
		window.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
	
	}
	
	/**
	 * Method to destroy GUI.
	 * All references are set to null.
	 * Should be overwritten from those GUI objects that keep all their elements in separate attributes. 
	 * You can than call this method at the end from the subclass.
    */
	public void swingDestroyUI()
	{
		// remove listener if available
		
        if (internalFrameListener != null)
        {
        	// Listeners are removed before the references are dropped so no event reaches a
        	// half-destroyed object.
        	window.removeInternalFrameListener(internalFrameListener);
        	internalFrameListener = null;
        }
        
        if (componentListener != null)
        {
        	window.removeComponentListener(componentListener);
        	componentListener = null;
        }
        
        // deactivate menus

    	deactivateToolbars();
    	// Deactivation runs before window is nulled, because these calls may still reach the
    	// frame's menus.
    	deactivateMenus();
    	
    	// set invisible
    	
    	window.setVisible(false);
    	
    	// remove elements
    	
    	window = null;
    	
    	// After this, window is null and any further call on this object that touches the frame
    	// throws NullPointerException.
    	componentCopy = null;
	}



	/**
	 * obtain the DisplayObjects category
	 * 
	 * @return the category of this DisplayObject
	 */
    public int get_DisplayObjectCategory() {
    	// Category 4 marks a window; addChild accepts only categories 2 and 3, so a window can
    	// never become a child of another window.
    	return 4;
    }

	

	/**
	 * determine if this DisplayObject is generaly allowed to be child of the passed DisplayObject. 
	 * 
	 * @param parentDO the possible parent DisplayObject
	 * @return true, if the passed DisplayObject is allowed 
	 */
    public boolean isParentValid(DisplayContainerObject parentDO) 
    {
    	// no parent is valid
    	
    	return false;
    }
    
	
	
	/**
	 * add this DisplayObject to the topFrame and the parent
	 * 
	 * @param parent the parent
	 */
    protected void swingAddToParent(SwingDisplayContainerObject parent)
    {
    	// windows cannot be added to a parent
    }
    
	
	
	/**
	 * remove this DisplayObject from the topFrame
	 */
    protected void swingRemoveFromParent()
    {
    	// windows cannot be removed from a parent
    }

    
    

	/**
	 * obtain the JPanel of the DisplayContainerObject
	 * use a JPanel with ResizableXYLayout for the objects.
	 * 
	 * @return	the JPanel of this container
	 */
    public JPanel swingGetPanel() 
    {
    	// Children place their components on this panel, not on the frame's content pane directly.
    	return panel;
    }

	
	
	/**
     * add a child to this DisplayContainerObject
     * 
     * @param child		the new child of this DisplayContainerObject
     */
    public void addChild(DisplayObject child) throws DisplayObjectException_WrongHirarchy
    {
    	// childDO is already added
    	
		if (children.contains(child))
		{
	    	// already a child - do not add again
	    	
			throw new DisplayObjectException_WrongHirarchy(1005, "This child is already added!");								
		}

		// childDO defines the window as invalid parent
		
    	if (!child.isParentValid(this))
    	{
    		// Checked before the category so that the child's own rule takes precedence.
    		throw new DisplayObjectException_WrongHirarchy(1001, "Child does not accept WindowObject as parent!");
    	}
		
		// which category has childDO?
		
    	int childCategory = child.get_DisplayObjectCategory(); 
    	
    	// Only categories 2 and 3 are accepted; for example a child reporting 4 (another window)
    	// or 1 is rejected.
    	if (childCategory > 3 || childCategory < 2)
    	{
        	// no valid category - do not add object
        	
    		throw new DisplayObjectException_WrongHirarchy(1000, "WindowObject does not accept this child!");					
    	}

    	// get oldParent, if childDO is already connected to one

    	DisplayContainerObject oldParent = (DisplayContainerObject)child.get_Parent();
    	
    	// Detach from the old parent first so a child never sits in two containers at once.
    	if (oldParent != null)
    	{
    		// also remove childDO from oldParent

    		oldParent.removeChild(child);
    	}
    	
    	// generally accepted as child - add it

		children.addElement(child);

    	// add GUI elements from childDo to GUI of this container
		
		SwingDisplayObject sdo = (SwingDisplayObject)child;
		
    	// The top frame is set before adding the GUI parts so the child can reach this window
    	// while it attaches.
    	sdo.setTopFrame(topFrame);
    	
    	// The child attaches its own components to this window's panel.
    	sdo.swingAddToParent(this);
    	
    	// repaint this object
    	
    	if (topFrame != null)
    	{
			topFrame.repaint();

			// activate menu and toolbar

			if (topFrame.getMenuIsActive() && child instanceof SwingDisplayContainerObject)
			{
				SwingDisplayContainerObject dc = (SwingDisplayContainerObject)child;
				dc.activateMenus();
	        	dc.activateToolbars();
			}
    	}
    }

    
    
	/**
     * remove a child from this DisplayContainerObject
     * 
     * @param child		this DisplayContainerObject will be removed from child
     */
    public void removeChild(DisplayObject child)  throws DisplayObjectException_WrongHirarchy
    {
    	// is this a child of this object?
    	
    	if(!children.contains(child))
    	{
    		// Removing a child that is not present is an error rather than a silent no-op.
    		throw new DisplayObjectException_WrongHirarchy(1002, "Child not found!");
    	}
    	
		// get property
    	
    	SwingDisplayObject sdo = (SwingDisplayObject)child;

    	// remove child from parent
    	
    	sdo.swingRemoveFromParent();
    	// Cleared after detaching so the child no longer repaints or asks for menu state through
    	// this window.
    	sdo.setTopFrame(null);
    	
    	// remove child from my children properties
    	
		children.removeElement(child);

		// repaint this object
    	
    	if (topFrame != null)
    	{
			topFrame.repaint();

			// de-activate menu and toolbar

			if (topFrame.getMenuIsActive() && child instanceof SwingDisplayContainerObject)
			{
				SwingDisplayContainerObject dc = (SwingDisplayContainerObject)child;
				dc.deactivateMenus();
	        	dc.deactivateToolbars();
			}
    	}
    }

    
    
    /**
     * find the MainContainerInterface of this DisplayObject by search up the tree from this.
     * ({@link wow.mobile.ui.generic.DisplayContainerObject#findMainContainerInterface()}).
     * 
     * @return		this window
     * 
     * @see wow.mobile.ui.swing.SwingDisplayContainerObject#findMainContainerInterface()
     */
    public MainContainerInterface findMainContainerInterface()
    {
    	// A window ends the upward search, so it returns itself.
    	return this;
    }
    
    
	/**
	 * iconizes or restores the window.
	 * 
	 * @param iconState true to iconize the window.
	 */
	public void iconize(boolean iconState) 
	{
		try
		{
			// setIcon may throw PropertyVetoException; a vetoed change is silently ignored.
			window.setIcon(iconState);		
		}
		catch(Exception e){};
	}
	/**
	 * maximizing the window.
	 * 
	 * @param maximumState true if window will be maximized.
	 */
	public void maximize(boolean maximumState) 
	{
		try
		{
			// A vetoed maximize is ignored the same way.
			window.setMaximum(maximumState);		
		}
		catch(Exception e){};
	}

	
	/**
	 * open the window and select it
	 */
	public void selectWindow() 
	{
		try
		{
		    // An iconified window is restored and, if allowed, maximized before it is selected.
		    if (window.isIcon()) 
		    {
		    	window.setIcon(false);
		    	if (window.isMaximizable()) window.setMaximum(true);
		    }
			// Selection can be vetoed, in which case toolbars and menus below are not activated
			// either.
			window.setSelected(true);
			activateToolbars();
			activateMenus();
		}
		catch(Exception e){};
	}
	
	
	/**
	 * set visibility to visibleState.
	 * 
	 * @param visibleState true to set object visible.
	 */
	public void set_Visible(boolean visibleState) 
	{
		final boolean state = visibleState;
    	
    	// Visibility is changed on the event dispatch thread; from other threads the caller waits
    	// until that has happened.
    	if (SwingUtilities.isEventDispatchThread())
    	{
    		window.setVisible(state);
    	}
    	else
    	{
        	Runnable r = new Runnable()
             {
                 public void run()
                 {
                	 window.setVisible(state);
                 } 
             };
             try
             {
                SwingUtilities.invokeAndWait(r);
             }
             catch(Exception x)
             {
                // Interruption or an exception from setVisible is only printed; the caller is not
                // told.
                x.printStackTrace();
             }
    	}

	}
	/**
	 * returns null, since that does nothing for a window.
	 */
	public String getValue()
	{
		return null;
	}
	
	
	/**
	 * sets the alignment, but actually that does nothing for a window.
	 */
	public void set_Align(int alignment)
	{
		
	}
	/**
	 * sets the caption for the window.
	 */
	public void set_Caption(String newCaption) 
	{
		window.setTitle(newCaption);
		// The caption field mirrors the frame title.
		caption = newCaption;
	}
	/**
	 * sets the position of window.
	 */
	public void set_Position(int left, int top)
	{

		window.setLocation(left, top);
	}
	
	/**
	 * sets the size of window.
	 * 
	 * @param newWidth  new Width.
	 * @param newHeight new Height.
	 */
	public void set_Size (int newWidth, int newHeight)
	{
		// Stored width and height are the base that resize scales from.
		width = newWidth;
		height = newHeight;
		window.setSize(width, height);
	}
     /**
     * sets the window-icon. the icon will be resized to 20x20 pixel.
     *
     * @param    location    the kind of location, only "uri" is supported
     * @param    data        the path of the image, prepared by the workspace
     */
  	public void set_Image(String location, String data)
  	{
  		URL url = null;
  		ImageIcon image = null;
  		
  		try
  		{
  			if("uri".equals(location))
  			{
  				// The workspace turns data into a full URL first; a malformed URL lands in the
  				// catch and the icon is left unchanged.
  				url = new URL(ws.prepareURL(data));
  				if(url!=null) image = new ImageIcon(url,url.toString());
  			}
  		}
  		catch(Exception ex)
  		{
  			ws.log("MaskObject",-20302,"Could not load Image with location: "+location+"and data: "+data);
  		}
  		// Scaled to 20x20 pixels; the hint 2 is java.awt.Image.SCALE_SMOOTH.
  		if(image!=null) window.setFrameIcon(new ImageIcon(image.getImage().getScaledInstance(20,20,2)));
  	}
  	
  	
  	/**
  	 * obtain the Frame of the MainContainerInterface of this object
  	 * 
  	 * @return Frame of the MainContainerInterface or null
  	 */
  	public Window getParentFrame()
  	{
  		// A window inside the workspace has no own java.awt.Window, so this is always null.
  		return null;
  	}
  	

  	
  	/**
     * set, if this window is closable
     * 
     * @param closable		true to allow closing of this window
     */
    public void set_IsClosable(boolean closable)
    {
    	window.setClosable(closable);
    }
    
    
  	/**
     * set, if this window is iconizable
     * 
     * @param iconizable		true to allow iconization of this window
     */
    public void set_IsIconizable(boolean iconizable)
    {
    	window.setIconifiable(iconizable);
    }
	
    
	/**
     * set, if this window is maximizable
     * 
     * @param maximizable		true to allow maximization of this window
     */
    public void set_IsMaximizable(boolean maximizable)
    {
    	window.setMaximizable(maximizable);
    }


	/**
     * set, if this window is resizable
     * 
     * @param resizable		true to allow to resize this window by the user
     */
    public void set_IsResizable(boolean resizable)
    {
    	window.setResizable(resizable);
    }

    
    /**
     * the pack method determines the size of size of all non-JInternalFrame components
     * and resizes the JInternalFrame accordingly
     *     
     */
	public void pack()
	{
		window.pack();
	}
	
	
	
    /**
     * invalidate method of window
     *     
     */
	public void invalidate()
	{
		window.invalidate();
	}
	
	
    /**
     * layout method of window
     *     
     */
	public void layout()
	{
		window.layout();
	}
	
	
    /**
     * validate method of window
     *     
     */
	public void revalidate()
	{
		// Invalidate first so revalidate lays out again even if Swing considers the frame valid.
		window.invalidate();
		window.revalidate();	
	}
	
	
	/**
	 * adopt size of this object in regard to the actual size compared the 
	 * initial size.
	 * 
	 * @param   xF		the x factor of the new size in comparsion to the initial width of this object
	 * @param   yF		the y factor of the new size in comparsion to the initial height of this object
	 */
	public void resize(double xF, double yF)
	{
		// The passed factors are not used; the factors come from the frame's current size against
		// its initial size, e.g. 600 wide over 400 initial gives 1.5.
		double xFactor = (double)window.getWidth()/(double)initialWidth;
		double yFactor = (double)window.getHeight()/(double)initialHeight;

		// The stored width and height are scaled, e.g. a width of 380 with factor 1.5 gives a
		// panel 570 wide.
		panel.setSize((int)(width*xFactor), (int)(height*yFactor));
		panel.setPreferredSize(new Dimension((int)(width*xFactor), (int)(height*yFactor)));
		((ResizableXYLayout)panel.getLayout()).resize(xFactor, yFactor);
		// Children scale with the same factors so their positions match the panel.
		this.resizeChildren(xFactor, yFactor);
		
		window.revalidate();
	}
	
	
	public JInternalFrame swingGetInternalFrame()
	{
		return window;
	}
	
	
	/**
	 * obtain the boolean value if the menubar is active (=true) or not
	 * 
	 * @return 	menuIsActive
	 */
	public boolean getMenuIsActive()
	{
		return menuIsActive;
	}
	
	
	
	/**
	 * function to repaint this object
	 */
	public void repaint()
	{
		window.repaint();
	}
	
	
	/**
	 * do the layout of the elements in the panel of the container.
	 * Overwrite to do additional handling if necessary
	 */
	protected void swingDoLayout()
	{
		window.doLayout();		
	}

}
