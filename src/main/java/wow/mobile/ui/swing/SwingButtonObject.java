/*
 * Wraps a JButton as a ButtonObject. Key and mouse listeners turn Enter and left clicks into the
 * action names set through set_ActionOnKey and set_ActionOnClick, which are handed to
 * throwActionInternal. Placement in a parent panel happens on the event dispatch thread.
 * swingDestroyUI detaches the listeners and drops the button, so it must be the last call on the
 * object.
 */
package wow.mobile.ui.swing;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.generic.ButtonObject;

public class SwingButtonObject extends SwingDisplayObject implements ButtonObject {

	private JButton button = null;
	private long lastMouseClick = 0; // prevent more than one mouse click in 125 ms (debounce)

	private String onKey = null;
	private String onClick = null;

	private KeyAdapter keyAdapter = null;
	private MouseAdapter mouseAdapter = null;

	public SwingButtonObject(SwingWorkspaceObject ws) {
		super(ws);
		componentCopy = button = new JButton();
		objectDefaultCursor = componentCopy.getCursor();
		
		keyAdapter = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// only handle the event if this button is enabled
				if (button.isEnabled()) {
					// Left/Up and Right/Down move focus to the previous and next component. None
					// of this happens while the button is disabled.
					if (e.getKeyCode()==KeyEvent.VK_LEFT || e.getKeyCode()==KeyEvent.VK_UP) {
						FocusManager.getCurrentManager().focusPreviousComponent(button);
					}
					if (e.getKeyCode()==KeyEvent.VK_RIGHT || e.getKeyCode()==KeyEvent.VK_DOWN) {
						FocusManager.getCurrentManager().focusNextComponent(button);
					}
					if (e.getKeyChar()==KeyEvent.VK_ENTER) {
							if (onKey!=null) {
								throwActionInternal(onKey);
							}
					}
				}
			}
		};
		
		mouseAdapter = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				e.consume();
			}
			public void mouseReleased(MouseEvent e) {
				// Double and later clicks of a series are ignored. A single click counts only if
				// more than 125 ms have passed since the last accepted one; for example, two
				// releases 100 ms apart fire once.
				if (e.getClickCount()>1) {
					e.consume();
				} else 
				if ((System.currentTimeMillis()-lastMouseClick)>125) {
					
					// The time is stored before the enabled and button checks, so a disabled or
					// right click also starts the 125 ms window.
					lastMouseClick = System.currentTimeMillis();
					
					Point p = new Point(e.getPoint());
					SwingUtilities.convertPointToScreen(p,button);
			
					// A left click without Ctrl on an enabled button fires onClick, if one is set.
					if (button.isEnabled()) {
						if (SwingUtilities.isLeftMouseButton(e) && 
							!e.isControlDown()) {
							if (onClick!=null) {
								throwActionInternal(onClick);
							}
						}
					}
				}
			}
		};
		
		button.addKeyListener(keyAdapter);
		button.addMouseListener(mouseAdapter);
	}

	public void swingDestroyUI() {
		if (keyAdapter!=null) {
			button.removeKeyListener(keyAdapter);
			keyAdapter = null;
		}
		if (mouseAdapter!=null) {
			button.removeMouseListener(mouseAdapter);
			mouseAdapter = null;
		}
		button.setBorder(null);
		button.setIcon(null);
		button.removeAll();
		button = null;
		componentCopy = null;
	}

	protected void swingAddToParent(SwingDisplayContainerObject parent) {
		// remove from current parent first
		swingRemoveFromParent();
		this.parent = parent;

		final JPanel p = parent.swingGetPanel();

		// prepare constraints
		constraints.setX(x);
		constraints.setY(y);
		constraints.setWidth(width);
		constraints.setHeight(height);

		// invokeAndWait throws when called on the event dispatch thread, so the add runs directly
		// there. Elsewhere the caller blocks until the button is added, and failures are only
		// printed.
		if (SwingUtilities.isEventDispatchThread()) {
			p.add(button,constraints);
		} else {
			// use SwingUtilities.invokeAndWait
			Runnable r = new Runnable() {
				public void run() {
					p.add(button,constraints);					
				}
			};			
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
	}

	protected void swingRemoveFromParent() {
		// Without a parent there is nothing to detach. parent is cleared afterwards, so a second
		// call does nothing.
		if (parent==null) return;

		final JPanel p = parent.swingGetPanel();

		if (SwingUtilities.isEventDispatchThread()) {
			p.remove(button);
		} else {
			// use SwingUtilities.invokeAndWait
			Runnable r = new Runnable() {
				public void run() {
					p.remove(button);					
				}
			};			
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}			
		}
		parent = null;
	}

	public void set_ActionOnClick(String actionName) {
		onClick = actionName;
	}

	public void set_ActionOnKey(String actionName) {
		onKey = actionName;
	}

	/**
	 * For "uri", the data first goes through the workspace's prepareURL; for "file", it is a path;
	 * other locations do nothing. The icon is scaled by the workspace factors, and failures are
	 * logged, not thrown.
	 */
	public void set_Image(String location, String data) {
		try {
			if ("uri".equals(location)) {
				URL url  = new URL(ws.prepareURL(data));
				if (url!=null) {
					button.setIcon(Tools.scaleImage(new ImageIcon(url,url.toString()),ws.xScaling,ws.yScaling,true));
				}
			}
			if ("file".equals(location)) {
				button.setIcon(Tools.scaleImage(new ImageIcon(data),ws.xScaling,ws.yScaling,true));
			}
		} catch (Exception ex) {
			ws.log("SwingButtonObject",-20122,"Could not load Image with location: "+location+" and data: "+data);
		}
	}

	public void set_Align(int alignment) {
		// 1, 2 and 3 give left, centre and right alignment; any other value keeps the current
		// alignment.
		switch(alignment) {
		case 1:
			button.setHorizontalAlignment(SwingConstants.LEFT);
			break;
		case 2:
			button.setHorizontalAlignment(SwingConstants.CENTER);
			break;
		case 3:
			button.setHorizontalAlignment(SwingConstants.RIGHT);
			break;
		default:
			break;
		}
	}

	public void set_Border(int style, int lineSize) {
		super.set_Border(style,lineSize);
		// Style 3 also forces left alignment with the text after the icon, overriding an earlier
		// set_Align.
		if (style==3) {
			button.setHorizontalAlignment(SwingConstants.LEFT);
			button.setHorizontalTextPosition(SwingConstants.TRAILING);
		}
	}
	
	public void set_Caption(String newCaption) {
		caption = newCaption;
		button.setText(newCaption);	
	}
}
