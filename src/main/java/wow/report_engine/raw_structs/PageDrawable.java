/*
 * Contract for page items that draw through a PageDrawer and write themselves as XML.
 */
package wow.report_engine.raw_structs;

public interface PageDrawable {
	void draw(PageDrawer drawer);
	String getXml();
}
