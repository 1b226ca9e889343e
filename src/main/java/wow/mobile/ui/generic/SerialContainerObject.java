/*
 * Paged container contract. A page is activated by number or by container, and read back as a
 * component, a page number and a page count.
 */
package wow.mobile.ui.generic;

public interface SerialContainerObject extends DisplayContainerObject
{
	public void activatePage(int no);
	public void activatePage(DisplayContainerObject page);
	public DisplayContainerObject get_ActiveComponent();
	public int get_ActivePageNo();
	public int get_NumberOfPages();
}
