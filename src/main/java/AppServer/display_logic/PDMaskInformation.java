/*
 * Holds what is needed to create a mask through the Application: the mask class name, display
 * name, size and block flag. It also keeps an optional internal mask window context, which is
 * applied to each mask it creates, and a table of named values.
 */
package AppServer.display_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

import java.util.Hashtable;

public class PDMaskInformation
{
  private Application application;
  public int witdh;
  public int height;
  public String displayName;
  private String className;
  private String internalMaskWindowContext = null;
  private boolean block = false;

  /**
   * This is a Hashtable, so addVariable with a null name or value throws a NullPointerException.
   */
  private Hashtable<String,Object> variables = new Hashtable<String,Object>();

  public PDMaskInformation( Application application , String className , String displayName , int width , int height )
  {
    this.application = application;
    this.witdh = width;
    this.height = height;
    this.className = className;
    this.displayName = displayName;
  }

  public PDMaskInformation( Application application , String className , String displayName , int width , int height , boolean block )
  {
    this.application = application;
    this.witdh = width;
    this.height = height;
    this.className = className;
    this.displayName = displayName;
    this.block = block;
  }

  public PDMaskEquivalent getMaskInstance( String instanceName , Session session ,Hashtable params , XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException
  {
    // Without a context, the Application's mask is returned as is. With a context, the returned
    // mask must be non-null, because the context is set on it before it is returned.
    if( internalMaskWindowContext == null )
    {
      return application.getMask( session , className , instanceName );
    }
    else
    {
      PDMaskEquivalent mask = application.getMask( session , className , instanceName );
      mask.setInternalMaskWindowContext( internalMaskWindowContext );
      return mask;
    }
  }


  /**
   * The session, params and container are not used; the stored class name is returned.
   */
  public String getClassName( Session session ,Hashtable params , XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException
  {
    return className;
  }

  public boolean isBlock()
  {
    return block;
  }


  public void addVariable( String name , Object obj )
  {
    variables.put( name , obj );
  }

  public Object getVariable( String name , Object defaultObj )
  {
    // Returns defaultObj only when the name was never added; a stored value always wins.
    if( variables.containsKey( name ) )
    {
      return variables.get( name );
    }

    return defaultObj;
  }

  public void setInternalMaskWindowContext( String instanceName )
  {
    internalMaskWindowContext = instanceName;
  }


  public String getInternalMaskWindowContext()
  {
    return internalMaskWindowContext;
  }

}
