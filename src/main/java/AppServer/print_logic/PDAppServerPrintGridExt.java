package AppServer.print_logic;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;

import inetsoft.report.filter.Formula;
import inetsoft.report.filter.GroupFilter;
import inetsoft.report.filter.SortFilter;
import inetsoft.report.filter.SumFormula;
import inetsoft.report.lens.AttributeTableLens;
import inetsoft.report.lens.swing.JTableLens;

import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Like the plain grid, but it can also sort and group the table by the configured group columns.
 */
public class PDAppServerPrintGridExt extends PDAppServerControlObject {
    
    /**
     * enthält alle information des grid-elements
     */
    private PDAppServerPrintGridExtInfo tableInfo = null;
    
    /**
     * erzeugt ein neues PDAppServerPrintGridExt
     * um das PD-Framework als GUI herhalten zu können wird
     * das PDAppServerControlObject um eine instance-variable erweitert
     * ohne diese wäre keine Lazy Initialisierung möglich
     * (funktionsprinzip)
     * @param tableInfo die Information, die enthalten sein muss
     */
    public PDAppServerPrintGridExt(PDAppServerPrintGridExtInfo tableInfo) throws PDAppServerException {
        
        // The container is optional; only a list container later produces table data.
        if ( tableInfo.container != null )
            tableInfo.container.registerControl(this,
                    tableInfo.reportElement);
        
        // The info must be stored before registering with the print object, because that
        // registration exposes this object to callers.
        this.tableInfo = tableInfo;
        tableInfo.print.registerBusinessComponent(
                tableInfo.reportElement, this);
        
    }
    
    /**
     * generiert den wert aus der Liste und stellt einen
     * impliziten server-call bereit
     * @throws PDAppServerException
     * @return
     *
     * Wichtig !!
     * der usecase gestaltet sich anders
     * der lens wird als image templates benutzt
     * d.h. in diesem objekt wird der Lens erst
     * freigegeben
     * ## im generate value wird nun die gesamte ##
     * ## expertise auf den kopf gestellt
     * ## wenn das objekt der container ist kann
     * ## heir direkt die list erzeugt werden
     *
     */
    public String generateValue() throws PDAppServerException {
        
        String outString = "";
        
        // If the container is not a list, nothing is generated, and the report element keeps its
        // layout.
        if ( this.tableInfo.container instanceof PDAppServerList == false )
            return outString;
        
        PDAppServerList list = (PDAppServerList)this.tableInfo.container;
        
        // The row count is capped at visibleRowCount. For example, 40 list rows with
        // visibleRowCount 25 give 25.
        int row_count = list.getRowCount();
        
        /**
         * Anzahl sichtbare Zeilen ...
         */
        if ( row_count > this.tableInfo.visibleRowCount )
            /**
             * Anzahl sichtbare Zeilen als Anzahl benutzen
             */
            row_count = this.tableInfo.visibleRowCount;
        
        PDAppServerListRow[] rows = list.getSavedRows(this.tableInfo.fieldNames);
        Object[][] dataFields = new Object[row_count][this.tableInfo.fieldNames.length + 1];
        for (int i = 0; i < row_count; i++) {
            dataFields[i][0] = "" + rows[i].row_id;
            System.arraycopy(rows[i].row_data, 0, dataFields[i], 1, rows[i].row_data.length);
        }
        Object[][] data = new Object[dataFields.length][this.tableInfo.fieldNames.length + 1];
        
        
        for(int i=0; i<dataFields.length; i++) {
            /**
             * feld füllen, ohne die ID in spalte 0
             */
            for (int j = 1; j < dataFields[0].length; j++) {
                // Source column 0 holds the id, so source column j goes to target column j-1.
                data[i][j-1]=dataFields[i][j];
            }
            
            
        }
            
        /**
         * Model mir gleicher struktur suchen
         */
        AttributeTableLens lens = new AttributeTableLens(this.tableInfo.report.getTable(this.tableInfo.reportElement));
        
        // Unlike the plain grid, no header row count is set here.
        lens.setColAutoSize(true);
        lens.setRowAutoSize(true);
        
        // Header texts come from row 0 of the layout table.
        final String header[] = new String[lens.getColCount()];
        
        for (int i=0; i<lens.getColCount(); i++)
            header[i]=lens.getObject(0,i).toString();
        
        /**
         * str-templ
         */
        TableModel model =
                new AbstractTableModel() {
            
            // Cells outside the copied data are returned as null.
            public Object getValueAt(int r, int c) {
                if (r >= data.length)
                    return null;
                if (c >= data[r].length)
                    return null;
                return data[r][c];
            }
            
            public int getRowCount() {
                return data.length;
            }
            
            public int getColumnCount() {
                // The width dataFields was built with, so an empty list has its columns too.
                return tableInfo.fieldNames.length + 1;
            }
            
            public String getColumnName(int c) {
                return c < header.length ? header[c] : "";
            }
            
            public Class getColumnClass(int c) {
                return String.class;
            }
            
        };
        /**
         * tablemodel to swingtable
         */
        JTable table = new JTable(model);
        
        /**
         * jtable to swingtablelens
         */
        JTableLens tablelens = new JTableLens(table);
        
        /**
         * setDelegate
         * setTable sollte aufgerufen werden
         * der lens benutzt sich keine eigenen daten
         * er ist immer nur template
         */
        lens.setTable(tablelens);
        
        GroupFilter gf = null;
        
        SortFilter sf = null;
        
        /**
         * sortieren und gruppieren, falls eine group-spalte gesetzt ist
         */
        if (this.tableInfo.groupColumn[0] != -1) {
            
            // Rows are sorted first, so that equal group keys are adjacent when the group filter
            // runs.
            sf = new SortFilter(lens, this.tableInfo.groupColumn);
            // Group rows are summed with SumFormula.
            gf = new GroupFilter(sf, this.tableInfo.groupColumn, new SumFormula(), null);
            // The result is wrapped again so the report receives an attribute lens, as in the
            // ungrouped case.
            lens = new AttributeTableLens(gf);
            
        }
        
        /**
         * lens durch spray ersetzen
         */
        this.tableInfo.report.setElement(
                this.tableInfo.reportElement, lens);
        
        return outString;
        
    }
    
