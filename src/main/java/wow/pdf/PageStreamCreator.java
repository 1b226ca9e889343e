package wow.pdf;

import java.util.HashSet;

/**
 * This class offers several methods to create a pdf page stream,
 * e.g. draw lines, arcs, rectangles or text.<br/>
 * Methods of this class can be used for PdfFileCreator. 
 * <br/><br/>
 * A page stream can be build by using this methods.
 * Instead of writing the page stream directly to a file,
 * it should be added to a page of a {@link PdfFileCreator}.
 */
public class PageStreamCreator implements PdfConsts
{
    /**
     * Builds a content stream as text, one operator per line. The used* sets record resource
     * numbers the page must declare for the names written here (/F, /Sh, /Im).
     */
    protected PdfFileCreator pdf;
    protected StringBuffer stream;
    protected HashSet<Integer> usedFonts;
    protected HashSet<Integer> usedShadings;
    protected HashSet<Integer> usedAnnotations;
    protected HashSet<Integer> usedImages;
    protected boolean unicode_active;
    /**
     * Kept here but never written into the stream.
     */
    protected int pageFormat = PAGE_FORMAT_UseDefault;


    protected PageStreamCreator(PdfFileCreator pdf)
    {
        this.pdf = pdf;
        stream = new StringBuffer();
        usedFonts = new HashSet<Integer>();
        usedShadings = new HashSet<Integer>();
        usedAnnotations = new HashSet<Integer>();
        usedImages = new HashSet<Integer>();
    }        

    public void setPageFormat(int pageFormat)
    {
        this.pageFormat = pageFormat;
    }

    /**
     * Delete page stream data and prepare used font storage to respond
     * to a new page.
     */
    public void clear()
    {
        // A new buffer is created rather than truncating the old one, so a String taken earlier
        // from getStreamData is unaffected.
        stream = new StringBuffer();

        usedFonts.clear();
        usedShadings.clear();
        usedAnnotations.clear();
        usedImages.clear();
    }
    
    /**
     * Returns the page format, e.g. {@link PdfConsts#PAGE_FORMAT_A4}.
     * 
     * @return page format
     */
    public int getPageFormat()
    {
        return pageFormat;
    }

    /**
     * Returns the pdf file creator associated with the page.
     * This can be used to access font object information.
     */
    public PdfFileCreator getPdfFileCreator()
    {
        return pdf;
    }

    /**
     * Returns the stream object data for a new stream object.
     * 
     * @return stream object data
     */
    public String getStreamData()
    {
        return new String(stream);
    }

    ////////////////////////////////////////////////////
    private void stream_add(String s)
    {
        // Every operator ends in a newline, so consecutive operators never run together.
        stream.append(s);
        stream.append('\n');
    }

    private void stream_add(StringBuffer sb)
    {
        stream.append(new String(sb)); 
        stream.append('\n');
    }

    /**
     * Whole numbers are written without a decimal point: 72.0 becomes "72" and 2.000001 becomes
     * "2". Other values use Double.toString, written without an exponent.
     */
    private String formNum(double num)
    {
        // IEEEremainder rounds to the nearest integer, so the fraction lies in [-0.5, 0.5] and
        // 2.999999 counts as whole.
        double fraction = Math.IEEEremainder(num, 1.0);
        if (Math.abs(fraction) < 1e-5)
            return Integer.toString((int)Math.round(num));
        else
            return new java.math.BigDecimal(Double.toString(num)).toPlainString();
    }
    ////////////////////////////////////////////////////

    /**
     * Add a comment to a page stream. (Used for debugging purposes.)
     * @param comment comment text (without CR/LF)
     */
    public void addComment(String comment)
    {
        // The text must not contain a line break; anything after it would be read as operators.
        stream_add("% " + comment);
    }

    ////////////////////////////////////////////////////
    // Page Description
    ////////////////////////////////////////////////////

