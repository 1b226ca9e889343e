/*
 * Pairs a filter name with a single Date value, storing the reference it is given.
 */
package AppServer.interface_logic.content;

import java.util.Date;

public class ContentAnchorFilter_Date extends ContentAnchorFilter
{
  public Date filterValue;
  
  public ContentAnchorFilter_Date( String filterName, Date filterValue )
  {
    super( filterName );
    this.filterValue = filterValue;
  }
}
