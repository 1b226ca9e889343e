package wow.pdf;

/**
 * This type defines the type of path paint operations.
 * <br/><br/>
 * The kind of path paint operation depends on the current
 * set of appearance settings like border stroke color, 
 * filling color, etc.
 */
public enum PathPaintOperation
{
    /**
     * Stroke the path.
     */
    Stroke,
    /**
     * Close and stroke the path.
     */
    CloseAndStroke,
    /**
     * Fill the path, using the nonzero winding number rule to determine
     * the region to fill. Any subpaths that are open shall be implicitly
     * closed before being filled.
     */
    Fill,
    /**
     * Fill the path, using the even-odd rule to determine the regions to fill.
     * Any subpaths that are open shall be implicitly closed before being filled.
     */
    FillWithEvenOddRule,
    /**
     * Fill and then stroke the path, using the nonzero winding number rule to
     * determine the region to fill. This shall produce the same result as 
     * invoking {@link Fill} and then {@link Stroke} separately.
     * Any subpaths that are open shall be implicitly closed before being
     * filled.
     */
    FillAndStroke,
    /**
     * Fill and then stroke the path, using the even-odd rule to determine the
     * region to fill. This shall produce the same result as invoking
     * {@link FillWithEvenOddRule} and then {@link Stroke} separately.
     * Any subpaths that are open shall be implicitly closed before being
     * filled.
     */
    FillAndStrokeEvenOddRule,
    /**
     * Close, fill and stroke the path, using the nonzero winding number
     * rule to determine the region to fill. This shall produce the same
     * result as closing the path and then {@link FillAndStroke}.
     */
    CloseFillAndStroke,
    /**
     * <pre>
     * Close, fill and stroke the path, using the even-odd
     * rule to determine the region to fill. This shall produce the same
     * result as closing the path and then {@link FillAndStrokeEvenOddRule}.
     * </pre>
     */
    CloseFillAndStrokeEvenOddRule,
    /**
     * <pre>
     * End the path object without filling or stroking it. This operator shall
     * be a path-painting no-op, used primarily for the side effect of
     * changing the current clipping path.
     * </pre>
     */
    EndPathOnly,
}
