/*
 * Named anchor filter holding an int array; the caller's array is stored directly, not copied.
 */
package AppServer.interface_logic.content;

public class ContentAnchorFilter_IntArray extends ContentAnchorFilter
{
    public int[] filterValue;
    
    public ContentAnchorFilter_IntArray( String filterName, int[] filterValue )
    {
      super( filterName );
      this.filterValue = filterValue;
    }
}
