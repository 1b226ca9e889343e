/*
 * Named anchor filter carrying one primitive double value, set by the constructor and publicly
 * writable.
 */
package AppServer.interface_logic.content;

public class ContentAnchorFilter_Double extends ContentAnchorFilter
{
    public double filterValue;
    
    public ContentAnchorFilter_Double( String filterName, double filterValue )
    {
      super( filterName );
      this.filterValue = filterValue;
    }
}
