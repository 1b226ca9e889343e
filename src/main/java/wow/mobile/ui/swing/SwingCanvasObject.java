/*
 * Provides a drawing surface: an off-screen image shown as the icon of a JLabel. Each draw call
 * sets the colour or font on the image's Graphics, draws with coordinates multiplied by the
 * canvas's own factors and rounded, and repaints the label unless auto-repaint is off. set_Size
 * replaces the image. set_ScalingMode picks which workspace factors apply to drawing.
 */
package wow.mobile.ui.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import wow.mobile.ui.basic.Tools;
import wow.mobile.ui.generic.CanvasObject;

public class SwingCanvasObject extends SwingDisplayObject implements CanvasObject {

	private JLabel imageLabel;
	private Image image;
	/**
	 * Graphics of the current image. It is replaced together with the image in set_Size, so
	 * drawing after a resize goes to the new image.
	 */
	private Graphics g;

	/**
	 * When false, drawing only updates the image, and repaintImage then shows the result, so many
	 * calls can be batched.
	 */
	private boolean autoRepaint = true;

	private int sizeX = 10;
	private int sizeY = 10;
	private float xScaling = 1f;
	private float yScaling = 1f;

	private Color fillColor = Color.white;
	private Color textColor = Color.black;
	private Color lineColor = Color.black;

	private Font textFont = null;
	
	public SwingCanvasObject(SwingWorkspaceObject ws) {
		super(ws);
		xScaling = ws.xScaling;
		yScaling = ws.yScaling;
		componentCopy = imageLabel = new JLabel();
		objectDefaultCursor = componentCopy.getCursor();
		image = ws.swing_CreateImage(sizeX,sizeY);
		imageLabel.setIcon(new ImageIcon(image));
		g = image.getGraphics();
		textFont = imageLabel.getFont();
	}

	public void swingDestroyUI() {
		g = null;
		imageLabel.setIcon(null);
		image = null;
		imageLabel = null;
		componentCopy = null;
	}

	protected void swingAddToParent(SwingDisplayContainerObject parent) {
		// remove from current parent first
		swingRemoveFromParent();
		this.parent = parent;

		final JPanel p = parent.swingGetPanel();

		// prepare constraints
		constraints.setX(x);
		constraints.setY(y);
		constraints.setWidth(width);
		constraints.setHeight(height);

		// invokeAndWait throws on the event dispatch thread, so the add runs directly there; on
		// other threads the caller waits until the add is done.
		if (SwingUtilities.isEventDispatchThread()) {
			p.add(imageLabel,constraints);
		} else {
			// use SwingUtilities.invokeAndWait
			Runnable r = new Runnable() {
				public void run() {
					p.add(imageLabel,constraints);					
				}
			};			
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		
		
		
	}

	protected void swingRemoveFromParent() {
		if (parent==null) return;

		final JPanel p = parent.swingGetPanel();

		if (SwingUtilities.isEventDispatchThread()) {
			p.remove(imageLabel);
		} else {
			// use SwingUtilities.invokeAndWait
			Runnable r = new Runnable() {
				public void run() {
					p.remove(imageLabel);					
				}
			};			
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception x) {
				x.printStackTrace();
			}			
		}
		parent = null;
	}
	
	public void clearCanvas() {
		g.setColor(fillColor);
		// sizeX and sizeY are already scaled pixels, so they are used directly to cover the
		// whole image.
		g.fillRect(0,0,sizeX,sizeY);
		if (autoRepaint) {
			imageLabel.repaint();
		}
	}

	public void clearCanvas(Color c) {
		// The given colour is used only for this call; fillColor stays as it is.
		g.setColor(c);
		g.fillRect(0,0,sizeX,sizeY);
		if (autoRepaint) {
			imageLabel.repaint();
		}
	}

	private ImageIcon loadImage(String location, String data) {
		ImageIcon result = null;
		URL url = null;
		try {
			// Empty data yields null without logging, and an unknown location also yields null.
			if (!"".equals(data)) {
				if ("uri".equals(location)) {
					url  = new URL(ws.prepareURL(data));
					if (url!=null) {
						result = new ImageIcon(url,url.toString());
					}
				}
				if ("file".equals(location)) {
					result = new ImageIcon(data);
				}
			}
		} catch (Exception ex) {
			ws.log("CanvasObject.drawImage",20212,"Could not load Image with location: "+location+"and data: "+data);
			result = null;
		}
		return result;
	}

	public void drawImage(int x, int y, int width, int height, String location, String data) {

		ImageIcon img = loadImage(location,data);
		if (img!=null) {
			// Scales both position and size, so the image is stretched to the scaled box. The
			// four-argument form below scales only the position and draws at natural size.
			g.drawImage(img.getImage(),
			            Math.round(x * xScaling), Math.round(y * yScaling),
			            Math.round(width*xScaling), Math.round(height*yScaling),null);
			if (autoRepaint) {
				imageLabel.repaint();
			}
		}
	}

