package wow.pdf;

/**
 * Represents a standard font which is known by all pdf readers
 * no matter if it is embedded into the pdf file or not.
 *
 */
public class PdfStdFont implements PdfFont
{
    /**
     * The object number; it names the font "/F<objectId>" in page streams.
     */
    public int objectId;
    public StdFontName name;
    
    public PdfStdFont(int objectId, StdFontName name)
    {
        this.objectId = objectId;
        this.name = name;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // implementation of PdfFont
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean isUnicode()
    {
        return false;
    }

    @Override
    public int getFontObjectId()
    {
        return this.objectId;
    }

    @Override
    public double getCharWidth(char c)
    {
        // The metrics are in thousandths of the font size, so a value of 556 gives 0.556.
        return (this.name.getMetrics(c) / 1000.0);    
    }


    @Override
    public double getTextWidth(String text)
    {
        // The text width comes straight from the font name's metrics; per getTextWidth in PdfFont
        // it is relative to the font size.
        return this.name.getTextWidth(text);
    }
    
    @Override
    public String[] breakLines(String text, double width, double fontHeight)
    {
        // Line breaking is done by AdobeFontMetrics using this standard font's name for its
        // widths.
        return AdobeFontMetrics.breakLines(text, width, this.name, fontHeight);
    }
    
}
