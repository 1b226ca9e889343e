/*
 * Configures a diagnosis scan through setters, each taking the session, params and callBackObject.
 * The setters pass category index arrays, category headlines, system infos, button definitions,
 * datalist ids and groupings. The registered InternalDiagnosisScanControlCallbackInterface is the
 * one that later receives onDiagnosisScanControl_Exit with five DiagnosisSystem category arrays.
 * Only the datalist and grouping setters declare PDAppServerException.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDiagnosisScanControlInterface {

	public void setInternalDiagnosisControlCallbackInterface(InternalDiagnosisScanControlCallbackInterface callbackInterface, Session mIncomingAppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject);

	public void setDiagnosisCategories(int[][] diagnosis_categories, Session mIncomingAppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject);

	public void setDiagnosisCategoryHeadlines(String[] diagnosis_category_headline, Session mIncomingAppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject);

	public void setDiagnosisSystems(CommunicationInterfaceApplication.SYSTEM_INFO[] system_infos, Session mIncomingAppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject);

	public void setDiagnosisButtons(String buttons, Session mIncomingAppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject);
	
	public void setDiagnosisDatalists(int[] datalist_ids, Session AppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

	public void setDiagnosisGrouping(int[] groupings, Session mIncomingAppSession, Hashtable params, final XMLDisplayPluginContainer callBackObject) throws PDAppServerException;

}
