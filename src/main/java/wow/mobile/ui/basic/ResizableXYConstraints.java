package wow.mobile.ui.basic;

/**
 * Position and size of one child of a ResizableXYLayout. The layout keeps the object itself, so
 * changing x, y, width or height and calling doLayout() on the container moves the child.
 */
public class ResizableXYConstraints {

	private int x, y, width, height;

	/**
	 * All values stay 0, so the layout places the child at the origin with its preferred size,
	 * because it treats width or height 0 that way.
	 */
	public ResizableXYConstraints() {
	}

	public ResizableXYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
