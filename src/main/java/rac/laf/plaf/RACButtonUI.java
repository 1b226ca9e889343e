/*
 * Button delegate that, when the content area is filled, fills the button white, paints a gradient
 * through RACUtils.drawGradient chosen by model state, and frames it in black, then lets the Metal
 * painter add text and icon. installUI records the background seen at install time, and paint uses
 * it as the armed gradient's first colour while the button has focus. Pressed and focus painting
 * are left empty, so state shows only through the gradient. Menu buttons with children also get an
 * arrow at their right edge.
 */
package rac.laf.plaf;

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

public class RACButtonUI extends MetalButtonUI {

	public static ComponentUI createUI( JComponent c ) {
		return new RACButtonUI( c );
	}

	public RACButtonUI( JComponent c ) {
	}

	private Color bgColor;
	private Color fgColor;

	/**
	 * Read before super.installUI, which may replace a UIResource or missing background with the
	 * Metal default.
	 */
	public void installUI( JComponent c ) {
		bgColor = c.getBackground();
		super.installUI( c );
	}

	public void update( Graphics g, JComponent c ) {
		super.update( g, c );
	}

	/**
	 * Empty so pressing shows only through the armed gradient, not through Metal's select-colour
	 * fill.
	 */
	protected void paintButtonPressed( Graphics g, AbstractButton b ) {
	}

	protected void paintFocus( Graphics g, AbstractButton b, Rectangle viewRect,
			Rectangle textRect, Rectangle iconRect ) {
	}

	public void paint( Graphics g, JComponent c ) {

		RenderingHints renderHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

		renderHints
				.put( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
		( (Graphics2D) g ).setRenderingHints( renderHints );

		AbstractButton button = (AbstractButton) c;
		ButtonModel model = button.getModel();
		
		ColorUIResource parent_bg = new ColorUIResource( button.getBackground()
				.brighter() );
		
		List gradient_normal = Arrays.asList(
				new Object[] { new Float( .9f ), new Float( .5 ),
						new ColorUIResource( new Color(220,220,220)),
						new ColorUIResource( button.getBackground()),
						new ColorUIResource( button.getBackground())  } );
		
		List gradient_armed = Arrays.asList(
				new Object[] { new Float( 1.2f ), new Float( .8 ),
						new ColorUIResource( button.hasFocus()?(bgColor !=null?bgColor:button.getBackground()):button.getBackground()),
						new ColorUIResource( parent_bg ),
						new ColorUIResource( parent_bg ) } );
		
		List gradient_disabled = Arrays.asList(
				new Object[] { new Float( 1.2f ), new Float( .8 ),
						new ColorUIResource( Color.lightGray ),
						new ColorUIResource( Color.gray ),
						new ColorUIResource( Color.gray ) } );
		
		
		
		if ( button.isContentAreaFilled() ) {
			g.setColor( Color.WHITE);
			g.fillRect( 0, 0, c.getWidth(), c.getHeight() );
		}

		// Inner size inside the one-pixel black frame; an 80x24 button gets a 78x22 gradient at
		// (1,1).
		int width = c.getWidth() - 2;
		int height = c.getHeight() - 2;

		// draw bg code based on contentAreaFilled property
		if ( button.isContentAreaFilled() ) {
			if ( !RACUtils.isToolBarButton( c ) ) {
				
				if (model.isArmed())
				{
					RACUtils.drawGradient(c,g, gradient_armed, 1, 1, width, height,true);					
				}
				else if ( model.isPressed() ) {
					RACUtils.drawGradient(c,g, gradient_armed, 1, 1, width, height,true);					
				} else {
					if ( !model.isEnabled() ) {
						RACUtils.drawGradient(c,g, gradient_disabled, 1, 1, width, height,true);
					}
					else
						RACUtils.drawGradient(c,g, gradient_normal, 1, 1, width, height,true);
				}

			} else {
				// Toolbar buttons get a gradient only on rollover; otherwise the white fill shows.
				if ( model.isRollover() )
					RACUtils.drawGradient(c,g, gradient_normal, 1, 1, width, height,true);
			}

			g.setColor( Color.black );
			g.drawRect( 0, 0, c.getWidth() - 1, c.getHeight() - 1 );

		}

		/************************************************************************************
		 * draw an arrow at the right edge of a menu button that has children
		 ************************************************************************************/
		if ( button instanceof MenuButton ) {

			if ( ( (MenuButton) button ).isChildIndicatorVisible()
					&& button.isEnabled() ) {
				
				g.setColor( button.getForeground() );
				Graphics2D g2 = ( (Graphics2D) g );
				Stroke s=g2.getStroke();
				g2.setStroke( new BasicStroke( 3.0f ) );
				
				// Reread because width and height were shrunk by 2 above.
				width = button.getWidth(); height = button.getHeight();

				
				// For a 100x30 button the tip is (95,15), with arms to (91,11) and (91,19) and a
				// third line one pixel lower.
				int x=width-5;int y=height/2;
				
				g2.drawLine( x, y, x-4, y-4 );
				
				g2.drawLine( x, y, x-4, y+4 );
				
				g2.drawLine( x, y+1, x-4, y+5 );
				
				g2.setStroke( s );
				
			}

		}
		
		
		// Runs last so text and icon are drawn over the background and arrow.
		super.paint( g, c );
	}// paint

}
