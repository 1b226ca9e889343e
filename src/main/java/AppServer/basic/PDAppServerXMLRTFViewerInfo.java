/*
 * Holds the construction parameters for the viewer: the mask and instance name it registers under,
 * an optional container with the field name used for container registration, and a session id.
 */
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public final class PDAppServerXMLRTFViewerInfo
{
    public PDMaskEquivalent mask;
    /**
     * May be null; the viewer then skips container registration.
     */
    public PDAppServerControlContainerInterface container;
    public String instanceName;
    public String fieldName;
    public int sessionID;

    public PDAppServerXMLRTFViewerInfo(PDMaskEquivalent mask,
                                       PDAppServerControlContainerInterface container,
                                       String instanceName,
                                       String fieldName, int sessionID)
    {
        this.mask           = mask;
        this.container      = container;
        this.fieldName      = fieldName;
        this.sessionID      = sessionID;
        this.instanceName   = instanceName;
    }
}
