package wow.pdf;

/**
 * Each constant's value is the integer written before the "j" operator by
 * PageStreamCreator.setLineJoin.
 */
public enum LineJoinStyle
{
    /**
     * Miter join. The outer edges of the strokes for the two segments are extended until they meet at an angle, as in
     * a picture frame. If the segments meet at too sharp an angle, a bevel join is used instead.
     */
    MiterJoin(0),
    /**
     * Round join. An arc of a circle is stroked around the join point.
     */
    RoundJoin(1),
    /**
     * Bevel join. The triangular notch at the join point is filled.
     */
    BevelJoin(2);
    
    /**
     * The initializer is overwritten by the constructor, so every constant carries its own 0 to 2.
     */
    private int value = 0;
    
    private LineJoinStyle(int style)
    {
        value = style;
    }

    /**
     * @return the value
     */
    public int getValue()
    {
        return value;
    }
}
