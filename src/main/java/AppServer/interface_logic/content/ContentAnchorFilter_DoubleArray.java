/*
 * Named anchor filter carrying a double array; the reference is kept, so later changes by the
 * caller show through.
 */
package AppServer.interface_logic.content;

public class ContentAnchorFilter_DoubleArray extends ContentAnchorFilter
{
    public double[] filterValue;
    
    public ContentAnchorFilter_DoubleArray( String filterName, double[] filterValue )
    {
      super( filterName );
      this.filterValue = filterValue;
    }
}
