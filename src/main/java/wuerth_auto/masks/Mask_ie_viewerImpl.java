/*
 * Mask that shows a titled web page: the constructor builds a label and a viewer control, both
 * bound to this mask and to the session's real ID. setTitle and setPage fill them in, and show
 * repaints the mask so the client receives the values. Title and page are set before show is
 * called.
 */
package wuerth_auto.masks;

import AppServer.basic.FileManager;
import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLWizardViewer;
import AppServer.basic.PDAppServerXMLWizardViewerInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * The document viewer mask (template "ie_viewer.mask"): a title label and a viewer control that
 * opens a page by URL. Application.DOCUMENT opens it for SIMPLE_DOC_LINK documents.
 */
public class Mask_ie_viewerImpl extends PDMaskEquivalent
{
	private PDAppServerXMLLabel title;
	private PDAppServerXMLWizardViewer viewer;

	public Mask_ie_viewerImpl(Session session, String instance)
	{
		super(instance, new FileManager(session, FileManager.DIRECTORY, ModuleManager.getTemplatePaths(new String[0])));
		// Each control is created with this mask and the session's real ID, so a mask instance
		// belongs to the session it was built for.
		title = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "title", "title", session.realSessionID));
		viewer = new PDAppServerXMLWizardViewer(new PDAppServerXMLWizardViewerInfo(this, null, "viewer", "viewer", session.realSessionID));
	}

	public String getMaskName()
	{
		return "ie_viewer";
	}

	public void show(Session session, Hashtable hash, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		repaint(session, hash, xmlContainer);
	}

	public void setTitle(String text) throws PDAppServerException
	{
		title.setValue(text);
	}

	public void setPage(String url)
	{
		// The URL is handed on as given, with no check here, so a null or empty URL reaches the
		// viewer unchanged.
		viewer.setWizardUrl(url);
	}
}
