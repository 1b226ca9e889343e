/*
 * Paints Swing buttons with a white fill, a state-dependent gradient from WOWUtils.drawGradient
 * and a rounded black outline, then lets MetalButtonUI.paint draw the text and icon on top. The
 * focused shades come from bgColor, which installUI reads once per button; createUI builds a new
 * instance each time, so each button keeps its own value. Enabled MenuButton instances with a
 * visible child indicator also get a small chevron at the right edge. The empty paintButtonPressed
 * and paintFocus overrides stop Metal's own pressed fill and focus rectangle.
 */
package wow.laf.plaf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

import navigationmenu.MenuButton;

public class WOWButtonUI extends MetalButtonUI{
	
	private Color bgColor;
	
	public static ComponentUI createUI(JComponent c) {
		return new WOWButtonUI(c);
	}

	public WOWButtonUI(JComponent c) {
	}

	public void installUI(JComponent c) {
		// Read before super.installUI installs the look's defaults, so it holds whatever
		// background the button had then; it can be null when neither the button nor a parent has
		// one, hence the null checks in paint.
		this.bgColor = c.getBackground();
		super.installUI(c);
	}

	public void update(Graphics g, JComponent c) {
		super.update(g, c);	
	} 
	
	public void paint(Graphics g,JComponent c) {
		
		// setRenderingHints replaces all existing hints on this Graphics, which then carries
		// antialiasing and quality rendering into super.paint.
		RenderingHints renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		renderHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		((Graphics2D)g).setRenderingHints(renderHints);
		
		AbstractButton button = (AbstractButton) c;
		ButtonModel model = button.getModel();
		ColorUIResource parent_bg = new ColorUIResource(button.getBackground().brighter());
		
		// Each list holds two floats and then three colours, passed unchanged to
		// WOWUtils.drawGradient; a focused button uses the darker captured background, or the
		// current background when none was captured.
		List gradient_normal = Arrays.asList(new Object[]{new Float(.9f),new Float(.5f),
															new ColorUIResource(parent_bg),
															new ColorUIResource(button.hasFocus()?(bgColor!=null?bgColor.darker():button.getBackground()):button.getBackground()),
															new ColorUIResource(button.hasFocus()?(bgColor!=null?bgColor.darker():button.getBackground()):button.getBackground())});
		
		// Used for both armed and pressed: the focus colour comes first and the lighter shade
		// fills the last two slots, roughly reversing the normal order.
		List gradient_armed = Arrays.asList(new Object[]{new Float(.9f),new Float(.5f),
															new ColorUIResource(button.hasFocus()?(bgColor!=null?bgColor:button.getBackground()):button.getBackground()),
															new ColorUIResource(parent_bg),
															new ColorUIResource(parent_bg)});
		
		List gradient_disabled = Arrays.asList(new Object[]{new Float(.9f),new Float(.5f),
															new ColorUIResource(parent_bg),
															new ColorUIResource(Color.lightGray),
															new ColorUIResource(parent_bg)});
		
		g.getClip();
		if(button.isContentAreaFilled()) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
		}
		
		// Inset by two so the gradient drawn from (1,1) leaves a one-pixel margin; an 80x24 button
		// gets a 78x22 gradient ending at (78,22).
		int width = c.getWidth()-2;
		int height = c.getHeight()-2;
		
		if(button.isContentAreaFilled()) {			
			if(!WOWUtils.isToolBarButton(c)) {
				// Armed is tested before disabled, so an armed button always gets the armed
				// gradient.
				if(model.isArmed()) {
					WOWUtils.drawGradient(c, g, gradient_armed, 1, 1, width, height,true);
				} else if(model.isPressed()) {
					WOWUtils.drawGradient(c, g, gradient_armed, 1, 1, width, height,true);
				} else if(!model.isEnabled()) {
					WOWUtils.drawGradient(c, g, gradient_disabled, 1, 1, width, height,true);
				} else {
					WOWUtils.drawGradient(c, g, gradient_normal, 1, 1, width, height,true);
				}					
			} else {
				// Toolbar buttons get a gradient only on rollover and otherwise keep the plain
				// white fill.
				if(model.isRollover()) {		
					WOWUtils.drawGradient(c, g, gradient_normal, 1, 1, width, height,true);				
				}
			}
			
			if(button.isBorderPainted()) {
				g.setColor(Color.black);				
				// For an 80x24 button the outline spans x 0..79 and y 0..22, with 10-pixel corner
				// arcs.
				g.drawRoundRect(0, 0, c.getWidth()-1, c.getHeight()-2, 10, 10);
			}		
		}
		// Drawn whether or not the content area is filled.
		if(button instanceof MenuButton && ((MenuButton)button).isChildIndicatorVisible() && button.isEnabled()) {
    		g.setColor(button.getForeground());
    		Graphics2D g2 = (Graphics2D)g;
    		Stroke s = g2.getStroke();
    		g2.setStroke(new BasicStroke(3));
    		width = button.getWidth();
    		int heigth = button.getHeight();
    		// For a 100x30 button the tip is at (95,15), the arms reach (91,11) and (91,19), and
    		// the line from (95,16) to (91,20) thickens the lower arm.
    		int x = width-5;
    		int y = heigth/2;
    		g2.drawLine(x, y, x-4, y-4);
    		g2.drawLine(x, y, x-4, y+4);
    		g2.drawLine(x, y+1, x-4, y+5);
    		// The saved stroke is restored so super.paint does not draw text with the 3-pixel
    		// stroke.
    		g2.setStroke(s);
    	}
		
		super.paint(g, c);		
	}

    protected void paintButtonPressed(Graphics g,AbstractButton b) {}
    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {}
}
