/*
 * Shows ListBoxItem entries in a scrollable JList and turns clicks and key releases into named
 * actions sent to throwActionInternal. set_Items fills the model and rebuilds the characters map,
 * which the key listener uses for type-ahead jumps. selectedItem remembers the last selection the
 * listeners saw. The scroll pane, not the list, goes into the parent panel, and swingDestroyUI
 * must be the last call.
 */
package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.FocusManager;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import wow.mobile.ui.basic.ListBoxItem;
import wow.mobile.ui.generic.ListBoxObject;

public class SwingListBoxObject extends SwingDisplayObject implements ListBoxObject {

	private javax.swing.JList listbox;
	private JScrollPane scrollpane;
	private DefaultListModel model = new DefaultListModel();
	private ListBoxItem selectedItem = null;
	private String onSelected = null;
	private String onDoubleClick = null;
	/**
	 * Type-ahead index whose keys are an uppercase first letter plus the position in a run of
	 * consecutive items with that letter, e.g. A0, A1.
	 */
	private Hashtable characters = new Hashtable();
	
	/**
	 * Letter of the previous key release; counter is how many repeats of it came so far. Both
	 * persist between key releases.
	 */
	private String tempCharacter = "";
	private int counter = 0;
	
	private java.awt.event.MouseAdapter mouseAdapter = null;
	private java.awt.event.KeyAdapter keyAdapter = null;

	  public SwingListBoxObject(SwingWorkspaceObject ws) {
		super(ws);
		componentCopy = listbox = new javax.swing.JList();
	    objectDefaultCursor = componentCopy.getCursor();
	    listbox.setModel(this.model);
	    listbox.setCellRenderer(new ImageListCellRenderer());
	    
	    mouseAdapter = new java.awt.event.MouseAdapter() {
	      public void mousePressed(java.awt.event.MouseEvent e) {
	        java.awt.Point p = new java.awt.Point(e.getPoint());
	        SwingUtilities.convertPointToScreen(p,listbox);
	        
	  	    // Double clicks move focus on and fire onDoubleClick without touching selectedItem.
	  	    if(e.getClickCount() == 2) {
		  		FocusManager.getCurrentManager().focusNextComponent(listbox);
	  	    	if(onDoubleClick != null && listbox.isEnabled()) {
	  	    		throwActionInternal(onDoubleClick);
	  	    	}
	  	    }
		    else if(e.getClickCount() == 1 && onSelected != null && listbox.isEnabled()) {
		    	// Clicking the object already in selectedItem clears the selection without firing.
		    	// Any other entry becomes selectedItem and fires onSelected.
		    	if(selectedItem != null) {
		    		if(selectedItem == (ListBoxItem)listbox.getSelectedValue()){
						listbox.getSelectionModel().clearSelection();
			    		selectedItem = null;
		    		}
					else {
			    		selectedItem = (ListBoxItem)listbox.getSelectedValue();
			    		throwActionInternal(onSelected);		    			
		    		}
		    	}
		    	else {
		    		selectedItem = (ListBoxItem)listbox.getSelectedValue();
	    			throwActionInternal(onSelected);
		    	}
		    }
	      }
	    };
	    listbox.addMouseListener(this.mouseAdapter);

	    keyAdapter = new java.awt.event.KeyAdapter() {
	      public void keyReleased(java.awt.event.KeyEvent e) {
	    	  
	        String c = ""+(e.getKeyChar());
	        c = c.toUpperCase();
	        String ctemp;
	        // With A0=Apple and A1=Avocado, pressing A three times gives Apple, then Avocado. The
	        // third press misses A2, so tempCharacter is cleared and the next pass restarts at A0,
	        // wrapping back to Apple. A miss at counter 0 ends the loop.
	        while(true) {
			  if(tempCharacter.equals(c)) {
				 ctemp = (c + (++counter));
			  } else {
				 tempCharacter = c;
				 counter = 0;
				 ctemp = (c + counter);
			  }
	
			  if(characters.containsKey(ctemp)) {
				 ListBoxItem item = (ListBoxItem)characters.get(ctemp);
		         selectedItem = item;
		         listbox.setSelectedValue(item,true);
		         listbox.scrollRectToVisible(listbox.getCellBounds(listbox.getSelectedIndex(),listbox.getSelectedIndex()));
				 break;	          
			  }
			
			  if(counter == 0)
				 break;
			  else
				 tempCharacter = "";
         }

	        // left/right move the focus, up/down track the selection
	        if(e.getKeyCode() != KeyEvent.VK_DOWN && e.getKeyCode() != KeyEvent.VK_UP) {
	          // Space and any other key fall through with no focus change.
	          if(e.getKeyCode() != KeyEvent.VK_SPACE) {
	            if(e.getKeyCode() == KeyEvent.VK_LEFT) {
	              FocusManager.getCurrentManager().focusPreviousComponent(listbox);
	            }
	            else if(e.getKeyCode() == KeyEvent.VK_RIGHT) {
	              FocusManager.getCurrentManager().focusNextComponent(listbox);
	              if(listbox.getSelectedIndex() != -1 && onSelected != null)
	                throwActionInternal(onSelected);
	            }
	          }
	        }
	        else {
	          // JList moves the selection itself for up and down; here it is only recorded.
	          selectedItem = (ListBoxItem)listbox.getSelectedValue();
	        }

	        // Enter or Tab moves focus on and fires onSelected only when an entry is selected.
	        if(onSelected != null && (e.getKeyChar() == '\n' || e.getKeyChar() == '\t')) {
	          FocusManager.getCurrentManager().focusNextComponent(listbox);
	          if(listbox.getSelectedIndex() != -1)
	            throwActionInternal(onSelected);
	        }
	    }
	  };
	  
	listbox.addKeyListener(this.keyAdapter);
	    
	scrollPaneCopy = scrollpane = new JScrollPane();
	scrollpane.setBorder(new LineBorder(Color.lightGray,1));	
	scrollpane.getViewport().add(listbox);
  }
	
