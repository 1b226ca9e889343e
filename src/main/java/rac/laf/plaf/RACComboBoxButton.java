/*
 * Arrow button for combo boxes that fills its area with a gradient built from a fixed grey instead
 * of Metal's rendering, then draws its icon. The constructor replaces the icon passed to Metal
 * with a down-arrow image loaded from the classpath. If loading fails, the stack trace is printed
 * and the passed icon stays. paintBorder is empty, so only the gradient and the icon show.
 */
package rac.laf.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalComboBoxButton;

public class RACComboBoxButton extends MetalComboBoxButton {

	private Color bgColor = new Color( 134, 132, 133 );
	
	private Component c=null;

	public RACComboBoxButton( JComboBox cb, Icon i, CellRendererPane pane,
			JList list ) {
		super( cb, i, pane, list );
		c=cb;
		setBorder( new EmptyBorder( 5, 5, 5, 5 ) );

		try {
			comboIcon = new ImageIcon( ImageIO.read( getClass().getResource(
					"/rac/laf/plaf/down.png" ) ) );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

	}

	protected void paintBorder( Graphics g ) {
	}

	public void paintComponent( Graphics g ) {
		boolean leftToRight = getComponentOrientation().isLeftToRight();

		Insets insets = getInsets();
		int width = getWidth() - ( insets.left + insets.right );
		int height = getHeight() - ( insets.top + insets.bottom );
		// Returns early when the insets leave no room, which skips even the gradient.
		if ( height <= 0 || width <= 0 ) {
			return;
		}

		List gradient_normal = Arrays.asList( new Object[] { new Float( 1.2f ),
				new Float( .8 ), new ColorUIResource( bgColor.brighter() ),
				new ColorUIResource( bgColor ), new ColorUIResource( bgColor ) } );

		
	Shape s = new Rectangle2D.Double( 0, 0, getWidth(), getHeight() );

	g.setClip( s );
	
		// The gradient uses the combo box's size, not this button's, and is clipped to the
		// button's bounds set just above.
		RACUtils.drawGradient(c,g, gradient_normal, 0, 0, c.getWidth(), c.getHeight(),true);		
		
		g.setClip(null);

		int left = insets.left;
		int top = insets.top;
		int right = left + ( width - 1 );
		int bottom = top + ( height - 1 );
		int iconWidth = 0;
		int iconLeft = ( leftToRight ) ? right : left;

		// Paint the icon
		if ( comboIcon != null ) {
			iconWidth = comboIcon.getIconWidth();
			int iconHeight = comboIcon.getIconHeight();
			int iconTop = 0;

			if ( iconOnly ) {
				// Paint it at the center of the button
				iconLeft = getWidth() / 2 - iconWidth / 2;
				iconTop = getHeight() / 2 - iconHeight / 2;
			} else {
				// Center the icon vertically
				if ( leftToRight ) {
					// In left-to-right order the icon is right-aligned inside the insets; width
					// 20, left 5 and an 8-wide icon give iconLeft 5+19-8 = 16.
					iconLeft = left + ( width - 1 ) - iconWidth;
				} else {
					// left stays the same
					iconLeft = left;
				}

				iconTop = top + ( bottom - top ) / 2 - iconHeight / 2;
			}

			comboIcon.paintIcon( this, g, iconLeft, iconTop );

		}

	}

}
