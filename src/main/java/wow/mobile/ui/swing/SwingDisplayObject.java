/*
 * Base class for Swing-backed display objects. Each subclass puts its widget in componentCopy, and
 * optionally a scroll pane in scrollPaneCopy, and the shared setters here apply colors, borders,
 * fonts, tooltips, visibility and cursors to them. Most setters apply the change directly on the
 * event dispatch thread; from any other thread they block in invokeAndWait until it is done.
 * Position and size are scaled by the workspace's xScaling and yScaling, stored in constraints,
 * and laid out by the parent container. Actions go through throwActionInternal to a handler or the
 * parent, with a wait cursor shown meanwhile.
 */
package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import wow.mobile.ui.basic.ResizableXYConstraints;
import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.exceptions.DisplayObjectException_WrongHirarchy;
import wow.mobile.ui.generic.ActionHandlerInterface;
import wow.mobile.ui.generic.DisplayContainerObject;
import wow.mobile.ui.generic.DisplayObject;
import wow.mobile.ui.generic.MaskObject;
import wow.mobile.ui.generic.MenuObject;
import wow.mobile.ui.generic.ToolbarObject;

public abstract class SwingDisplayObject implements DisplayObject {
	
	/**
	 * While true, set_Size and set_Font leave the initial width, height and font size untouched,
	 * so resize keeps scaling from the first values rather than from values that were already
	 * scaled.
	 */
	protected boolean isResizing = false;
	protected SwingWorkspaceObject ws = null;
	/**
	 * The Swing widget that subclasses assign in their constructor; most setters here dereference
	 * it without a null check.
	 */
	protected JComponent componentCopy = null;
	/**
	 * Optional scroll pane around componentCopy; when it is set, background, opacity and cursor
	 * are applied to it as well, and the border is applied only to it.
	 */
	protected JScrollPane scrollPaneCopy = null;
	
	protected SwingDisplayContainerObject parent = null;
	protected String instanceName = "";
	
	protected SwingMainContainerInterface topFrame = null;
	
	protected int x = 0, y = 0, width = 0, height = 0;
	/**
	 * Baselines recorded outside of resizing; resize multiplies initialFontSize by the current
	 * scale factor.
	 */
	protected int initialFontSize = 0, initialWidth = 0, initialHeight = 0;
	/**
	 * Scaled absolute bounds handed to the parent panel's layout, updated by set_Position and
	 * set_Size.
	 */
	protected ResizableXYConstraints constraints = new ResizableXYConstraints();
	protected String caption = "";
	protected ActionHandlerInterface actionHandler = null;
	/**
	 * The cursor hideWaitCursor restores on componentCopy, captured from the widget by subclasses
	 * at construction.
	 */
	protected Cursor objectDefaultCursor = null;
	
	public SwingDisplayObject(SwingWorkspaceObject ws) {
		this.ws = ws;
		parent = null;
	}
	
	abstract public void swingDestroyUI();
	
	/**
	 * Detaches from the logical parent and then from the Swing panel, ignoring failures of either.
	 * Only after that does it let the subclass release its widget, because swingRemoveFromParent
	 * still needs the widget.
	 */
	@Override
	public void removeAndDestroy() {
		if (parent != null) {
			try {
				parent.removeChild(this);
			} catch (Exception x) {
			}
		}
		
		try {
			swingRemoveFromParent();
		} catch (Exception x) {
		}
		
		swingDestroyUI();
	}
	
	@Override
	public void set_ActionHandler(ActionHandlerInterface actionHandler) {
		this.actionHandler = actionHandler;
	}
	
