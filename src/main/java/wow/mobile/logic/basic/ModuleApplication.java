/*
 * Abstract base for a module's application object: it keeps the Application and Session it is
 * given, and subclasses supply function dispatch by name plus version and module strings. The
 * configuration mask and license display name return null unless a subclass overrides them.
 */
package wow.mobile.logic.basic;

import java.util.Hashtable;

public abstract class ModuleApplication extends Tools
{
  protected Application application;
  protected Session session;
  protected Hashtable functionHash;
  private String internalName;
  public ModuleApplication( Application application, Session session )
  {
    this.application = application;
    this.session = session;
  }
  public abstract void callModuleApplicationFunction( String functionName );
  public abstract String getVersionString();
  public abstract String getModuleAppString();
  public Object[][] getConfigurationMask(){ return null; }
  public void setInternalName(String internalName){ this.internalName = internalName; }
  public String getInternalName(){ return internalName; }
  public Session getSession(){ return session; }
  public String getLicenseDisplayName( int license_id ){ return null; }
}
