/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report;

/** A table of cells; the first getHeaderRowCount() rows are header rows. */
public interface TableLens {

	int getRowCount();

	int getColCount();

	int getHeaderRowCount();

	Object getObject(int r, int c);
}
