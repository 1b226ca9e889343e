/*
 * Top frame contract joining frame and main container. It reports its current position and size
 * apart from its initial width and height.
 */
package wow.mobile.ui.generic;

public interface TopFrameObject extends FrameObject, MainContainerInterface 
{
	public int get_X();
	public int get_Y();
	public int get_Width();
	public int get_Height();

	public int get_InitialWidth();
	public int get_InitialHeight();
}
