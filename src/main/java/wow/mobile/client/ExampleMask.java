package wow.mobile.client;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;
import wow.mobile.logic.basic.Application;
import wow.mobile.logic.basic.Session;
import wow.mobile.logic.basic.Tools;
import wow.mobile.logic.display.MaskEquivalent;
import wow.mobile.ui.basic.TableDataProviderDb;
import wow.mobile.ui.generic.ButtonObject;
import wow.mobile.ui.generic.GridObject;
import wow.mobile.ui.generic.LabelObject;
import wow.mobile.ui.generic.WorkspaceObject;

/**
 * Example of the client mask API: a label, a grid filled from the list data source named
 * "ExampleMask.vehicles" and a button that asks a question in a dialog and shows the answer in
 * the label.
 */
public class ExampleMask extends MaskEquivalent {

	private LabelObject label;
	private GridObject grid;

	public ExampleMask(Session session, String instanceName, Application application) {
		super(session, instanceName, application);
		WorkspaceObject ws = application.getWorkspace();
		mask = ws.createMaskObject(this);
		try {
			mask.set_Position(0, 0);
			mask.set_Size(640, 420);

			label = ws.createLabelObject();
			label.set_Caption(parseLabel("#EXAMPLE_TEXT#"));
			label.set_Position(10, 10);
			label.set_Size(400, 24);
			mask.addChild(label);

			TableDataProviderDb rows = new TableDataProviderDb();
			rows.setDataSource(application.getListDatasource(session, instanceName + ".vehicles", application).getDBResult());
			rows.setColumnSources(new String[] { "Make", "Model", "Year", "Engine" });
			grid = ws.createGridObject();
			grid.set_Position(10, 40);
			grid.set_Size(620, 300);
			mask.addChild(grid);
			grid.set_DataProvider(rows);

			ButtonObject button = ws.createButtonObject();
			button.set_Caption(parseLabel("#EXAMPLE_BUTTON#"));
			button.set_ActionOnClick("ask");
			button.set_Position(10, 350);
			button.set_Size(120, 30);
			mask.addChild(button);
		} catch (Exception ex) {
			Tools.log(session.realSessionID, instanceName, "init", 1, ex.toString());
		}
	}

	public void show() {
	}

	public GridObject getGrid() {
		return grid;
	}

	/**
	 * "ask" opens the dialog from a thread of its own, since showDialog waits for the answer and
	 * actions arrive on the event thread that the dialog needs.
	 */
	public void processAction(String actionCode) {
		if ("ask".equals(actionCode)) {
			new Thread() {
				public void run() {
					InputResult result = showDialog(true, true, parseLabel("#EXAMPLE_TITLE#"), 0,
							parseLabel("#EXAMPLE_QUESTION#"), null, new Button("#YES#"), new Button("#NO#"), null, null);
					label.set_Caption(parseLabel("#EXAMPLE_ANSWER#") + ": " + (result.input == 1 ? parseLabel("#YES#") : parseLabel("#NO#")));
				}
			}.start();
		}
	}
}
