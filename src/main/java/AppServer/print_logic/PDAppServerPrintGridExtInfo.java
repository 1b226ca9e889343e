package AppServer.print_logic;

import AppServer.basic.PDAppServerControlContainerInterface;

import inetsoft.report.XStyleSheet;

/**
 * This is the holder of the instance information about AppServerGrid objects
 *
 */
public class PDAppServerPrintGridExtInfo {
    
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
     * welche columns der Tabelle sind Summen
     */
    public int[] sumColumn;
    
    /**
     * wo wird group_by angewendet, wenn überhaubt
     */
    public int[] groupColumn;
    
    /**
     * Stores the references as given; the arrays are not copied, so later changes by the caller
     * are visible here.
     */
    public PDAppServerPrintGridExtInfo(PDPrintEquivalent print,
            PDAppServerControlContainerInterface container,
            String idField,
            String[] fieldNames,
            String reportElement,
            int sessionID,
            XStyleSheet report,
            int visibleRowCount,
            int[] sumColumn,
            int[] groupColumn) {
        this.print = print;
        this.container = container;
        this.idField = idField;
        this.fieldNames = fieldNames;
        this.reportElement = reportElement;
        this.sessionID = sessionID;
        this.report = report;
        this.visibleRowCount = visibleRowCount;
        this.sumColumn = sumColumn;
        // groupColumn must not be null or empty; -1 in the first slot disables grouping.
        this.groupColumn = groupColumn;
    }
    
}
