/*
 * Named anchor filter holding one String value; null is accepted and stored unchanged.
 */
package AppServer.interface_logic.content;

public class ContentAnchorFilter_String extends ContentAnchorFilter
{
  public String filterValue;
  
  public ContentAnchorFilter_String( String filterName, String filterValue )
  {
    super( filterName );
    this.filterValue = filterValue;
  }
}