    /**
     * neuen wert zur anzeige des objekts generieren
     * @param h
     * @throws PDAppServerException
     * @return
     */
    @SuppressWarnings("unchecked")
    public String show(Hashtable h) throws PDAppServerException {
        // The passed parameters are ignored; showing only regenerates the table.
        return this.generateValue();
    }
    
    
    /**
     * der wert wird nicht übernommen
     * @param value
     * @throws PDAppServerException
     */
    public void setValue(String value) throws PDAppServerException {
    }
    
    /**
     * bei GRIDS wird holt sich diese methode aus der Liste
     * den richtigen wert. noch nicht implementiert.
     * @param inString
     * @return
     */
    public String processOutput(String fieldName, String inString) {
        // The input is passed through unchanged.
        return inString;
    }
    
    /**
     * sorgt dafür, dass Instancename
     * auch nach außen hin sichtbar ist
     * @return
     */
    public String getInstanceName() {
        // The report element name also serves as the name under which this object is known.
        return this.tableInfo.reportElement;
    }
    
    /**
     * Returns the product of the first two slots of arr. It needs sumColumn to have at least two
     * entries.
     */
    class Price implements Formula {
        int idx;
        /**
         * Sized from sumColumn when the instance is created, so it reads the outer object's info
         * at that time.
         */
        Number[] arr = new Number[tableInfo.sumColumn.length];
        
        public void reset() {
            idx = 0;
        }
        
        public void addValue(Object val) {
        }
        
        public Object getResult() {
            return new Double(arr[0].doubleValue()*arr[1].doubleValue());
        }
        
        public Object clone() {
            // A clone starts with an empty array and does not copy values.
            return new Price();
        }
    }
}
