/*
 * Shows a wizard as HTML pages in a read-only JEditorPane inside a scroll pane, with two buttons
 * below it, all on one panel laid out by ResizableXYLayout. Pages are loaded from a file URL built
 * from the wizard package directory and a page name, with placeholders in the directory filled
 * from workspace parameters. A link or button target wrapped in '#' is stored without the marks in
 * description and fires the configured action, which can read it through get_Value. Any other
 * target loads that page from the same package. Swing calls made off the event dispatch thread are
 * run there with invokeAndWait.
 */
package wow.mobile.ui.swing;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import wow.mobile.ui.basic.ResizableXYConstraints;
import wow.mobile.ui.basic.ResizableXYLayout;
import wow.mobile.ui.generic.WizardObject;

/**
 * this class prepares a wizard for the GUI with Swing.
 * A Wizard is a html-page.
 */
public class SwingWizardObject extends SwingDisplayObject implements WizardObject  {

    /**
     * displays the html pages
     */
    private JEditorPane html;

    /**
     * scrollpane as frame for the html pages
     */
    private JScrollPane scrollpane;

    /**
     * panel as frame for the scrollpane and the buttons
     */
    private JPanel panel;

    /**
     * Two navigation buttons, filled from the anchors of each loaded page when show_buttons is
     * set.
     */
    private JButton[] button = new JButton[2];

    /**
     * action to perform for hyperlinkclick
     */
    private String onHyperlinkClick = null;

    /**
     * the package name (directory) of the wizard
     */
    private String wizard_package = null;

    /**
     * Read only by loadPage, so a change takes effect with the next page loaded.
     */
    private boolean show_buttons = false;

    /**
     * Number of buttons already given a link for the current page; loadPage resets it to 0 and
     * initButtons counts up to at most 2.
     */
    private int act_button = 0;

    /**
     * Target of the last hovered or clicked link, or the name of the last released button;
     * get_Value returns it.
     */
    private String description = null;
	
	
	// Listeners
	
	/**
	 * HyperlinkListener
	 */
	private HyperlinkListener hyperlinkListener = null;
	
	/**
	 * One listener shared by both buttons, which tells them apart by the component name that
	 * initButtons sets to the link target.
	 */
	private MouseListener btnMouseListener = null;


    public SwingWizardObject(SwingWorkspaceObject ws) {
        super(ws);

        // editor pane to show html pages
        componentCopy = html = new JEditorPane();
        
        // default cursor

        objectDefaultCursor = componentCopy.getCursor();

        // Set before any page is loaded so that setPage renders the content as HTML.
        html.setContentType("text/html");

        panel = new JPanel();

        // add listeners to hypertext pane
		
        hyperlinkListener = new HyperlinkListener()
			{
				public void hyperlinkUpdate(HyperlinkEvent e) 
				{
					// Enter and exit events both pass through here, so the cursor switches between
					// default and hand on each one.
					if (html.getCursor() == Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)) 
					{
						html.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} 
					else
					{
						html.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
					description = e.getDescription();
					// Only a click acts; hover events just update the cursor and description.
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)      
					{
						html.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						// A target such as "#next#" becomes "next" and fires the action. A '#'
						// target with no action set does nothing.
						if (description.startsWith("#") && description.endsWith("#"))
						{
							// perform action
							if (onHyperlinkClick != null)
							{
								description = description.substring(1, description.length() -1);
								html.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
								throwActionInternal(onHyperlinkClick);
							}
						}
						else
						{
							// Any other target is a page name inside the current wizard package.
							loadPage(wizard_package, description);
						}

					}

				}
			};
			
		html.addHyperlinkListener(hyperlinkListener);
		
		btnMouseListener = new MouseAdapter()
			{
				public void mousePressed(MouseEvent e) 
				{
					// Consuming the press leaves all handling to the release.
					e.consume();
				}
				
				public void mouseReleased(MouseEvent e)
				{
					description = e.getComponent().getName();
					if (description.startsWith("#") && description.endsWith("#"))
					{
						// perform action
						if (onHyperlinkClick != null)
						{
							// The stripped name is kept in the field, so get_Value sees button
							// actions.
							description = description.substring(1, description.length() -1);
							html.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
							throwActionInternal(onHyperlinkClick);
						}
					}
					else
					{
						loadPage(wizard_package, description);
					}					
				}
			};
			
        button[0] = new JButton();
        button[1] = new JButton();
        
        button[0].addMouseListener(btnMouseListener);
        button[1].addMouseListener(btnMouseListener);
        