    /** 
     * Modifies the coordinate matrix of the device space
     * for further drawing operations.<br/>
     * <br/> 
     * 
     * <i>modifyCTM
     * ({m00 m01 m10 m11 dx dy}) m<br/>
     * <br/>
     * Modify the current transformation matrix (CTM) by concatenating
     * the specified matrix.</i>
     * <br/>
     * 
     * <pre>
     * Changes the coordinate system with elementary operations
     * m00 m01
     * m10 m11
     * tx	ty 
     * for all following operations like drawLine(), drawRect(), etc.
     * 
     * With the help of this function we can setup a transform matrix
     * like:
     * x1' = x * scale_x
     * y1' = y * scale_y
     * and:
     * x2' = x1' * cos + y1' * sin
     * y2' = x1' * (-sin) + y1' * cos
     * </pre>
     * 
     * @param m00 x-scale
     * @param m01 x-y-transform (0 for parallel / rectangular coordinates)
     * @param m10 y-x-transform (0 for parallel / rectangular coordinates)
     * @param m11 y-scale
     * @param tx x-translation
     * @param ty y-translation
     */
    public void modifyCTM(double m00, double m01, double m10, double m11, double tx, double ty)
    {
        // The six numbers are written in the order a b c d e f of the "cm" operator. Each call
        // concatenates with the current matrix instead of replacing it, so successive calls
        // accumulate.
        StringBuffer result = new StringBuffer();
        result.append(formNum(m00));
        result.append(' ');
        result.append(formNum(m01));
        result.append(' ');
        result.append(formNum(m10));
        result.append(' ');
        result.append(formNum(m11));
        result.append(' ');
        result.append(formNum(tx));
        result.append(' ');
        result.append(formNum(ty));
        result.append(" cm");
        
        stream_add(result);
    }
    
    /**
     * Sets axes scale.<br/>
     * See {@link PageStreamCreator#modifyCTM(double, double, double, double, double, double)}.
     * 
     * @param x x-axis scale
     * @param y y-axis scale
     */
    public void transformScale(double x, double y)
    {
        modifyCTM(x, 0, 0, y, 0, 0);
    }
    
    public void transformTranslate(double x, double y)
    {
        modifyCTM(1, 0, 0, 1, x, y);
    }
    
    /**
     * The angle is in radians. For 90 degrees (pi/2) the matrix is 0 1 -1 0 0 0.
     */
    public void transformRotate(double angle)
    {
        // Both cos and sin of the angle are rarely exact, so formNum may write long decimals here.
        modifyCTM(Math.cos(angle), Math.sin(angle), -Math.sin(angle), Math.cos(angle), 0, 0);
    }
    
    /** 
     * Set the line width in the graphics state.<br/>
     * <br/>
     * <i>lineWidth w
     * Set the line width in the graphics state.</i><br/>
     * 
     * <pre>
     * Sets the line width for all following elements.
     * </pre>
     * 
     * @param lineWidth the line width
     */ 
    public void setLineWidth(double lineWidth)
    {
        stream_add(formNum(lineWidth) + " w");
    }
    
    /**
     * Set the line cap style in the graphics state.<br/>
     * <br/>
     * <i>lineCap J
     * Set the line cap style in the graphics state. LineCap shall be a number indicating the
     * endcap style to be used.</i><br/>
     * 
     * <pre>
     * Sets the style how to draw line endings.
     * 
     * lineCap can be: {@link LineCapStyle#ButtCap}, {@link LineCapStyle#RoundCap}, {@link LineCapStyle#ProjectingSquareCap} 
     * </pre>
     * 
     * @param lineCap Sets how to draw line endings
     */ 
    public void setLineCap(LineCapStyle lineCap)
    {
        stream_add(Integer.toString(lineCap.getValue()) + " J");
    }
    
    /**
     * Set the line join style in the graphics state.<br/>
     * <br/>
     * <i>lineJoin j<br/>
     * <br/>
     * Set the line join style in the graphics state. lineJoin shall be a number indicating the
     * line join style to be used.</i><br/>
     * 
     * <pre>
     * Sets the style how to draw line joins.
     * 
     * lineJoin can be: {@link LineJoinStyle#MiterJoin}, {@link LineJoinStyle#RoundJoin}, {@link LineJoinStyle#BevelJoin} 
     * </pre>
     * 
     * @param lineJoin Sets how to draw joins between line segments
     */ 
    public void setLineJoin(LineJoinStyle lineJoin)
    {
        stream_add(Integer.toString(lineJoin.getValue()) + " j");
    }
    
