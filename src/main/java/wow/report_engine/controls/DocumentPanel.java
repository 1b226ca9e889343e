/*
 * Displays one page of a DocumentData at a time: paint draws the page in millimetre coordinates
 * through PageDrawerJava2D, and the page's PageComponents become absolutely placed Swing children
 * on top of it. applyScale turns the scale mode and the available size into a scale in pixels per
 * millimetre and a page offset, both guarded by scale_sync. It runs on construction, on resizes of
 * the panel and of its parent, on mode or percent changes and when a document is set, and paint
 * and scaleComponents both read its results. Inside a JViewport the panel resizes itself to the
 * scaled page plus margins, and mouse drags on the viewport pan the view. Registered listeners
 * hear about zoom and active page changes.
 */
package wow.report_engine.controls;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;

import wow.report_engine.DocumentData;
import wow.report_engine.PageData;
import wow.report_engine.java2d.PageDrawerJava2D;
import wow.report_engine.java2d.PageGraphicsStateJava2D;
import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_enums.LineJoin;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.PageComponent;

public class DocumentPanel extends JPanel {

	/**
	 * Notified in insertion order by the fire methods; a listener that adds or removes listeners
	 * from inside a callback makes the Vector iterator throw ConcurrentModificationException.
	 */
	private Vector<DocumentPanelActionListener> documentPanelActionListeners;
	
	private DocumentData 	document;
	/**
	 * Index into the document's pages; paint draws the page only when it lies between 0 and the
	 * page count minus one.
	 */
	private int 			activePageIndex;
	
	private Color paperBackgroundColor;
	private Color paperForegroundColor;
	private Color paperBorderColor;
	/**
	 * Border stroke width in page millimetres, because paint strokes it after the page transform;
	 * 0 or less disables the border.
	 */
	private double paperBorderLineWidth;
	private LineJoin paperBorderLineJoin;
	private LineCap paperBorderLineCap;
	private double[] paperBorderLineDash;
	
	/**
	 * Lock that keeps scale_mode, scale, scalePercent and the offsets consistent between the
	 * scaling code and paint.
	 */
	private Object scale_sync = new Object();
	/**
	 * True only when the last scaling pass found an area of at least 1 by 1 pixel and a known
	 * mode; paint draws the page only while it is true.
	 */
	private boolean scaling_done = false;
	
	/**
	 * Parent that the resize and drag listeners are currently attached to, kept so they can be
	 * detached when the panel moves to another parent.
	 */
	private Container 				parent_resize_provider = null;
	private ComponentListener 		parent_component_listener = null;
	private ViewportDragListener	drag_listener = null;

	//Zoom actions
	private PageScaleMode 	scale_mode;
	/**
	 * Pixels per page millimetre.
	 */
	private double 			scale; 
	/**
	 * Zoom in percent, where 100 maps millimetres to pixels at 96 dpi.
	 */
	private double 			scalePercent; 
	/**
	 * Page origin offsets in millimetres from the panel's top left corner: 5 mm of margin plus
	 * half of any spare room.
	 */
	private double 			offset_x;
	private double 			offset_y;
	
	/**
	 * Pixels per millimetre per percent, 0.01 * 96 / 25.4; the constructor recomputes the same
	 * value, so 100 percent gives about 3.78 pixels per mm.
	 */
	private double			factorPercentToScale = 0.03779527559055118;
	
