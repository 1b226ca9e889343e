/*
 * Wraps a JScrollingComboBox as the generic combo box, whose entries are ComboboxItem objects
 * holding a numeric key and a text. Both set_Items methods put a caption entry with key 0 at index
 * 0 and the real entries after it, then install a fresh MyCellRenderer and a new model. Selections
 * made by the user run the action set by set_ActionOnSelected, while the set_SelectedItem methods
 * raise supressEvents around programmatic selection so the item listener skips it. Adding to or
 * removing from the panel and visibility changes run on the event dispatch thread, and
 * swingDestroyUI must be the last call on the object.
 */
package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.FocusManager;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import wow.mobile.ui.basic.ComboboxItem;
import wow.mobile.ui.basic.TableDataProviderInterface;
import wow.mobile.ui.generic.ComboBoxObject;

public class SwingComboBoxObject extends SwingDisplayObject implements ComboBoxObject
{
    // SWING IMPLEMENTATION
    private JComboBox combobox;
    /**
     * The model last installed by set_Items; it stays null until set_Items runs, and both
     * set_SelectedItem methods read it.
     */
    private ComboBoxModel model;
    private TableDataProviderInterface provider;

    private KeyAdapter keyAdapter;
    private ItemListener listener;
    /**
     * True while a set_SelectedItem method changes the selection, so the item listener ignores
     * that change.
     */
    private boolean supressEvents = false;
    /**
     * Key of the currently selected item as text, updated by the item listener.
     */
    private String value;
    private String onSelected = null;