    /**
     * <pre>
     * Sets when the line end is chopped off for line joins with
     * greater angle.
     * </pre>
     * 
     * <i>miter M<br/>
     * <br/>
     * Set the miter limit in the graphics state. Miter represents a number specifying the miter limit.<br/>
     * <br/>
     * When two line segments meet at a sharp angle and miter joins have been specified as the line join style, it is possible for 
     * the miter to extend far beyond the thickness of the line stroking the path. The miter limit imposes a maximum on the number 
     * of thickness by which the miter is permitted to exceed the line width. If the limit is exceeded, a bevel join shall be used 
     * instead.</i>
     * 
     * @param miterLimit the miter length limit
     */ 
    public void setMiterLimit(double miterLimit)
    {
        stream_add(formNum(miterLimit) + " M");
    }
    
    /**
     * <pre>
     * Sets the line style of drawn lines (solid / dashed), line 
     * pattern and dash pattern start offsets.
     * </pre>
     * 
     * <i>numberArray dashPhase d<br/>
     * <br/>
     * Set the line dash pattern in the graphics state. <br/>
     * <br/>
     * numberArray shall be an array specifying the lengths of the alternating dashes and gaps;
     * dashPhase shall be the number specifying the distance into the dash pattern at which the stroking
     * shall start.</i>
     * 
     * @param dashArray s.a. definition above
     * @param dashPhase s.a. definition above
     */ 
    public void setDashArray(double[] dashArray, double dashPhase)
    {
        // Null gives an empty array with phase 0, which is a solid line. A non-null empty array
        // also yields "[]", but with the given phase.
        if (dashArray == null)
        {
            stream_add("[] 0 d");
        }
        else
        {
            StringBuffer result = new StringBuffer();
            result.append('[');
            for (int n = 0; n < dashArray.length; n++)
            {
                if (n > 0)
                    result.append(' ');
                result.append(formNum(dashArray[n]));
            }
            result.append("] ");
            result.append(formNum(dashPhase));
            result.append(" d");
            
            stream_add(result);
        }
    }
    
    /**
     * Saves all settings of the appearance state.<br/>
     * <br/>
     * <i>q<br/>
     * Push the current graphics state onto the graphics state stack.</i><br/>
     * <br/>
     * All states of all other drawing operations (called later) will be saved until
     * a {@link PageStreamCreator#restoreGraphicsState()} call. After this call
     * other states are visible again.
     * 
     * @see PageStreamCreator#restoreGraphicsState()
     */ 
    public void saveGraphicsState()
    {
        // Every q must be matched by a Q later in the same stream; nothing here checks the
        // balance.
        stream_add("q");
    }
    
    /**
     * Restores the saved settings after {@link PageStreamCreator#saveGraphicsState()}.<br/>
     * 
     * <i>Q<br/>
     * Pop the graphics state stack, restoring the saved graphics state to be the current graphics
     * state.</i>
     * 
     * @see PageStreamCreator#saveGraphicsState()
     */
    public void restoreGraphicsState()
    {
        stream_add("Q");
    }
    
    ////////////////////////////////////////////////////
    // line pathes,  lines, boxes, circles
    ////////////////////////////////////////////////////
    public void pathBeginSubpath(double x, double y)
    {
        stream_add(formNum(x) + " " + formNum(y) + " m");
    }
    
    public void pathAppendLine(double x, double y)
    {
        stream_add(formNum(x) + " " + formNum(y) + " l");
    }
    
    public void pathAppendBezier(double x1, double y1, double x2, double y2, double x3, double y3)
    {
        StringBuffer result = new StringBuffer();
        result.append(formNum(x1));
        result.append(' ');
        result.append(formNum(y1));
        result.append(' ');
        result.append(formNum(x2));
        result.append(' ');
        result.append(formNum(y2));
        result.append(' ');
        result.append(formNum(x3));
        result.append(' ');
        result.append(formNum(y3));
        result.append(" c");
        
        stream_add(result);
    }

