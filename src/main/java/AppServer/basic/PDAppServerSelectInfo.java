/*
 * Carries the settings a select data source is built from. The constructor only assigns its
 * arguments to the matching public fields.
 */
package AppServer.basic;

public final class PDAppServerSelectInfo {
	public PDAppServerControlContainer container;
	public String corbaObjectName;
	public String[] fieldnames;
	public int sessionID;
   public int languageID;
	public String instanceName;
	
	public PDAppServerSelectInfo(PDAppServerControlContainer _container, String _corbaObjectName, String[] _fieldnames, String _instanceName, int _sessionID, int _languageID) {
		container = _container;
		corbaObjectName = _corbaObjectName;
		fieldnames = _fieldnames;
		instanceName = _instanceName;
		sessionID = _sessionID;
		languageID = _languageID;
	}
}
