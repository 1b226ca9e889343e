/*
 * Collects named report elements and print settings, then serializes them as one XML fragment.
 * Callers fill it through addElementData and the setters, which store values in per-type
 * Hashtables and string fields. generateValue reads all of that on every call, and show wraps the
 * result in a VALUE element for the mask. clearValue resets the elements and print settings but
 * leaves the delete-on-exit flag as it is.
 */
package AppServer.basic;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class PDAppServerXMLReport extends PDAppServerControlObject
{
    private PDAppServerXMLReportInfo reportInfo = null;
    /**
     * Image entries are Object arrays whose first item names the location kind and whose second
     * holds the URL or the embedded object.
     */
    private Hashtable                imageElementHash = new Hashtable();
    private Hashtable                textElementHash = new Hashtable();
    private Hashtable                textboxElementHash = new Hashtable();
    /**
     * Table entries are arrays of PDAppServerListRow, and each row is serialized from its row_data
     * strings.
     */
    private Hashtable                tableElementHash = new Hashtable();
    private Hashtable                htmlElementHash = new Hashtable();
    /**
     * Kept as text so it can go straight into the DOCUMENT_COPIES attribute; setDocumentCopies
     * converts the int.
     */
    String                           copies = "1";
    /**
     * Null means no PRINT_MODE element is emitted; setPrintMode always sets one of the five mode
     * names.
     */
    String                           print_mode = null;
    String                           location = "";
    String                           url = "";
    String                           pdfFilePath = "";
    private boolean                  deleteOnExit = false;

    public static final int PRINT_MODE_PREVIEW      = 0;
    public static final int PRINT_MODE_PRINT        = 1;
    public static final int PRINT_MODE_DIRECT_PRINT = 2;
    public static final int PRINT_MODE_PDF          = 3;
    public static final int PRINT_MODE_PDF_PRINT    = 4;

    public PDAppServerXMLReport(PDAppServerXMLReportInfo info)
    {
        reportInfo = info;

        info.mask.registerBusinessComponent(info.instanceName, this);
    }

    /**
     * Fresh Hashtables replace the old ones, so earlier elements are dropped; deleteOnExit is not
     * reset here.
     */
    public void clearValue()
    {
        imageElementHash = new Hashtable();
        textElementHash = new Hashtable();
        textboxElementHash = new Hashtable();
        tableElementHash = new Hashtable();
        htmlElementHash = new Hashtable();
        copies = "1";
        print_mode = null;
        location = "";
        url = "";
        pdfFilePath = "";
    }

    /**
     * Element groups are written in a fixed order: text, textbox, HTML, image, table. Entries
     * inside a group follow Hashtable enumeration order, not the order of the addElementData
     * calls. Unlike the other controls, there is no update check, so every call serializes the
     * full report.
     */
    public String generateValue() throws PDAppServerException
    {
        String outString = "";
        String elementName;

        outString += "<ELEMENTS>";

        // Looking for text and textbox element names

        for(Enumeration elements=textElementHash.keys(); elements.hasMoreElements(); )
        {
            String _elementData;
            elementName     = (String) elements.nextElement();
            _elementData    = (String) textElementHash.get(elementName);

            outString += "<ELEMENT name=\""+ elementName +"\" type=\"TEXT\">";
            // Text elements go in as element content without processOutput, while the textbox and
            // HTML values below pass through processOutput into a value attribute.
            outString += "<PARAM>"+ convertToXMLString(_elementData) +"</PARAM>";
            outString += "</ELEMENT>";
        }

        for(Enumeration elements=textboxElementHash.keys(); elements.hasMoreElements(); )
        {
            String _elementData;
            elementName     = (String) elements.nextElement();
            _elementData    = (String) textboxElementHash.get(elementName);

            outString += "<ELEMENT name=\""+ elementName +"\" type=\"TEXTBOX\">";
            outString += "<PARAM value=\"" + convertToXMLString(processOutput(_elementData)) +"\" />";
            outString += "</ELEMENT>";
        }

        // Looking for html element names

        for(Enumeration elements=htmlElementHash.keys(); elements.hasMoreElements(); )
        {
            String _elementData;
            elementName     = (String) elements.nextElement();
            _elementData    = (String) htmlElementHash.get(elementName);

            outString += "<ELEMENT name=\""+ elementName +"\" type=\"HTML\">";
            outString += "<PARAM value=\"" + convertToXMLString(processOutput(_elementData)) +"\" />";
            outString += "</ELEMENT>";
        }

        // Looking for image element names

        for(Enumeration elements=imageElementHash.keys(); elements.hasMoreElements(); )
        {
            Object[] _elementData;
            elementName     = (String) elements.nextElement();
            _elementData    = (Object[])imageElementHash.get(elementName);

            // The local, web and uri kinds send the second item as a url attribute. An embedded
            // image is sent as element content, and entries of any other kind produce no ELEMENT
            // at all.
            if("local".equals((String)_elementData[0]) || "web".equals((String)_elementData[0]) || "uri".equals((String)_elementData[0]))
            {
                outString += "<ELEMENT name=\""+ elementName +"\" type=\"IMAGE\">";
                outString += "<PARAM location=\""+ (String)_elementData[0] +"\" url=\""+ convertToXMLString((String)_elementData[1]) +"\" />";
                outString += "</ELEMENT>";
            }
            else
                if("embedded".equals((String)_elementData[0]))
                {
                    outString += "<ELEMENT name=\""+ elementName +"\" type=\"IMAGE\">";
                    outString += "<PARAM location=\""+ (String)_elementData[0] +"\">";

                    // The embedded object is written with Java serialization, and its bytes are
                    // turned into a String with the platform default charset; if writing throws,
                    // the PARAM is sent empty.
                    try
                    {
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        ObjectOutputStream objectStream = new ObjectOutputStream(os);

                        objectStream.writeObject(_elementData[1]);

                        outString += convertToXMLString(new String(os.toByteArray()));
                    }
                    catch(Exception e) {}

                    outString += "</PARAM>";
                    outString += "</ELEMENT>";
                }
        }

        // Looking for table element names

        for(Enumeration elements=tableElementHash.keys(); elements.hasMoreElements(); )
        {
            PDAppServerListRow[] _elementData;
            elementName     = (String) elements.nextElement();
            _elementData    = (PDAppServerListRow[])tableElementHash.get(elementName);

            outString += "<ELEMENT name=\""+ elementName +"\" type=\"TABLE\">";
            outString += "<ROWS>";
            for(int i=0; i<_elementData.length; i++)
            {
                // Null rows are skipped, but the index keeps the row's one-based array position,
                // so rows {r0, null, r2} give ROW indexes 1 and 3.
                if(_elementData[i] != null)
                {
                    outString += "<ROW index=\""+ (i+1) +"\">";
                    outString += "<CELLS>";
                    for(int j=0; j<_elementData[i].row_data.length; j++)
                    {
                        // A two-letter prefix plus a colon marks an image cell and substring(3)
                        // strips it, so wi:logo.png becomes value logo.png with type webimage;
                        // cells without a known prefix get no type.
                        if(_elementData[i].row_data[j].startsWith("li:"))
                            outString += "<CELL index=\""+ (j+1) +"\" value=\"" + convertToXMLString(_elementData[i].row_data[j].substring(3)) +"\" type=\"localimage\" />";

                        else if(_elementData[i].row_data[j].startsWith("wi:"))
                            outString += "<CELL index=\""+ (j+1) +"\" value=\"" + convertToXMLString(_elementData[i].row_data[j].substring(3)) +"\" type=\"webimage\" />";

                        else if(_elementData[i].row_data[j].startsWith("ui:"))
                            outString += "<CELL index=\""+ (j+1) +"\" value=\"" + convertToXMLString(_elementData[i].row_data[j].substring(3)) +"\" type=\"uriimage\" />";

                        else outString += "<CELL index=\""+ (j+1) +"\" value=\"" + convertToXMLString(_elementData[i].row_data[j]) +"\" />";
                    }
                    outString += "</CELLS>";
                    outString += "</ROW>";
                }
            }

            outString += "</ROWS>";
            outString += "</ELEMENT>";
        }

        outString += "</ELEMENTS>";

        outString += "<DOCUMENT_COPIES copies=\""+ copies +"\"/>";
        outString += "<DOCUMENT_COPIES copies=\"" + copies + "\"/>";

        // The URL element is sent only when both location and url are non-empty after the trimming
        // done in setURL.
        if(!"".equals(location) && !"".equals(url))
            outString += "<URL location=\"" + convertToXMLString(location) + "\" url=\"" + convertToXMLString(url) + "\"/>";

        if(print_mode != null)
            outString += "<PRINT_MODE mode=\"" + print_mode + "\" filepath=\"" + convertToXMLString(pdfFilePath) + "\"/>";

        outString += "<DELETE_ON_EXIT deleteonexit=\"" + deleteOnExit + "\"/>";
        // The system property is read on each call, defaults to 0, and is passed through getBool
        // to fill the attribute.
        outString += "<DISPLAY_PRINT_MENU displayprintmenu=\"" + getBool(System.getProperty("report_displayPrintMenu", "0")) + "\"/>";

        return(outString);
    }

    public String show(Hashtable params) throws PDAppServerException
    {
        String outString = "";

        outString += "<VALUE mask_instance=\""+ reportInfo.mask.getInstance() +"\" control=\""+ reportInfo.instanceName +"\">";
        outString += generateValue();
        outString += "</VALUE>";

        return(outString);
    }

    public String getInstanceName()
    {
        return(reportInfo.instanceName);
    }

    /**
     * Zero or negative counts are ignored and the previous value is kept; 3 is stored as the
     * string 3.
     */
    public void setDocumentCopies(int copies)
    {
        if(copies > 0)
            this.copies = copies + "";
    }

    /**
     * Both arguments are trimmed, so neither may be null.
     */
    public void setURL(String location, String url)
    {
        this.location = location.trim();
        this.url = url.trim();
    }

    /**
     * Any value other than the print, direct print, PDF and PDF print constants maps to preview,
     * including PRINT_MODE_PREVIEW and out-of-range numbers such as 9.
     */
    public void setPrintMode(int print_mode)
    {
        if(PDAppServerXMLReport.PRINT_MODE_PRINT == print_mode)
            this.print_mode = "print";
        else
            if(PDAppServerXMLReport.PRINT_MODE_DIRECT_PRINT == print_mode)
                this.print_mode = "direct_print";
            else
                if(PDAppServerXMLReport.PRINT_MODE_PDF == print_mode)
                    this.print_mode = "pdf";
                else
                    if(PDAppServerXMLReport.PRINT_MODE_PDF_PRINT == print_mode)
                        this.print_mode = "pdf_print";
                    else
                        this.print_mode = "preview";
    }

    public void setDeleteOnExit(boolean deleteOnExit)
    {
        this.deleteOnExit = deleteOnExit;
    }

    public void setPDFFilePath(String filePath)
    {
        pdfFilePath = filePath;
    }

    /**
     * The data's type must match what generateValue casts it to: a String for TEXT, TEXTBOX and
     * HTML, an Object array for IMAGE, and a PDAppServerListRow array for TABLE. Unknown types are
     * ignored. A repeated name within one type replaces the earlier data, and the same name under
     * two types is emitted twice.
     */
    public void addElementData(String elementName, String elementType, Object elementData)
    {
        if("TEXT".equals(elementType))
            textElementHash.put(elementName, elementData);
        else
            if("TEXTBOX".equals(elementType))
                textboxElementHash.put(elementName, elementData);
            else
                if("HTML".equals(elementType))
                    htmlElementHash.put(elementName, elementData);
                else
                    if("IMAGE".equals(elementType))
                        imageElementHash.put(elementName, elementData);
                    else
                        if("TABLE".equals(elementType))
                            tableElementHash.put(elementName, elementData);
    }
}
