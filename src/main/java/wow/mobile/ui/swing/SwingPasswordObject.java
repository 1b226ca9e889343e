/*
 * Wraps a JPasswordField as a generic password input. A key listener turns typing into the change
 * action, and turns Enter, Up and Down into focus moves. swingAddToParent and
 * swingRemoveFromParent put the field into, or take it out of, the parent's panel at the object's
 * position and size. Panel changes and visibility changes run on the event dispatch thread, and a
 * caller on another thread waits until they finish.
 */
package wow.mobile.ui.swing;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.FocusManager;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import wow.mobile.ui.generic.PasswordObject;

public class SwingPasswordObject extends SwingDisplayObject implements PasswordObject{

	private JPasswordField edit;
	/**
	 * Remembers the requested read-only state so that visible status 3 can restore editability
	 * after status 2 forced it off.
	 */
	private boolean isReadOnly = false;
	private String onChange;
	private String onEnterKey;

	private KeyAdapter keyAdapter = null;
	private MouseAdapter mouseAdapter = null;

	public SwingPasswordObject(SwingWorkspaceObject ws) {
		super(ws);
		componentCopy = edit = new JPasswordField();
		objectDefaultCursor = componentCopy.getCursor();
		keyAdapter = new KeyAdapter()
		{
			// Every released key except Enter fires the change action, arrow keys included; Enter
			// instead moves focus to the next component and then fires the enter action.
			public void keyReleased(KeyEvent e)
			{
				if (onChange!=null && e.getKeyChar()!='\n')
				{ 
					throwActionInternal(onChange);
				}
				if(e.getKeyChar()=='\n')
				{
					FocusManager.getCurrentManager().focusNextComponent(edit);
					if (onEnterKey!=null) throwActionInternal(onEnterKey);
				}
				else if (e.getKeyCode()==KeyEvent.VK_UP)
				{
					FocusManager.getCurrentManager().focusPreviousComponent(edit);
				}
				else if (e.getKeyCode()==KeyEvent.VK_DOWN)
				{
					FocusManager.getCurrentManager().focusNextComponent(edit);
				}
			}
		};
		edit.addKeyListener(keyAdapter);
		mouseAdapter = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				Point p = new Point(e.getPoint());
				SwingUtilities.convertPointToScreen(p, edit);
			}
		};
		edit.addMouseListener(mouseAdapter);
	}

	public void swingDestroyUI()
	{
		if (keyAdapter!=null)
		{
			edit.removeKeyListener(keyAdapter);
			keyAdapter=null;
		}
		if (mouseAdapter!=null)
		{
			edit.removeMouseListener(mouseAdapter);
			mouseAdapter=null;
		}
		edit = null;
	}

	protected void swingAddToParent(SwingDisplayContainerObject parent)
	{
		// Detaching first keeps the field from staying in the old parent's panel; that call
		// returns at once when there is no parent.
		swingRemoveFromParent();
		this.parent = parent;
		final JPanel p = parent.swingGetPanel();
		// Copies the inherited position and size into the layout constraints that p.add uses.
		constraints.setX(x);
		constraints.setY(y);
		constraints.setWidth(width);
		constraints.setHeight(height);

		// invokeAndWait must not be called on the event dispatch thread, so that case adds
		// directly; from any other thread the caller blocks until the add has run, and a failure
		// is only printed.
		if (SwingUtilities.isEventDispatchThread())
		{
			p.add(edit, constraints);
		} else
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					p.add(edit, constraints);
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x)
			{
				x.printStackTrace();
			}
		}
	}

	protected void swingRemoveFromParent()
	{
		if (parent==null) return;
		final JPanel p = parent.swingGetPanel();
		if (SwingUtilities.isEventDispatchThread())
		{
			p.remove(edit);
		} else
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					p.remove(edit);
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x)
			{
				x.printStackTrace();
			}
		}
		parent = null;
	}

	public void set_PasswordChar(char pwdChar) {
		// With a zero character JPasswordField shows the text in plain form.
		edit.setEchoChar(pwdChar);
	}

	public String get_Text() {
		return edit.getText();
	}

	public void set_ActionOnChange(String actionName) {
		onChange = actionName;
	}

	public void set_ReadOnly(boolean readOnly) {
		isReadOnly = readOnly;
		edit.setEditable(!readOnly);
	}

	public void set_Text(String text) {
		edit.setText(text);
	}

	public void set_TextSelect() {
		edit.selectAll();
	}

	public void set_Align(int alignment) {
		switch (alignment)
		{
		case 1: edit.setHorizontalAlignment(JTextField.LEFT);break; // left
		case 2: edit.setHorizontalAlignment(JTextField.CENTER);break; // center
		case 3: edit.setHorizontalAlignment(JTextField.RIGHT);break; // right
		}

	}

	public void set_ActionOnEnterKey(String actionName) {
		onEnterKey = actionName;

	}

	public void set_Caption(String newCaption)
	{
		caption = newCaption;
		edit.setText(newCaption);
	}

	/**
	 * Returns the field's current text rather than the caption stored by set_Caption, so callers
	 * see what was typed.
	 */
	public String get_Caption() {

		return edit.getText();
	}

	private void doSet_VisibleStatus(int status)
	{
		switch (status)
		{
		case 1:edit.setVisible(false);break; // invisible
		// Status 2 turns editing off without touching isReadOnly, so status 3 can restore the
		// stored setting; other status values change nothing.
		case 2:edit.setEditable(false);edit.setVisible(true);break; // visible, read only
		case 3:edit.setVisible(true);edit.setEditable(!isReadOnly);break; // visible
		}
	}
	
	public void set_VisibleStatus(int status) {
		
		if (SwingUtilities.isEventDispatchThread())
		{
			doSet_VisibleStatus(status);
		} else
		{
			// The anonymous Runnable can only read a final local, hence the copy.
			final int stat = status;
			Runnable r = new Runnable()
			{
				public void run()
				{
					doSet_VisibleStatus(stat);
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x)
			{
				x.printStackTrace();
			}
		}
	}



}
