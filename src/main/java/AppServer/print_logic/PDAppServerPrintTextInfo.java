package AppServer.print_logic;

import AppServer.basic.PDAppServerControlContainerInterface;

import inetsoft.report.XStyleSheet;

/**
 * <p>This is the holder of the instance information about Text objects</p>
 *
 */
public final class PDAppServerPrintTextInfo {

    /**
     * das hauptobjekt des projektes
     */
    public PDPrintEquivalent print = null;

    /**
     * Der Handler, an den das Object sich binden muss; kann null sein
     */
    public PDAppServerControlContainerInterface container = null;

    /**
     * Name, unter dem sich das Objekt beim Container registriert
     */
    public String fieldName;

    /**
     * das Report-Element, in das der Text gesetzt wird;
     * zugleich der Instancename
     */
    public String reportElement;

    /**
     * die session-id
     */
    public int sessionID;

    /**
     * das StyleSheet
     */
    public XStyleSheet report;

    /**
     * fallt defaultkonstruktur
     */
    public PDAppServerPrintTextInfo(final PDPrintEquivalent printP,
    		final PDAppServerControlContainerInterface container,
    		final String fieldNameP, final String reportElementP,
            final int sessionIDP, final XStyleSheet reportP) {
        // The container may be null; print and report must be set before the text object is
        // constructed.
        this.print = printP;
        this.container = container;
        this.fieldName = fieldNameP;
        this.reportElement = reportElementP;
        this.sessionID = sessionIDP;
        // The style sheet into which the text is written.
        this.report = reportP;
    }

}
