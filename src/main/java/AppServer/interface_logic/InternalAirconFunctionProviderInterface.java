/*
 * Contract for a provider that lists air-conditioning service functions as arrays of Variation,
 * one method per group, plus the display name of the entry that holds them. Each list method takes
 * a preselectable flag along with the request context.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract interface InternalAirconFunctionProviderInterface
{
  public abstract String getAirconFunctionVariationDisplayName(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  /**
   * The five variation methods share one signature and differ only in the group they return.
   */
  public abstract Variation[] getQuickCheckVariations(boolean preselectable, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract Variation[] getAutomaticServiceVariations(boolean preselectable, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract Variation[] getManualServiceVariations(boolean preselectable, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract Variation[] getMeassureValuesVariations(boolean preselectable, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract Variation[] getServiceVariations(boolean preselectable, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
