/*
 * Base for page controls that holds a control's kind, box position and size, font and font size,
 * and the Swing component it builds, and returns them through the PageComponent getters.
 * Subclasses fill the geometry and font fields and set comp when they build their component.
 */
package wow.report_engine.raw_controls;

import javax.swing.JComponent;

import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.PageComponent;

public abstract class PageControl implements PageComponent {
	public PageControlType type;
	protected double x;
	protected double y;
	protected double width;
	protected double height;
	protected ReportFont font;
	protected double font_size;
	
	/**
	 * Null until a subclass's createComponent sets it, and set back to null by disposeComponent,
	 * so getComponent returns null before creation and after disposal.
	 */
	protected JComponent comp = null;

	public PageControl(PageControlType type) {
		this.type = type;
	}
	
	@Override
	public void disposeComponent() {
		comp = null;
	}

	@Override
	public JComponent getComponent() {
		return comp;
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	public double getWidth() {
		return width;
	}

	@Override
	public double getX() {
		return x;
	}

	@Override
	public double getY() {
		return y;
	}

	@Override
	public ReportFont getFont() {
		return font;
	}

	@Override
	public double getFontSize() {
		return font_size;
	}
}