	/**
	 * Pans the viewport by dragging: the view moves opposite to the mouse, by the same number of
	 * pixels.
	 */
	private class ViewportDragListener extends MouseAdapter implements
			MouseMotionListener {

		private DocumentPanel panel;
		private JViewport	  viewport;
		
		/**
		 * Mouse and view positions captured at press; each drag event is measured from these, not
		 * from the previous drag event.
		 */
		private volatile Point 	start_mouse = new Point();
		private volatile Point	start_view = new Point();
		
		public ViewportDragListener(DocumentPanel panel, JViewport viewport) {
			this.panel = panel;
			this.viewport = viewport;
		}
		
		@Override
		public void mousePressed(MouseEvent e) {
			start_mouse.setLocation(e.getPoint());
			start_view.setLocation(viewport.getViewPosition());
		}
		
		@Override
		public void mouseMoved(MouseEvent e) {
		}
		@Override
		public void mouseDragged(MouseEvent e) {
			Point drag = e.getPoint();
			
			int ofs_x = drag.x - start_mouse.x;
			int ofs_y = drag.y - start_mouse.y;
			
			int view_width = viewport.getWidth();
			int view_height = viewport.getHeight();
			
			int panel_width = panel.getWidth();
			int panel_height = panel.getHeight();
			
			// Largest view position that keeps the viewport inside the panel; negative when the
			// panel is smaller than the viewport.
			int max_x = panel_width - view_width;
			int max_y = panel_height - view_height;
			
			int min_x = 0;
			int min_y = 0;
			
			// The min clamp runs after the max clamp, so a negative max still yields 0. Example:
			// panel 800 wide, viewport 500, view at 100, mouse dragged 150 to the right gives 100
			// - 150 = -50, clamped to 0.
			int target_x = start_view.x - ofs_x;
			if (target_x > max_x) target_x = max_x;
			if (target_x < min_x) target_x = min_x; 
			int target_y = start_view.y - ofs_y;
			if (target_y > max_y) target_y = max_y;
			if (target_y < min_y) target_y = min_y; 
			
			Point target = new Point(target_x, target_y);
			
			viewport.setViewPosition(target);
		}
	}
	
	private ArrayList<PageComponent> components;
	
	public DocumentPanel()
	{
		documentPanelActionListeners = new Vector<DocumentPanelActionListener>();
		
		paperBackgroundColor = Color.WHITE;
		paperForegroundColor = Color.BLACK;
		paperBorderColor = Color.BLACK;
		paperBorderLineWidth = 0.0;
		paperBorderLineJoin = LineJoin.BevelJoin;
		paperBorderLineCap = LineCap.ButtCap;
		paperBorderLineDash = new double[0];
		
		
		activePageIndex = 0;
		
		// No layout manager: scaleComponents positions each child with setBounds.
		setLayout(null);
		
		components = new ArrayList<PageComponent>();
		double dpi = 96.0;
		factorPercentToScale = (1.0 / 100.0) * (dpi) / 25.4;
		
		document = null;
		
		scaling_done = false;
		
		// There is no parent yet, so applyScale takes the panel path, sees size 0 and leaves
		// scaling_done false.
		synchronized(scale_sync)
		{
			scale_mode = PageScaleMode.FitToPage;
			
			scale = 1.0;
			scalePercent = 0.0;
			
			applyScale();
		}
		
		// Attached to whichever parent the panel gets, so the fit modes follow viewport resizes as
		// well as panel resizes.
		parent_component_listener = new ComponentListener()
		{
			@Override
			public void componentHidden(ComponentEvent arg0) { }

			@Override
			public void componentMoved(ComponentEvent arg0) { }

			@Override
			public void componentResized(ComponentEvent arg0) {
				applyScale();
			}

			@Override
			public void componentShown(ComponentEvent arg0) { }
		};


		// Whenever the parent changes, detaches the resize and drag listeners from the old parent
		// and attaches them to the new one; a drag listener is created only for a JViewport
		// parent.
		addHierarchyListener(new HierarchyListener()
		{
			@Override
			public void hierarchyChanged(HierarchyEvent e) {
				Container parent = getParent();
				
				if (parent != parent_resize_provider)
				{
					if (parent_resize_provider != null)
					{
						parent_resize_provider.removeComponentListener(parent_component_listener);
						parent_resize_provider.removeMouseListener(drag_listener);
						parent_resize_provider.removeMouseMotionListener(drag_listener);
					}
					parent_resize_provider = parent;
					if (parent != null)
					{
						parent.addComponentListener(parent_component_listener);
						if (parent instanceof JViewport)
						{
							drag_listener = new ViewportDragListener(DocumentPanel.this, (JViewport)parent);
							parent.addMouseListener(drag_listener);
							parent.addMouseMotionListener(drag_listener);
						}
					}
				}
			}
		});
		
		// Rescales when the panel itself is resized, including by setPanelSize.
		addComponentListener(new ComponentListener()
		{
			@Override
			public void componentHidden(ComponentEvent arg0) { }

			@Override
			public void componentMoved(ComponentEvent arg0) { }

			@Override
			public void componentResized(ComponentEvent arg0) {
				applyScale();
			}

			@Override
			public void componentShown(ComponentEvent arg0) { }
		});
		
	}
	
