package wow.pdf;

/**
 * Each constant's value is the integer written before the "J" operator by
 * PageStreamCreator.setLineCap.
 */
public enum LineCapStyle
{
    /**
     * Butt cap. The stroke is squared off at the end points of the path. There is no projection beyond the end of the
     * path.
     */
    ButtCap(0),
    /**
     * Round cap. A semicircular arc with a diameter equal to the line width is stroked around the end points.
     */
    RoundCap(1),
    /**
     * Projecting square cap. The stroke continues beyond the path for a distance of half the line width and is squared
     * off.
     */
    ProjectingSquareCap(2);
    
    /**
     * Fixed per constant; the numbers 0 to 2 are what ends up in the page stream.
     */
    private int value;
    
    private LineCapStyle(int value)
    {
        this.value = value;
    }

    /**
     * @return the value
     */
    public int getValue()
    {
        return value;
    }
}
