/*
 * Holds the construction parameters for a report: the mask it registers with under the instance
 * name, which also labels its XML output, plus a container reference and a session id.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public final class PDAppServerXMLReportInfo
{
    public PDMaskEquivalent mask;
    public PDAppServerControlContainerInterface container;
    public String instanceName;
    public int sessionID;

    public PDAppServerXMLReportInfo(PDMaskEquivalent mask,
                                    PDAppServerControlContainerInterface container,
                                    String instanceName,
                                    int sessionID)
    {
        this.mask           = mask;
        this.container      = container;
        this.sessionID      = sessionID;
        this.instanceName   = instanceName;
    }
}
