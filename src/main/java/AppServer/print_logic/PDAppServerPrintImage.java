package AppServer.print_logic;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import inetsoft.report.Size;
import inetsoft.report.internal.ImageXElement;

import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Loads an image from the URL held in the object's value and puts it into its report element.
 */
public class PDAppServerPrintImage extends PDAppServerControlObject {
    
    /**
     * enthält alle information des image-elements
     */
    private PDAppServerPrintImageInfo imageInfo = null;
    
    /**
     * erzeugt ein neues PDAppServerPrintImage
     * um das PD-Framework als GUI herhalten zu können wird
     * das PDAppServerControlObject um eine instance-variable erweitert
     * ohne diese wäre keine Lazy Initialisierung möglich
     * (funktionsprinzip)
     * @param imageInfo die Information, die enthalten sein muss
     */
    public PDAppServerPrintImage(PDAppServerPrintImageInfo imageInfo) throws PDAppServerException {
        
        // Registers with the container under fieldName rather than reportElement, unlike chart and
        // grid.
        if ( imageInfo.container != null )
            imageInfo.container.registerControl(this,
                    imageInfo.fieldName);
        
        // The info must be stored before registering with the print object, because that
        // registration exposes this object to callers.
        this.imageInfo = imageInfo;
        imageInfo.print.registerBusinessComponent(
                imageInfo.reportElement, this);
        
    }
    
    /**
     * lädt das image aus der url im wert und setzt es
     * in das report-element
     * @throws PDAppServerException
     * @return
     */
    public String generateValue() throws PDAppServerException {
        
        String outString = "";
        
        ImageIcon  icon = null;
        
        // Load errors are reported with the value that could not be loaded.
        try {
        icon = new ImageIcon(new URL(this.value));
        } catch (Exception e) {
            throw new IllegalArgumentException("Image could not be loaded from: " + this.value, e);
        }
        /**
         * image dynamisch setzen
         * reportelement bekommt das image
         * und die size wird ebenfalls gesetzt
         */
        double width = icon.getIconWidth()/72.0;
        // Pixel sizes are divided by 72 to get the report size. For example, 144 by 72 pixels
        // gives 2.0 by 1.0.
        double height = icon.getIconHeight()/72.0;
        // The element must be an ImageXElement in the layout, or the cast throws.
        ImageXElement elem = (ImageXElement)this.imageInfo.report.getElement(this.imageInfo.reportElement);
        // The size is set before the image, so the element takes the new dimensions.
        elem.setSize(new Size(width, height));
        
        this.imageInfo.report.setElement(
                this.imageInfo.reportElement, icon.getImage());
        
        return outString;
        
    }
    
    /**
     * neuen wert zur anzeige des objekts generieren
     * @param h
     * @throws PDAppServerException
     * @return
     */
    public String show(Hashtable h) throws PDAppServerException {
        // The passed parameters are ignored; showing only reloads the image.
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
        return this.imageInfo.reportElement;
    }
    
}