	public void addDocumentPanelActionListener(DocumentPanelActionListener listener)
	{
		documentPanelActionListeners.add(listener);
	}
	
	public void removeDocumentPanelActionListener(DocumentPanelActionListener listener)
	{
		this.documentPanelActionListeners.remove(listener);
	}
	
	/**
	 * When reached from applyScale, this runs while scale_sync is held.
	 */
	protected void firePageScaleChange(double scale_percent)
	{
		for(DocumentPanelActionListener listener : documentPanelActionListeners)
		{
			listener.pageScaleChanged(this, scale_percent);
		}
	}
	
	protected void fireActivePageChange(int activePage)
	{
		for(DocumentPanelActionListener listener : documentPanelActionListeners)
		{
			listener.activePageChanged(this, activePage);
		}
	}
	
	/**
	 * Shows page 0 of the new document, rebuilding its child components before applyScale
	 * positions them; updateComponents reads that page, so the document must be non-null.
	 */
	public void setDocument(DocumentData document)
	{
		this.document = document;
		
		activePageIndex = 0;
		updateComponents(activePageIndex);
		fireActivePageChange(activePageIndex);
		applyScale();
		
		repaint();
	}
	
	/**
	 * Disposes the previous page's PageComponents and removes their Swing children, then creates
	 * one child per component of the page at activePageIndex, the same index every caller passes.
	 * Positions and fonts are set afterwards by scaleComponents.
	 */
	private void updateComponents(int page_index)
	{
		if (components.size() > 0)
		{
			removeAll();
			
			for(PageComponent c : components)
			{
				c.disposeComponent();
			}
			components.clear();
		}
		
		PageData page = document.getPage(activePageIndex);
		for(PageComponent c : page.components)
		{
			add(c.createComponent());
			components.add(c);
		}
	}
	
	/**
	 * Returns 0 while no document is set.
	 */
	public int getPageCount()
	{
		if (document != null)
		{
			return document.getPageCount();
		}
		
		return 0;
	}
	
	/**
	 * Reuses the current scale and offsets without recomputing them, since every page is laid out
	 * on the same 210 by 297 mm area.
	 */
	public void setActivePageIndex(int pageIndex)
	{
		activePageIndex = pageIndex;
		updateComponents(activePageIndex);
		scaleComponents();
		fireActivePageChange(activePageIndex);
		repaint();
	}
	
	public int getActivePageIndex()
	{
		return activePageIndex;
	}
	
	public double getScalePercent()
	{
		return scalePercent;
	}
	
	/**
	 * Switches to Scaled mode, so later resizes keep this zoom and only recentre the page.
	 * Example: 100 percent gives a scale of about 3.78 pixels per mm.
	 */
	public void setScalePercent(double scalePercent)
	{
		synchronized(scale_sync)
		{
			scale_mode = PageScaleMode.Scaled;
			
			this.scalePercent = scalePercent;
			this.scale = convertPercentToScale(scalePercent);
			
			applyScale();
		}
		
		firePageScaleChange(scalePercent);
	}
	
	public PageScaleMode getScaleMode()
	{
		synchronized(scale_sync)
		{
			return scale_mode;
		}
	}
	
	/**
	 * Fit and fixed-size modes compute their own scale in applyScale; choosing Scaled keeps
	 * whatever scale was last in effect.
	 */
	public void setScaleMode(PageScaleMode mode)
	{
		synchronized (scale_sync)
		{
			scale_mode = mode;
			applyScale();
		}
	}

	/**
	 * Uses the viewport's size when the parent is a JViewport, since the panel itself may be
	 * larger for scrolling, and otherwise the panel's own size; then repositions the children with
	 * the new values.
	 */
	private void applyScale()
	{
		synchronized(scale_sync)
		{
			Container parent = getParent();
			if (parent instanceof JViewport)
			{
				JViewport viewport = (JViewport)parent;
				applyScaleForViewport(viewport);
			}
			else
			{
				applyScaleForPanel();
			}
			scaleComponents();
		}
		repaint();
	}
	