    public void pathAppendBezier1(double x2, double y2, double x3, double y3)
    {
        StringBuffer result = new StringBuffer();
        result.append(formNum(x2));
        result.append(' ');
        result.append(formNum(y2));
        result.append(' ');
        result.append(formNum(x3));
        result.append(' ');
        result.append(formNum(y3));
        result.append(" v");
        
        stream_add(result);
    }

    public void pathAppendBezier2(double x1, double y1, double x3, double y3)
    {
        StringBuffer result = new StringBuffer();
        result.append(formNum(x1));
        result.append(' ');
        result.append(formNum(y1));
        result.append(' ');
        result.append(formNum(x3));
        result.append(' ');
        result.append(formNum(y3));
        result.append(" y");
        
        stream_add(result);
    }
    
    public void pathClose()
    {
        stream_add("h");
    }

    public void pathEnd()
    {
        stream_add("n");
    }

    public void pathAppendRectangle(double x, double y, double width, double height)
    {
        StringBuffer result = new StringBuffer();
        result.append(formNum(x));
        result.append(' ');
        result.append(formNum(y));
        result.append(' ');
        result.append(formNum(width));
        result.append(' ');
        result.append(formNum(height));
        result.append(" re");
        
        stream_add(result);
    }
    
    /**
     * An operation not listed in the switch writes nothing.
     */
    public void strokePath(PathPaintOperation operation)
    {
        switch (operation)
        {
            case Stroke:
                stream_add("S");
                break;

            case CloseAndStroke:
                stream_add("s");
                break;

            case Fill:
                stream_add("f");
                break;

            case FillWithEvenOddRule:
                stream_add("f*");
                break;

            case FillAndStroke:
                stream_add("B");
                break;
                
            case FillAndStrokeEvenOddRule:
                stream_add("B*");
                break;
                
            case CloseFillAndStroke:
                stream_add("b");
                break;
                
            case CloseFillAndStrokeEvenOddRule:
                stream_add("b*");
                break;

            case EndPathOnly:
                stream_add("n");
                break;
        }
    }
    
    /**
     * <pre>
     * Fill a path with a 
     * shading which defines the color profile to display.
     * </pre>
     * 
     * <i>Fill path with painting pattern.
     * This operator shall alter the graphics state while constructing the painting pattern.</i><br/>
     * <br/>
     * 
     * @param shadeNo  
     */
    public void shadePath(int shadeNo)
    {
        // The save and restore keep the clip from outlasting the shading. W* must come before n,
        // because the clip only takes effect when the path is ended.
        saveGraphicsState();
        modifyClippingPath(FillRule.EvenOdd);
        strokePath(PathPaintOperation.EndPathOnly);
        
        // The set remembers the shading so the page resources can declare /Sh<no>.
        usedShadings.add(new Integer(shadeNo));
        stream_add("/Sh" + shadeNo + " sh");
        
        restoreGraphicsState();
    }
    
    /**
     * Paints the given shading over the current clipping area.
     * @param shadeNo
     */
    public void shade(int shadeNo)
    {
        // No clip is set, so the shading fills the whole current clipping area.
        usedShadings.add(new Integer(shadeNo));
        stream_add("/Sh" + shadeNo + " sh");
    }
    
    /**
     * <pre>
     * Modifies the current clipping path by intersecting it with the 
     * current path.
     * </pre>
     * 
     * @param intersectionRule a constant of {@link FillRule}, e.g. {@link FillRule#EvenOdd}.
     */
    public void modifyClippingPath(FillRule intersectionRule)
    {
        switch (intersectionRule) {
        case NonZeroWindingNumber:
            stream_add("W");
            break;

        case EvenOdd:
            stream_add("W*");
            break;
            
        default:
            break;
        }
    }
        
