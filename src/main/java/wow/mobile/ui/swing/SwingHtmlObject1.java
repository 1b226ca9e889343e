/*
 * Renders a small subset of HTML in a Swing panel inside a scroll pane, using its own parser and
 * painter. set_Text, or set_URL which downloads the text and passes it on, stores the characters
 * and calls doLayout. doLayout first turns tags and words into a flat list of Element records,
 * then breaks that list into positioned lines stored in content. The panel's paint override calls
 * paintHTML, which only draws what doLayout left in content, so nothing appears until a layout has
 * run. Adding to or removing from a parent, and visibility changes, run on the Swing event thread
 * while the calling thread waits.
 */
package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkListener;

import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.exceptions.DisplayObjectException_ResourceAccess;
import wow.mobile.ui.generic.HtmlObject;

public class SwingHtmlObject1 extends SwingDisplayObject implements HtmlObject 
{
	/**
	 * html is the drawing panel and scrollpane wraps it; both are also stored in the inherited
	 * componentCopy and scrollPaneCopy fields.
	 */
	private JPanel html;
	private JScrollPane scrollpane;
	private String onHyperlinkClick = null;
	protected boolean layoutNeeded = true;
	private String description = null;

	private HyperlinkListener hyperlinkListener = null;
	private KeyAdapter keyAdapter = null;
	
	/**
	 * Rows of positioned elements built by doLayout and read by paintHTML; while it is null,
	 * paintHTML returns at once and draws nothing.
	 */
	private Element[][] content;
	
	/**
	 * Raw characters of the current text. The initial four spaces produce no elements, because
	 * whitespace never becomes text. doLayout may replace this array when a meta tag names a
	 * windows-1251 style charset.
	 */
	private char[] chars = {' ', ' ', ' ', ' '};
	
	/**
	 * Lookup for absolute font size attributes; only indexes 1 to 7 are read, so size="3" picks 10
	 * before workspace scaling.
	 */
	private int[] font_ref;
	
	/**
	 * Margin taken off the width: lines wrap at width - block - 2, and the panel is sized to width
	 * - block.
	 */
	private int block = 30;
	/**
	 * Base font, scaled by the workspace factors at the start of every doLayout.
	 */
	private Font initial_font = new Font("Arial", Font.PLAIN, 10);
	/**
	 * The data which should be supressed by the parser (includes until the closing tag) 
	 */
	private String[] invisibleTags;
	/**
	 * Builds the panel, the scroll pane and the list of hidden tags; text is supplied later
	 * through set_Text or set_URL.
	 */
	public SwingHtmlObject1(SwingWorkspaceObject ws)
	{
		super(ws);
		
		// Text inside any tag listed here is dropped up to its matching closing tag.
		invisibleTags = new String[] {"title"};

		font_ref = new int[] {0, 9, 10, 11, 12, 13, 14, 15};
		
		this.componentCopy 
			= html = new JPanel()
			{
				// super.paint runs first so the white background is painted before the laid-out
				// content is drawn on top of it.
				public void paint(Graphics g)
				{
					super.paint(g);
					paintHTML(g);
				}
			};


		html.setBackground(Color.white);

		this.objectDefaultCursor = componentCopy.getCursor();
		
		// The scroll pane is what gets added to the parent and what set_Size resizes; the panel
		// only lives inside its viewport.
		this.scrollPaneCopy = this.scrollpane = new JScrollPane();
		scrollpane.setBorder(new LineBorder(Color.lightGray, 1));
		scrollpane.setBackground(Color.white);
		scrollpane.getViewport().add(html);
		scrollpane.getViewport().setBackground(Color.white);
	}
	
	/**
	 * Detaches the panel and nulls every Swing reference, so this has to be the last call on the
	 * object.
	 */
	public void swingDestroyUI()
	{
		scrollpane.getViewport().remove(html);
		html = null;
		componentCopy = null;
		scrollpane = null;
		scrollPaneCopy = null;
	}
	
	/**
	 * Takes the scroll pane out of any previous parent first so it never sits in two containers.
	 * It then copies position and size into constraints and adds the scroll pane to the parent's
	 * panel.
	 */
	protected void swingAddToParent(SwingDisplayContainerObject parent)
	{
		this.swingRemoveFromParent();
		
		this.parent = parent;
		JPanel p = parent.swingGetPanel();
		
		this.constraints.setX(this.x);
		this.constraints.setY(this.y);
		this.constraints.setWidth(this.width);
		this.constraints.setHeight(this.height);
		// Off the event thread the add is handed to invokeAndWait, which blocks the caller; any
		// exception is only printed, so the add may not have happened.
		if(SwingUtilities.isEventDispatchThread())
			p.add(this.scrollpane, this.constraints);
		else
		{
			// Final copy so the anonymous Runnable can capture the panel.
			final JPanel useThisParent = p;
			Runnable r = new Runnable()
			{
				public void run()
				{
					useThisParent.add(SwingHtmlObject1.this.scrollpane, 
							SwingHtmlObject1.this.constraints);
				}
			};
			try 
			{ 
				SwingUtilities.invokeAndWait(r); 
			}
			catch (Exception x) 
			{
				x.printStackTrace(); 
			}
			
		}
	}
	
