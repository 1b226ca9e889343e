package AppServer.print_logic;

import AppServer.basic.PDAppServerControlContainerInterface;

import inetsoft.report.XStyleSheet;

/**
 * This is the holder of the instance information about AppServerGrid objects
 *
 */
public class PDAppServerPrintGridInfo {
    
    /**
     * The print object with which the grid registers itself.
     */
    public PDPrintEquivalent print = null;
    
    /**
     * Must be a list container for the grid to produce data; it may be null.
     */
    public PDAppServerControlContainerInterface container = null;
    
    /**
     * da field als List mit id, string[][] field
     * übergeben wird. wird auch die id benötigt
     */
    public String idField;
    
    /**
     * Field names of the list columns.
     */
    public String[] fieldNames;
    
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
     * Anzahl der Zeilen im Grid; die übernommen werden sollen
     */
    public int visibleRowCount;
    
    
    /**
     * fällt defaultkonstruktur
     */
    public PDAppServerPrintGridInfo(PDPrintEquivalent print,
            PDAppServerControlContainerInterface container,
            String idField,
            String[] fieldNames,
            String reportElement,
            int sessionID,
            XStyleSheet report,
            int visibleRowCount) {
        // Stores all references as given, without copying.
        this.print = print;
        this.container = container;
        this.idField = idField;
        this.fieldNames = fieldNames;
        this.reportElement = reportElement;
        this.sessionID = sessionID;
        this.report = report;
        // The cap on how many list rows are taken over; any larger row count is reduced to this.
        this.visibleRowCount = visibleRowCount;
    }
    
}
