/*
 * Paints a combo box's arrow button as a white-to-gray gradient clipped to a rounded rectangle
 * with a gray outline, then places the combo icon inside the insets. Nothing here calls
 * super.paintComponent, so only this background and the icon are painted.
 */
package wow.laf.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Arrays;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalComboBoxButton;

public class WOWComboBoxButton extends MetalComboBoxButton {

	/**
	 * Fixed gray used for both the gradient and the outline; no code here changes it.
	 */
	private Color bgColor = Color.gray;
	/**
	 * The combo box, not this button, is the component handed to WOWUtils.drawGradient.
	 */
	private Component c;
	
	public WOWComboBoxButton(JComboBox cb, Icon i,
            CellRendererPane pane, JList list){
		super(cb, i, pane, list);
		this.c = cb;
		setBorder(new EmptyBorder(5,5,5,5));
	}
		
	public void paintComponent(Graphics g) {
        boolean iconOnRight = getComponentOrientation().isLeftToRight();

        Insets insets = getInsets();

        int width = getWidth() - (insets.left + insets.right);
        int height = getHeight() - (insets.top + insets.bottom);

        // Returns before drawing anything when the insets leave no room.
        if(height <= 0 || width <= 0) {
            return;
        }

        int left = insets.left;
        int top = insets.top;
        int right = left + (width - 1);
        int bottom = top + (height - 1);
        int iconWidth = 0;
        int iconLeft = (iconOnRight) ? right : left;
        int iconTop;
			
		{
			List gradient_normal = Arrays.asList(new Object[]{new Float(1.2f),new Float(.8f),
																		new ColorUIResource(0xffffff),
																		new ColorUIResource(bgColor),
																		new ColorUIResource(bgColor)});
		    // The first fill is unclipped and 10 pixels narrower; the second covers the full size
		    // but is clipped to 10-pixel rounded corners.
		    WOWUtils.drawGradient(c,g, gradient_normal, 0, 0, getWidth()-10, getHeight(),true);
			g.setClip(new RoundRectangle2D.Double(0,0,getWidth(),getHeight(),10,10/* round*/));
    		WOWUtils.drawGradient(c,g, gradient_normal, 0, 0, getWidth(), getHeight(),true);
		    g.setClip(null);
		    
		    g.setColor(bgColor);
    		g.setClip(new Rectangle2D.Double(0,0,getWidth(),getHeight()));
		    // Starting at x -11 with width getWidth()+10 pushes the left corners out of view; for
		    // a 20-wide button the outline runs from -11 to 19, so only the right side looks
		    // rounded.
		    g.drawRoundRect(-11, 0, getWidth()+10, getHeight()-1, 10, 10/* round*/);
		}
		
        if (comboIcon != null) {
            iconWidth = comboIcon.getIconWidth();

            int iconHeight = comboIcon.getIconHeight();

            iconTop = 0;

            if (iconOnly) {
                iconLeft = getWidth()/2 - iconWidth/2;
                iconTop = getHeight()/2 - iconHeight/2;

            } else {
                if (iconOnRight) {
                    // With a 30-wide button, 5-pixel insets and an 8-wide icon, iconLeft is 5 + 19
                    // - 8 = 16.
                    iconLeft = left + (width-1) - iconWidth;
                } else {
                    iconLeft = left;
                }

                iconTop = top + (bottom - top)/2 - iconHeight/2;
            }

            comboIcon.paintIcon(this, g, iconLeft, iconTop);
        }
    }
}