	/**
	 * Does nothing without a parent; otherwise removes the scroll pane, on the event thread if
	 * needed, and clears parent even when the removal threw.
	 */
	protected void swingRemoveFromParent()
	{
		if(this.parent == null)
			return;
		final JPanel p = this.parent.swingGetPanel();
		
		if(SwingUtilities.isEventDispatchThread())
			p.remove(this.scrollpane);
		else
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					p.remove(SwingHtmlObject1.this.scrollpane);
				}
			};
			try 
			{ 
				SwingUtilities.invokeAndWait(r); 
			}
			catch (Exception x) 
			{
				x.printStackTrace(); 
			}
			
		}
		this.parent = null;
	}
	

	
	/**
	 * Sets the action to perform when a hyperlink is clicked
	 */
	public void set_ActionOnHyperlinkClick(String action)
	{
		this.onHyperlinkClick = action;
	}
	/**
	 * Sets the html text
	 */
	public void set_Text(String text) 
	{
		// Replaces the text and re-runs the full layout on the calling thread; the whole document
		// is parsed again on each call.
		this.chars = text.toCharArray();
		if(this.chars == null)
			this.chars = new char[]{};
		
		// Layout must come before the repaint so that content and the panel's preferred size are
		// current when painting happens.
		this.doLayout();	
		// Redraw viewport
		this.scrollpane.invalidate();
		this.scrollpane.repaint();
	}
	
	/**
	 * Loads the html text from the given URL
	 */
	public void set_URL(String url) throws DisplayObjectException_ResourceAccess 
	{
		try
		{
			URL u = new URL(ws.prepareURL(url));
			
			URLConnection con = u.openConnection();
			
			InputStream stream = con.getInputStream();
			
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			
			byte[] bytes = new byte[250];
			
			int cnt;
			
			// Chunks of up to 250 bytes are collected and decoded once with the platform default charset.
			while((cnt = stream.read(bytes)) != -1)
				buf.write(bytes, 0, cnt);
			
			stream.close();
			
			// The bytes are decoded here with the platform default charset; a meta charset in the
			// page is only acted on later, inside doLayout.
			this.set_Text(buf.toString());
		} 
		catch(Exception ex) 
		{
			ex.printStackTrace();
			throw new DisplayObjectException_ResourceAccess(3000, "Error loading url " + url + ": " + ex.getMessage());
		}
	}
	

	/**
	 * Scales the logical size by the workspace factors, so 200 at xScaling 1.5 becomes 300. The
	 * initial size is recorded unless a resize is in progress. This does not re-run doLayout;
	 * wrapping uses this.width as it was at the last layout.
	 */
	public void set_Size(int newWidth, int newHeight)
	{
		this.width = Math.round(newWidth * ws.xScaling);
		this.height = Math.round(newHeight * ws.yScaling);
		
		this.constraints.setWidth(this.width);
		this.constraints.setHeight(this.height);
		// Save initial values unless resizing
		if(!isResizing)
		{
			this.initialWidth = this.width;
			this.initialHeight = this.height;
		}		
		this.scrollPaneCopy.setSize(this.width, this.height);
		this.scrollPaneCopy.setPreferredSize(new Dimension(width, height));
		if(this.parent != null)
			this.parent.swingDoLayout();
	}
	
	public void set_Align(int al)
	{
		
	}

	public String get_Value()
	{
		return this.description;
	}
	
	
	
	/**
	 * Status 1 hides both the scroll pane and the panel; 2 and 3 show both; any other value leaves
	 * visibility as it is.
	 */
	private void doSet_VisibleStatus(int visible_status)
	{
		switch(visible_status)
		{
			case 1: scrollpane.setVisible(false);
					html.setVisible(false);
					break;
			case 2: scrollpane.setVisible(true);
					html.setVisible(true);
					break;
			case 3: scrollpane.setVisible(true);
					html.setVisible(true);
					break;
		}
		
	}
	
	/**
	 * Runs the change directly on the event thread, otherwise through invokeAndWait, which blocks
	 * the caller; exceptions are printed and swallowed.
	 */
	public void set_VisibleStatus(int visible_status)
	{
		if(SwingUtilities.isEventDispatchThread())
			this.doSet_VisibleStatus(visible_status);
		else
		{
			final int stat = visible_status;
			Runnable r = new Runnable()
			{
				public void run()
				{
					SwingHtmlObject1.this.doSet_VisibleStatus(stat);
				}
			};
			try 
			{ 
				SwingUtilities.invokeAndWait(r); 
			}
			catch (Exception x) 
			{
				x.printStackTrace(); 
			}
		}
		
	}

	
	/**
	 * Copies the string, replacing each char in certain high ranges, and two single values, with a
	 * two-byte pair decoded through the platform default charset; all other chars are copied
	 * unchanged.
	 */
	protected String CP1251toUTF8(String s)
	{
		StringBuffer b = new StringBuffer();
		char[] c = s.toCharArray();
		for(int i = 0; i < c.length; i++)
			if(c[i] >= 0xC0 && c[i] <= 0xEF)
			{
				byte[] b1 = {(byte)0xD0, (byte)(c[i] - 0x30)};
				b.append(new String(b1));
			}
			else if(c[i] > 0xEF)
			{
				byte[] b1 = {(byte)0xD1, (byte)(c[i] - 0x70)};
				b.append(new String(b1));
			}
			else if(c[i] == 0xB8)
			{
				byte[] b1 = {(byte)0xD1, (byte)0x91};
				b.append(new String(b1));
			}
			else if(c[i] == 0xA8)
			{
				byte[] b1 = {(byte)0xD0, (byte)0x81};
				b.append(new String(b1));
			}
			else
			{
				b.append(c[i]);
			}
		return b.toString();
	}
	
	/**
	 * Parses the html text into elements and arranges them into lines
	 */
	protected void doLayout()
	{
		// The first pass scans chars into a flat list of elements while tracking the current font,
		// colour, list depth and encoding. The second pass wraps that list into lines, assigns x
		// and y, stores the lines in content and sizes the panel to the total height.
		Font working_font = Tools.scaleFont(this.initial_font, ws.xScaling, ws.yScaling);
				
		FontMetrics current_fm = html.getFontMetrics(working_font);
		// Default foreground col
		Color current_fg = Color.black;
		// initial font
		Font current_font = working_font;
		// font-size for font tag with plus/minus sign
		int font_basesize = working_font.getSize();
		// initial character encoding
		String character_encoding = System.getProperty("file.encoding");
		
		Vector font_stack = new Vector();
		Vector foreground_stack = new Vector();
		// The base font sits at the bottom of the stack, so the first unmatched closing tag
		// restores it.
		font_stack.addElement(current_font);
		
		Vector elements = new Vector();
		
		/* Tag whose content is currently hidden */
		String hideElementsInside = null;
		// Nesting depth of ol and ul lists, used to indent list items.
		int inset = 0;
		// Kept so that p directly after li or ul adds no extra gap.
		String previousTag = "";
		String tag = "";
		
		for(int i = 0; i < chars.length; i++)
			if(chars[i] == '<')
			{
				// tag_start points just past '<'. An unterminated tag runs to the end of the text.
				int tag_start = ++i;
				
				while(i < chars.length && chars[i] != '>')
					i++;
				
				int tag_end = i;
				
				previousTag = tag;
				
				// Attributes stay inside tag, so tags that may carry attributes are matched with
				// startsWith and bare tags with equals.
				tag = new String(chars, tag_start, tag_end - tag_start).trim().toLowerCase();
				
				// ignore tag if it should be hidden
				if(hideElementsInside != null)
				{
					if(tag.equals("/" + hideElementsInside))
						hideElementsInside = null;
					else
						continue;
				}
				
				// The match is exact, so a hidden tag written with attributes does not start
				// hiding.
				for(int invisibleIndex = 0; invisibleIndex < this.invisibleTags.length; invisibleIndex++)
					if(tag.equals(this.invisibleTags[invisibleIndex]))
						hideElementsInside = tag;

				
				// Structural tags are accepted and ignored; because of startsWith, any tag
				// beginning with these letters also lands here.
				if(tag.startsWith("html") 
						|| tag.startsWith("head")
						|| tag.startsWith("body"))
				{
				}
				/* META */
				else if(tag.startsWith("meta"))
				{
					// Attributes are read from the original-case chars after the four letters of
					// "meta".
					String[][] meta_props = getProperties(new String(chars, tag_start + 4, 
							(tag_end - tag_start - 4)));
					
					for(int p = 0; p < meta_props.length; p++)
					{	
						if("content".equals(meta_props[p][0]))
						{
							// For a value such as "text/html; charset=windows-1251", the part
							// after ';' is parsed and the value of its first pair becomes the
							// encoding.
							if(meta_props[p][1].indexOf(";") != -1)
							{
								String[][] content_props = getProperties(
										meta_props[p][1].
											substring(meta_props[p][1].
												indexOf(";") + 1).trim());
								
								character_encoding = content_props[0][1].trim();
								
								System.out.println("Required character encoding: " + character_encoding);
																
								// For these names the whole char array is rewritten and the
								// encoding becomes UTF-8; scanning then continues at the same
								// index in the new array.
								if(	character_encoding.toLowerCase().equals("windows-1251") ||
									character_encoding.toLowerCase().equals("windows1251") ||
									character_encoding.toLowerCase().equals("cp-1251") ||
									character_encoding.toLowerCase().equals("cp1251"))
								{
									character_encoding = "UTF-8";
									chars = CP1251toUTF8(new String(chars)).toCharArray();
								}
									
							}
							try
							{
								// Decoding with the named charset throws
								// UnsupportedEncodingException for unknown names, which falls back
								// to the platform default.
								new String("".getBytes(), character_encoding);
							}
							catch(UnsupportedEncodingException ex)
							{
								character_encoding = System.getProperty("file.encoding");
								ex.printStackTrace();
								System.out.println("HTML: " + new String(chars));
							}
							System.out.println("Set character-encoding to: " + character_encoding);
						}
					}
				}
				/* FONT */
				else if(tag.startsWith("font"))
				{
					// The current font and colour are pushed before they change, so a closing tag
					// can restore the previous font.
					font_stack.addElement(current_font);
					foreground_stack.addElement(current_fg);
					
					String[][] font_props = getProperties(new String(chars, tag_start + 4, 
							(tag_end - tag_start - 4)));
					
					String face = current_font.getName();
					int size = current_font.getSize();
					int style = current_font.getStyle();
					Color fg = current_fg;
					boolean scale = false;
					
					for(int p = 0; p < font_props.length; p++)
					{	
						if("face".equals(font_props[p][0]))
							face = font_props[p][1];
						else if("size".equals(font_props[p][0]))
						{	
							int new_size = Tools.getInt(font_props[p][1]);
						
							// A signed value adds the parsed number to font_basesize and is not
							// scaled; an unsigned 1 to 7 comes from font_ref and is scaled below;
							// any other unsigned value leaves the size unchanged.
							if(font_props[p][1].startsWith("+") || font_props[p][1].startsWith("-"))
							{
								size = font_basesize + new_size;
								scale = false;
							}
							else if(new_size > 0 && new_size < 8)
							{
								size = font_ref[new_size];
								scale = true;
							}
						}
						else if("color".equals(font_props[p][0]))
							fg = Color.black;
					}
			
					current_font = new Font(face, style, size);
				
					if(scale)
						current_font 
							= Tools.scaleFont(current_font,
							ws.xScaling, ws.yScaling);
					
					current_fm = html.getFontMetrics(current_font);
					
					current_fg = fg;
				}
				/* ITALICS */
				else if(tag.equals("i"))
				{
					font_stack.addElement(current_font);
					
					String face = current_font.getName();
					int size = current_font.getSize();
					int style = Font.ITALIC;
					
					current_font = new Font(face, style, size);
					current_fm = html.getFontMetrics(current_font);
				}
				/* BOLD */
				else if(tag.equals("b"))
				{
					font_stack.addElement(current_font);
					
					String face = current_font.getName();
					int size = current_font.getSize();
					int style = Font.BOLD;
					
					current_font = new Font(face, style, size);
					current_fm = html.getFontMetrics(current_font);
				}
				/* END of FONT, BOLD and ITALICS */
				else if(tag.equals("/font") || tag.equals("/b") || tag.equals("/i"))
				{
					// Restore old font
					current_font = (Font)font_stack.elementAt(font_stack.size() - 1);
					current_fm = html.getFontMetrics(current_font);
					// Kill top font
					font_stack.removeElementAt(font_stack.size() - 1);
				}
				/* BLOCK */
				else if(tag.equals("p"))
				{
					// A list item or list start has already added a break, so a p right after one
					// adds nothing.
					if(previousTag.startsWith("li ") || previousTag.equals("li") ||
							previousTag.startsWith("ul ") || previousTag.equals("ul"))
						continue;
					
					// For a BREAK, height is the extra gap below the finished line: 10 scaled
					// pixels for p and 2 for br.
					elements.addElement(new Element(Element.BREAK, "", 
						current_font, current_fg, 0, 0, 0, (int)(10.0f*ws.yScaling), character_encoding));
				}
				/* LINEBREAK */
				else if(tag.equals("br"))
				{
					elements.addElement(new Element(Element.BREAK, "", 
						current_font, current_fg, 0, 0, 0, (int)(2.0f*ws.yScaling), character_encoding));
				}
				else if(tag.startsWith("ol ") || tag.equals("ol"))
				{
					// ol and ul both deepen the indent with a small break; /ol only reduces the
					// depth, while /ul also adds a gap of 5 scaled pixels.
					inset++;
					elements.addElement(new Element(Element.BREAK, "", 
						current_font, current_fg, 0, 0, 0, (int)(2.0f*ws.yScaling), character_encoding));
				}
				else if(tag.equals("/ol"))
				{
					inset--;
					continue;
				}
				else if(tag.startsWith("ul ") || tag.equals("ul"))
				{
					inset++;
					elements.addElement(new Element(Element.BREAK, "", 
						current_font, current_fg, 0, 0, 0, (int)(2.0f*ws.yScaling), character_encoding));
				}
				else if(tag.equals("/ul"))
				{
					inset--;
					elements.addElement(new Element(Element.BREAK, "", 
							current_font, current_fg, 0, 0, 0, (int)(5.0f*ws.yScaling), character_encoding));

				}
				else if(tag.startsWith("li ") || tag.equals("li"))
				{
					// Emits an indent of inset - 1 marker widths, the " - " marker, then an indent
					// of inset widths. Wrapped item text therefore lines up after the marker: at
					// depth 1 the marker starts at 5 and the text at one marker width plus 5.
					elements.addElement(new Element(Element.INSET, "", 
							current_font, current_fg, 0, 0, 
							current_fm.stringWidth(" - ") * (inset - 1),
							current_fm.getHeight(), character_encoding));
					elements.addElement(new Element(Element.ITEM, " - ", 
							current_font, current_fg, 0, 0, current_fm.stringWidth(" - "),
							current_fm.getHeight(), character_encoding));
					elements.addElement(new Element(Element.INSET, "", 
							current_font, current_fg, 0, 0, 
							current_fm.stringWidth(" - ") * inset, 
							current_fm.getHeight(), character_encoding));
				}
				else if(tag.equals("/li"))
				{
					// Resets the indent to zero before the break, so text after the item starts at
					// the left edge again.
					elements.addElement(new Element(Element.INSET, "", 
							current_font, current_fg, 0, 0, 
							0,
							current_fm.getHeight(), character_encoding));
					elements.addElement(new Element(Element.BREAK, "", 
							current_font, current_fg, 0, 0, 0, (int)(2.0f*ws.yScaling),
							character_encoding));
				}
				/* CENTER */
				else if(tag.equals("center"))
				{
					// CENTER centres the current line and the following ones; LEFT only affects
					// lines started after the next break.
					elements.addElement(new Element(Element.CENTER, "", 
							current_font, current_fg, 0, 0, 0, current_fm.getHeight(),
							character_encoding));
				}
				else if(tag.equals("/center"))
				{
					elements.addElement(new Element(Element.LEFT, "", 
							current_font, current_fg, 0, 0, 0, current_fm.getHeight(),
							character_encoding));
				}
				/* URL */
				else if(tag.startsWith("a") || tag.equals("/a"))
				{
					
				}
				/* TABLE */
				else if(tag.startsWith("table"))
				{
					// A table starts with a 5-pixel scaled gap and each row ends with a zero-gap
					// break; cells otherwise flow along one line.
					elements.addElement(new Element(Element.BREAK, "", 
							current_font, current_fg, 0, 0, 0, (int)(5.0f*ws.yScaling),
							character_encoding));					
				}
				else if(tag.equals("/tr"))
					elements.addElement(new Element(Element.BREAK, "", 
							current_font, current_fg, 0, 0, 0, 0,
							character_encoding));					
				/* ICON */
				else if(tag.startsWith("img"))
				{
					// Attributes are read after the three letters of "img". width adds 9 to the
					// scaled value, so width=20 at xScaling 1 gives 29.
					String[][] img_props = getProperties(new String(chars, tag_start + 3, 
							(tag_end - tag_start - 3)));
					
					String img_src = "";
					int img_width = 0;
					int img_height = 0;
					
					for(int p = 0; p < img_props.length; p++)
					{	
						if("src".equals(img_props[p][0]))
							img_src = img_props[p][1];
						else if("width".equals(img_props[p][0]))
							img_width = (int)(9.0f + Tools.getInt(img_props[p][1])*ws.xScaling);
						else if("height".equals(img_props[p][0]))
							img_height = (int)(Tools.getInt(img_props[p][1]) * ws.yScaling);
					}
			
					try
					{
						URL url = new URL(ws.prepareURL(img_src));
	
						if(url != null)
						{
							// getIcon loads the image and waits for it; when width or height is
							// missing, the image's own size is used, which Image reports as -1
							// while still unknown.
							Image img_icon = this.getIcon(url.toString(), true);
	
							if(img_width != 0 && img_height != 0)
								img_icon = img_icon.getScaledInstance(img_width, img_height, Image.SCALE_SMOOTH);
							else
							{
								img_width = img_icon.getWidth(html);
								img_height = img_icon.getHeight(html);
							}
							
							elements.addElement(
								new Element(Element.IMAGE, img_icon, 
									current_font, current_fg, 0, 0, img_width, img_height, 
									character_encoding));				
						}
					}
					catch(Exception ex) { ex.printStackTrace(); }
				}
	
			}
			else
			{
				// Text inside a hidden tag is dropped.
				if(hideElementsInside != null)
					continue;
				/* NORMAL TEXT */
				int pos_start = i;
				// A word ends at whitespace or '<'; each word becomes its own element, so lines
				// can wrap between words.
				String ignoreChars = " \n\r\t<";
				while((i != chars.length) && (ignoreChars.indexOf(chars[i]) == -1))
					i++;
				// Entities are decoded per word; ignoreChars is passed so a numeric entity for
				// whitespace or '<' is dropped.
				String data = parseSpecialChars(
									new String(
											chars,
											pos_start,
											i - pos_start).trim(), ignoreChars);
				
				if(data.length() != 0)
				{
					try
					{
						// With a non-default encoding the width is measured on the same re-decoded
						// string that paintHTML draws; the height is the font height plus 2.
						if(character_encoding.equals(System.getProperty("file.encoding")))
							elements.addElement(new Element(Element.TEXT, data, 
								current_font, current_fg, 0, 0,
								current_fm.stringWidth(new String(data)), 
								current_fm.getHeight() + 2, null));
						else
							elements.addElement(new Element(Element.TEXT, data, 
								current_font, current_fg, 0, 0,
								current_fm.stringWidth(new String(data.getBytes(), character_encoding)), 
								current_fm.getHeight() + 2, character_encoding));
					}
					catch(UnsupportedEncodingException ex) { ex.printStackTrace(); }
				}
				
				if(i == chars.length)
					continue;
				// Stepping back onto '<' lets the loop's i++ land on it so the tag gets parsed; a
				// whitespace char is instead skipped by that i++.
				if(chars[i] == '<')
					i--;
			}
		
		// This final break flushes the last line.
		elements.addElement(new Element(Element.BREAK, "", 
				current_font, current_fg, 0, 0, 0, 0, character_encoding));					
		
		Vector lines = new Vector();
		
		Vector line = new Vector();
		
		// current_width is the x advance, current_height the tallest element so far, current_y the
		// top of the line, current_i the indent each new line starts at, and space_width the gap
		// before each element.
		int current_width = 0;
		int current_height = 0;
		int space_width = 5;
		int current_y = 1;
		int current_i = 0;
		boolean center = false;
		boolean line_center = false;
		
		for(int i = 0; i < elements.size(); i++)
		{
			Element e = (Element)elements.elementAt(i);
			
			switch(e.type)
			{
				case Element.CENTER:	center = true; line_center = true; continue;
				case Element.LEFT: 		center = false; continue;
				case Element.INSET:		current_i = e.width;
										current_width = e.width;
										continue;
				// Text and markers sit on a baseline 2 pixels above the line bottom, while images
				// are bottom-aligned. Centering shifts a line by half the unused width: width 300
				// with 100 used moves it 100. The next line starts lower by the line height plus
				// the break's gap.
				case Element.BREAK:
									{
										Element[] es 
											= (Element[])Tools.vectorToArray(Element.class, line);
										
										for(int j = 0; j < es.length; j++)
										{
											switch(es[j].type)
											{
												case Element.TEXT:
												case Element.ITEM:
													es[j].y = current_y + current_height - 2; break;
												case Element.IMAGE:
													es[j].y = current_y + current_height - es[j].height; break;
											}
											if(line_center)
												es[j].x += (width - current_width)/2;
										}
	
										lines.addElement(es);
										current_y = (current_y + current_height + e.height);
										current_width = current_i; current_height = 0;
										line_center = center;
										line.removeAllElements();
									}
									continue;
				case Element.TEXT:
				case Element.IMAGE:
				case Element.ITEM:
				case Element.LINK:
									{
										// An element that starts an empty line, or one wider than
										// the whole usable width, is placed on the current line
										// anyway; without this the else branch would flush an
										// empty line and retry the same element forever.
										if(line.size() == 0 || e.width > (this.width - block - 2))
										{
											e.x = current_width + space_width;
											line.addElement(e);
											current_width += (e.width + space_width);
											current_height = Math.max(current_height, e.height);
										}
										else if((current_width + e.width) < (this.width - block - 2))
										{
											e.x = current_width + space_width;
											line.addElement(e);
											current_width += (e.width + space_width);
											current_height = Math.max(current_height, e.height);
										}
										else
										{
											Element[] es 
												= (Element[])Tools.vectorToArray(Element.class, line);
	
											for(int j = 0; j < es.length; j++)
											{
												switch(es[j].type)
												{
													case Element.TEXT:
													case Element.ITEM:
														es[j].y = current_y + current_height - 2; break;
													case Element.IMAGE:
														es[j].y = current_y + current_height - es[j].height; break;
												}
												if(line_center)
													es[j].x += (width - current_width)/2;
											}
											lines.addElement(es);
											current_y += current_height;
											current_width = current_i; 
											current_height = 0; 
											line.removeAllElements();
											line_center = center;
											i--;
										}
									}
			}
		}
		
		this.content = new Element[lines.size()][];
		
		for(int i = 0; i < lines.size(); i++)
			content[i] = (Element[])lines.elementAt(i);
		
		// The panel's height is the total layout height plus 10, so the scroll pane can reach the
		// last line.
		this.layoutNeeded = false;
		this.html.setPreferredSize(new Dimension(this.width - this.block, current_y + 10));
		this.html.setSize(new Dimension(this.width - this.block, current_y + 10));
		this.scrollpane.doLayout();
	}
	
	/**
	 * Draws text and markers with their stored font and colour at their baseline, re-decoding them
	 * when an encoding is set; images are drawn with the panel as observer. Breaks, insets and
	 * alignment markers draw nothing.
	 */
	protected void paintHTML(Graphics g)
	{
		if(this.content == null)
			return;
		
		for(int i = 0; i < this.content.length; i++)
			for(int j = 0; j < content[i].length; j++)
			{
				switch(content[i][j].type)
				{
					case Element.TEXT:
					case Element.ITEM:
					{
						g.setColor(content[i][j].foreground);
						g.setFont(content[i][j].font);
						try
						{
							if(content[i][j].character_encoding != null) {
								g.drawString(new String(content[i][j].data.toString().getBytes(), 
										content[i][j].character_encoding),
										content[i][j].x, content[i][j].y);
							} else {
								g.drawString(new String(content[i][j].data.toString()),
										content[i][j].x, content[i][j].y);								
							}
						}
						catch(UnsupportedEncodingException ex) { ex.printStackTrace(); }
					}
					break;
					case Element.IMAGE:
						g.drawImage((Image)content[i][j].data, 	
								content[i][j].x, content[i][j].y, html);
						break;
				}
			}

	}
	
	/**
	 * One layout item. data holds a String for text and markers and an Image for images. x and y
	 * are set by the second pass; for BREAK height is the gap below the line, and for INSET width
	 * is the indent.
	 */
	class Element
	{
		public final static int TEXT = 1;
		public final static int BREAK = 2;
		public final static int LEFT = 3;
		public final static int CENTER = 4;
		public final static int IMAGE = 5;
		public final static int ITEM = 6;
		public final static int LINK = 7;
		public final static int INSET = 8;
		
		public int type;
		public Object data;
		public Font font;
		public Color foreground;
		public int x, y;
		public int width, height;
		public String character_encoding;
		public Element(int type, Object data, Font font, Color foreground, 
				int x, int y, int width, int height, String character_encoding)
		{
			this.type = type;
			this.data = data;
			this.font = font;
			this.foreground = foreground;
			this.x = x; this.y = y;
			this.width = width; this.height = height;
			this.character_encoding = character_encoding;
		}
	}
	
	/**
	 * Splits name=value pairs: a quoted value runs to the next quote and an unquoted one to the
	 * next space. The appended space ends a final unquoted value. ` face="Arial" size=3` yields
	 * {face, Arial} and {size, 3}. Names keep their case, while callers compare against lowercase
	 * literals.
	 */
	private String[][] getProperties(String str)
	{		
		str += " ";

		Vector props = new Vector();
		int eqPos;
		
		while((eqPos = str.indexOf('=')) != -1)
		{
			String attr = str.substring(0, eqPos);
			int valueEnd = 0;
			String value = "";
			
			if(str.charAt(eqPos + 1) == '"')
			{
				valueEnd = str.indexOf('"', eqPos + 2);
				value = str.substring(eqPos + 2, valueEnd);
			}
			else
			{
				valueEnd = str.indexOf(' ', eqPos + 1);
				value = str.substring(eqPos + 1, valueEnd);
			}
			
			props.addElement(new String[] {attr.trim(), value.trim()});
			
			str = str.substring(valueEnd + 1);
		}
		
		String[][] result = new String[props.size()][];
		for(int i = 0; i < props.size(); i++)
			result[i] = (String[])props.elementAt(i);
		
		return result;
	}
		
	/**
	 * Entity names are case-sensitive, and an unknown one becomes "_". A '&' starts an entity name
	 * even without a closing ';', so "AT&T" becomes "AT_". A "#65" style name is converted through
	 * Tools.getInt.
	 */
	private String parseSpecialChars(String text, String ignoreChars)
	{
		boolean special = false;

		StringBuffer buf = new StringBuffer();
		
		// Delimiters are returned as tokens: '&' starts an entity name and ';' ends it, so
		// "a&gt;b" yields "a>b".
		StringTokenizer tok = new StringTokenizer(text, "&;", true);
		while(tok.hasMoreTokens())
		{
			String tmp = tok.nextToken();
			if("&".equals(tmp) || ";".equals(tmp))
			{
				special = "&".equals(tmp);
				continue;
			}
			
			if(!special)
			{
				buf.append(tmp);
				continue;
			}
			
			if("deg".equals(tmp))			buf.append('°');
			else if("Eacute".equals(tmp)) 	buf.append('É');
			else if("eacute".equals(tmp)) 	buf.append('é');
			else if("auml".equals(tmp)) 	buf.append('ä');
			else if("Auml".equals(tmp)) 	buf.append('Ä');
			else if("uuml".equals(tmp)) 	buf.append('ü');
			else if("Uuml".equals(tmp)) 	buf.append('Ü');
			else if("ouml".equals(tmp)) 	buf.append('ö');
			else if("Ouml".equals(tmp)) 	buf.append('Ö');
			else if("euml".equals(tmp)) 	buf.append('ë');
			else if("Euml".equals(tmp)) 	buf.append('Ë');
			else if("yuml".equals(tmp)) 	buf.append('ÿ');
			else if("Yuml".equals(tmp)) 	buf.append('Ÿ');
			else if("iuml".equals(tmp)) 	buf.append('ï');
			else if("Iuml".equals(tmp)) 	buf.append('Ï');
			else if("Aring".equals(tmp)) 	buf.append('Å');
			else if("aring".equals(tmp)) 	buf.append('å');
			else if("Oslash".equals(tmp)) 	buf.append('Ø');
			else if("oslash".equals(tmp)) 	buf.append('ø');
			else if("AElig".equals(tmp)) 	buf.append('Æ');
			else if("aelig".equals(tmp)) 	buf.append('æ');
			else if("Agrave".equals(tmp)) 	buf.append('À');
			else if("agrave".equals(tmp)) 	buf.append('à');
			else if("Acirc".equals(tmp)) 	buf.append('Â');
			else if("acirc".equals(tmp)) 	buf.append('â');
			else if("Egrave".equals(tmp)) 	buf.append('È');
			else if("egrave".equals(tmp)) 	buf.append('è');
			else if("Ccedil".equals(tmp)) 	buf.append('Ç');
			else if("ccedil".equals(tmp)) 	buf.append('ç');
			else if("Ecirc".equals(tmp)) 	buf.append('Ê');
			else if("ecirc".equals(tmp)) 	buf.append('ê');
			else if("Icirc".equals(tmp)) 	buf.append('Î');
			else if("icirc".equals(tmp)) 	buf.append('î');
			else if("Ocirc".equals(tmp)) 	buf.append('Ô');
			else if("ocirc".equals(tmp)) 	buf.append('ô');
			else if("OElig".equals(tmp)) 	buf.append('Œ');
			else if("oelig".equals(tmp)) 	buf.append('œ');
			else if("Ugrave".equals(tmp))	buf.append('Ù');
			else if("ugrave".equals(tmp))	buf.append('ù');
			else if("Ucirc".equals(tmp)) 	buf.append('Û');
			else if("ucirc".equals(tmp)) 	buf.append('û');
			else if("raquo".equals(tmp)) 	buf.append('»');
			else if("laquo".equals(tmp)) 	buf.append('«');
			else if("gt".equals(tmp)) 		buf.append('>');
			else if("lt".equals(tmp)) 		buf.append('<');
			else if("ntilde".equals(tmp)) 	buf.append('ñ');
			else if("Nntilde".equals(tmp)) 	buf.append('Ñ');
			else if("szlig".equals(tmp)) 	buf.append('ß');
			else if("divide".equals(tmp)) 	buf.append('÷');
			else if("thorn".equals(tmp)) 	buf.append('þ');
			else if("THORN".equals(tmp)) 	buf.append('Þ');
			else if("times".equals(tmp)) 	buf.append('×');
			else if("iquest".equals(tmp)) 	buf.append('¿');
			else if("iexcl".equals(tmp)) 	buf.append('¡');
			else if("plusmn".equals(tmp)) 	buf.append('±');
			else if("minus".equals(tmp)) 	buf.append('-');
			
			else if(tmp.startsWith("#"))
			{
				if(ignoreChars.indexOf((char)Tools.getInt(tmp.substring(1))) == -1)
					buf.append((char)Tools.getInt(tmp.substring(1)));
			}
			else							buf.append("_");
		}
		
		return buf.toString();
	}
	
	/**
	 * Tries a class resource through the Toolkit, then the resource stream's bytes, then name as a
	 * URL; errors are swallowed and null is returned on failure. With preload it waits for
	 * loading, scales by the workspace factors, then waits again for the scaled image.
	 */
	public Image getIcon(String name, boolean preload)
	{
		if (name == null || name.length() == 0)
			return null;
		Image icon = null;
		try
		{
			URL url = this.getClass().getResource(name);
			if (url != null)
				icon = Toolkit.getDefaultToolkit().getImage(url);
		}
		catch(Throwable t)
		{
		}
		if (icon == null)
		{
			try
			{
				InputStream is = this.getClass().getResourceAsStream(name);
				if (is != null)
				{
					// available() is taken as the full size and read in a single call.
					int n = is.available();
					byte data[] = new byte[n];
					is.read(data, 0, n);
					icon = html.getToolkit().createImage(data);
					is.close();
				}
				else
					icon = Toolkit.getDefaultToolkit().getImage(new URL(name));
			}
			catch(Throwable t)
			{
			}
		}
		if(preload && icon != null)
		{
			MediaTracker mt = new MediaTracker(html);
			mt.addImage(icon, 1);
			try
			{
				// Each wait gives up after 5000 ms and ignores interrupts, so the image may still
				// be loading afterwards.
				mt.waitForID(1, 5000);
			}
			catch(InterruptedException e)
			{
			}

			icon = Tools.scaleImage(icon, 
					ws.xScaling, ws.yScaling, html);

		    mt.addImage(icon, 1);
			try
			{
				mt.waitForID(1, 5000);
			}
			catch(InterruptedException e)
			{
			}
		}
		return icon;
	}
}