    ////////////////////////////////////////////////////
    // Color 
    ////////////////////////////////////////////////////
    public void setGrayStroke(double gray)
    {
        stream_add(formNum(gray) + " G");
    }

    public void setGrayFill(double gray)
    {
        stream_add(formNum(gray) + " g");
    }

    public void setRgbStroke(double r, double g, double b)
    {
        StringBuffer result = new StringBuffer();
        result.append(formNum(r));
        result.append(' ');
        result.append(formNum(g));
        result.append(' ');
        result.append(formNum(b));
        result.append(" RG");
        
        stream_add(result);
    }

    public void setRgbFill(double r, double g, double b)
    {
        StringBuffer result = new StringBuffer();
        result.append(formNum(r));
        result.append(' ');
        result.append(formNum(g));
        result.append(' ');
        result.append(formNum(b));
        result.append(" rg");
        
        stream_add(result);
    }

    public void setRgbStroke(RgbColorDefinition col)
    {
        StringBuffer result = new StringBuffer();
        result.append(formNum(col.r));
        result.append(' ');
        result.append(formNum(col.g));
        result.append(' ');
        result.append(formNum(col.b));
        result.append(" RG");
        
        stream_add(result);
    }
    
    public void setRgbFill(RgbColorDefinition col)
    {
        StringBuffer result = new StringBuffer();
        result.append(formNum(col.r));
        result.append(' ');
        result.append(formNum(col.g));
        result.append(' ');
        result.append(formNum(col.b));
        result.append(" rg");
        
        stream_add(result);
    }
    
    /**
     * Sets the stroke color in cmyk-format.
     * 
     * @param c 0..1
     * @param m 0..1
     * @param y 0..1
     * @param k 0..1
     * 
     * @see PageStreamCreator#setCmykFill(double c, double m, double y, double k)
     */ 
    public void setCmykStroke(double c, double m, double y, double k)
    {
        StringBuffer result = new StringBuffer();
        result.append(formNum(c));
        result.append(' ');
        result.append(formNum(m));
        result.append(' ');
        result.append(formNum(y));
        result.append(' ');
        result.append(formNum(k));
        result.append(" K");
        
        stream_add(result);
    }
    
    /**
     * Sets the fill color in cmyk-format.
     * 
     * @param c 0..1
     * @param m 0..1
     * @param y 0..1
     * @param k 0..1
     * 
     * @see PageStreamCreator#setCmykStroke(double c, double m, double y, double k)
     */ 
    public void setCmykFill(double c, double m, double y, double k)
    {
        StringBuffer result = new StringBuffer();
        result.append(formNum(c));
        result.append(' ');
        result.append(formNum(m));
        result.append(' ');
        result.append(formNum(y));
        result.append(' ');
        result.append(formNum(k));
        result.append(" k");

        stream_add(result);
    }
    
    ////////////////////////////////////////////////////
    // Text rendering
    ////////////////////////////////////////////////////
    
    /**
     * <i>BT<br/>
     * Begin a text object. The Tm and Tlm shall be set to the identity matrix; the current point shall be
     * undefined.</i><br/> 
     * <br/>
     * 
     * Each operation on text (setFont(), textOut(), etc..) has to be surrounded with
     * beginTextObject() ... endTextObject()
     */
    public void beginTextObject()
    {
        stream_add("BT");
    }
    
    /**
     * <i>ET<br/>
     * End a text object: End a text object, discarding the text matrix.</i><br/>
     * <br/>
     */
    public void endTextObject()
    {
        stream_add("ET");
    }
    
    /**
     * <i>charSpace Tc<br/>
     * Set the character spacing parameter in the text state to charSpace. charSpace shall be a number
     * expressed in unscaled text space units.</i>
     * 
     * <pre>
     * Adds an extra spacing between every letter for all follwing
     * draw operations of text strings.
     * 
     * Takes effect on Tj, TJ, T*, ', and ".
     * </pre>
     * 
     * @param charSpace 
    */
    public void setCharacterSpacing(double charSpace)
    {
        stream_add(formNum(charSpace) + " Tc");
    }
    
