/*
 * Gathers diagnosis-data variations for nineteen vehicle systems from every module application
 * that the Application reports as implementing InternalDiagnosisDataProviderInterface, and merges
 * them into one array per system. The providers are fetched once in the constructor and kept in
 * the interfaces array, which every other method only reads, walking it in stored order. Each
 * system has three entry points. A flat form emits a HeaderVariation carrying the provider's
 * display name, followed by that provider's variations. A hierarchical form wraps each provider's
 * variations in one ModuleApplicationVariation, and an exist check stops at the first provider
 * that returns anything. existDiagnosisDataVariations chains the nineteen exist checks into a
 * single yes/no answer.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.HeaderVariation;
import AppServer.business_logic.ModuleApplicationVariation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDiagnosisDataProviderInterface;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Besides the provider array, no state is kept. Each query calls the providers afresh with the
 * given session, params and container, builds its result in local variables, and keeps nothing
 * between calls.
 */
public class InternalDiagnosisDataProviderFactory {

	//////////////////// Fields ////////////////////
	InternalDiagnosisDataProviderInterface []interfaces;
	
	
	//////////////////// Constructors ////////////////////
	public InternalDiagnosisDataProviderFactory(Application application)
	{
		//Fetching all ModuleApplications having realised Interface InternalDiagnosisDataProviderInterface
		interfaces=(InternalDiagnosisDataProviderInterface[])application.getRegisteredModuleApplications(new Class []{InternalDiagnosisDataProviderInterface.class}).toArray(new InternalDiagnosisDataProviderInterface[0]);
	}

	//////////////////// Methods (getter) ////////////////////
	
