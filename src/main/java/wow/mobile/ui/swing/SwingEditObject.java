/*
 * Single-line text input built on a JTextField, wired into the base class's scaling, threading and
 * action dispatch. Key releases fire the change action for every key except Enter. Enter moves
 * focus forward and fires the enter action, while the up and down arrows move focus backward and
 * forward. Gaining focus shows the on-screen keyboard unless the field is read-only, and losing
 * focus hides it. Numeric or string formats replace the field's document, and swingDestroyUI
 * unregisters the listeners and drops the widget, so no other method can be used after it.
 */
package wow.mobile.ui.swing;

import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.FocusManager;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.generic.EditObject;

public class SwingEditObject extends SwingDisplayObject implements EditObject {
	private JTextField edit;
	/**
	 * Action names passed to throwActionInternal; null disables the respective event.
	 */
	private String onChange, onEnterKey;
	/**
	 * Remembered so that showing the keyboard and changing visibility respect the read-only
	 * setting.
	 */
	private boolean isReadOnly = false;
	
	/**
	 * The adapters are kept so that swingDestroyUI can unregister exactly these listeners.
	 */
	private KeyAdapter keyAdapter = null;
	private MouseAdapter mouseAdapter = null;
	private FocusAdapter focusAdapter = null;
	
	public SwingEditObject(SwingWorkspaceObject ws) {
		super(ws);
		componentCopy = edit = new JTextField();
		objectDefaultCursor = componentCopy.getCursor();
		
		keyAdapter = new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// This fires on every non-Enter key release, including arrows and modifiers, whose
				// key char is not a newline, and not only on text edits.
				if (onChange != null && e.getKeyChar()!='\n') {
					throwActionInternal(onChange);
				}
														
				if (e.getKeyChar()=='\n') {
					// Focus moves before the enter action is queued, and the action itself runs
					// later on the EDT through throwActionInternal.
					FocusManager.getCurrentManager().focusNextComponent(edit);
					if (onEnterKey != null) {
						throwActionInternal(onEnterKey);
					}
				} else if (e.getKeyCode()==KeyEvent.VK_UP) {
					FocusManager.getCurrentManager().focusPreviousComponent(edit);
				} else if (e.getKeyCode()==KeyEvent.VK_DOWN) {
					FocusManager.getCurrentManager().focusNextComponent(edit);
				}
			}
		};
		edit.addKeyListener(keyAdapter);
		
		mouseAdapter = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				Point p = new Point(e.getPoint());
				SwingUtilities.convertPointToScreen(p, edit);
			}
		};
		edit.addMouseListener(mouseAdapter);
		
		focusAdapter = new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if (!isReadOnly)
					Tools.showCreamKeyboard();
			}
			@Override
			public void focusLost(FocusEvent e) {
				Tools.hideCreamKeyboard();
			}
		};
		edit.addFocusListener(focusAdapter);
	}
	
	@Override
	public void swingDestroyUI() {
		// Listeners are removed before the field is dropped, so it no longer fires actions or
		// toggles the keyboard.
		edit.setBorder(null);
		
		if (keyAdapter != null) {
			edit.removeKeyListener(keyAdapter);
			keyAdapter = null;
		}
		
		if (mouseAdapter != null) {
			edit.removeMouseListener(mouseAdapter);
			mouseAdapter = null;
		}
		
		if (focusAdapter != null) {
			edit.removeFocusListener(focusAdapter);
			focusAdapter = null;
		}
		
		edit = null;
		componentCopy = null;
	}
	
	@Override
	protected void swingAddToParent(SwingDisplayContainerObject parent) {
		// Detaching from any previous parent first keeps the field in one panel at a time. The
		// stored scaled x, y, width and height are then copied into constraints for the add.
		swingRemoveFromParent();
		this.parent = parent;
		final JPanel p = parent.swingGetPanel();
		
		constraints.setX(x);
		constraints.setY(y);
		constraints.setWidth(width);
		constraints.setHeight(height);
		
		if (SwingUtilities.isEventDispatchThread()) {
			p.add(edit, constraints);
		} else {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					p.add(edit, constraints);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
	}
	
	@Override
	protected void swingRemoveFromParent() {
		// With no parent there is nothing to remove, so repeated calls return at once.
		if (parent == null) return;
		final JPanel p = parent.swingGetPanel();
		
		if (SwingUtilities.isEventDispatchThread()) {
			p.remove(edit);
		} else {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					p.remove(edit);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		// Cleared after removal so that a later swingAddToParent or removeAndDestroy does not
		// remove the field twice.
		parent = null;
	}
	
	@Override
	public void set_ActionOnChange(String actionName) {
		onChange = actionName;
	}
	
	@Override
	public void set_ActionOnEnterKey(String actionName) {
		onEnterKey = actionName;
	}
	
	@Override
	public void set_ReadOnly(boolean readOnly) {
		isReadOnly = readOnly;
		if (SwingUtilities.isEventDispatchThread()) {
			edit.setEditable(!readOnly);
		} else {
			final boolean editable = !readOnly;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					edit.setEditable(editable);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
	}
	
	@Override
	public void set_Text(String text) {
		edit.setText(text);
	}
	
	@Override
	public String get_Text() {
		return edit.getText();
	}
	
	@Override
	public void set_TextSelect() {
		if (SwingUtilities.isEventDispatchThread()) {
			edit.selectAll();
		} else {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					edit.selectAll();
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
	}
	
	/**
	 * Alignment 1 is left, 2 center and 3 right; other values leave the alignment unchanged.
	 */
	private void doSet_Align(int alignment) {
		switch (alignment) {
		case 1:
			edit.setHorizontalAlignment(JTextField.LEFT);
			break;
		case 2:
			edit.setHorizontalAlignment(JTextField.CENTER);
			break;
		case 3:
			edit.setHorizontalAlignment(JTextField.RIGHT);
			break;
		}
	}
	
	@Override
	public void set_Align(int alignment) {
		if (SwingUtilities.isEventDispatchThread()) {
			doSet_Align(alignment);
		} else {
			final int align = alignment;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					doSet_Align(align);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
	}
	
	/**
	 * The caption is the field text, so get_Caption returns whatever is currently typed rather
	 * than the stored caption.
	 */
	@Override
	public void set_Caption(String newCaption) {
		caption = newCaption;
		edit.setText(caption);
	}
	
	@Override
	public String get_Caption() {
		return edit.getText();
	}
	
	/**
	 * Unlike the base version, status 2 makes the field non-editable instead of disabling it, and
	 * status 3 restores editability from isReadOnly, so a read-only field stays read-only.
	 */
	private void doSet_VisibleStatus(int status) {
		switch (status) {
		case 1:
			edit.setVisible(false);
			break;
		case 2:
			edit.setEditable(false);
			edit.setVisible(true);
			break;
		case 3:
			edit.setVisible(true);
			edit.setEditable(!isReadOnly);
			break;
		}
	}
	
	@Override
	public void set_VisibleStatus(int status) {
		if (SwingUtilities.isEventDispatchThread()) {
			doSet_VisibleStatus(status);
		} else {
			final int stat = status;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					doSet_VisibleStatus(stat);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
	}
	
	@Override
	public void set_NumericFormat(String formatString, int maxLength) {
		if (SwingUtilities.isEventDispatchThread()) {
			// Installing a new document replaces any earlier numeric or string format on this
			// field.
			edit.setDocument(new DecimalDocument(edit, formatString, maxLength));
		} else {
			final String editFormatString = formatString;
			final int editMaxLength = maxLength;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					edit.setDocument(new DecimalDocument(edit, editFormatString, editMaxLength));
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
	}
	
	@Override
	public void set_StringFormat(String formatString, int maxLength, int charCase) {
		if (SwingUtilities.isEventDispatchThread()) {
			// charCase is passed through to StringDocument together with the format and maximum
			// length.
			edit.setDocument(new StringDocument(edit, formatString, maxLength, charCase));
		} else {
			final String editFormatString = formatString;
			final int editMaxLength = maxLength;
			final int editCharCase = charCase;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					edit.setDocument(new StringDocument(edit, editFormatString, editMaxLength, editCharCase));
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
	}
}
