/*
 * Gathers breakout-box, oscilloscope, probe and EOBD measurement variations from every module
 * application registered for InternalDiagnosisFunctionProviderInterface and merges them for
 * display. The providers are fetched once in the constructor and queried in that array's order on
 * each call. Flat methods build a single list in which each provider's entries follow a
 * HeaderVariation carrying its display name. Hierarchical methods build one
 * ModuleApplicationVariation per provider, wrapping its entries. The exist methods only ask
 * whether any provider has at least one variation of a given kind.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.HeaderVariation;
import AppServer.business_logic.ModuleApplicationVariation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDiagnosisFunctionProviderInterface;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;
import java.util.Vector;

public class InternalDiagnosisFunctionDataProviderFactory {

  /**
   * Fixed at construction, since the array is built once from the registered modules.
   */
  private InternalDiagnosisFunctionProviderInterface[] interfaces;
  private Application application;


  public InternalDiagnosisFunctionDataProviderFactory(Application application) {
    interfaces = (InternalDiagnosisFunctionProviderInterface[])application.getRegisteredModuleApplications(new Class[]{InternalDiagnosisFunctionProviderInterface.class}).toArray(new InternalDiagnosisFunctionProviderInterface[0]);
    this.application = application;
  }

  /**
   * Example: providers A, B and C returning 2, 0 and 1 entries give [header A, a1, a2, header C,
   * c1], five elements; B gets no header because its list is empty.
   */
  public Variation[] getBreakOutBoxVariations_flat(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector variations = new Vector();
    for ( int i=0;i<interfaces.length;i++ ) {
      // Each provider must return an array, not null, because its length is read straight away;
      // the all flag is passed through untouched.
      Variation[] v = interfaces[i].getBreakOutBoxVariations(all, session, params, xmlContainer);
      // Skipping empty lists keeps a header from appearing with nothing under it.
      if ( v.length==0 ) continue;
      // The display name is fetched only for providers that contributed entries.
      variations.add(new HeaderVariation(interfaces[i].getDiagnosisMeasurementVariationDisplayName(session, params, xmlContainer)));
      for ( int j=0;j<v.length;j++ )
        variations.add(v[j]);
    }
    // toArray with a Variation[0] argument yields a Variation[], so the cast holds even though the
    // Vector is raw.
    return (Variation[])variations.toArray(new Variation[0]);
  }

  /**
   * Same layout as the breakout-box flat list, built from oscilloscope variations.
   */
  public Variation[] getOscilloscopeVariations_flat(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector variations = new Vector();
    for ( int i=0;i<interfaces.length;i++ ) {
      Variation[] v = interfaces[i].getOscilloscopeVariations(all, session, params, xmlContainer);
      if ( v.length==0 ) continue;
      variations.add(new HeaderVariation(interfaces[i].getDiagnosisMeasurementVariationDisplayName(session, params, xmlContainer)));
      for ( int j=0;j<v.length;j++ )
        variations.add(v[j]);
    }
    return (Variation[])variations.toArray(new Variation[0]);
  }

  /**
   * Same layout, built from probe variations.
   */
  public Variation[] getProbeVariations_flat(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector variations = new Vector();
    for ( int i=0;i<interfaces.length;i++ ) {
      Variation[] v = interfaces[i].getProbeVariations(all, session, params, xmlContainer);
      if ( v.length==0 ) continue;
      variations.add(new HeaderVariation(interfaces[i].getDiagnosisMeasurementVariationDisplayName(session, params, xmlContainer)));
      for ( int j=0;j<v.length;j++ )
        variations.add(v[j]);
    }
    return (Variation[])variations.toArray(new Variation[0]);
  }

  /**
   * Same layout, built from EOBD variations.
   */
  public Variation[] getEOBDVariations_flat(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector variations = new Vector();
    for ( int i=0;i<interfaces.length;i++ ) {
      Variation[] v = interfaces[i].getEOBDVariations(all, session, params, xmlContainer);
      if ( v.length==0 ) continue;
      variations.add(new HeaderVariation(interfaces[i].getDiagnosisMeasurementVariationDisplayName(session, params, xmlContainer)));
      for ( int j=0;j<v.length;j++ )
        variations.add(v[j]);
    }
    return (Variation[])variations.toArray(new Variation[0]);
  }

  /**
   * Example: with providers A, B and C again returning 2, 0 and 1 entries, the result has two
   * elements, one wrapping a1 and a2 under A's name and one wrapping c1 under C's name.
   */
  public Variation[] getBreakOutBoxVariations_hierarchical(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector variations = new Vector();
    for ( int i=0;i<interfaces.length;i++ ) {
      Variation[] v = interfaces[i].getBreakOutBoxVariations(all, session, params, xmlContainer);
      if ( v.length==0 ) continue;
      // Wraps the provider's array v together with its display name; empty providers were skipped
      // just above.
      variations.add(new ModuleApplicationVariation(v,interfaces[i].getDiagnosisMeasurementVariationDisplayName(session, params, xmlContainer)));
    }
    return (Variation[])variations.toArray(new Variation[0]);
  }

  /**
   * Hierarchical counterpart built from oscilloscope variations.
   */
  public Variation[] getOscilloscopeVariations_hierarchical(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector variations = new Vector();
    for ( int i=0;i<interfaces.length;i++ ) {
      Variation[] v = interfaces[i].getOscilloscopeVariations(all, session, params, xmlContainer);
      if ( v.length==0 ) continue;
      variations.add(new ModuleApplicationVariation(v,interfaces[i].getDiagnosisMeasurementVariationDisplayName(session, params, xmlContainer)));
    }
    return (Variation[])variations.toArray(new Variation[0]);
  }

  /**
   * Hierarchical counterpart built from probe variations.
   */
  public Variation[] getProbeVariations_hierarchical(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector variations = new Vector();
    for ( int i=0;i<interfaces.length;i++ ) {
      Variation[] v = interfaces[i].getProbeVariations(all, session, params, xmlContainer);
      if ( v.length==0 ) continue;
      variations.add(new ModuleApplicationVariation(v,interfaces[i].getDiagnosisMeasurementVariationDisplayName(session, params, xmlContainer)));
    }
    return (Variation[])variations.toArray(new Variation[0]);
  }

  /**
   * Hierarchical counterpart built from EOBD variations.
   */
  public Variation[] getEOBDVariations_hierarchical(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector variations = new Vector();
    for ( int i=0;i<interfaces.length;i++ ) {
      Variation[] v = interfaces[i].getEOBDVariations(all, session, params, xmlContainer);
      if ( v.length==0 ) continue;
      variations.add(new ModuleApplicationVariation(v,interfaces[i].getDiagnosisMeasurementVariationDisplayName(session, params, xmlContainer)));
    }
    return (Variation[])variations.toArray(new Variation[0]);
  }

  /**
   * Queries with all set to true and returns at the first provider that has any entry; the result
   * is false when no provider has one, including when none is registered.
   */
  public boolean existBreakOutBoxVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    for ( int i=0;i<interfaces.length;i++ ) {
      if ( interfaces[i].getBreakOutBoxVariations(true, session, params, xmlContainer).length!=0 )
        return true;
    }
    return false;
  }

  /**
   * Same check over oscilloscope variations.
   */
  public boolean existOscilloscopeVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    for ( int i=0;i<interfaces.length;i++ ) {
      if ( interfaces[i].getOscilloscopeVariations(true, session, params, xmlContainer).length!=0 )
        return true;
    }
    return false;
  }

  /**
   * Same check over probe variations.
   */
  public boolean existProbeVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    for ( int i=0;i<interfaces.length;i++ ) {
      if ( interfaces[i].getProbeVariations(true, session, params, xmlContainer).length!=0 )
        return true;
    }
    return false;
  }

  /**
   * Same check over EOBD variations.
   */
  public boolean existEOBDVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    for ( int i=0;i<interfaces.length;i++ ) {
      if ( interfaces[i].getEOBDVariations(true, session, params, xmlContainer).length!=0 )
        return true;
    }
    return false;
  }

}