    /**
     * <i>Tw word-space Tw (wordSpace double) Tw 
     * Set the word spacing parameter in the text state to wordSpace. wordSpace shall be a number
     * expressed in unscaled text space units.</i>
     * 
     * <pre>
     * Adds an extra spacing after a Space for all follwing
     * draw operations of text strings.
     * 
     * Takes effect on TJ, T*, ', and ".
     * </pre>
     * 
     * @param wordSpace 
     */
    public void setWordSpacing(double wordSpace)
    {
        stream_add(formNum(wordSpace) + " Tw");
    }
    
    /**
     * <i>horizontalScaling Tz<br/>
     * Set the horizontal scaling parameter (horizontalScaling) to (horizontalScaling double). horizontalScaling is specified as a percentage of the normal
     * width. The default value shall be 100 (normal width).</i>
     * 
     * <pre>
     * Scales every glyph in horizontal direction.
     * </pre>
     * 
     * @param scale 
     */
    public void setHorizontalScaling(double scale)
    {
        stream_add(formNum(scale) + " Tz");
    }
    
    /**
     * <i>TL leading TL<br/>
     * Set the text leading parameter in the text state. Leading shall be a number expressed in unscaled text 
     * space units.</i>
     * 
     * <pre>
     * Sets the spacing between two lines if you use the T* or ' or "
     * operator.
     * </pre>
     * 
     * @param leading  
     */
    public void setTextLeading(double leading)
    {
        stream_add(formNum(leading) + " TL");
    }
    
    /**
     * <i>/font size Tf<br/>
     * <br/>
     * Set the text font, Tf,  to font, a name object specifying the font resource name of the font, and size. size is a number representing a scale factor. There is no initial value for either
     * font or size; they shall be specified explicitly by using Tf before any text is shown.</i>
     * 
     * <pre>
     * Sets the text font as an pdf-internally to font no. to be 
     * used to write text with text-show operators.
     * </pre>
     * 
     * @param font 
     * @param size  
     */
    public void setFont(PdfFont font, double size)
    {
        // The resource name is "/F" plus the font object id, so the page resources must declare
        // fonts under that same name.
        int font_id = font.getFontObjectId();
        
        StringBuffer result = new StringBuffer();
        result.append("/F");
        result.append(Integer.toString(font_id));
        result.append(' ');
        result.append(formNum(size));
        result.append(" Tf");
        
        stream_add(result);
        this.usedFonts.add(new Integer(font_id));
        // Records only the encoding of the last font set; the shown methods never read it. Callers
        // still choose between showText and showTextUnicode.
        this.unicode_active = font.isUnicode();
    }

    
    /**
     * <i>rise Ts<br/>
     * Set the text rise to rise, a number expressed in unscaled text space units. Text rise shall specify the distance, in unscaled text space units, to move 
     * the baseline up or down from its default location. Positive values of text rise shall move the baseline up.</i>
     * 
     * @param rise 
     */  
    public void setTextRise(double rise)
    {
        stream_add(formNum(rise) + " Ts");
    }
    
    /**
     * Sets the text rendering mode which 
     * influences the appearance of text characters.<br/>
     * <br/> 
     * 
     * <i>renderingMode Tr<br/>
     * Set the text rendering mode, Tmode, to renderingMode, an integer. Text rendering shall be an integer; its 
     * meaning shall be as described in Table 105.</i><br/>
     * <br/> 
     * 
     * @param renderingMode  
     */
    public void setTextRenderingMode(TextRenderingMode renderingMode)
    {
        stream_add(Integer.toString(renderingMode.getValue()) + " Tr");
    }
    
    /**
     * <i>T*<br/>
     * Move to the start of the next line. This operator has the same effect as the code <br/>
     * 0 -leading Td <br/>
     * where leading shall be the current leading parameter in the text state.</i><br/>
     * <br/>
     * 
     * Starts a new line if in text mode.<br/>
     * <br/>
     * 
     * Note: Changes the text pointer position in text mode
     * to a new line lower + start x, where the line
     * distance is defined by setTextLeading()
     */
    public void newLine()
    {
        // Moves down by the leading last set with setTextLeading or newLineAndSetLeading.
        stream_add("T*");
    }
    
