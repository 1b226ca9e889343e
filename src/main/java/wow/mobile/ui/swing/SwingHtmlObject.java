/*
 * Shows HTML in a non-editable JEditorPane inside a bordered JScrollPane and places that scroll
 * pane in a parent container's panel. The public setters run their Swing work directly on the
 * event dispatch thread and otherwise through invokeAndWait, so callers block until the change is
 * applied. Text passes through parseText, which fills in workspace parameters, and then
 * parseTextTag, which strips text tags. The hyperlink listener keeps each link's description for
 * get_Value and, on activation, hands the stored action string to throwActionInternal.
 * swingDestroyUI nulls both components, so it must come after every method that uses them.
 */
package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.FocusManager;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import wow.mobile.ui.exceptions.DisplayObjectException_ResourceAccess;
import wow.mobile.ui.generic.HtmlObject;

/**
 * HTML viewer object.
 */
public class SwingHtmlObject extends SwingDisplayObject implements HtmlObject{
	private JEditorPane html; //object to display html's
	private JScrollPane scrollpane; //scrollpane for html's pane
	private String onHyperlinkClick = null; //code to be executed on hyperlink event
	private String description = null; //temp holder for a description
	private HyperlinkListener hyperlinkListener = null;
	private KeyAdapter keyAdapter = null;
	