	/**
	 * Shows the wait cursor from one thread, while a second thread waits and then queues the
	 * dispatch on the EDT. The action goes to actionHandler if one is set, otherwise to the parent
	 * when it is a mask, toolbar or menu, and otherwise it is dropped. Handler errors are printed,
	 * and the cursor is hidden after the dispatch even when the handler throws.
	 */
	protected void throwActionInternal(String action) {
		final String _action = action;
		Thread t = new Thread() {
			public void run() {
				try {
					ws.showWaitCursor(); 
				} catch (Exception x) {};
			}
		};
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	
		Thread _t = new Thread() {
			public void run() {
				try {
					// The pause gives the cursor thread a chance to run before the action is
					// queued behind it on the EDT.
					Thread.sleep(100);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try { 
								if (actionHandler != null) {
									actionHandler.processAction(_action);
								} else if (parent!=null) {
									if (parent instanceof MaskObject) {
										((MaskObject)parent).throwAction(_action);
									} else if (parent instanceof ToolbarObject) {
										((ToolbarObject)parent).throwAction(_action);
									} else if (parent instanceof MenuObject) {
										((MenuObject)parent).throwAction(_action);
									}
								}
							} catch (Throwable x) {
								x.printStackTrace();
							}
							ws.hideWaitCursor();
						}
					});
				} catch (Exception x) {};
			}	
		};
		_t.start();
	}	
	
	/**
	 * Subclasses add their widget to the parent's panel with these constraints and record the
	 * parent; removal clears the parent again.
	 */
	abstract protected void swingAddToParent(SwingDisplayContainerObject parent) throws DisplayObjectException_WrongHirarchy;
	abstract protected void swingRemoveFromParent()throws DisplayObjectException_WrongHirarchy;
	
	protected void setTopFrame(SwingMainContainerInterface tf) {
		topFrame = tf;
	}
	
	@Override
	public ResizableXYConstraints getConstraints() {
		return constraints;
	}
	
	@Override
	public int get_DisplayObjectCategory() {
		return 2;
	}
	
	@Override
	public void set_InstanceName(String name) {
		instanceName = name;
	}
	
	@Override
	public String get_InstanceName() {
		return instanceName;
	}
	
	@Override
	public DisplayObject get_Parent() {
		return parent;
	}
	
	/**
	 * At this level only MaskObject containers are accepted as parents.
	 */
	@Override
	public boolean isParentValid(DisplayContainerObject object) {
		if (object instanceof MaskObject) 
			return true;
		else 
			return false;
	}
	
	@Override
	public boolean hasFocus() {
		return componentCopy.hasFocus();
	}
	
	@Override
	public void requestFocus() {
		if (SwingUtilities.isEventDispatchThread()) {
			componentCopy.requestFocus();
		} else {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					componentCopy.requestFocus();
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
	public void resize(double xFactor, double yFactor) {
		// The smaller factor keeps text within both dimensions. For example, factors 1.5 and 0.8
		// with initialFontSize 20 give 0.8*20 = 16 points, and any fraction is truncated by the
		// int cast. Only the font changes here, not the bounds.
		double factor = Math.min(xFactor, yFactor);
		double newSize = factor*((double)initialFontSize);
		Font f = componentCopy.getFont();
		Font newFont = new Font(f.getName(), f.getStyle(), (int)(newSize));
		componentCopy.setFont(newFont);			
	}
	
	@Override
	public void set_Position(int left, int top) {
		// Logical coordinates are turned into screen pixels; for example, left 100 with xScaling
		// 1.5 gives x 150.
		x = Math.round(left*ws.xScaling);
		y = Math.round(top*ws.yScaling);
		constraints.setX(x);
		constraints.setY(y);
		
		// With a parent, the panel lays out from constraints; without one, the widget is placed
		// directly.
		if (parent != null) {
			parent.swingDoLayout();
		} else {
			componentCopy.setLocation(x, y);
		}
	}
	
	@Override
	public void set_Size(int newWidth, int newHeight) {
		width = Math.round(newWidth*ws.xScaling);
		height = Math.round(newHeight*ws.yScaling);
		constraints.setWidth(width);
		constraints.setHeight(height);
		
		// Values are stored as the resize baseline only when the call does not come from an
		// ongoing resize.
		if (!isResizing) {
			initialWidth = width;
			initialHeight = height;
		}
		
		componentCopy.setSize(width, height);
		// The preferred size is set too, so that layouts which query it keep the scaled size.
		componentCopy.setPreferredSize(new Dimension(width, height));
		
		if (parent != null) {
			parent.swingDoLayout();
		}
	}
	
	@Override
	public void set_Tooltip(String newText) {
		if (SwingUtilities.isEventDispatchThread()) {
			componentCopy.setToolTipText(newText);
		} else {
			final String text = newText;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					componentCopy.setToolTipText(text);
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
	public void set_Transparent(boolean newTransparent) {
		if (SwingUtilities.isEventDispatchThread()) {
			componentCopy.setOpaque(!newTransparent);
			if (scrollPaneCopy != null)
				scrollPaneCopy.setOpaque(!newTransparent);
		} else {
			final boolean opaque = !newTransparent;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					componentCopy.setOpaque(opaque);
					if (scrollPaneCopy != null)
						scrollPaneCopy.setOpaque(opaque);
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
	public void set_Background(Color color) {
		if (SwingUtilities.isEventDispatchThread()) {
			componentCopy.setBackground(color);
			if (scrollPaneCopy != null)
				scrollPaneCopy.setBackground(color);
		} else {
			final Color c = color;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					componentCopy.setBackground(c);
					if (scrollPaneCopy != null)
						scrollPaneCopy.setBackground(c);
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
	public void set_Foreground(Color color) {
		if (SwingUtilities.isEventDispatchThread()) {
			componentCopy.setForeground(color);
		} else {
			final Color c = color;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					componentCopy.setForeground(c);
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
	 * Puts the border on the scroll pane when there is one, otherwise on the widget. Styles 0 to 4
	 * map to an empty border and the custom border classes, and any other style leaves the current
	 * border unchanged. It touches Swing directly, so set_Border is the entry point from other
	 * threads.
	 */
	public void doSet_Border(int style, int lineSize) {
		if (scrollPaneCopy != null) {
			switch (style) {
			case 0:
				scrollPaneCopy.setBorder(new EmptyBorder(0, 0, 0, 0));
				break;
			case 1:
				scrollPaneCopy.setBorder(new HalfEtchedBorder());
				break;
			case 2:
				scrollPaneCopy.setBorder(new SpecialEtchedBorder());
				break;
			case 3:
				scrollPaneCopy.setBorder(new IconBorder());
				break;
			case 4:
				scrollPaneCopy.setBorder(new InverseBorder());
				break;
			}
		} else {
			switch (style) {
			case 0:
				componentCopy.setBorder(new EmptyBorder(0, 0, 0, 0));
				break;
			case 1:
				componentCopy.setBorder(new HalfEtchedBorder());
				break;
			case 2:
				componentCopy.setBorder(new SpecialEtchedBorder());
				break;
			case 3:
				componentCopy.setBorder(new IconBorder());
				break;
			case 4:
				componentCopy.setBorder(new InverseBorder());
				break;
			}
		}
	}
	
	@Override
	public void set_Border(int style, int lineSize) {
		if (SwingUtilities.isEventDispatchThread()) {
			doSet_Border(style, lineSize);
		} else {
			final int borderStyle = style;
			final int borderLineSize = lineSize;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					doSet_Border(borderStyle, borderLineSize);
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
	public void set_Font(Font font) {
		// The font is scaled by the workspace factors before it is applied, and its scaled size
		// becomes the resize baseline.
		font = Tools.scaleFont(font, ws.xScaling, ws.yScaling);
		
		if (SwingUtilities.isEventDispatchThread()) {
			componentCopy.setFont(font);
		} else {
			final Font f = font;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					componentCopy.setFont(f);
				}
			};
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		
		if (!isResizing)
			initialFontSize = font.getSize();
	}
	
	/**
	 * Status 1 hides the widget, 2 shows it disabled and 3 shows it enabled; other values change
	 * nothing.
	 */
	private void doSet_VisibleStatus(int status) {
		switch (status) {
		case 1:
			componentCopy.setVisible(false);
			break;
		case 2:
			componentCopy.setEnabled(false);
			componentCopy.setVisible(true);
			break;
		case 3:
			componentCopy.setVisible(true);
			componentCopy.setEnabled(true);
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
	public abstract void set_Align(int alignment);
	
	@Override
	public void set_Caption(String newCaption) {
		caption = newCaption;
	}
	
	@Override
	public String get_Caption() {
		return caption;
	}
	
	/**
	 * The widget gets back its own cursor captured at construction, but the scroll pane gets the
	 * system default cursor.
	 */
	@Override
	public void hideWaitCursor() {
		if (componentCopy != null) {
			componentCopy.setCursor(objectDefaultCursor);
		}
		
		if (scrollPaneCopy != null) {
			scrollPaneCopy.setCursor(Cursor.getDefaultCursor());
		}
	}
	
	@Override
	public void showWaitCursor() {
		if (componentCopy != null) {
			componentCopy.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		
		if (scrollPaneCopy != null) {
			scrollPaneCopy.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}
}
