/*
 * Holds the settings a tree data source is built from, as public fields set by the constructor.
 * PDAppServerSQLTree reads the object name, fields to show, session, language, instance name and
 * container.
 */
package AppServer.basic;

public class PDAppServerTreeInfo {
	public PDAppServerControlContainer container;
	public String corbaObjectName;
	public String[] fieldsToShow;
	public String instanceName;
	public int sessionID;
	public int languageID;
	
	public PDAppServerTreeInfo(PDAppServerControlContainer _container, String _corbaObjectName, String[] _fieldsToShow, String _instanceName, int _sessionID, int _languageID) {
		container = _container;
		this.corbaObjectName = _corbaObjectName;
		this.fieldsToShow = _fieldsToShow;
		this.instanceName = _instanceName;
		this.sessionID = _sessionID;
		this.languageID = _languageID;
	}

	/**
	 * All three accessors return null.
	 */
	public String getSQLFrom() {
		return null;
	}
	
	public String[][] getFilters(){
		return null;
	}
	
	public String[][] getOrderFields(){
		return null;
	}

}