	/**
	 * Creates empty HTML object
	 * @param ws	workspace object this object belongs to
	 */
	public SwingHtmlObject(SwingWorkspaceObject ws){
		super(ws);
		// componentCopy and objectDefaultCursor are inherited fields, set here so the base class
		// works on the editor pane and can restore its starting cursor.
		componentCopy = html = new JEditorPane();
		objectDefaultCursor = componentCopy.getCursor();
		html.setContentType("text/html");
		
		hyperlinkListener = new HyperlinkListener(){
			public void hyperlinkUpdate(HyperlinkEvent e){
				// The cursor flips between default and hand on each hyperlink event, so a
				// link-entered event shows a hand and the following exit returns to default. A
				// wait cursor counts as not-default, so the next event resets it to default.
				if(html.getCursor() == Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)) html.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				else html.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// The description is kept for every event type, so get_Value reports the last link
				// hovered or activated, not only a clicked one.
				description = e.getDescription();
				if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED){ //hyperlink is pressed
					html.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					if(onHyperlinkClick != null){ //there is some assigned logic - execute it
						// No action string means activation only sets the hand cursor and runs
						// nothing.
						html.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						throwActionInternal(onHyperlinkClick);
					}
				}
			}
		};
		
		html.addHyperlinkListener(hyperlinkListener);
		keyAdapter = new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				// Up and down arrows move the vertical scroll bar by 50 units per press, while
				// left and right move focus to the previous or next component.
				if(e.getKeyCode() == KeyEvent.VK_DOWN) scrollpane.getVerticalScrollBar().setValue(scrollpane.getVerticalScrollBar().getValue() + 50);
				else if(e.getKeyCode() == KeyEvent.VK_UP) scrollpane.getVerticalScrollBar().setValue(scrollpane.getVerticalScrollBar().getValue() - 50);
				if(e.getKeyCode() == KeyEvent.VK_LEFT) FocusManager.getCurrentManager().focusPreviousComponent(html);
				else if(e.getKeyCode() == KeyEvent.VK_RIGHT) FocusManager.getCurrentManager().focusNextComponent(html);
				// Consuming the event stops the editor pane's own key bindings, such as caret
				// movement, from also acting on the arrows.
				e.consume();
			}
			
			public void keyReleased(KeyEvent e){
				e.consume(); //consume all release events
			}
		};
		html.addKeyListener(keyAdapter);

		html.setEditable(false);
		scrollPaneCopy = scrollpane = new JScrollPane();
		scrollpane.setBorder(new LineBorder(Color.lightGray, 1));
		scrollpane.getViewport().add(html);
	}
	
	/**
	 * Destroys the underlying components of this object
	 */
	public void swingDestroyUI(){
		//remove listeners. just in case :)
		if(hyperlinkListener != null){
			// Listeners are removed before the fields are nulled, since removal needs the live
			// pane.
			html.removeHyperlinkListener(hyperlinkListener);
			hyperlinkListener = null;
		}
		if(keyAdapter != null){
			html.removeKeyListener(keyAdapter);
			keyAdapter = null;
		}
		//dispose everything
		html.setText("");
		html.removeAll();
		// The pane is detached from the viewport before both references are dropped, including the
		// copies the base class holds.
		scrollpane.getViewport().remove(html);
		html = null;
		componentCopy = null;
		scrollpane = null;
		scrollPaneCopy = null;
	}
	
	
	protected void swingAddToParent(final SwingDisplayContainerObject parent){
		// Detaching first also clears parent, so the scroll pane belongs to one panel at a time.
		swingRemoveFromParent(); //just in case
		this.parent = parent;
		final JPanel p = parent.swingGetPanel();
		//set proper layout constraints
		constraints.setX(x);
		constraints.setY(y);
		constraints.setWidth(width);
		constraints.setHeight(height);
		if(SwingUtilities.isEventDispatchThread()){p.add(scrollpane, constraints);}
		else{
			Runnable r = new Runnable(){
				public void run(){
					p.add(scrollpane, constraints);
				}
			};
			// Failures from invokeAndWait are only printed, and parent stays set even if the add
			// did not happen.
			try{SwingUtilities.invokeAndWait(r);}catch(Exception x){x.printStackTrace();}
		}
	}
	
		
	protected void swingRemoveFromParent(){
		if(parent == null) return;
		final JPanel p = parent.swingGetPanel();
		if(SwingUtilities.isEventDispatchThread()){p.remove(scrollpane);}
		else{
			Runnable r = new Runnable(){
				public void run(){
					p.remove(scrollpane);
				}
			};
			try{SwingUtilities.invokeAndWait(r);}catch(Exception x){x.printStackTrace();}
		}
		// parent is cleared even when the removal failed.
		parent = null;
	}
	
	
	public void set_ActionOnHyperlinkClick(String action){
		onHyperlinkClick = action;
	}
	
	/**
	 * Sets the html text after substituting placeholders and stripping &lt;text&gt; tags.
	 * @param data	html text to display
	 */
	public void doSet_Text(String data){
		html.setEditable(false);
		// Switching to plain text and back installs a fresh HTML document, so nothing from an
		// earlier set_Text or set_URL document carries over.
		html.setContentType("text/plain");
		html.setText("");
		html.setContentType("text/html");
		html.setText(parseTextTag(parseText(data)));
		try{ //exceptions while resetting scroll and caret position are ignored
			// Resets the view to the top-left and the caret to the start, and any error here is
			// ignored so the text stays set.
			scrollpane.getHorizontalScrollBar().setValue(1);
			scrollpane.getVerticalScrollBar().setValue(1);
			html.setCaretPosition(0);
		}catch(Exception e){
		}
		html.updateUI();
	}
	
	
	public void set_Text(final String data){
		if(SwingUtilities.isEventDispatchThread()){
			doSet_Text(data);
		}
		else{
			final String text = data;
			Runnable r = new Runnable(){
				public void run(){
					doSet_Text(text);
				}
			};
			try{SwingUtilities.invokeAndWait(r);}catch(Exception x){x.printStackTrace();}
		}
	}
	
	
	public void set_URL(final String url) throws DisplayObjectException_ResourceAccess{
		try{
			if(SwingUtilities.isEventDispatchThread()){
				// In the event-thread path a load failure reaches the outer catch and is rethrown.
				// In the invokeAndWait path it is printed inside the runnable, kept, and rethrown
				// to the outer catch after the runnable completes.
				URL u = new URL(ws.prepareURL(url));
				html.setPage(u);
			}
			else{
				final String htmlUrl = url;
				// A one-element array carries the exception out of the runnable, because captured
				// locals must be final.
				final Exception[] loadError = new Exception[1];
				Runnable r = new Runnable(){
					public void run(){
						try{
							URL u = new URL(ws.prepareURL(htmlUrl));
							html.setPage(u);
						}catch(Exception ex){
							System.out.println("Error in HtmlObject.setUrl:");
							ex.printStackTrace();
							loadError[0] = ex;
						}
					}
				};
				SwingUtilities.invokeAndWait(r);
				// Rethrowing here lets the outer catch wrap the error in the same way on both
				// thread paths.
				if(loadError[0] != null) throw loadError[0];
			}
		}catch(Exception ex){
			// Errors from invokeAndWait itself are wrapped the same way, with code 3000 and the
			// original message.
			throw new DisplayObjectException_ResourceAccess(
					3000,
					"Error loading url " + url + ": " + ex.getMessage());
		}
	}
	
	
	public void set_Align(int alignment){
		// Alignment requests are ignored.
		return;
	}
	
	/**
	 * Gets description of last hyperlink - not a value
	 */
	public String get_Value(){
		return description;
	}

	
	private void doSet_VisibleStatus(int status){
		// Status 1 hides the viewer, 2 and 3 both show it, and any other value changes nothing.
		switch(status){
			case 1:
				scrollpane.setVisible(false);
				html.setVisible(false);
				break;
			case 2:
				scrollpane.setVisible(true);
				html.setVisible(true);
				break;
			case 3:
				scrollpane.setVisible(true);
				html.setVisible(true);
				break;
		}
	}
	
	
	public void set_VisibleStatus(int status){
		if(SwingUtilities.isEventDispatchThread()){
			doSet_VisibleStatus(status);
		}
		else{
			final int stat = status;
			Runnable r = new Runnable(){
				public void run(){
					doSet_VisibleStatus(stat);
				}
			};
			try{SwingUtilities.invokeAndWait(r);}catch(Exception x){x.printStackTrace();}
		}
	}
	
	private String parseText(String inString){
		String outString = "";
		// Each match copies the text before it plus the image_base parameter, then skips the
		// 12-character token (pos + 11, plus the loop increment). If the parameter is null, string
		// concatenation inserts the text "null".
		for(int i = 0; i < inString.length(); i++){
			int pos = inString.indexOf("%image_base%", i);
			if(pos != -1){
				outString += inString.substring(i, pos);
				String dir = ws.getParameter("pdthinclient.image_base");
				outString += dir;
				i = pos + 11;
			}
			else{
				outString += inString.substring(i, inString.length());
				i = inString.length();
			}
		}
		
		inString = outString;
		outString = "";
		// Same scan for the 10-character %root_dir% token, for example "a%root_dir%b" with
		// root_dir "/r" gives "a/rb". Empty input gives an empty result.
		for(int i = 0; i < inString.length(); i++){
			int pos = inString.indexOf("%root_dir%", i);
			if(pos != -1){
				outString += inString.substring(i, pos);
				String dir = ws.getParameter("pdthinclient.root_dir");
				outString += dir;
				i = pos + 9;
			}
			else{
				outString += inString.substring(i, inString.length());
				i = inString.length();
			}
		}
		
		return outString;
	}
	
	private String parseTextTag(String inString){
		StringBuffer buffer = new StringBuffer();
		// Each pass deletes every copy of one literal tag by copying the text between matches and
		// skipping the tag (index + length - 1, plus the increment). Only tags with an empty id
		// match, so a tag such as <text id="x"> is kept.
		for(int i = 0; i < inString.length(); i++){
			int j = inString.indexOf("<text id=\"\">", i);
			if(j != -1){
				buffer.append(inString.substring(i, j));
				i = j + 11;
			}
			else{
				buffer.append(inString.substring(i, inString.length()));
				i = inString.length();
			}
		}
		
		String t1 = buffer.toString();
		buffer = new StringBuffer();
		for(int i = 0; i < t1.length(); i++){
			// Drops every 7-character closing tag.
			int k = t1.indexOf("</text>", i);
			if(k != -1){
				buffer.append(t1.substring(i, k));
				i = k + 6;
			}
			else{
				buffer.append(t1.substring(i, t1.length()));
				i = t1.length();
			}
		}
		
		String t2 = buffer.toString();
		buffer = new StringBuffer();
		for(int i = 0; i < t2.length(); i++){
			// Drops bare 6-character opening tags, which the first pass did not match.
			int l = t2.indexOf("<text>", i);
			if(l != -1){
				buffer.append(t2.substring(i, l));
				i = l + 5;
			}
			else{
				buffer.append(t2.substring(i, t2.length()));
				i = t2.length();
			}
		}
		
		String t3 = buffer.toString();
		buffer = new StringBuffer();
		for(int i = 0; i < t3.length(); i++){
			// Drops the 13-character self-closing form. The first pass misses it because "/"
			// follows the empty quotes where that pass expects ">".
			int j = t3.indexOf("<text id=\"\"/>", i);
			if(j != -1){
				buffer.append(t3.substring(i, j));
				i = j + 12;
			}
			else{
				buffer.append(t3.substring(i, t3.length()));
				i = t3.length();
			}
		}

		
		return buffer.toString();
	}

}
