/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report;

/** A width and height in inches. */
public class Size {

	public double width;
	public double height;

	public Size(double width, double height) {
		this.width = width;
		this.height = height;
	}
}
