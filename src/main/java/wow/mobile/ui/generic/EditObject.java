/*
 * Single-line text input contract. It has format setters taking a validator string plus int
 * parameters, read-only and selection control, and separate action strings for the Enter key and
 * for changes.
 */
package wow.mobile.ui.generic;

public interface EditObject extends DisplayObject
{
	public void set_StringFormat(String validator, int iPar1, int iPar2);
	public void set_NumericFormat(String validator, int iPar1);
	public void set_TextSelect();
	public void set_ReadOnly(boolean flag);
	public void set_Text(String str);

	public void set_ActionOnEnterKey(String actionStr);

	public void set_ActionOnChange(String actionStr);

	public String get_Text();
}