	/**
	 * Maps each component's millimetre box to pixels as (offset + position) * scale, with y
	 * measured downward, unlike the page drawing in paint. Example: scale 2 and offset_x 5 put x =
	 * 10 mm at 30 pixels; font size also scales, so 10 becomes 20.
	 */
	private void scaleComponents() 
	{
		if (components.size() > 0)
		{
			for(PageComponent c : components)
			{
				double ofs_x = offset_x * scale;
				double ofs_y = offset_y * scale;
				
				double pos_x = ofs_x + c.getX() * scale;
				double pos_y = ofs_y + c.getY() * scale;
				double width = c.getWidth() * scale;
				double height = c.getHeight() * scale;
				
				JComponent comp = c.getComponent();
				
				double fs = c.getFontSize() * scale;
				
				Font f;
				switch(c.getFont())
				{
				case Arial:
					f = new Font("Arial", Font.PLAIN, 10);
					f = f.deriveFont((float)fs);
					break;
				case ArialBold:
					f = new Font("Arial", Font.BOLD, 10);
					f = f.deriveFont((float)fs);
					break;
				case ArialItalic:
					f = new Font("Arial", Font.ITALIC, 10);
					f = f.deriveFont((float)fs);
					break;
				case ArialBoldItalic:
					// BOLD + ITALIC equals BOLD | ITALIC because the two flags are distinct bits.
					f = new Font("Arial", Font.BOLD + Font.ITALIC, 10);
					f = f.deriveFont((float)fs);
					break;
				default:
					f = new Font("Arial", Font.PLAIN, 10);
					f = f.deriveFont((float)fs);
					break;
				}
				comp.setFont(f);
				
				// The casts truncate, so bounds can come out up to a pixel short.
				comp.setBounds((int)pos_x, (int)pos_y, (int)width, (int)height);
			}
		}
	}

	private void applyScaleForPanel()
	{
		double available_width_pixels = getWidth();
		double available_height_pixels = getHeight();
		
		if ((available_width_pixels < 1.0) || (available_height_pixels < 1.0))
		{
			scaling_done = false;
			return;
		}
		
		// The page is 210 by 297 mm as painted; 5 mm of margin on each side gives 220 by 307.
		double need_width_mm = 220.0;
		double need_height_mm = 297.0 + 10.0;
		
		// Pixels per millimetre that would make the page plus margins exactly fill each direction.
		double fit_scale_x = available_width_pixels / need_width_mm;
		double fit_scale_y = available_height_pixels / need_height_mm;
		
		switch(scale_mode)
		{
		case FitToPage:
			scale = Math.min(fit_scale_x, fit_scale_y);
			setScalePercentFromScale(scale);
			// Centres the page by splitting the spare millimetres evenly and adding the 5 mm
			// margin. Example 660 by 614 pixels: fit scales 3 and 2, min 2, offset_x = 5 + (330 -
			// 220) / 2 = 60, offset_y = 5.
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			break;
		case FitToWidth:
			scale = fit_scale_x;
			setScalePercentFromScale(scale);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			// When the page is taller than the area, the offset would fall below the margin, so it
			// is pinned to the top margin.
			if (offset_y < 5.0) offset_y = 5.0;
			break;
		case FitToHeight:
			scale = fit_scale_y;
			setScalePercentFromScale(scale);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			// When the page is wider than the area, the page is pinned to the left margin instead
			// of being centred.
			if (offset_x < 5.0) offset_x = 5.0;
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			break;
		case Size50:
			calcScales(50.0);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			// A fixed zoom can be larger or smaller than the area: the page is centred when there
			// is room and pinned to the margin otherwise.
			if (offset_x < 5.0) offset_x = 5.0;
			if (offset_y < 5.0) offset_y = 5.0;
			break;
		case Size100:
			calcScales(100.0);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			if (offset_x < 5.0) offset_x = 5.0;
			if (offset_y < 5.0) offset_y = 5.0;
			break;
		case Size200:
			calcScales(200.0);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			if (offset_x < 5.0) offset_x = 5.0;
			if (offset_y < 5.0) offset_y = 5.0;
			break;
		case Scaled:
			// Keeps the scale set by setScalePercent and only recomputes the offsets.
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			if (offset_x < 5.0) offset_x = 5.0;
			if (offset_y < 5.0) offset_y = 5.0;
			break;
		default:
			scaling_done = false;
			return;
		}
		scaling_done = true;
	}
	
