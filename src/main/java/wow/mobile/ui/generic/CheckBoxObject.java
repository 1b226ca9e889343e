/*
 * Check box contract with a boolean checked getter and setter, plus an action string for changes.
 */
package wow.mobile.ui.generic;

public interface CheckBoxObject extends DisplayObject
{
	public void set_Checked(boolean val);
	public boolean get_Checked();

	public void set_ActionOnChange(String actionStr);
}
