/*
 * Wizard contract taking a package name with a contents string, a show-buttons flag and a
 * hyperlink action.
 */
package wow.mobile.ui.generic;

public interface WizardObject extends DisplayObject
{
	public void set_ActionOnHyperlinkClick(String actionStr);

	public void set_Package(String packageName, String contents);
	public void set_ShowButtons(boolean showButtons);
}
