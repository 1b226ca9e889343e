/*
 * Password field contract mirroring EditObject's text, selection, read-only and action members. It
 * has no format setters, and adds a single-character password setting.
 */
package wow.mobile.ui.generic;

public interface PasswordObject extends DisplayObject
{
	public void set_TextSelect();
	public void set_ReadOnly(boolean flag);
	public void set_Text(String str);

	public void set_ActionOnEnterKey(String actionStr);

	public void set_ActionOnChange(String actionStr);

	public String get_Text();
	public void set_PasswordChar(char c);
}