	public void drawImage(int x, int y, String location, String data) {
		ImageIcon img = loadImage(location,data);
		if (img!=null) {
			g.drawImage(img.getImage(),
				Math.round(x * xScaling),Math.round(y * yScaling),null);
			if (autoRepaint) {
				imageLabel.repaint();
			}
		}
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		g.setColor(lineColor);
		g.drawLine(
				Math.round(x1 * xScaling),Math.round(y1 * yScaling),
				Math.round(x2 * xScaling),Math.round(y2 * yScaling));
		if (autoRepaint) {
			imageLabel.repaint();
		}
	}

	public void drawPoint(int x, int y) {
		g.setColor(lineColor);
		g.drawLine(
				Math.round(x * xScaling),Math.round(y * yScaling),
				Math.round(x * xScaling),Math.round(y * yScaling));
		if (autoRepaint) {
			imageLabel.repaint();
		}
	}

	public void drawRectangle(int x, int y, int width, int height) {
		g.setColor(lineColor);
		g.drawRect(
				Math.round(x * xScaling),Math.round(y * yScaling),
				Math.round(width * xScaling),Math.round(height * yScaling));
		if (autoRepaint) {
			imageLabel.repaint();
		}
	}

	public void drawText(int x, int y, String text) {
		g.setFont(textFont);
		g.setColor(textColor);
		g.drawString(text,Math.round(x * xScaling),Math.round(y * yScaling));
		if (autoRepaint) {
			imageLabel.repaint();
		}
	}

	public void fillBlock(int x, int y, int width, int height) {
		g.setColor(fillColor);
		g.fillRect(
				Math.round(x * xScaling),Math.round(y * yScaling),
				Math.round(width * xScaling),Math.round(height * yScaling));
		if (autoRepaint) {
			imageLabel.repaint();
		}
	}

	public void fillRectangle(int x, int y, int width, int height) {
		g.setColor(fillColor);
		g.fillRect(
				Math.round(x * xScaling),Math.round(y * yScaling),
				Math.round(width * xScaling),Math.round(height * yScaling));
		
		g.setColor(lineColor);
		// drawRect covers width+1 by height+1 pixels, so the outline reaches one pixel past the
		// fill on the right and bottom edges.
		g.drawRect(
				Math.round(x * xScaling),Math.round(y * yScaling),
				Math.round(width * xScaling),Math.round(height * yScaling));

		if (autoRepaint) {
			imageLabel.repaint();
		}
	}

	/**
	 * Colour setters only store the value. It is applied at the next draw call, and nothing
	 * already drawn changes.
	 */
	public void setFillColor(Color c) {
		fillColor = c;
	}

	public void setLineColor(Color c) {
		lineColor = c;
	}

	public void setTextColor(Color c) {
		textColor = c;
	}

	public void setTextFont(Font f) {
		// Uses the canvas factors current at this call, so a later set_ScalingMode does not
		// rescale a font that is already set.
		textFont = Tools.scaleFont(f,xScaling,yScaling);
	}

	public void set_Align(int alignment) {
		// not supported yet		
	}

	public void set_Size(int newWidth, int newHeight) {
		super.set_Size(newWidth, newHeight);
		// Size always uses the workspace factors, whatever the scaling mode; for example,
		// set_Size(100,50) with factors 1.5 and 2.0 gives a 150x100 image. The old drawing is not
		// carried over, and an attached parent is laid out again so the label takes the new size.
		sizeX = java.lang.Math.round(newWidth * ws.xScaling);
		sizeY = java.lang.Math.round(newHeight * ws.yScaling);		
		image = ws.swing_CreateImage(sizeX,sizeY);
		imageLabel.setIcon(new ImageIcon(image));
		g = image.getGraphics();
		if (parent!=null) parent.swingDoLayout();
	}

	public void set_ScalingMode(int scalingMode) {
		// 0 means no scaling, 1 uses both workspace factors, 2 scales x only and 3 scales y only;
		// other values leave the factors unchanged.
		switch (scalingMode) {
		case 0:
			xScaling = 1f;
			yScaling = 1f;
			break;
		case 1:
			xScaling = ws.xScaling;
			yScaling = ws.yScaling;
			break;
		case 2:
			xScaling = ws.xScaling;
			yScaling = 1f;
			break;
		case 3:
			xScaling = 1f;
			yScaling = ws.yScaling;
			break;
		case 4:
			// Mode 4 keeps the aspect ratio by using the smaller factor. For example, workspace
			// factors 1.5 and 2.0 give 1.5 on both axes, so drawLine(10,10,20,20) draws from
			// (15,15) to (30,30).
			xScaling = yScaling = ws.xScaling<ws.yScaling ? ws.xScaling : ws.yScaling;
			break;
		default:
			break;
		}
	}
	
	public void repaintImage() {
		imageLabel.repaint();
	}
	
	public void set_AutoRepaint(boolean autoRepaint) {
		this.autoRepaint = autoRepaint;
	}
}
