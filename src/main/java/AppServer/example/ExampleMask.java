package AppServer.example;

import AppServer.basic.FileManager;
import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLListboxList;
import AppServer.basic.PDAppServerXMLListboxListInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * The example mask (template example.mask): a list box of spare parts from the list data source
 * ExampleParts, a label with the selected part and the button "next", whose function selects the
 * next part.
 */
public class ExampleMask extends PDMaskEquivalent
{
	private PDAppServerList parts;
	private PDAppServerXMLListboxList partList;
	private PDAppServerXMLLabel selection;
	private PDAppServerXMLButton next;

	public ExampleMask(Session session, String instance) throws PDAppServerException
	{
		super(instance, new FileManager(session, FileManager.DIRECTORY, ModuleManager.getTemplatePaths(new String[0])));
		parts = getListDatasource(session, "ExampleParts");
		// Ordered by NAME ascending, so "next" walks the parts alphabetically.
		parts.setFieldOrder("NAME", PDAppServerList.ORDER_ASC);
		partList = new PDAppServerXMLListboxList(new PDAppServerXMLListboxListInfo(this, parts, "parts", "ID", "NAME", session.realSessionID));
		selection = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "selection", "selection", session.realSessionID));
		next = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "next", session.realSessionID));
	}

	public String getMaskName()
	{
		return "example";
	}

	public void show(Session session, Hashtable hash, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Each show resets the label, even when the list still has a selected row.
		selection.setValue(application.getLabel("#EXAMPLE_NO_SELECTION#"));
		xmlContainer.setDrawMode("new");
		xmlContainer.insertMask(getMaskLayout());
		xmlContainer.insertValue(parts.show(hash));
		xmlContainer.insertValue(selection.show(hash));
		xmlContainer.insertValue(next.show(hash));
	}

	/** The function of the button "next": selects the part after the selected one. */
	public void next(Session session, Hashtable hash, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// These are the rows as last read. With no rows, the button does nothing.
		PDAppServerListRow[] rows = parts.getSavedRows();
		if (rows == null || rows.length == 0)
		{
			return;
		}
		// When no row has the selected ID, n stays 0 and the first part is chosen.
		int selected = getInt(partList.getValue());
		int n = 0;
		for (int i = 0; i < rows.length; i++)
		{
			if (rows[i].row_id == selected)
			{
				// The selection wraps around. With 3 rows, the last one (i = 2) gives (2 + 1) % 3
				// = 0, the first row.
				n = (i + 1) % rows.length;
			}
		}
		partList.setValue("" + rows[n].row_id);
		partList.update(true);
		selection.setValue(rows[n].getData("NAME"));
		xmlContainer.insertValue(partList.show(hash));
		xmlContainer.insertValue(selection.show(hash));
		// Only the list and the label are sent again, as a value update of the shown mask.
		xmlContainer.setDrawMode("valueupdate");
	}
}
