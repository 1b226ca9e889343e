package AppServer.print_logic;

import AppServer.basic.PDAppServerControlContainerInterface;

import inetsoft.report.XStyleSheet;

/**
 * This is the holder of the instance information about image objects
 *
 */
public class PDAppServerPrintImageInfo {
    
    /**
     * das hauptobjekt des projektes
     */
    public PDPrintEquivalent print = null;
    
    /**
     * Der Handler, an den das Object sich binden muss; kann null sein
     */
    public PDAppServerControlContainerInterface container = null;
    
   /**
     * fieldName, vom filter erzeugt
     */
    public String fieldName;
    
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
    public PDAppServerPrintImageInfo(
            PDPrintEquivalent print,
            PDAppServerControlContainerInterface container, 
            String fieldName,
            String reportElement,
            int sessionID,
            XStyleSheet report) {
        // fieldName is the container key; reportElement is the element in the layout and the
        // instance name.
        this.print = print;
        this.fieldName = fieldName;
        this.container = container;
        this.reportElement = reportElement;
        this.sessionID = sessionID;
        // The style sheet into which the image is set.
        this.report = report;
    }
    
}