        html.setEditable(false);
        html.setBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPaneCopy = scrollpane = new JScrollPane();
        scrollpane.getViewport().add(html);
        scrollpane.setSize(new Dimension(width, height));
        scrollpane.setPreferredSize(new Dimension(width, height - 32));
        panel.setLayout(new ResizableXYLayout());
        panel.setOpaque(false);
        panel.add(scrollpane, new ResizableXYConstraints(0, 0, width, height - 26));
        // Example with width 400 and height 300: the scroll pane gets 0,0,400,274, button[1] sits
        // at 0,276 and button[0] at 200,276, each 198 wide and 24 high.
        panel.add(button[1], new ResizableXYConstraints(width / 2 * 0, height - 24, width / 2 - 2, 24));
        panel.add(button[0], new ResizableXYConstraints(width / 2 * 1, height - 24, width / 2 - 2, 24));
    }
    
    
	/**
	 * Method to destroy GUI.
	 * All references are set to null.
	 * Should be overwritten from those GUI objects that keep all their elements in separate attributes. 
	 * You can than call this method at the end from the subclass.
    */
	public void swingDestroyUI()
	{
        // Listeners are removed while html and the buttons still exist, because both fields are
        // set to null below.
        if (hyperlinkListener != null)
        {
        	html.removeHyperlinkListener(hyperlinkListener);
        	hyperlinkListener = null;
        }
        
        if (btnMouseListener != null)
        {
	        button[0].removeMouseListener(btnMouseListener);
	        button[1].removeMouseListener(btnMouseListener);
	        btnMouseListener = null;
        }
		
		html.removeAll();
		html.setText("");
        scrollpane.getViewport().remove(html);
		
		html = null;
    			
    	// GUI elements
    	   	
    	componentCopy = null;
    	// The scroll pane is detached before its references are cleared; the panel stays attached
    	// to the parent's panel, since parent is not touched here.
    	panel.remove(scrollpane);
    	scrollpane = null;
    	scrollPaneCopy = null;
    	panel = null;
		button[0] = null;
		button[1] = null;
	}



    /**
     * add this DisplayObject to the topFrame and the parent
     * 
     * @param parent the parent
     */
    protected void swingAddToParent(SwingDisplayContainerObject parent)
    {
        // remove this from previous parent.

        swingRemoveFromParent();
        
        // add to gui

        this.parent = parent;

        // The parent's panel is where this object's panel, holding the scroll pane and buttons, is placed.
        final JPanel p = parent.swingGetPanel();

        // The object's own position and size become the constraints for its panel in the parent's
        // ResizableXYLayout.
        constraints.setX(this.x);
        constraints.setY(y);
        constraints.setWidth(width);
        constraints.setHeight(height);
        
        if (SwingUtilities.isEventDispatchThread())
        {
            p.add(panel, constraints);
        }
        else
        {
        	Runnable r = new Runnable()
             {
                 public void run()
                 {
                     p.add(panel, constraints);
                 } 
             };
             try
             {
                // invokeAndWait blocks until the panel is added, so callers see the change on
                // return. Errors are only printed.
                SwingUtilities.invokeAndWait(r);
             }
             catch(Exception x)
             {
                x.printStackTrace();
             }
        }
        

    }

    /**
     * remove this DisplayObject from the topFrame
     */
    protected void swingRemoveFromParent()
    {
		// Nothing to detach when the object has no parent.
		if (parent == null) return;

        final JPanel p = parent.swingGetPanel();
    	
        if (SwingUtilities.isEventDispatchThread())
        {
	        p.remove(panel);
        }
        else
        {
	        Runnable r = new Runnable()
	         {
	             public void run()
	             {
	    			p.remove(panel);
	             } 
	         };
	         try
	         {
	             SwingUtilities.invokeAndWait(r);
	         }
	         catch(Exception x)
	         {
	             x.printStackTrace();
	         }
        }

		parent = null;

    }


    /**
     * Action fired by throwActionInternal for '#' targets; while it is null, such targets are
     * ignored.
     */
    public void set_ActionOnHyperlinkClick(String action)
    {
    	onHyperlinkClick = action;
    }


    /**
     * The package is stored first because later links and buttons load their pages relative to it.
     */
    public void set_Package(String name, String page) {
        wizard_package = name;
        loadPage(name, page);
    }

    public void set_ShowButtons(boolean show)
    {
        show_buttons = show;
    }

 	public void set_Align(int alignment)
 	{
 		
 	}

 	public String get_Value()
 	{
        return description;
    }

    /**
     * Status 1 hides the pane, 2 shows it read-only and 3 shows it editable. Any other value
     * changes nothing, and the buttons are never affected.
     */
    public void doSet_VisibleStatus(int status)
    {
        switch (status) {
			case 1: // invisible
					scrollpane.setVisible(false);
					html.setVisible(false);
					break;
			case 2: // visible, read only
					scrollpane.setVisible(true);
					html.setVisible(true);
					html.setEditable(false);
					break;
			case 3: // visible, editable
					scrollpane.setVisible(true);
					html.setVisible(true);
					html.setEditable(true);
					break;
        }
    	
    }

    public void set_VisibleStatus(int status)
    {
    	
    	if (SwingUtilities.isEventDispatchThread())
    	{
    		doSet_VisibleStatus(status);
    	}
    	else
    	{
    		// A final copy, so the anonymous Runnable can capture the status.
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
             }
             catch(Exception x)
             {
                 x.printStackTrace();
             }
    	}

    }


    private void loadPage(String wizard, String page)
    {
        // Nothing happens if either the package or the page is null.
        if (wizard != null && page != null) {
            try {
                html.setPage(new URL("file:" + parseText(wizard) + "/" + page));
                html.setEditable(false);
                // The page is read a second time as text, with lines joined by spaces into one
                // string, so initButtons can scan its anchors.
                URL url = new URL("file:" + parseText(wizard) + "/" + page);
                BufferedReader r = new BufferedReader(new InputStreamReader(
                                url.openStream()));
                String line;
                String document = "";
                while ((line = r.readLine()) != null) {
                    document += line + " ";

                }

                // Both buttons are hidden and the counter is reset, so buttons from the previous
                // page do not remain when the new one has fewer links or buttons are off.
                act_button = 0;
                button[0].setVisible(false);
                button[1].setVisible(false);

                if (show_buttons)
                    initButtons(document);

            } catch (Exception ex) {
                // Load errors are printed and not passed on; the pane keeps whatever it showed
                // before.
                System.out.println("Unable to load wizard " + "'file:"
                                + parseText(wizard) + "/" + page + "'");
                ex.printStackTrace();
            }
        }
    }

    private void initButtons(String document)
    {
        // Matching is case-insensitive, but the indexes are used on the original text.
        int pos_open_a = document.toLowerCase().indexOf("<a ");
        int pos_close_a = document.toLowerCase().indexOf("</a>");
        String a_tag;
        if (pos_open_a != -1 && pos_close_a != -1) {
            // The call recurses past each closing tag before assigning, so buttons are filled as
            // the recursion unwinds. With anchors A1, A2, A3, button[0] gets A3, button[1] gets A2
            // and A1 is dropped, so the last link shows on the right button.
            if (act_button == 2)
                return;
            // first init all other buttons
            initButtons(document.substring(pos_close_a + 1));
            if (act_button >= button.length)
                return;

            a_tag = document.substring(pos_open_a, pos_close_a);
            int pos_href = a_tag.indexOf("href");
            int pos_href_open = a_tag.indexOf("\"", pos_href);
            int pos_href_close = a_tag.indexOf("\"", pos_href_open + 1);
            // The target is the text between the first pair of double quotes after "href"; the
            // caption is the text after the first '>' of the tag.
            String a_href = a_tag.substring(pos_href_open + 1, pos_href_close);
            String a_text = a_tag.substring(a_tag.indexOf(">") + 1);
            button[act_button].setVisible(true);
            button[act_button].setText(a_text);
            button[act_button].setName(a_href);
            act_button++;
        }
    }

    public String parseText(String inString)
    {
        String outString = "";
        int pos = 0;
        for (int i = 0; i < inString.length(); i++) {
            // Replaces each "%image_base%" with the workspace parameter. Setting i to pos + 11
            // plus the loop increment puts the scan just past the 12-character placeholder.
            pos = inString.indexOf("%image_base%", i);
            if (pos != -1) {
                outString += (inString.substring(i, pos));
                String dir = ws.getParameter("pdthinclient.image_base");
                outString += (dir);
                i = pos + 11;
            } else {
                outString += (inString.substring(i, inString.length()));
                i = inString.length();
            }
        }

        inString = outString;
        outString = "";
        for (int i = 0; i < inString.length(); i++) {
            // Example: "%root_dir%/wiz" with root_dir "/opt/app" appends "" and "/opt/app", moves
            // i to 10, finds no more placeholders and appends "/wiz", giving "/opt/app/wiz".
            pos = inString.indexOf("%root_dir%", i);
            if (pos != -1) {
                outString += (inString.substring(i, pos));
                String dir = ws.getParameter("pdthinclient.root_dir");
                outString += (dir);
                i = pos + 9;
            } else {
                outString += (inString.substring(i, inString.length()));
                i = inString.length();
            }
        }
        return outString;
    }
}
