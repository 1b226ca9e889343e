/*
 * Builds scroll bars whose arrow buttons are WOWScrollBarButtonUI instances with PNG icons loaded
 * from the classpath. The thumb is a gray gradient with light gray edge lines, and the track is a
 * white fill with light gray lines. Both paint methods shift the Graphics to the bounds' origin
 * and shift it back at the end, so the calls must stay paired.
 */
package wow.laf.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class WOWScrollBarUI extends MetalScrollBarUI {

    public static ComponentUI createUI(JComponent c) {
		// Each scroll bar this UI is created for is hidden and made non-opaque before the UI is
		// installed.
		c.setVisible(false);
		c.setOpaque(false);
		return new WOWScrollBarUI();
	}

    public WOWScrollBarUI() {
    	isFreeStanding = false;
    }

    protected javax.swing.JButton createDecreaseButton(int orientation) {
        javax.swing.plaf.basic.BasicArrowButton b = new WOWScrollBarButtonUI(orientation);
        try {
            // Only NORTH gets up.png; every other orientation, including WEST, gets left.png.
            if(orientation == NORTH) {
        		b.setIcon(new ImageIcon(javax.imageio.ImageIO.read(getClass().getResource("/wow/laf/plaf/up.png"))));
        	} else {
        		b.setIcon(new ImageIcon(javax.imageio.ImageIO.read(getClass().getResource("/wow/laf/plaf/left.png"))));
        	}
        } catch(Exception e) {
        	e.printStackTrace();
        }
        b.setBackground(new Color(200, 200, 200));
        b.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        
        return b;
    }

    protected javax.swing.JButton createIncreaseButton(int orientation) {
        javax.swing.plaf.basic.BasicArrowButton b = new WOWScrollBarButtonUI(orientation);
        
        try {
            // Only SOUTH gets down.png; every other orientation gets right.png.
            if(orientation == SOUTH) {
        		b.setIcon(new ImageIcon(javax.imageio.ImageIO.read(getClass().getResource("/wow/laf/plaf/down.png"))));
        	} else {
        		b.setIcon(new ImageIcon(javax.imageio.ImageIO.read(getClass().getResource("/wow/laf/plaf/right.png"))));
        	}
        } catch(Exception e) {
        	e.printStackTrace();
        }
        final Color bg = new Color(200, 200, 200);
        b.setBackground(bg);
        b.setBorder(BorderFactory.createLineBorder(Color.lightGray,1));
        return b;
    }

    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {

	// A disabled scroll bar gets no thumb at all.
	if(!c.isEnabled())
	    return;

    g.translate(thumbBounds.x, thumbBounds.y);
    

    {
        List gradient_normal = Arrays.asList(new Object[]{new Float(1.2f),new Float(.8f),
        														new ColorUIResource(0xffffff),
        														new ColorUIResource(Color.gray),
        														new ColorUIResource(Color.gray)});

    	if (scrollbar.getOrientation() == JScrollBar.VERTICAL){
    		// For a vertical thumb, the clip drops the outer column on each side and light gray
    		// lines mark the top and bottom rows; the horizontal branch swaps this, with lines at
    		// the left and right ends.
    		g.setClip(1,0, thumbBounds.width-2, thumbBounds.height);
    		WOWUtils.drawGradient(c,g, gradient_normal, 2,0, thumbBounds.width-2, thumbBounds.height-1,false);
        	g.setClip(null);
        	g.setColor(Color.lightGray);
        	g.drawLine(1,0,thumbBounds.width-1,0);
        	g.drawLine(1,thumbBounds.height-1,thumbBounds.width-1,thumbBounds.height-1);
    	} else {
	    	g.setClip(0,1, thumbBounds.width, thumbBounds.height-2);
	    	WOWUtils.drawGradient(c,g, gradient_normal, 0,1, thumbBounds.width, thumbBounds.height-1,true);
    	    g.setClip(null);
        	g.setColor(Color.lightGray);
        	g.drawLine(0,1,0,thumbBounds.height-2);
        	g.drawLine(thumbBounds.width,1,thumbBounds.width,thumbBounds.height-2);
        }
    }

    g.translate(-thumbBounds.x, -thumbBounds.y);
    }

    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {

  	g.translate(trackBounds.x, trackBounds.y);

   	// A vertical track is filled white from x 1 and outlined in light gray; a horizontal one is
   	// filled from y 1 with light gray lines along the top and bottom rows.
   	if (scrollbar.getOrientation() == JScrollBar.VERTICAL){
 		g.setColor(Color.white);
 		g.fillRect(1,0, trackBounds.width, trackBounds.height);
    	g.setColor(Color.lightGray);
    	g.drawRect(0,0, trackBounds.width-1, trackBounds.height-1);
    } else {
	 	g.setColor(Color.white);
 		g.fillRect(0,1, trackBounds.width, trackBounds.height);
    	g.setColor(Color.lightGray);
    	g.drawLine(0,0,trackBounds.width,0);
    	g.drawLine(0,trackBounds.height-1,trackBounds.width,trackBounds.height-1);
    }
    g.translate(-trackBounds.x, -trackBounds.y);
    }
}
