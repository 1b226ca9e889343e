/*
 * Declares a drawing surface with separate line, fill and text colour setters and a text font
 * setter. Drawing primitives take integer x and y coordinates plus width and height where an area
 * is involved. Images are addressed by a source string and an image name, with optional repaint
 * and scaling control.
 */
package wow.mobile.ui.generic;

import java.awt.Color;
import java.awt.Font;

public interface CanvasObject extends DisplayObject
{
	/* control commands: */
	public void clearCanvas();
	/**
	 * Overload of clearCanvas that takes an explicit colour instead of none.
	 */
	public void clearCanvas(Color color);
	public void setLineColor(Color color);
	public void setFillColor(Color color);
	public void setTextColor(Color color);
	public void drawPoint(int x, int y);
	public void drawLine(int xBeg, int yBeg, int xEnd, int yEnd);
	public void drawRectangle(int x, int y, int width, int height);
	public void fillRectangle(int x, int y, int width, int height);
	public void fillBlock(int x, int y, int width, int height);
	public void setTextFont(Font f);
	public void drawText(int x, int y, String txt);
	
	public void drawImage(int x, int y, String source, String imageName);
	/**
	 * Same as the position-only drawImage above, but adds a target width and height.
	 */
	public void drawImage(int x, int y, int width, int height, String source, String imageName);
	public void set_AutoRepaint(boolean autoRepaint);
	/**
	 * Takes one of the SCALING_MODE_ int constants inherited from DisplayObject, NONE (0) to
	 * KEEP_ASPECT (4).
	 */
	public void set_ScalingMode(int mode);
	public void repaintImage();
}
