/*
 * Tabbed mask contract. Per-tab text and colours are addressed by int page number. A tab is
 * activated by number or by its container, and tab changes have their own action string.
 */
package wow.mobile.ui.generic;

import java.awt.Color;

public interface TabbedContainerObject extends DisplayMaskObject
{
	public void set_ActionOnTabPageChange(String actionStr);
	/**
	 * Takes a controlsAlignment int, the same parameter DisplayObject.set_Align uses.
	 */
	public void set_TabPosition(int controlsAlignment);
	public void set_TabForeground(int iPageNo, Color foreground);
	public void set_TabBackground(int iPageNo, Color background);
	public void set_TabText(int iPageNo, String strTitle);
	public void activateTabPage(int no);
	public void activateTabPage(DisplayContainerObject page);
	public DisplayContainerObject get_ActiveComponent();
	public int get_ActiveTabNo();
	public int get_NumberOfTabs();
}