	public Variation[] getEngineSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{	
		// Reused for each provider's answer. It must be an array, possibly empty, because its
		// length is read without a null check.
		Variation v[];
		// Raw Vector that collects the output in order. Its final size is the number of providers
		// with engine variations plus the total count of those variations.
		Vector variations=new Vector();
		// Providers are visited in the order the constructor stored them, and that order fixes the
		// order of sections in the result.
		for(int i=0;i<interfaces.length;i++)
		{
			// The all flag is handed to each provider unchanged; this class gives it no meaning of
			// its own.
			v=interfaces[i].getEngineSystemVariations(all,session,params,xmlContainer);
			// Skipping empty answers keeps a provider with no engine variations from adding a
			// header with nothing under it. Its display name is then never requested.
			if(v.length!=0)
			{
				// The header goes in before the entries so a reader of the flat array can tell
				// where one provider's block starts. Example: A returns {a1,a2}, B returns {}, C
				// returns {c1}; the result is {header A, a1, a2, header C, c1}, five elements.
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		// toArray with a zero-length Variation array yields a Variation array sized exactly to the
		// vector. With no providers, or none with entries, the result is an empty array rather
		// than null.
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Same header-then-entries layout as the engine list, fed by getGearboxSystemVariations. A
	 * PDAppServerException from any provider, or from getVariationDisplayName, leaves the method
	 * at once and the partly built list is dropped.
	 */
	public Variation[] getGearboxSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getGearboxSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Clutch flat list. Its length equals the number of providers with clutch variations plus the
	 * total of those variations, so two providers with three and one entries give 2 + 4 = 6
	 * elements.
	 */
	public Variation[] getClutchSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getClutchSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat multiplex list. Variation references are appended exactly as the provider returned
	 * them, so the array holds those same objects, unfiltered and unsorted.
	 */
	public Variation[] getMultiplexSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getMultiplexSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				// Built only after the provider's array proved non-empty, so there is one header
				// per contributing provider.
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat instrument list. Only providers with at least one instrument variation produce a
	 * header, so the number of HeaderVariation entries never exceeds the number of providers.
	 */
	public Variation[] getInstrumentSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getInstrumentSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat radio/navigation list. Equal entries from different providers are all kept, because
	 * entries are appended without any comparison, each under its own provider's header.
	 */
	public Variation[] getRadioNavigationSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getRadioNavigationSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat closing-system list. The display name is fetched only after that provider's variations
	 * turn out non-empty, so it is requested at most once per provider per call.
	 */
	public Variation[] getClosingSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getClosingSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat list for the Breaking system, fed by getBreakingSystemVariations, with the usual header
	 * followed by that provider's entries.
	 */
	public Variation[] getBreakingSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getBreakingSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		// Result order is provider order first, then each provider's own order within its block.
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat interior list. With an empty provider array the loop never runs and an empty array is
	 * returned.
	 */
	public Variation[] getInteriorSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getInteriorSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat air conditioning list. The inner loop copies v element by element in index order,
	 * keeping each provider's own ordering after its header.
	 */
	public Variation[] getAirConditioningSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getAirConditioningSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat service reset list. The caller's all flag reaches the providers as given, whereas the
	 * exist checks always pass true.
	 */
	public Variation[] getServiceResetSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getServiceResetSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat antitheft list. Beyond skipping empty answers it adds no checks of its own and lets
	 * provider exceptions propagate.
	 */
	public Variation[] getAntitheftSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getAntitheftSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat light control list. Each contributing provider adds one header plus its n entries;
	 * providers with 4 and 0 entries give five elements.
	 */
	public Variation[] getLightControlSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getLightControlSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat list for the ElectronicalControl system. Provider order decides block order, and each
	 * block keeps the provider's element order.
	 */
	public Variation[] getElectronicalControlSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getElectronicalControlSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat car electronic list. Nothing is cached, so calling it twice queries every provider
	 * twice.
	 */
	public Variation[] getCarElectronicSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
		{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getCarElectronicSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat SRS list. Each call creates fresh HeaderVariation objects, so headers from two calls
	 * are distinct instances.
	 */
	public Variation[] getSRSSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getSRSSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat suspension list. Headers and entries share one Variation array, so a consumer separates
	 * them by the element's type.
	 */
	public Variation[] getSuspensionSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getSuspensionSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat traction list. The vector is local to the call, so two concurrent calls do not share
	 * it.
	 */
	public Variation[] getTractionSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getTractionSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Flat wheel and steering list. Its header text comes from getVariationDisplayName with the
	 * same session, params and container used to fetch the variations.
	 */
	public Variation[] getWheelAndSteeringSystemVariations_flat(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getWheelAndSteeringSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				variations.add(new HeaderVariation(interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
				//Copyiing all entries of v to vector
				for(int j=0;j<v.length;j++){variations.add(v[j]);}
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Hierarchical engine list: one ModuleApplicationVariation per provider with engine
	 * variations, holding that provider's array and display name, instead of a header followed by
	 * loose entries. With A {a1,a2}, B {}, C {c1}, the result is {group A of 2, group C of 1}, two
	 * elements.
	 */
	public Variation[] getEngineSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getEngineSystemVariations(all,session,params,xmlContainer);
			// Providers with no entries are left out entirely, so the result length is the number
			// of contributing providers, not the number registered.
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		// An empty array when no provider returns engine variations.
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Gearbox grouping. The provider's array v is handed to ModuleApplicationVariation without
	 * being copied here. On the next iteration v is reassigned, not modified, so each wrapper
	 * keeps its own provider's array.
	 */
	public Variation[] getGearboxSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getGearboxSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Clutch grouping, with one wrapper per contributing provider, in provider order.
	 */
	public Variation[] getClutchSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getClutchSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Multiplex grouping. As in the flat form, the display name is fetched only for providers that
	 * contributed.
	 */
	public Variation[] getMultiplexSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getMultiplexSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Instrument grouping. Its top-level array is shorter than the flat form's by the total entry
	 * count: providers with 3 and 1 entries give 2 elements here and 6 in the flat list.
	 */
	public Variation[] getInstrumentSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getInstrumentSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Radio/navigation grouping. A provider exception ends the call with no partial result.
	 */
	public Variation[] getRadioNavigationSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getRadioNavigationSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Closing grouping. The all flag is forwarded unchanged to every provider.
	 */
	public Variation[] getClosingSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getClosingSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Breaking grouping, reading getBreakingSystemVariations like the flat and exist forms do.
	 */
	public Variation[] getBreakingSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getBreakingSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Interior grouping. An empty provider array gives an empty result.
	 */
	public Variation[] getInteriorSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getInteriorSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Air conditioning grouping. Each wrapper receives the provider's whole array at once, unlike
	 * the flat form's element-wise copy.
	 */
	public Variation[] getAirConditioningSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getAirConditioningSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Service reset grouping. Providers that return an empty array get no wrapper.
	 */
	public Variation[] getServiceResetSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getServiceResetSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Antitheft grouping. There is one wrapper per contributing provider, each paired with that
	 * provider's display name.
	 */
	public Variation[] getAntitheftSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getAntitheftSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Light control grouping. The result length equals the count of providers with at least one
	 * light control variation.
	 */
	public Variation[] getLightControlSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getLightControlSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * ElectronicalControl grouping, built in provider order.
	 */
	public Variation[] getElectronicalControlSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getElectronicalControlSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Car electronic grouping. Each call makes new wrapper objects; nothing is kept between calls.
	 */
	public Variation[] getCarElectronicSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getCarElectronicSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * SRS grouping. The display name is read only for providers whose SRS array has entries.
	 */
	public Variation[] getSRSSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getSRSSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Suspension grouping. It returns an empty array, not null, when no provider contributes.
	 */
	public Variation[] getSuspensionSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getSuspensionSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Traction grouping. A PDAppServerException from any provider propagates to the caller.
	 */
	public Variation[] getTractionSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getTractionSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Wheel and steering grouping, the last of the hierarchical builders, with the same
	 * one-wrapper-per-provider layout.
	 */
	public Variation[] getWheelAndSteeringSystemVariations_hierarchical(boolean all,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		Variation v[];
		Vector variations=new Vector();
		for(int i=0;i<interfaces.length;i++)
		{
			v=interfaces[i].getWheelAndSteeringSystemVariations(all,session,params,xmlContainer);
			if(v.length!=0)
			{
				//adding as hierarchical ModuleApplicationVariation
				variations.add(new ModuleApplicationVariation(v,interfaces[i].getVariationDisplayName(session,params,xmlContainer)));
			}
		}
		
		return (Variation[])
		variations.toArray(new Variation[0]);
	}
	
	/**
	 * Reports whether any provider has engine variations. It asks with all set to true, so the
	 * check covers the full set rather than a caller-chosen subset. It stops at the first
	 * non-empty answer, and later providers are not queried.
	 */
	public boolean existEngineSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{	
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getEngineSystemVariations(true,session,params,xmlContainer);
			// One entry from any provider is enough; the array's contents are not inspected.
			if(v.length!=0)
			{
				return true;
			}
		}
		// Reached only when every provider returned an empty array, or when there are no
		// providers.
		return false;
	}

	/**
	 * Gearbox existence check with the same early exit. It builds no list of its own, although
	 * each provider still produces its full array.
	 */
	public boolean existGearboxSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	
	{	
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getGearboxSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Clutch existence check. It returns true on the first provider with clutch variations.
	 */
	public boolean existClutchSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{	
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getClutchSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Breaking existence check over getBreakingSystemVariations with all set to true.
	 */
	public boolean existBreakingSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{		
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getBreakingSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * SRS existence check. With no providers it returns false without any call.
	 */
	public boolean existSRSSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getSRSSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Interior existence check. The providers are queried in stored order until one answers
	 * non-empty.
	 */
	public boolean existInteriorSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getInteriorSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Car electronic existence check. Provider exceptions propagate instead of being read as
	 * false.
	 */
	public boolean existCarElectronicSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getCarElectronicSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Air conditioning existence check. It is the first check run by existDiagnosisDataVariations.
	 */
	public boolean existAirConditioningSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getAirConditioningSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * ElectronicalControl existence check, using the unrestricted set via all set to true.
	 */
	public boolean existElectronicalControlSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getElectronicalControlSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Light control existence check. It stops at the first provider with entries.
	 */
	public boolean existLightControlSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getLightControlSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Antitheft existence check, the second link in the combined check's chain.
	 */
	public boolean existAntitheftSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getAntitheftSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Closing existence check, with the same early return on a non-empty array.
	 */
	public boolean existClosingSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{	
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getClosingSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Service reset existence check. The answer depends only on whether some array is non-empty.
	 */
	public boolean existServiceResetSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getServiceResetSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Radio/navigation existence check. Later providers are skipped once one has entries.
	 */
	public boolean existRadioNavigationSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getRadioNavigationSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Instrument existence check, with all set to true for the full set.
	 */
	public boolean existInstrumentSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getInstrumentSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Multiplex existence check. It returns false only after every provider answered empty.
	 */
	public boolean existMultiplexSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getMultiplexSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Suspension existence check. Provider exceptions are passed on to the caller.
	 */
	public boolean existSuspensionSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getSuspensionSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Traction existence check, walking providers in stored order.
	 */
	public boolean existTractionSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getTractionSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Wheel and steering existence check, the last of the per-system checks and the last link in
	 * the combined chain.
	 */
	public boolean existWheelAndSteeringSystemVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		for(int i=0;i<interfaces.length;i++)
		{	Variation v[]=interfaces[i].getWheelAndSteeringSystemVariations(true,session,params,xmlContainer);
			if(v.length!=0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true as soon as any of the nineteen system checks finds a variation. Systems are
	 * tried in alphabetical order of their names, and the chain stops at the first hit. In the
	 * worst case, with nothing found and n providers, this makes 19 × n provider calls, e.g. 57
	 * for three providers.
	 */
	public boolean existDiagnosisDataVariations(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		//if one of the system returns true, return true, else, return false, if all systems return false
		if(existAirConditioningSystemVariations(session,params,xmlContainer))return true;
		// Each line returns early, so the checks after a hit never run and their providers are not
		// queried.
		if(existAntitheftSystemVariations(session,params,xmlContainer))return true;
		if(existBreakingSystemVariations(session,params,xmlContainer))return true;
		if(existCarElectronicSystemVariations(session,params,xmlContainer))return true;
		if(existClosingSystemVariations(session,params,xmlContainer))return true;
		if(existClutchSystemVariations(session,params,xmlContainer))return true;
		if(existElectronicalControlSystemVariations(session,params,xmlContainer))return true;
		// Engine sits mid-chain. A provider that only offers engine data is reached after seven
		// other system checks have each queried every provider.
		if(existEngineSystemVariations(session,params,xmlContainer))return true;
		if(existGearboxSystemVariations(session,params,xmlContainer))return true;
		if(existInstrumentSystemVariations(session,params,xmlContainer))return true;
		if(existInteriorSystemVariations(session,params,xmlContainer))return true;
		if(existLightControlSystemVariations(session,params,xmlContainer))return true;
		if(existMultiplexSystemVariations(session,params,xmlContainer))return true;
		if(existRadioNavigationSystemVariations(session,params,xmlContainer))return true;
		if(existServiceResetSystemVariations(session,params,xmlContainer))return true;
		if(existSRSSystemVariations(session,params,xmlContainer))return true;
		if(existSuspensionSystemVariations(session,params,xmlContainer))return true;
		if(existTractionSystemVariations(session,params,xmlContainer))return true;
		// This is the last check. Passing it means all nineteen systems came back empty across
		// every provider.
		if(existWheelAndSteeringSystemVariations(session,params,xmlContainer))return true;
		
		// Also the result when no providers are registered, because every exist check then returns
		// false without entering its loop.
		return false;
	}
}
