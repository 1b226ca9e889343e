/*
 * Merges exhaust variations from every module application registered for
 * InternalExhaustDataProviderInterface, either as one flat list with a HeaderVariation before each
 * provider's entries or as one ModuleApplicationVariation per provider, and can report whether any
 * exist. Providers are collected once in the constructor and asked in that order.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.HeaderVariation;
import AppServer.business_logic.ModuleApplicationVariation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalExhaustDataProviderInterface;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;
import java.util.Vector;

public class InternalExhaustDataProviderFactory {

  private InternalExhaustDataProviderInterface[] interfaces;
  private Application application;


  public InternalExhaustDataProviderFactory(Application application) {
    interfaces = (InternalExhaustDataProviderInterface[])application.getRegisteredModuleApplications(new Class[]{InternalExhaustDataProviderInterface.class}).toArray(new InternalExhaustDataProviderInterface[0]);
    this.application = application;
  }

  public Variation[] getExhaustVariations_flat(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector variations = new Vector();
    for ( int i=0;i<interfaces.length;i++ ) {
      // Providers must return a non-null array, and one with no entries is skipped so it gets no
      // header. Example: lists of 3 and 0 entries give four elements, a header followed by three
      // entries.
      Variation[] v = interfaces[i].getExhaustVariations(all, session, params, xmlContainer);
      if ( v.length==0 ) continue;
      variations.add(new HeaderVariation(interfaces[i].getExhaustVariationDisplayName(session, params, xmlContainer)));
      for ( int j=0;j<v.length;j++ )
        variations.add(v[j]);
    }
    return (Variation[])variations.toArray(new Variation[0]);
  }

  public Variation[] getExhaustVariations_hierarchical(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector variations = new Vector();
    for ( int i=0;i<interfaces.length;i++ ) {
      Variation[] v = interfaces[i].getExhaustVariations(all, session, params, xmlContainer);
      if ( v.length==0 ) continue;
      // With lists of 3 and 0 entries the result is one wrapper holding the three entries under
      // the first provider's name.
      variations.add(new ModuleApplicationVariation(v, interfaces[i].getExhaustVariationDisplayName(session, params, xmlContainer)));
    }
    return (Variation[])variations.toArray(new Variation[0]);
  }

  public boolean existExhaustVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    for ( int i=0;i<interfaces.length;i++ ) {
      // Passes all as true and stops at the first non-empty list.
      if ( interfaces[i].getExhaustVariations(true, session, params, xmlContainer).length!=0 )
        return true;
    }
    return false;
  }

}
