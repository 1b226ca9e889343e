package wow.pdf;

/**
 * This type defines the fill rule for filling paths.
 *
 */
public enum FillRule
{
    /**
     * Use non-zero winding fill rule.
     */
    NonZeroWindingNumber,
    /**
     * Use even-odd fill rule.
     */
    EvenOdd;
}
