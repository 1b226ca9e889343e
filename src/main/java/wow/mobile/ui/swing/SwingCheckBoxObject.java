/*
 * Wraps a Swing JCheckBox as the generic check box of this UI layer. The constructor builds the
 * box, stores it as componentCopy and records its default cursor, then attaches an item listener
 * and a key listener that can both run the action named by set_ActionOnChange. swingAddToParent
 * and swingRemoveFromParent put the box into the parent container's panel or take it out, moving
 * the work onto the event dispatch thread when needed. swingDestroyUI detaches both listeners and
 * drops the component, so it must be the last call on the object.
 */
package wow.mobile.ui.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.FocusManager;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import wow.mobile.ui.generic.CheckBoxObject;

public class SwingCheckBoxObject extends SwingDisplayObject implements CheckBoxObject
{
    // JAVA IMPLEMENTATION
    private JCheckBox checkbox;

    // GENERAL DATA
    private String onChange = null;
    private ItemListener listener;
    private KeyAdapter keyAdapter;

    //================================
    // CONSTRUCTOR / DESTRUCTOR
    //================================
    public SwingCheckBoxObject (SwingWorkspaceObject ws)
    {
      super (ws);

      componentCopy = checkbox = new JCheckBox ();
      objectDefaultCursor = componentCopy.getCursor ();

      // Runs the change action each time the user toggles the box; set_Checked detaches this
      // listener so programmatic changes do not reach it.
      listener = new ItemListener ()
      {
        public void itemStateChanged(ItemEvent e)
        {
          if(onChange != null) throwActionInternal (onChange);
        }
      };

      checkbox.addItemListener (listener);

      // Arrow keys move focus between components; right and down also run the change action after
      // moving focus, while left and up only move focus.
      keyAdapter = new KeyAdapter()
      {
        public void keyReleased (KeyEvent e) 
        {
          if(e.getKeyCode () == KeyEvent.VK_LEFT)
          {
            FocusManager.getCurrentManager().focusPreviousComponent (checkbox);
          }
          else
          if(e.getKeyCode () == KeyEvent.VK_RIGHT)
          {
            FocusManager.getCurrentManager().focusNextComponent (checkbox);
            if(onChange != null) throwActionInternal (onChange);
          }
          else
          if(e.getKeyCode () == KeyEvent.VK_UP) 
          {
            FocusManager.getCurrentManager().focusPreviousComponent (checkbox);
          }
          else
          if(e.getKeyCode () == KeyEvent.VK_DOWN)
          {
            FocusManager.getCurrentManager().focusNextComponent (checkbox);
            if(onChange != null) throwActionInternal (onChange);
          }      
        }
      };

      checkbox.addKeyListener (keyAdapter);
    }

    //================================
    // OTHER METHODS
    //================================
    public void swingDestroyUI () 
    {
      if (listener != null)
      {
        checkbox.removeItemListener (listener);
        listener = null;
      }

      if (keyAdapter != null)
      {
        checkbox.removeKeyListener (keyAdapter);
        keyAdapter = null;
      }

      // Afterwards checkbox is null, so every other method of this object would fail on it.
      checkbox.removeAll ();
      checkbox = null;
      componentCopy = null;
    }

	protected void swingAddToParent (SwingDisplayContainerObject parent)
	{
    // Detaches from any previous parent first so the box is never in two panels;
    // swingRemoveFromParent returns at once when there is no parent.
    swingRemoveFromParent ();

    this.parent = parent;

    // Copies the object's stored position and size into the layout constraints used when adding to
    // the panel.
    constraints.setX (x);
    constraints.setY (y);
    constraints.setWidth (width);
    constraints.setHeight (height);

    final JPanel p = parent.swingGetPanel ();

    // Off the event dispatch thread, invokeAndWait blocks until the add has happened there; any
    // failure is only printed.
    if(SwingUtilities.isEventDispatchThread ())
    {
      p.add (checkbox, constraints);  
    }
    else
    {
      Runnable r = new Runnable()
      {
        public void run () 
        {
          p.add (checkbox, constraints);   
        }
      };

      try 
      {
        SwingUtilities.invokeAndWait (r);
      }
      catch (Exception x) 
      {
        x.printStackTrace();
      }
    }
	}

	protected void swingRemoveFromParent() 
	{
    if(parent == null) return;

    final JPanel p = parent.swingGetPanel ();
    if(SwingUtilities.isEventDispatchThread ())
    {
      p.remove (checkbox);
    }
    else
    {
      Runnable r = new Runnable()
      {
        public void run () 
        {
          p.remove (checkbox);   
        }
      };

      try 
      {
        SwingUtilities.invokeAndWait (r);
      } 
      catch (Exception x) 
      {
        x.printStackTrace();
      }
    }

    // parent is cleared even when the removal failed and only a stack trace was printed.
    parent = null;
	}

	public boolean get_Checked ()
	{
	  // AbstractButton returns null from getSelectedObjects while the box is unchecked and a
	  // non-null array while it is checked.
	  if(checkbox.getSelectedObjects() != null)  
	  {
	     return true; 
	  }
	  return false;
	}

	//=========================================
	// PROPERTIES
	//=========================================
	public void set_ActionOnChange(String actionName) 
	{
		onChange = actionName;
	}
	
	public void set_Checked(boolean checked)
	{
		// Removing the listener around setSelected keeps programmatic changes from running the
		// change action.
		checkbox.removeItemListener (listener);
		checkbox.setSelected(checked);
		checkbox.addItemListener (listener);
	}
	
	public void set_Align(int alignment)
	{
		// Values 1, 2 and 3 select left, center and right alignment; any other value leaves the
		// alignment as it was.
		switch(alignment)
		{
     case 1:
			checkbox.setHorizontalAlignment(SwingConstants.LEFT);
			break;

     case 2:
			checkbox.setHorizontalAlignment(SwingConstants.CENTER);
			break;

     case 3:
			checkbox.setHorizontalAlignment(SwingConstants.RIGHT);
			break;
		}
	}
	
	public void set_Border (int style, int lineSize)
	{
		super.set_Border (style, lineSize);

		// Border style 3 additionally puts the box and its text to the left, with the text after
		// the box.
		if(style == 3)
		{
			checkbox.setHorizontalAlignment (SwingConstants.LEFT);
      checkbox.setHorizontalTextPosition (SwingConstants.TRAILING);
		}
	}
	
	public void set_Caption(String newCaption) 
	{
      checkbox.setText(newCaption);
      caption = newCaption;
	}
}
