/*
 * Rich text view contract fed either a text string or a URL. Only the URL setter declares the
 * checked resource access exception.
 */
package wow.mobile.ui.generic;

import wow.mobile.ui.exceptions.DisplayObjectException_ResourceAccess;

public interface HtmlObject extends DisplayObject
{
	public void set_ActionOnHyperlinkClick(String actionStr);
	
	public void set_Text(String str);
	public void set_URL(String url) throws DisplayObjectException_ResourceAccess;
	public String get_Value();
}
