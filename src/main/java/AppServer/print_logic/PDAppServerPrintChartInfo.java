package AppServer.print_logic;

import AppServer.basic.PDAppServerControlContainerInterface;

import inetsoft.report.XStyleSheet;

/**
 * This is the holder of the instance information about chart objects
 *
 */
public class PDAppServerPrintChartInfo {
    
    /**
     * das hauptobjekt des projektes
     */
    public PDPrintEquivalent print = null;
    
    /**
     * Der Handler, an den das Object sich binden muss; kann null sein
     */
    public PDAppServerControlContainerInterface container = null;
    
    
    /**
     * instancename als auch report-element-name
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
     * fällt defaultkonstruktur
     */
    public PDAppServerPrintChartInfo(
            PDPrintEquivalent print,
            PDAppServerControlContainerInterface container,
            String reportElement,
            int sessionID,
            XStyleSheet report) {
        // All fields are public and are read directly by the chart control. The container may be
        // null; print and report must be set before the chart is constructed.
        this.print = print;
        this.container = container;
        this.reportElement = reportElement;
        this.sessionID = sessionID;
        this.report = report;
    }
    
}
