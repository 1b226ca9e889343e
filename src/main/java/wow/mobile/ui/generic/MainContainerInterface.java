/*
 * Contract for top-level holders, exposing their AWT Window, a menu-active flag and repaint.
 */
package wow.mobile.ui.generic;

import java.awt.Window;

public interface MainContainerInterface
{
	public Window getParentFrame();
	public boolean getMenuIsActive();
	public void repaint();
}
