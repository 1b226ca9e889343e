/*
 * Wraps a JTextArea in a bordered scroll pane as a multi-line text control. Setters that change
 * wrapping, editability, selection or visibility run on the Swing event thread, going through
 * invokeAndWait when the caller is elsewhere. set_Text, set_Lines and get_Text touch the area on
 * the caller's thread. isReadOnly remembers the requested editability so the visible-status switch
 * can restore it.
 */
package wow.mobile.ui.swing;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import wow.mobile.ui.generic.MemoObject;

public class SwingMemoObject extends SwingDisplayObject implements MemoObject {
		
	private javax.swing.JTextArea textArea;
	private JScrollPane scrollpane;
	private boolean isReadOnly = false;
	private java.awt.event.KeyAdapter keyAdapter = null;

	public SwingMemoObject(SwingWorkspaceObject ws) {
		super(ws);
		componentCopy = textArea = new javax.swing.JTextArea();
		objectDefaultCursor = componentCopy.getCursor();
		
		// The key listener has an empty body; swingDestroyUI removes it again.
		this.keyAdapter = new java.awt.event.KeyAdapter() {
		    public void keyReleased(java.awt.event.KeyEvent e) {          
		    }
		};      
        textArea.addKeyListener(this.keyAdapter);

		textArea.setAutoscrolls(true);
		// Word wrapping only takes effect once set_LineWrap(true) turns line wrapping on, which
		// JTextArea starts without.
		textArea.setWrapStyleWord(true);
		textArea.setText("");
		
	    scrollPaneCopy = scrollpane = new JScrollPane();
	    scrollpane.setBorder(new LineBorder(Color.lightGray,1));
		scrollpane.getViewport().add(textArea);
	}
	
	/**
	 * After this the text area and scroll pane are null, so later calls throw a
	 * NullPointerException.
	 */
	public void swingDestroyUI() {
		if(this.keyAdapter != null){
			textArea.removeKeyListener(this.keyAdapter);
			this.keyAdapter = null;
		}
		scrollpane.getViewport().remove(textArea);
		textArea = null;
		componentCopy = null;
		scrollpane = null;
		scrollPaneCopy = null;
	}
	
	protected void swingAddToParent(SwingDisplayContainerObject parent) {
		// Detaches first, copies position and size into constraints and adds the scroll pane, not
		// the text area. Off the event thread the caller blocks until the add finishes, and errors
		// are only printed.
		swingRemoveFromParent();
		this.parent = parent;
		final JPanel p = parent.swingGetPanel();
		constraints.setX(x);
		constraints.setY(y);
		constraints.setWidth(width);
		constraints.setHeight(height);
		
		if(SwingUtilities.isEventDispatchThread()) {
		  p.add(scrollpane, constraints);
		}
		else {
		  Runnable r = new Runnable() {
		    public void run() {
			  p.add(scrollpane, constraints);
			}
		  };

		  try {
			SwingUtilities.invokeAndWait(r);
		  } catch(Exception x) {
			x.printStackTrace();
		  }	
		}
	}
	
	/**
	 * No-op when detached; otherwise removes the scroll pane from the parent's panel and clears
	 * parent.
	 */
	protected void swingRemoveFromParent() {
		if (parent == null)
		  return;
		  
        final JPanel p = parent.swingGetPanel();
		if(SwingUtilities.isEventDispatchThread()) {
		  p.remove(scrollpane);
		}
		else { 
		  Runnable r = new Runnable() {
		    public void run() {
			  p.remove(scrollpane);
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
	  
	public String get_Text() {
	  return textArea.getText();
	}
    
	/**
	 * Every line gets a trailing newline, the last one too, so {"a","b"} becomes "a\nb\n". An
	 * empty array clears the text.
	 */
	public void set_Lines(String[] data){
	  StringBuffer buffer = new StringBuffer();
	  for (int n = 0; n < data.length; n++) {
		buffer.append(data[n]);
		buffer.append('\n');
	  }
	  textArea.setText(new String(buffer));
	}
    
	public void set_LineWrap(boolean lineWrap) {
	  if(SwingUtilities.isEventDispatchThread()) {
		textArea.setLineWrap(lineWrap);
	  }
	  else {
		final boolean wrap = lineWrap;
		  
		Runnable r = new Runnable() {
		  public void run() {
			textArea.setLineWrap(wrap);
		  }
		};

		try {
		  SwingUtilities.invokeAndWait(r);
		} catch(Exception x) {
		  x.printStackTrace();
		}	
	  }
	}
	
	/**
	 * Stored before applying so status 3 can restore it later.
	 */
	public void set_ReadOnly(boolean readOnly) {
		isReadOnly = readOnly;
		if(SwingUtilities.isEventDispatchThread()) {
		  textArea.setEditable(!readOnly);
		}
		else {
		  final boolean editable = !readOnly;
		  Runnable r = new Runnable() {
		    public void run() {
			  textArea.setEditable(editable);
			}
		  };

		  try {
			SwingUtilities.invokeAndWait(r);
		  } catch(Exception x) {
		    x.printStackTrace();
		  }	
		}
	}
    
	public void set_Text(String text){
	  textArea.setText(text);
	}
    
	public void set_TextSelect(){
	  if(SwingUtilities.isEventDispatchThread()) {
		textArea.selectAll();
	  }
	  else {
		Runnable r = new Runnable() {
		  public void run() {
		    textArea.selectAll();
		  }
		};

		try {
		  SwingUtilities.invokeAndWait(r);
		} catch(Exception x) {
		  x.printStackTrace();
		}	
	  }
	}
    
	public void set_WordWrap(boolean wordWrap){
	  if(SwingUtilities.isEventDispatchThread()) {
		textArea.setWrapStyleWord(wordWrap);
	  }
	  else {
		final boolean wrap = wordWrap;
		  
		Runnable r = new Runnable() {
		  public void run() {
		    textArea.setWrapStyleWord(wrap);
		  }
		};

		try {
		  SwingUtilities.invokeAndWait(r);
		} catch(Exception x) {
		  x.printStackTrace();
		}	
	  }
	}

	/**
	 * Status 1 hides the area, 2 shows it uneditable without changing isReadOnly, and 3 shows it
	 * with the stored editability. Other values do nothing. Only the text area changes; the scroll
	 * pane stays as it is.
	 */
	public void doSet_VisibleStatus(int status) {
	  switch (status) {
		case 1 :
		  textArea.setVisible(false);
		  break;
		  
		case 2 :
		  textArea.setEditable(false);
		  textArea.setVisible(true);
		  break;
		  
		case 3 :
		{
		  textArea.setVisible(true);
		  textArea.setEditable(!isReadOnly);
		  break;
		}
		  
	  }
	}

	/**
	 * The same switch, run on the event thread.
	 */
	public void set_VisibleStatus(int status) {
	  if(SwingUtilities.isEventDispatchThread()) {
		doSet_VisibleStatus(status);
	  }
	  else {
		final int stat = status;
		  
		Runnable r = new Runnable() {
		  public void run() {
			doSet_VisibleStatus(stat);
		  }
		};

		try {
		  SwingUtilities.invokeAndWait(r);
		} catch(Exception x) {
		  x.printStackTrace();
		}	
	  }
	}

	/**
	 * Caption and text are the same content; set_Caption also stores it in caption.
	 */
	public String get_Caption() {
	  return textArea.getText();
	}
    
	public void set_Align(int alignment) {
	  // currently no implementation
	}
    
	public void set_Caption(String newCaption) {
	  textArea.setText(newCaption);
	  caption = newCaption;
	}
}