	/**
	 * Same computation as applyScaleForPanel but based on the viewport's visible size, and each
	 * case also resizes the panel so the viewport can scroll over the page.
	 */
	private void applyScaleForViewport(JViewport viewport)
	{
		Dimension view_size = viewport.getSize();
		
		double available_width_pixels = view_size.getWidth();
		double available_height_pixels = view_size.getHeight();
	
		// A viewport that is not yet laid out has size 0; scaling then waits for a later resize
		// event.
		if ((available_width_pixels < 1.0) || (available_height_pixels < 1.0))
		{
			scaling_done = false;
			return;
		}
		
		double need_width_mm = 220.0;
		double need_height_mm = 297.0 + 10.0;
		
		double fit_scale_x = available_width_pixels / need_width_mm;
		double fit_scale_y = available_height_pixels / need_height_mm;
		
		switch(scale_mode)
		{
		case FitToPage:
			scale = Math.min(fit_scale_x, fit_scale_y);
			setScalePercentFromScale(scale);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			setPanelSize(viewport, need_width_mm, need_height_mm);
			break;
		case FitToWidth:
			scale = fit_scale_x;
			setScalePercentFromScale(scale);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			if (offset_y < 5.0) offset_y = 5.0;
			setPanelSize(viewport, need_width_mm, need_height_mm);
			break;
		case FitToHeight:
			scale = fit_scale_y;
			setScalePercentFromScale(scale);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			if (offset_x < 5.0) offset_x = 5.0;
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			setPanelSize(viewport, need_width_mm, need_height_mm);
			break;
		case Size50:
			calcScales(50.0);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			if (offset_x < 5.0) offset_x = 5.0;
			if (offset_y < 5.0) offset_y = 5.0;
			setPanelSize(viewport, need_width_mm, need_height_mm);
			break;
		case Size100:
			calcScales(100.0);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			if (offset_x < 5.0) offset_x = 5.0;
			if (offset_y < 5.0) offset_y = 5.0;
			setPanelSize(viewport, need_width_mm, need_height_mm);
			break;
		case Size200:
			calcScales(200.0);
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			if (offset_x < 5.0) offset_x = 5.0;
			if (offset_y < 5.0) offset_y = 5.0;
			setPanelSize(viewport, need_width_mm, need_height_mm);
			break;
		case Scaled:
			offset_x = 5.0 + (available_width_pixels  / scale - need_width_mm) / 2.0; 
			offset_y = 5.0 + (available_height_pixels / scale - need_height_mm) / 2.0; 
			if (offset_x < 5.0) offset_x = 5.0;
			if (offset_y < 5.0) offset_y = 5.0;
			setPanelSize(viewport, need_width_mm, need_height_mm);
			break;
		default:
			scaling_done = false;
			return;
		}
		scaling_done = true;
	}


	/**
	 * Panel size is the page plus margins in pixels, but never smaller than the viewport, so the
	 * centring offsets stay inside the panel. Example: scale 2 gives 440 by 614; in a 660 by 614
	 * viewport the panel becomes 660 by 614.
	 */
	private void setPanelSize(JViewport viewport, double need_width_mm, double need_height_mm) {
		double pixel_x = need_width_mm * scale;
		double pixel_y = need_height_mm * scale;
		
		int x = (int)Math.round(pixel_x);
		int y = (int)Math.round(pixel_y);

		int min_x = viewport.getWidth();
		int min_y = viewport.getHeight();
		
		int set_x = Math.max(x, min_x);
		int set_y = Math.max(y, min_y);
		
		setPreferredSize(new Dimension(set_x, set_y));
		setMinimumSize(new Dimension(set_x, set_y));
		setMaximumSize(new Dimension(set_x, set_y));
		setSize(set_x, set_y);
		
		// Marks the layout invalid so the new preferred size is picked up at the next validation.
		invalidate();
	}

	/**
	 * Sets a fixed zoom; listeners are told on every pass, including resizes that leave the
	 * percent unchanged.
	 */
	private void calcScales(double scale_percent)
	{
		scalePercent = scale_percent;
		scale = convertPercentToScale(scale_percent);
		firePageScaleChange(scale_percent);
	}
	
