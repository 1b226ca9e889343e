/*
 * Scroll bar delegate that draws a grey track with black edges and a gradient thumb, and supplies
 * square arrow buttons with image icons from the classpath. createUI hides the scroll bar and
 * makes it non-opaque before returning a fresh delegate, and the constructor clears Metal's
 * free-standing flag. Both paint methods move the graphics origin to the given bounds, draw in
 * local coordinates, and move it back. Their branches are chosen by comparing the orientation with
 * the literal 1.
 */
package rac.laf.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class RACScrollBarUI extends MetalScrollBarUI {

	public static ComponentUI createUI( JComponent c ) {
		c.setVisible( false );
		c.setOpaque( false );

		return new RACScrollBarUI();
	}

	public RACScrollBarUI() {

		isFreeStanding = false;

	}

	protected JButton createDecreaseButton( int orientation ) {

		JButton b = new RACScrollBarButtonUI( orientation );

		// A failed image load prints the stack trace and leaves the button without an icon, and it
		// is still returned with its background and border.
		try {
			if ( orientation == 1 )
				b.setIcon( new ImageIcon( ImageIO.read( getClass().getResource(
						"/rac/laf/plaf/up.png" ) ) ) );
			else
				b.setIcon( new ImageIcon( ImageIO.read( getClass().getResource(
						"/rac/laf/plaf/left.png" ) ) ) );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		b.setBackground( new Color( 134, 132, 133 ) );
		b.setBorder( BorderFactory.createLineBorder( Color.black ) );
		return b;

	}

	protected JButton createIncreaseButton( int orientation ) {
		JButton b = new RACScrollBarButtonUI( orientation );

		try {
			if ( orientation == 5 )
				b.setIcon( new ImageIcon( ImageIO.read( getClass().getResource(
						"/rac/laf/plaf/down.png" ) ) ) );
			else
				b.setIcon( new ImageIcon( ImageIO.read( getClass().getResource(
						"/rac/laf/plaf/right.png" ) ) ) );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		b.setBackground( new Color( 134, 132, 133 ) );
		b.setBorder( BorderFactory.createLineBorder( Color.black, 1 ) );
		return b;
	}

	protected void paintThumb( Graphics g, JComponent c, Rectangle thumbBounds ) {
		// Disabled scroll bars get no thumb painted at all.
		if ( !c.isEnabled() ) {
			return;
		}
		// Moves the origin to the thumb so the drawing below uses thumb-local coordinates; the
		// translate back at the end must stay paired with it.
		g.translate( thumbBounds.x, thumbBounds.y );

		List gradient_normal = Arrays.asList(
				new Object[] { new Float( 1.2f ), new Float( 0.8 ),
						new ColorUIResource( new Color( 192, 192, 192 ) ),
						new ColorUIResource( new Color( 0, 0, 0 ) ),
						new ColorUIResource( new Color( 0, 0, 0 ) ) } );

		if ( scrollbar.getOrientation() == 1 ) {

			// The clip keeps the gradient to a band one pixel in from each side; a 15x40 thumb
			// clips to x 1..13.
			g.setClip( 1, 0, thumbBounds.width - 2, thumbBounds.height );

			RACUtils.drawGradient(c, g, gradient_normal, 2, 0,
					thumbBounds.width - 2, thumbBounds.height - 1,false);

			g.setClip( null );

			g.setColor( Color.black );
			
			g.drawLine( 1, 0, thumbBounds.width - 1, 0 );
			
			g.drawLine( 1, thumbBounds.height - 1, thumbBounds.width - 1,
					thumbBounds.height - 1 );
		} else {

			g.setClip( 0, 1, thumbBounds.width, thumbBounds.height - 2 );

			RACUtils.drawGradient(c, g, gradient_normal, 0, 1,
					thumbBounds.width, thumbBounds.height - 1,true);

			g.setClip( null );

			g.setColor( Color.black );

			g.drawLine( 0, 1, 0, thumbBounds.height - 2 );

			g.drawLine( thumbBounds.width, 1, thumbBounds.width,
					thumbBounds.height - 2 );
		}

		g.translate( -thumbBounds.x, -thumbBounds.y );

	}

	protected void paintTrack( Graphics g, JComponent c, Rectangle trackBounds ) {
		g.translate( trackBounds.x, trackBounds.y );

		if ( scrollbar.getOrientation() == 1 ) {

			g.setColor( new Color( 192, 192, 192 ) );
			
			// In this branch the track is framed in black on all four sides, while the other
			// branch draws only the top and bottom edges.
			g.fillRect( 1, 0, trackBounds.width, trackBounds.height );

			g.setColor( Color.black );

			g.drawRect( 0, 0, trackBounds.width - 1, trackBounds.height - 1 );
		} else {
			g.setColor( new Color( 192, 192, 192 ) );
			
			g.fillRect( 0, 1, trackBounds.width, trackBounds.height );

			g.setColor( Color.black );

			g.drawLine( 0, 0, trackBounds.width, 0 );

			g.drawLine( 0, trackBounds.height - 1, trackBounds.width,
					trackBounds.height -1);
		}

		g.translate( -trackBounds.x, -trackBounds.y );
	}

}