  /**
   * Nulls the Swing parts and the model, so any later call on this object throws a
   * NullPointerException.
   */
  public void swingDestroyUI() {
	if(this.mouseAdapter != null) {
	    listbox.removeMouseListener(this.mouseAdapter);
		 this.mouseAdapter = null;
	}

	if(this.keyAdapter != null) {
	    listbox.removeKeyListener(this.keyAdapter);
		 this.keyAdapter = null;
	}
   
	scrollpane.getViewport().remove(listbox);
	scrollpane = null;
	scrollPaneCopy = null;
	listbox.removeAll();
    
	listbox = null;
	componentCopy = null;
	characters.clear();
	characters = null;
	if(model != null) 
		model.removeAllElements();
	
	model = null;
  }

  protected void swingAddToParent(SwingDisplayContainerObject parent) {
  	// Detaching first keeps the scroll pane out of two panels. Off the event thread, invokeAndWait
  	// blocks the caller until the add is done, and failures are only printed.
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

  protected void swingRemoveFromParent() {
  	// No-op when not attached; otherwise removes the scroll pane from the parent's panel on the
  	// event thread and forgets the parent.
  	if(parent == null)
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
	
  public void set_ActionOnDoubleClick(String actionName) {
	onDoubleClick = actionName;	
  }
  
  public void set_ActionOnSelected(String actionName) {
	onSelected = actionName;
  }
  
  public void set_Align(int alignment) {
	// currently no implementation
  }
  
  /**
   * If several items are flagged selected, the last one wins. A null entry throws when its flag is
   * read.
   */
  public void set_Items(ListBoxItem[] data) {
    
    ListBoxItem select = null;
    model.clear();
    
  	for(int i = 0; i < data.length; i++){
    	if(data[i].selected) {
	    	select = data[i];
    	}
		model.add(i,data[i]);
  	}

	if(select != null)
		listbox.setSelectedValue(select,true);
	
	characters = getModelContent(model);
  }
  
  public ListBoxItem get_SelectedItem() {
  	if(listbox.getSelectedIndex() == -1) return null;
  	        
  	return (ListBoxItem)listbox.getSelectedValue();
  }
  
  public String get_SelectedValue() {
  	// No selection gives an empty string; a null key becomes "null".
  	if(listbox.getSelectedIndex() == -1) return "";
  	// will return the key, not the entry
  	return ""+((ListBoxItem)listbox.getSelectedValue()).key;
  }
	
	/**
	 * Only String items are indexed, and a run counts only consecutive matches: Apple, Avocado,
	 * Banana give A0, A1, B0. An empty String throws on substring.
	 */
	protected java.util.Hashtable getModelContent(javax.swing.DefaultListModel model) {
		java.util.Hashtable modelHash = new java.util.Hashtable();
	  	 
	  	 String tempchar = "";
	  	 int count = 0;
	  	  	 
	  	 for(int i = 0; i < model.size(); i++) {
	  		 ListBoxItem item = (ListBoxItem)model.get(i);
	  		 
	  		 if(item.item instanceof java.lang.String) {
	  			 String character = (item.item.toString().substring(0,1)).toUpperCase();
	  		         
	  			 if(tempchar.equals(character)) {
	  			   modelHash.put(character+ ( ++count) ,item);
	  			 }
	  			 else {
	  				 tempchar = character;
	  				 count = 0;
	  				 modelHash.put(character+count ,item);
	  			 }
	  		 }
	  	 }
	  	 
	  	return modelHash;
	}
	
	/**
	 * The data-provider members are empty; get_DataProvider always returns null.
	 */
	public void set_Items(wow.mobile.ui.basic.TableDataProviderInterface provider) {}
	public wow.mobile.ui.basic.TableDataProviderInterface get_DataProvider(){return null;}
	public void set_DataProvider(wow.mobile.ui.basic.TableDataProviderInterface provider){}
	public void refreshData(boolean structureChanged) {}
}