	private void setScalePercentFromScale(double scale)
	{
		// Inverse of convertPercentToScale. Example: a scale of 2 gives about 52.9 percent.
		scalePercent = scale / factorPercentToScale; 
		firePageScaleChange(scalePercent);
	}
	
	private double convertPercentToScale(double percent)
	{
		return percent * factorPercentToScale;
	}
	
	/**
	 * The page is drawn only after a successful scaling pass and for a valid page index; otherwise
	 * only the ordinary Swing painting runs.
	 */
	@Override
	public void paint(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		
		if (scaling_done && (document != null)
				 && (activePageIndex >= 0)
				 && (activePageIndex < document.getPageCount()))
		{
			// Paints the background and children first; the children are painted again after the
			// page so they appear on top of it.
			super.paint(g);
			
			PageData page_data = document.getPage(activePageIndex);
			
			Shape 			old_clip = g2.getClip();
			AffineTransform old_transform = g2.getTransform();
			
			// page coordinates are in mm with the y axis pointing up
			synchronized(scale_sync)
			{
				// Maps a page point (x, y) in mm to pixels (scale * (x + offset_x), scale * (297 +
				// offset_y - y)), so y = 297 lands on the top margin and y = 0 on the bottom edge
				// of the page.
				g2.scale(scale, -scale);
				g2.translate(offset_x, -(297.0 + offset_y));
			}

			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			
			// The paper is filled white; paperBackgroundColor is only passed to the drawer as the
			// Graphics2D background.
			g2.setPaint(Color.WHITE);
			g2.fillRect(0, 0, 210, 297);
			
			if (paperBorderLineWidth > 0.0)
			{
				g2.setColor(paperBorderColor);
				int cap_style = PageDrawerJava2D.getAWTLineCapStyle(paperBorderLineCap);
				int join_style = PageDrawerJava2D.getAWTLineJoinStyle(paperBorderLineJoin);
				// Miter limit 10 and dash phase 0; dash lengths are in millimetres, like the
				// width.
				Stroke stroke = new BasicStroke((float)paperBorderLineWidth, cap_style, join_style, 10.0f, PageGraphicsStateJava2D.toFloatArray(paperBorderLineDash),0.0f);
				g2.setStroke(stroke);
				
				g2.drawRect(0, 0, 210, 297);
			}
			
			GeneralPath p = new GeneralPath();
			p.append(new Rectangle2D.Double(0, 0, 210, 297), false);
			
			// Narrows the clip to the page so the drawer cannot paint into the margins; an
			// existing clip is intersected rather than replaced, so Swing's repaint region still
			// holds.
			Shape temp_clip = g2.getClip();
			if (temp_clip != null)
			{
				Area clip = new Area(temp_clip);
				clip.intersect(new Area(p));
				g2.setClip(clip);
			}
			else
			{
				g2.setClip(p);
			}
			
			g2.setBackground(paperBackgroundColor);
			g2.setColor(paperForegroundColor);
			
			PageDrawerJava2D drawer = new PageDrawerJava2D(g2, page_data);
			page_data.draw(drawer);
			
			// Restores pixel space before the children paint, because their bounds are in pixels.
			g2.setTransform(old_transform);
			g2.setClip(old_clip);
			
			super.paintChildren(g);
		}
		else
		{
			super.paint(g);
		}			
	}

	public Color getPaperBackgroundColor() {
		return paperBackgroundColor;
	}

	public void setPaperBackgroundColor(Color paperBackgroundColor) {
		this.paperBackgroundColor = paperBackgroundColor;
		repaint();
	}

	public Color getPaperForegroundColor() {
		return paperForegroundColor;
	}

	public void setPaperForegroundColor(Color paperForegroundColor) {
		this.paperForegroundColor = paperForegroundColor;
		repaint();
	}
	
	/**
	 * A width of 0 or less hides the border; the dash array is kept as given and read on each
	 * paint.
	 */
	public void setPaperBorder(Color color, double line_width, LineCap cap, LineJoin join, double[] dash)
	{
		paperBorderColor = color;
		paperBorderLineWidth = line_width;
		paperBorderLineJoin = join;
		paperBorderLineCap = cap;
		paperBorderLineDash = dash;
		repaint();
	}

}
