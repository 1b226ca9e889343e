/*
 * Groups the settings a record data source is built from: its container, a CORBA object name, the
 * field layout, an instance name, and the session, language and user IDs. The order of fieldnames
 * is the layout PDAppServerRecord uses to find a field's position in its stored values.
 */
package AppServer.basic;

public final class PDAppServerRecordInfo 
{
    public PDAppServerControlContainer container;
    public String corbaObjectName;
    public String[] fieldnames;
    public int sessionID;
    public int languageID;
    public int userID;
    public String instanceName;

    /**
     * Leaves userID at 0; the seven-argument constructor below also sets it.
     */
    public PDAppServerRecordInfo(PDAppServerControlContainer container, 
                                 String corbaObjectName, 
                                 String[] fieldnames,
                                 String instanceName,
                                 int sessionID, 
                                 int languageID) {
        this.container = container;
        this.corbaObjectName = corbaObjectName;
        this.fieldnames = fieldnames;
        this.instanceName = instanceName;
        this.sessionID = sessionID;
        this.languageID = languageID;
    }

    public PDAppServerRecordInfo(PDAppServerControlContainer container, 
                                 String corbaObjectName, 
                                 String[] fieldnames,
                                 String instanceName,
                                 int sessionID, 
                                 int languageID, 
                                 int userID) {
        this.container = container;
        this.corbaObjectName = corbaObjectName;
        this.fieldnames = fieldnames;
        this.instanceName = instanceName;
        this.sessionID = sessionID;
        this.languageID = languageID;
        this.userID = userID;
    }

}
