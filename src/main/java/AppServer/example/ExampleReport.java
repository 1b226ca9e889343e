package AppServer.example;

import AppServer.basic.AccessDeniedException;
import AppServer.basic.FileManager;
import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.print_logic.PDAppServerPrintGrid;
import AppServer.print_logic.PDAppServerPrintGridInfo;
import AppServer.print_logic.PDAppServerPrintText;
import AppServer.print_logic.PDAppServerPrintTextInfo;
import AppServer.print_logic.PDPrintEquivalent;
import AppServer.print_logic.PrintPluginContainer;

import java.util.Hashtable;

/**
 * The example report (template example_report.report): the text "count" with the number of parts
 * and the table "parts" with the parts of the list data source ExampleParts.
 */
public class ExampleReport extends PDPrintEquivalent
{
	private PDAppServerList parts;
	private PDAppServerPrintText count;

	public ExampleReport(Session session, String instance) throws PDAppServerException, AccessDeniedException
	{
		// The template paths come from ModuleManager with an empty name array; the report template
		// is searched in that directory list.
		super(instance, new FileManager(session, FileManager.DIRECTORY, ModuleManager.getTemplatePaths(new String[0])));
		parts = PDMaskEquivalent.getListDatasource(session, "ExampleParts");
		// Sorts by NAME ascending, so the table rows come out in name order.
		parts.setFieldOrder("NAME", PDAppServerList.ORDER_ASC);
		// Rows are keyed by ID and show only the NAME column, in the template table "parts".
		new PDAppServerPrintGrid(new PDAppServerPrintGridInfo(this, parts, "ID", new String[] {"NAME"}, "parts", session.realSessionID, report, 100));
		count = new PDAppServerPrintText(new PDAppServerPrintTextInfo(this, null, "count", "count", session.realSessionID, report));
	}

	public String getReportName()
	{
		return "example_report";
	}

	/** Fills the table and the text and answers with the report. */
	public void print(Session session, Hashtable params, PrintPluginContainer printcontainer) throws PDAppServerException
	{
		parts.show(params);
		// Read after parts.show so the count matches the rows just filled in, e.g. 3 rows give "3
		// parts" and none give "0 parts".
		count.setValue(parts.getRowCount() + " parts");
		count.show(params);
		printcontainer.insertReport(getReportString(report));
	}
}