    /**
     * <i>tx ty Td<br/>
     * "Line feed":
     * Move to the start of the next line, offset from the start of the current line by tx, ty,
     * where (tx, ty) denotes a translation vector expressed in unscaled text space units</i><br/>
     * <br/>
     * 
     * Note: Changes the text pointer position in text mode
     * to x:=x+dx, y:=y+dy  
     * 
     * @param tx Defines the x-offset before showing next text. 
     * @param ty Defines the y-offset before showing next text.
     */ 
    public void newLine(double tx, double ty)
    {
        // Offsets are relative to the start of the current line, not absolute, unless this is the
        // first positioning after beginTextObject.
        StringBuffer result = new StringBuffer();
        result.append(formNum(tx));
        result.append(' ');
        result.append(formNum(ty));
        result.append(" Td");
        
        stream_add(result);
    }
    
    
    /**
     * <i>tx ty TD<br/>
     * Move to the start of the next line, offset from the start of the current line by tx, ty,
     * where (tx, ty) denotes a translation vector expressed in unscaled text space units.
     * Furthermore, set the text pointer to the new postion.<br/>
     * This operator shall have the same effect as this code:
     * -ty TL <br/>
     * tx ty Td</i><br/>
     * 
     * Note: Changes the text pointer position in text mode
     * to x:=x+a, y:=y+b, and sets text leading = -ty.
     * 
     * @param tx Defines the x-offset before showing next text. 
     * @param ty Defines the y-offset before showing next text.
     */   
    public void newLineAndSetLeading(double tx, double ty)
    {
        // Also sets the leading to -ty, so later newLine() calls repeat the same vertical step.
        StringBuffer result = new StringBuffer();
        result.append(formNum(tx));
        result.append(' ');
        result.append(formNum(ty));
        result.append(" TD");
        
        stream_add(result);
    }

    /**
     * Sets the text position and position-dependent transformation matrix 
     * (e.g. for rotation) for the following text.<br/>
     * <br/>
     * 
     * <i>a b c d e f Tm<br/>
     * Set the text matrix, Tm, and the text line matrix, Tlm:<br/>
     * <br/>
     * [a b 0<br/>
     * c d 0<br/>
     * e f 1]<br/>
     * <br/>
     * Tlm shall be replaced by this matrix. </i><br/>
     * <br/>
     * 
     * @param m00 X-scale
     * @param m01 y-transformation, 0 for parallel coordinates
     * @param m10 x-transformation, 0 for parallel coordinates
     * @param m11 y-scale
     * @param tx x translation
     * @param ty y translation
     */
    public void setTextMatrix(double m00, double m01, double m10, double m11, double tx, double ty)
    {
        // Replaces the text matrix instead of concatenating, unlike modifyCTM.
        StringBuffer result = new StringBuffer();
        result.append(formNum(m00));
        result.append(' ');
        result.append(formNum(m01));
        result.append(' ');
        result.append(formNum(m10));
        result.append(' ');
        result.append(formNum(m11));
        result.append(' ');
        result.append(formNum(tx));
        result.append(' ');
        result.append(formNum(ty));
        result.append(" Tm");
        
        stream_add(result);
    }
    
    /**
     * <i>string Tj<br/>
     * Show a text string.</i><br/>
     * <br/>
     * 
     * Shows a text string on actual x/y-position using 
     * actual font.<br/>
     * <br/>
     * 
     * @param text text to show
     */
    public void showText(String text)
    {
        stream_add(PdfTools.formString(text) + " Tj");
    }
    
    /**
     * Zeilenvorschub und Anzeige. Dies ist kein kompletter Zeilenvorschub, sondern einer unter bezug auf den Wert T*, dieser
     * wird in dieser Funktions nicht geaendert
     * <br/>
     * 
     * <i>string '<br/>
     * Move to the next line and show a text string. This operator shall have the same effect as the code <br/>
     * T* <br/>
     * (string) Tj</i><br/>
     * <br/>
     * 
     * @param text text to show
     */
    public void showNewLine(String text)
    {
        stream_add(PdfTools.formString(text) + " '");
    }
    
