package wow.pdf;

import org.apache.fontbox.ttf.TrueTypeFont;

/**
 * Result of adding a TrueType unicode font to a PDF document.
 *
 */
public class AddTtfUnicodeFontResult
{
    /** The objectId of the font in the PDF document.
     */
    public int objectId;
    
    /** The True Type Font metrics.
     */
    public TrueTypeFont ttfFont;
    
    /**
     * The font id and metrics are stored as given; both fields stay public and can be reassigned
     * after construction.
     */
    public AddTtfUnicodeFontResult(int objectId, TrueTypeFont ttfFont)
    {
        this.objectId = objectId;
        this.ttfFont = ttfFont;
    }

}
