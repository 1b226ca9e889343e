package wow.pdf;

/**
 * <pre>
 * Interface for fonts which can be used to show text.
 * <br/>
 * <br/>
 * Note:<br/>
 * - unicode fonts can be used with PageStreamCreator.showTextUnicode().<br/>
 * - {@link PdfStdFont} can be used with PageStreamCreator.showText() 
 * </pre>
 */
public interface PdfFont
{
    /**
     * Specifies if the font is unicode-compatible with PageStreamCreator.showTextUnicode()
     * (true) or with PageStreamCreator.showText() (false).
     * 
     * @return true for unicode-compatible fonts 
     */
    public boolean isUnicode();

    /**
     * The font's object number; it becomes part of the "/F" resource name in page streams.
     */
    public int getFontObjectId();
    
    /**
     * Gets character width relative to the font size.
     * 
     * @param c
     * @return width of character relative to the font size
     */
    public double getCharWidth(char c);
    
    
    /**
     * Computes the points of the text only up 
     * to the linefeed or the rest of the Text.
     * This methods returns an array of linetexts
     * 
     * Parameters:
     * @param text               String to show
     * @param maxLineLen    round about max text width
     * @param fontHeight    font height
     */
    public String[] breakLines(String text, double maxLineLen, double fontHeight);
    
    /**
     * Computes the width of a string
     * 
     * Parameter:
     * @param text string to compute
     * @return  width of text relative to the font size
     */
    public double getTextWidth(String text);
}
