/*
 * Named anchor filter holding one int value passed to the constructor.
 */
package AppServer.interface_logic.content;

public class ContentAnchorFilter_Int extends ContentAnchorFilter
{
  public int filterValue;
  
  public ContentAnchorFilter_Int( String filterName, int filterValue )
  {
    super( filterName );
    this.filterValue = filterValue;
  }
}
