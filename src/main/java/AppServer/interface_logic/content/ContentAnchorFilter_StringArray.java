/*
 * Named anchor filter holding a String array, stored by reference exactly as passed in.
 */
package AppServer.interface_logic.content;

public class ContentAnchorFilter_StringArray extends ContentAnchorFilter
{
    public String[] filterValue;
    
  public ContentAnchorFilter_StringArray( String filterName, String[] filterValue )
  {
    super( filterName );
    this.filterValue = filterValue;
  }
}
