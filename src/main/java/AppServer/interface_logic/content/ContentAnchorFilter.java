/*
 * Abstract base for named filters; each subclass adds a public filterValue of one type beside the
 * name.
 */
package AppServer.interface_logic.content;

public abstract class ContentAnchorFilter 
{
  public String filterName;
  
  public ContentAnchorFilter( String filterName )
  {
    this.filterName = filterName;
  }
}
