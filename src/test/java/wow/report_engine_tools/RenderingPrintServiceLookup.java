/*
 * Supplies one PrintService, SERVICE, that renders print jobs into images instead of sending them
 * to a device. As a PrintServiceLookup it offers SERVICE for every flavor it supports and as the
 * default. Its job takes the Doc's data as a Pageable, draws each page through its Printable onto
 * a white image sized by the page format, and appends the image to the static pages list. Tests
 * clear that list before printing and read it afterwards. Every attribute query reports nothing
 * supported, and listener registration does nothing.
 */
package wow.report_engine_tools;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Stand-in printer for the tests (registered in META-INF/services): where no printer is installed,
 * it is the default print service. Java's print job hands it the Pageable, and it renders each
 * page through its Printable into an image, one pixel per point.
 */
public class RenderingPrintServiceLookup extends PrintServiceLookup {

  /**
   * Filled by the printing thread as pages render and read by tests after the job returns; nothing
   * here clears it.
   */
  static final List<BufferedImage> pages = new ArrayList<BufferedImage>();

  static final PrintService SERVICE = new PrintService() {
    public String getName() { return "Rendering test printer"; }

    public DocPrintJob createPrintJob() {
      return new DocPrintJob() {
        public PrintService getPrintService() { return SERVICE; }
        public PrintJobAttributeSet getAttributes() { return new HashPrintJobAttributeSet(); }
        public void addPrintJobListener(PrintJobListener l) {}
        public void removePrintJobListener(PrintJobListener l) {}
        public void addPrintJobAttributeListener(PrintJobAttributeListener l, PrintJobAttributeSet a) {}
        public void removePrintJobAttributeListener(PrintJobAttributeListener l) {}

        // The print data is cast to Pageable, and any exception on the way, including a failed
        // cast or one thrown by a Printable, is wrapped in a PrintException.
        public void print(Doc doc, PrintRequestAttributeSet a) throws PrintException {
          try {
            Pageable pageable = (Pageable) doc.getPrintData();
            for (int n = 0; n < pageable.getNumberOfPages(); n++) {
              PageFormat pf = pageable.getPageFormat(n);
              // PageFormat sizes are in points of 1/72 inch, so the image has one pixel per point;
              // the int cast truncates, e.g. 595.3 by 841.9 gives 595 by 841 pixels.
              BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
              Graphics2D g = img.createGraphics();
              // Filling white first keeps areas the Printable leaves untouched from matching any
              // colour the tests count.
              g.setColor(Color.WHITE);
              g.fillRect(0, 0, img.getWidth(), img.getHeight());
              // Any result other than PAGE_EXISTS stops the job without keeping this image; pages
              // rendered before it stay in the list.
              if (pageable.getPrintable(n).print(g, pf, n) != Printable.PAGE_EXISTS) break;
              g.dispose();
              pages.add(img);
            }
          } catch (Exception ex) {
            throw new PrintException(ex);
          }
        }
      };
    }

    public void addPrintServiceAttributeListener(PrintServiceAttributeListener l) {}
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener l) {}
    public PrintServiceAttributeSet getAttributes() { return new HashPrintServiceAttributeSet(); }
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return null; }
    // Both service-formatted flavors are listed, so a lookup asking for either one finds this
    // service.
    public DocFlavor[] getSupportedDocFlavors() { return new DocFlavor[] {DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE}; }
    public boolean isDocFlavorSupported(DocFlavor flavor) { return Arrays.asList(getSupportedDocFlavors()).contains(flavor); }
    public Class<?>[] getSupportedAttributeCategories() { return new Class<?>[0]; }
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return false; }
    public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return null; }
    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return null; }
    public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) { return false; }
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
    public ServiceUIFactory getServiceUIFactory() { return null; }
  };

  public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
    // A null flavor counts as a match for any flavor; an unsupported flavor gives an empty array.
    return flavor == null || SERVICE.isDocFlavorSupported(flavor) ? new PrintService[] {SERVICE} : new PrintService[0];
  }

  public PrintService[] getPrintServices() { return new PrintService[] {SERVICE}; }

  public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) { return new MultiDocPrintService[0]; }

  /**
   * Tests compare lookupDefaultPrintService with SERVICE to tell whether this lookup is the one
   * answering.
   */
  public PrintService getDefaultPrintService() { return SERVICE; }
}
