package wow.pdf;

/**
 * <pre>
 * Constants and defaults for the PDF-Library.
 * 
 * Keep in mind, that pdf itself widely uses the DeviceIndependent
 * 1 / 72 inch unit. 
 *
 * </pre>
 *
 */
public interface PdfConsts
{
    /**
     * CR LF line ending, in text and in byte form.
     */
    public static final String CRLF = "\r\n";
    public static final byte[] CRLF_BYTES = { '\r', '\n'};

    /** Points (1/72 inch) per millimeter. */
    public static final double MM_TO_POINT = 2.8346457;

    /**
     * Page format "use default".
     */
    public static final int PAGE_FORMAT_UseDefault = 0;
    /**
     * Page format "A4", portrait.
     */
    public static final int PAGE_FORMAT_A4 = 1;
    /**
     * Page format "A4", landscape.
     */
    public static final int PAGE_FORMAT_A4_LANDSCAPE = 2;
    /**
     * Page format "A3", portrait.
     */
    public static final int PAGE_FORMAT_A3 = 3;
    /**
     * Page format "A3", landscape
     */
    public static final int PAGE_FORMAT_A3_LANDSCAPE = 4;

    /**
     * Page format "A5", portrait.
     */
    public static final int PAGE_FORMAT_A5 = 5;
    /**
     * Page format "A5", landscape
     */
    public static final int PAGE_FORMAT_A5_LANDSCAPE = 6;

    /** the highest one */
    public static final int PAGE_FORMAT_MaxValue = PAGE_FORMAT_A5_LANDSCAPE;
    
    /**
     * These are font index constants. The Courier group is ordered with Bold first and plain
     * Courier last, unlike the Helvetica group, so go by the number and not by the position in the
     * group.
     */
    public static final int FONT_Helvetica = 0;
    public static final int FONT_HelveticaBold = 1;
    public static final int FONT_HelveticaOblique = 2;
    public static final int FONT_HelveticaBoldOblique = 3;

    public static final int FONT_CourierBold = 4;
    public static final int FONT_CourierBoldOblique = 5;
    public static final int FONT_CourierOblique = 6;
    public static final int FONT_Courier = 7;

    public static final int FONT_Symbol = 8;

    public static final int FONT_TimesBold = 9;
    public static final int FONT_TimesBoldItalic = 10;
    public static final int FONT_TimesItalic = 11;
    public static final int FONT_TimesRoman = 12;

    /**
     * The highest font index; the range covers 0 to 13, which is 14 fonts.
     */
    public static final int FONT_ZapfDingbats = 13;
}