    //================================
    // CONSTRUCTOR / DESTRUCTOR
    //================================
    public SwingComboBoxObject(SwingWorkspaceObject ws) 
    {
        super(ws);
        componentCopy = combobox = new JScrollingComboBox();
        objectDefaultCursor = componentCopy.getCursor ();

        // Left moves focus back; right moves focus forward and runs the selection action only when
        // an entry is selected. Other keys are left to the combo box.
        keyAdapter = new KeyAdapter() 
        {
          public void keyReleased (KeyEvent e) 
          {
            if(e.getKeyCode () == KeyEvent.VK_LEFT)
            {
              FocusManager.getCurrentManager().focusPreviousComponent (combobox);
            }
            else
            if(e.getKeyCode () == KeyEvent.VK_RIGHT)
            {
              FocusManager.getCurrentManager().focusNextComponent (combobox);
              if(combobox.getSelectedIndex () != -1 && onSelected != null) 
              {
                  throwActionInternal (onSelected);
              }
            }
          }
        };

        // ItemEvents arrive for both the deselected and the selected item; value always takes the
        // current selection's key, but the action runs only for the SELECTED event, with an action
        // set and a non-empty value.
        listener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) 
            {
          if(combobox.getSelectedIndex() != -1 && !supressEvents)
          {
            value = ((ComboboxItem)combobox.getSelectedItem()).key+"";
                    if(onSelected != null && 
                            e.getStateChange() == ItemEvent.SELECTED && !"".equals(value)) 
                    {
                        throwActionInternal (onSelected);
                    }
                }
            }
        };

        combobox.addKeyListener (keyAdapter);
        combobox.addItemListener(listener);
        // The custom renderer shortens an entry's text when it shares leading words with an entry
        // rendered before it.
        combobox.setRenderer(new MyCellRenderer());

        // The combo box starts visible and enabled.
        set_VisibleStatus(3);
    }

    //================================
    // OTHER METHODS
    //================================
    public void swingDestroyUI() 
    {
      if (listener != null)
      {
        combobox.removeItemListener (listener);
        listener = null;
      }

      if (keyAdapter != null)
      {
        combobox.removeKeyListener (keyAdapter);
        keyAdapter = null;
      }

      // JComboBox listens to its own model; unregistering it, and this object from the provider,
      // stops later updates from reaching the dropped component.
      combobox.getModel().removeListDataListener (combobox);
      if (provider != null) provider.removeListener (this);
      combobox.removeNotify ();
      combobox = null;

      componentCopy = null;
    }

    protected void swingAddToParent (SwingDisplayContainerObject parent)
    {
      swingRemoveFromParent ();

      this.parent = parent;

      final JPanel p = parent.swingGetPanel ();

      constraints.setX (x);
      constraints.setY (y);
      constraints.setWidth (width);
      constraints.setHeight (height);

      // Off the event dispatch thread, invokeAndWait blocks until the add has happened there; any
      // failure is only printed.
      if(SwingUtilities.isEventDispatchThread ())
      {
        p.add (combobox, constraints);   
      }
      else
      {
        Runnable r = new Runnable()
        {
          public void run() 
          {
            p.add (combobox, constraints);   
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
        p.remove (combobox);
      }
      else
      {
        Runnable r = new Runnable()
        {
          public void run () 
          {
            p.remove (combobox);   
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

      parent = null;
    }

    //=========================================
    // PROPERTIES
    //=========================================
    public void set_ActionOnSelected(String actionName) 
    {
        onSelected = actionName;
    }

    public void resize (double xFactor, double yFactor) 
    {
      super.resize (xFactor, yFactor);
    }

    public boolean hasFocus ()
    {
        if(combobox.hasFocus () == true) return true;
        return false;
    }

    public void requestFocus ()
    {
        // Focus is requested only while the combo box is visible.
        if(combobox.isVisible () == true) combobox.requestFocus ();
    }

    public void set_Align(int alignment)
    { 
        // no code needed here
    }

    public void set_Foreground (Color newColor) 
    {
      combobox.setForeground (newColor);

      // The combo box is made of child components; colouring each of them keeps them matching the
      // box itself.
      for(int c = 0; c < combobox.getComponentCount(); c++)
      {
        Component comp = combobox.getComponent (c);   
        comp.setForeground (newColor);
      }
    }

    public void set_Background (Color newColor) 
    {
      combobox.setBackground (newColor);

      for(int c = 0; c < combobox.getComponentCount(); c++)
      {
        Component comp = combobox.getComponent (c);   
        comp.setBackground (newColor);
      }
    }

    public void set_Border (int style, int lineSize)
    {
        // Styles 0 to 3 pick an empty, half-etched, special-etched or icon border; other values
        // keep the current border.
        switch(style)
        {
            case 0:
                combobox.setBorder (new EmptyBorder (0, 0, 0, 0));
                break;

            case 1:
                combobox.setBorder (new HalfEtchedBorder ());
                break;

            case 2:
                combobox.setBorder (new SpecialEtchedBorder ());
                break;

            case 3:
                combobox.setBorder (new IconBorder ());
                break;
        }
    }

    private void doSet_VisibleStatus (int status) 
    {
        // 1 hides the box, 2 shows it disabled, 3 shows it enabled; other values change nothing.
        switch(status)
        {
            case 1:
                combobox.setVisible (false);
                break;

            case 2:
                combobox.setVisible (true);
                combobox.setEnabled (false);
                break;

            case 3:
                combobox.setVisible (true);
                combobox.setEnabled (true);
                break;
        }
    }

    /**
     * Runs doSet_VisibleStatus directly on the event dispatch thread, otherwise waits for it there
     * through invokeAndWait.
     */
    public void set_VisibleStatus (final int status) 
    {
        if(SwingUtilities.isEventDispatchThread ())
        {
          doSet_VisibleStatus (status);
        }
        else
        {
          final int stat = status; 
          Runnable r = new Runnable()
          {
            public void run () 
            {
              doSet_VisibleStatus (stat);   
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

    //=========================================
    // COMBOBOX SPECIFIC STUFF
    //=========================================
    class MyCellRenderer extends JLabel implements ListCellRenderer 
    {
        private String lastEntry = null;
        /**
         * Display text cached per list index, so each index is shortened only once per renderer.
         */
        private Hashtable indexedList = null;

        public MyCellRenderer () 
        {
            lastEntry = "";
            indexedList = new Hashtable ();
            setOpaque (true);
        }

        public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
        {
      Font font = combobox.getFont ();

            if(value != null)
            {
                // Index -1 is how JComboBox asks for the closed box's current value, which is
                // shown in full.
                if(index > -1)
                {
                    // The shortened text is computed once per index against whatever entry was
                    // rendered last at that moment, so the result depends on first rendering order;
                    // a new renderer is installed whenever the items are replaced.
                    if(indexedList.get (new Integer (index)) == null) 
                    {
                        indexedList.put (new Integer (index), clearLeft (value.toString (), lastEntry, "    ... "));
                        lastEntry = value.toString ();
                    }
                    setText (indexedList.get (new Integer (index)).toString ());
                }
                else
                {
                    setText (value.toString ());
                }
            }

            // Selected rows are drawn white on blue; others take the combo box colours.
            setBackground (isSelected ? Color.blue : combobox.getBackground ());
            setForeground (isSelected ? Color.white : combobox.getForeground ());
            setFont (font);
            return this;
        }

        /**
         * Drops the leading words that str shares with compareTo, keeping the last shared word and
         * putting prefix in front.
         */
        private String clearLeft (String str, String compareTo, String prefix) 
        {
            if(compareTo != null && str != null)
            {
                int pos = 0;
                int last = 0;
                int prev = 0;

                // Walks the spaces of compareTo; each step tests whether str starts with compareTo
                // up to that space. last marks the start of the next word, prev the start of the
                // last word still shared.
                while((pos = compareTo.indexOf (" ", last + 1)) != -1) 
                {
                    if(str.indexOf (compareTo.substring (0, pos)) == 0) 
                    {
                        prev = last;
                        last = pos + 1;
                    }
                    else
                    {
                        break;
                    }
                }

                // Example: str "Main Street 5" after "Main Street 3" matches "Main" then "Main
                // Street", leaving prev 5, so the result is prefix plus "Street 5"; with fewer
                // than two shared words prev stays 0 and str is returned unchanged.
                return (prev > 0 ? prefix : "") + str.substring (prev);
            }
            else
            {
                return str;
            }
        }
    }

    /**
    *  Returns the key of the selected item, or 0 if nothing is selected.
    */
    public int get_SelectedItem ()
    {
      // Returns 0 when nothing is selected, the same key the caption entry carries, so the result
      // alone cannot tell the two apart.
      int index = combobox.getSelectedIndex ();
      if (index < 0) return 0;

      ComboboxItem ci = (ComboboxItem) combobox.getSelectedItem ();
      return ci.key;
    }
	
	public String get_SelectedContent ()
	{
      int index = combobox.getSelectedIndex ();
      if (index < 0) return "";

      ComboboxItem ci = (ComboboxItem) combobox.getSelectedItem ();
      return ci.text;
	}
	
	public void set_SelectedItem (int id)
    {
      if (id != -1) // -1 selects the first entry after the caption
     {
          int count = model.getSize ();

          // searching the given key
          for(int i = 0; i < count; i++)
          {
              ComboboxItem c = (ComboboxItem) model.getElementAt (i);

              if(c.key == id) 
              {
                  // try/finally clears the flag even if setSelectedItem throws, so later user
                  // selections still fire the action.
                  supressEvents = true;
                  try
                  {
                      combobox.setSelectedItem(c);
                  }
                  finally
                  {
                      supressEvents = false;
                  }
                  break;             
              }
          }
      }
      else
      {
          // Index 1 is the first real entry, since index 0 is the caption entry.
          ComboboxItem c = (ComboboxItem) model.getElementAt(1);
          supressEvents = true;
          try
          {
              combobox.setSelectedItem(c);
          }
          finally
          {
              supressEvents = false;
          }
      }
    }
	
	public void set_SelectedItem (String content)
	{
      int count = model.getSize ();

      // searching the given text
      for(int i = 0; i < count; i++)
      {
        ComboboxItem c = (ComboboxItem) model.getElementAt(i);
        
        // Takes the first entry whose text equals content exactly; content must not be null, and
        // no match leaves the selection unchanged.
        if(content.equals (c.text)) 
        {
            supressEvents = true;
            try
            {
                combobox.setSelectedItem (c);
            }
            finally
            {
                supressEvents = false;
            }
            break;
        }
      }
	}
	
	public TableDataProviderInterface get_DataProvider ()
	{
		return provider;
	}
	
	public void set_Items (String[] items)
	{
      // Switching to a fixed list unregisters and drops the provider, so refreshData afterwards
      // does nothing.
      if (provider != null) provider.removeListener (this);
      provider = null;
      // A fresh renderer discards the shortening cache, which is keyed by index and would
      // otherwise keep showing the old texts.
      combobox.setRenderer (new MyCellRenderer ());
      int count = items.length;
      ComboboxItem[] data = new ComboboxItem [count + 1];
      data [0] = new ComboboxItem (0, caption + " "); // caption entry

      for(int n = 0; n < count; n++)
      {
          // Example: items {"a","b"} give the caption entry with key 0, then "a" with key 1 and
          // "b" with key 2.
          data[n+1] = new ComboboxItem (n + 1, items[n]);
      }

      model = new DefaultComboBoxModel (data);
      combobox.setModel (model); 
	}
	
	public void set_Items(TableDataProviderInterface provider)
	{
      // Unlike set_DataProvider this does not register as a listener. Keys come from the
      // provider's row ids and texts from column 0 of each row.
      this.provider = provider;
      int count = provider.getRowCount ();
      combobox.setRenderer (new MyCellRenderer ());
      ComboboxItem[] data = new ComboboxItem[count + 1];
      data [0] = new ComboboxItem (0, caption + " "); // caption entry

      for(int n = 0; n < count; n++)
      {
          data[n+1] = new ComboboxItem (provider.getRowId (n),	provider.getCellData (0, n).toString ());
      }

      model = new DefaultComboBoxModel (data);
      combobox.setModel (model);
	}
	
	public void refreshData(boolean structureChanged) 
	{
      // Rebuilds the whole list from the provider whatever structureChanged says; without a
      // provider nothing happens.
      if (provider == null) return;
      set_Items (provider);
	}

	public void set_DataProvider (TableDataProviderInterface provider)
	{
      // Detaches from the previous provider before registering with the new one, then fills the
      // list at once.
      if (this.provider != null) this.provider.removeListener (this);
      this.provider = provider;
      provider.addListener (this);
      refreshData (true);
	}
}
