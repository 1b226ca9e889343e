package AppServer.print_logic;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import inetsoft.report.lens.AttributeChartLens;

import java.util.Hashtable;

/**
 * Binds one chart report element to the control framework; its instance name is the report element
 * name.
 */
public class PDAppServerPrintChart extends PDAppServerControlObject {
    
    /**
     * enthält alle information des chart-elements
     */
    private PDAppServerPrintChartInfo chartInfo = null;
    
    /**
     * erzeugt ein neues PDAppServerPrintChart
     * um das PD-Framework als GUI herhalten zu können wird
     * das PDAppServerControlObject um eine instance-variable erweitert
     * ohne diese wäre keine Lazy Initialisierung möglich
     * (funktionsprinzip)
     * @param chartInfo die Information, die enthalten sein muss
     */
    public PDAppServerPrintChart(PDAppServerPrintChartInfo chartInfo) throws PDAppServerException {
        
        // The container is optional, so the chart registers with it only when one is given.
        if ( chartInfo.container != null )
            chartInfo.container.registerControl(this,
                    chartInfo.reportElement);
        
        // The info must be stored before registering with the print object, because that
        // registration exposes this object to callers.
        this.chartInfo = chartInfo;
        chartInfo.print.registerBusinessComponent(
                chartInfo.reportElement, this);
        
    }
    
    /**
     * setzt den chart-lens des report-elements neu
     * @throws PDAppServerException
     * @return
     */
    public String generateValue() throws PDAppServerException {
        
        // This returns an empty string because the visible output is the report element itself.
        String outString = "";
        
        // Reads the chart lens that is already in the report and writes it back to the same
        // element, so the element is set again without new data.
        AttributeChartLens chartLens = this.chartInfo.report.getChart(
                this.chartInfo.reportElement);
        
        
        
        this.chartInfo.report.setElement(
                this.chartInfo.reportElement, chartLens);
        
        return outString;
        
    }
    
    /**
     * neuen wert zur anzeige des objekts generieren
     * @param h
     * @throws PDAppServerException
     * @return
     */
    public String show(Hashtable h) throws PDAppServerException {
        // The passed parameters are ignored; showing only regenerates the element.
        return this.generateValue();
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
        return this.chartInfo.reportElement;
    }
    
}
