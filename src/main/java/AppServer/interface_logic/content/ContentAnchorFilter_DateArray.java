/*
 * Carries a filter name plus one Date value; the constructor keeps the Date reference it receives.
 */
package AppServer.interface_logic.content;

import java.util.Date;

public class ContentAnchorFilter_DateArray extends ContentAnchorFilter
{
    public Date filterValue;
    
    public ContentAnchorFilter_DateArray( String filterName, Date filterValue )
    {
      super( filterName );
      this.filterValue = filterValue;
    }
}
