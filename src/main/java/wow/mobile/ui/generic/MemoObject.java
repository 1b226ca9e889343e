/*
 * Multi-line text contract. Content can be set whole as one string or as an array of lines, and is
 * read back as one string. Word and line wrapping are switched separately.
 */
package wow.mobile.ui.generic;

public interface MemoObject extends DisplayObject
{
	public void set_TextSelect();

	public void set_ReadOnly(boolean readOnly);
	public void set_WordWrap(boolean wordWrap);	
	public void set_LineWrap(boolean lineWrap);	
	public void set_Lines(String[] lines);
	public void set_Text(String text);

	public String get_Text();
}
