/*
 * Drives a wizard view on the client by writing a visibility status followed by either a package
 * and page or a URL, inside a VALUE element. setWizardPage and setWizardUrl each clear the other's
 * fields, so at most one target is set. generateValue depends on the inherited update flag: when
 * that flag is false, a call only sets it and returns nothing.
 */
package AppServer.basic;

import java.util.Hashtable;

/**
* 
* <VALUE control="control" mask_instance="instance">
*  <VISIBLE_STATUS status="smaller | invisible | visible" />
*  <PACKAGE 	name="package name" page="page name" />
*	or
*  <URL url="url" />
* </VALUE>
*
*/ 
public class PDAppServerXMLWizardViewer extends PDAppServerControlObject {

	private PDAppServerXMLWizardViewerInfo wizardViewerInfo;

	private String wizard_package = null;
	private String wizard_page = null;
	private String wizard_url = null;

	
	/**
	 * Registers with the container under the field name, but with the mask under the instance
	 * name.
	 */
	public PDAppServerXMLWizardViewer(PDAppServerXMLWizardViewerInfo info) {
		if (info.container != null) {
			info.container.registerControl(this, info.fieldName);
		}
		wizardViewerInfo = info;
		info.mask.registerBusinessComponent(info.instanceName, this);	
	}
		
	
	public String generateValue() throws PDAppServerException {
		String outString = "";
		// For example, with update false this returns an empty string and show writes an empty
		// VALUE element; the next call then emits the content.
		if (!update) {
			update = true;
			return "";		
		}
		/* generate visible state info tag */
		outString += "<VISIBLE_STATUS status=\"" + this.visibleState + "\" />";

		/* wizard */
		if (this.wizard_package != null && this.wizard_page != null)
			outString += "<PACKAGE name=\"" + this.convertToXMLString(this.wizard_package) + "\" page=\"" + this.wizard_page + "\" />";
		else if (this.wizard_url != null)
			outString += "<URL url=\"" + this.convertToXMLString(this.wizard_url) + "\" />";



		return outString;
	}



	public String show(Hashtable params) throws PDAppServerException {
		String outString = "";
		/* begin tag */
		outString += "<VALUE mask_instance=\"" + wizardViewerInfo.mask.getInstance() + "\" control=\"" + wizardViewerInfo.instanceName + "\">";
		outString += this.generateValue();
		/* end tag */
		outString += "</VALUE>";
		return outString;
	}
	

	/**
	 * A null package or page leaves only the visibility status in the output, because the URL is
	 * cleared here too.
	 */
	public void setWizardPage(String wizard, String page) {
		this.wizard_package = wizard;
		this.wizard_page 	= page;
		this.wizard_url		= null;
	}

	public void setWizardUrl(String url) {
		this.wizard_url 	 = url;
		this.wizard_package  = null;
		this.wizard_page	 = null;
	} 


	public String getInstanceName() {
		return wizardViewerInfo.instanceName;
	}
}