    /**
     * <i>string Tj<br/>
     * Show a text string.</i><br/>
     * <br/>
     * 
     * Note: Use unicode-encoded strings.  
     * 
     * @param text text to show
     */
    public void showTextUnicode(String text)
    {
        stream_add(PdfTools.formStringUnicode(text) + " Tj");
    }
    
    public void drawImage(int image_no, double xp, double yp, double width, double height)
    {
        // HashSet.add already ignores duplicates, so the contains test changes nothing.
        Integer img_no = new Integer(image_no);
        if (!this.usedImages.contains(img_no))
            this.usedImages.add(img_no);
        
        // The image is drawn into the unit square, so it is scaled to width x height. It is moved
        // so that yp is the top edge: for yp 500 and height 100 the image spans y 400 to 500.
        saveGraphicsState();
        transformTranslate(xp, yp - height);
        transformScale(width, height);
        stream_add("/Im" + image_no + " Do ");
        restoreGraphicsState();
    }
    
    /**
     * Each unit becomes 1 mm (2.8346457 points). It concatenates with the current matrix, so
     * calling it twice scales twice.
     */
    public void setMillimeterUnits()
    {
        modifyCTM(MM_TO_POINT, 0, 0, MM_TO_POINT, 0, 0);
    }
    
    public void set100MicrometerUnits()
    {
        // 1 unit = 0.1 mm, so a 210 mm width is written as 2100.
        modifyCTM(MM_TO_POINT / 10, 0, 0, MM_TO_POINT / 10, 0, 0);
    }
    
    public void set10MicrometerUnits()
    {
        // 1 unit = 0.01 mm, so a 210 mm width is written as 21000.
        modifyCTM(MM_TO_POINT / 100, 0, 0, MM_TO_POINT / 100, 0, 0);
    }

    /**
     * This is a self-contained BT ... ET block. The Td offset from the identity text matrix places
     * the text baseline start at (xp, yp).
     */
    public void textOut(double xp, double yp, PdfFont font, double size, String text)
    {
        this.beginTextObject();
        this.setFont(font, size);
        this.newLine(xp, yp);
        if (font.isUnicode())
            this.showTextUnicode(text);
        else
            this.showText(text);
        this.endTextObject();
    }

    public void textOutRight(double xp, double yp, PdfFont font, double size, String text)
    {
        // getTextWidth is relative to the font size. A relative width of 2.5 at size 10 gives 25
        // units, so the text ends at xp.
        double tw = size * font.getTextWidth(text);

        this.beginTextObject();
        this.setFont(font, size);
        this.newLine(xp - tw, yp);
        if (font.isUnicode())
            this.showTextUnicode(text);
        else
            this.showText(text);
        this.endTextObject();
    }

    public void textOutCentered(double xp, double yp, PdfFont font, double size, String text)
    {
        double tw = size * font.getTextWidth(text);

        this.beginTextObject();
        this.setFont(font, size);
        // Half the width to the left; 25 units wide at xp 100 starts at 87.5.
        this.newLine(xp - tw / 2, yp);
        if (font.isUnicode())
            this.showTextUnicode(text);
        else
            this.showText(text);
        this.endTextObject();
    }
    

    /**
     * The translate must come before the rotate so the text turns around (xp, yp) and not around
     * the origin. The restore drops both transforms afterwards.
     */
    public void textOutRotated(double xp, double yp, double rotDegrees, PdfFont font, double size, String text)
    {
        saveGraphicsState();
        transformTranslate(xp, yp);
        transformRotate((Math.PI / 180) * rotDegrees);

        textOut(0, 0, font, size, text);
        
        restoreGraphicsState();
    }
    
    
    /**
     * Records the annotation id for the page; nothing is written to the stream.
     */
    public void addAnnotation(int id)
    {
        usedAnnotations.add(new Integer(id));
    }
}
