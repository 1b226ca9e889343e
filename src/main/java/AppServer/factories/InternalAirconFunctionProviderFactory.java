package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.HeaderVariation;
import AppServer.business_logic.ModuleApplicationVariation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalAirconFunctionProviderInterface;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>InternalAirconFunctionProviderFactory</code> specified the procedure, how a variation of an airconfunction could be created.
 * 
 * @see AppServer.interface_logic.InternalAirconFunctionProviderInterface
 */
public class InternalAirconFunctionProviderFactory {

	/**
	 * Resolved once in the constructor, so modules registered later are not seen by this factory.
	 */
	private  InternalAirconFunctionProviderInterface[] interfaces;
	
	/**
	 * Constructor, which initialize all internal variables with values of a <code>Application</code>-class object.
	 * 
	 * @param application the <code>Application</code>-class object
	 */
	public InternalAirconFunctionProviderFactory(Application application) {
		// The cast works only if the returned collection holds nothing but
		// InternalAirconFunctionProviderInterface instances; otherwise toArray throws
		// ArrayStoreException.
		interfaces = (InternalAirconFunctionProviderInterface[]) application.getRegisteredModuleApplications(new Class[] {InternalAirconFunctionProviderInterface.class})
				.toArray(new InternalAirconFunctionProviderInterface[0]);
	}

	/**
	 * Provide a flat list of 'automatic service' Variations
	 */
	public Variation[] getAutomaticServiceVariations_flat(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The flat form puts one header per module, followed by that module's variations, for
		// example module A with 2 and module B with 3 gives 7 entries: header A, A1, A2, header B,
		// B1, B2, B3.
		Variation[] v;
		Vector variations = new Vector();
		for (int i = 0; i < interfaces.length; i++) {
			// A module that returns null here causes a NullPointerException; an empty array is
			// allowed and skips the module.
			v = interfaces[i].getAutomaticServiceVariations(all, session, params, xmlContainer);
			// Modules with no variations get no header, so an empty result means no module
			// contributed anything.
			if (v.length != 0) {
				variations.add(new HeaderVariation(interfaces[i].getAirconFunctionVariationDisplayName(session, params, xmlContainer)));
				for (int j = 0; j < v.length; j++) variations.add(v[j]);
			}
		}
		return (Variation[])variations.toArray(new Variation[0]);
	}

	/**
	 * Provide a hierarchical list of 'automatic service' Variations
	 */
	public Variation[] getAutomaticServiceVariations_hierarchical(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The hierarchical form adds one ModuleApplicationVariation per module that has
		// variations, wrapping that module's array under its display name.
		Variation[] v;
		Vector variations = new Vector();
		for (int i = 0; i < interfaces.length; i++) {
			v = interfaces[i].getAutomaticServiceVariations(all, session, params, xmlContainer);
			if (v.length != 0) variations.add(new ModuleApplicationVariation(v, interfaces[i].getAirconFunctionVariationDisplayName(session, params, xmlContainer)));
		}
		return (Variation[])variations.toArray(new Variation[0]);
	}

	/**
	 * Provide a flat list of 'manual service' Variations
	 */
	public Variation[] getManualServiceVariations_flat(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Same flat layout as the automatic list, built from manual service variations.
		Variation[] v;
		Vector variations = new Vector();
		for (int i = 0; i < interfaces.length; i++) {
			v = interfaces[i].getManualServiceVariations(all, session, params, xmlContainer);
			if (v.length != 0) {
				variations.add(new HeaderVariation(interfaces[i].getAirconFunctionVariationDisplayName(session, params, xmlContainer)));
				for (int j = 0; j < v.length; j++) variations.add(v[j]);
			}
		}
		return (Variation[])variations.toArray(new Variation[0]);
	}

	/**
	 * Provide a hierarchical list of 'manual service' Variations
	 */
	public Variation[] getManualServiceVariations_hierarchical(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Same hierarchical layout as the automatic list, built from manual service variations.
		Variation[] v;
		Vector variations = new Vector();
		for (int i = 0; i < interfaces.length; i++) {
			v = interfaces[i].getManualServiceVariations(all, session, params, xmlContainer);
			if (v.length != 0) variations.add(new ModuleApplicationVariation(v, interfaces[i].getAirconFunctionVariationDisplayName(session, params, xmlContainer)));
		}
		return (Variation[])variations.toArray(new Variation[0]);
	}

	/**
	 * Provide a flat list of 'meassure values' Variations
	 */
	public Variation[] getMeassureValuesVariations_flat(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Same flat layout, built from measure value variations.
		Variation[] v;
		Vector variations = new Vector();
		for (int i = 0; i < interfaces.length; i++) {
			v = interfaces[i].getMeassureValuesVariations(all, session, params, xmlContainer);
			if (v.length != 0) {
				variations.add(new HeaderVariation(interfaces[i].getAirconFunctionVariationDisplayName(session, params, xmlContainer)));
				for (int j = 0; j < v.length; j++) variations.add(v[j]);
			}
		}
		return (Variation[])variations.toArray(new Variation[0]);
	}

	/**
	 * Provide a hierarchical list of 'meassure values' Variations
	 */
	public Variation[] getMeassureValuesVariations_hierarchical(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Same hierarchical layout, built from measure value variations.
		Variation[] v;
		Vector variations = new Vector();
		for (int i = 0; i < interfaces.length; i++) {
			v = interfaces[i].getMeassureValuesVariations(all, session, params, xmlContainer);
			if (v.length != 0) variations.add(new ModuleApplicationVariation(v, interfaces[i].getAirconFunctionVariationDisplayName(session, params, xmlContainer)));
		}
		return (Variation[])variations.toArray(new Variation[0]);
	}

	/**
	 * Provide a flat list of 'quick check' Variations
	 */
	public Variation[] getQuickCheckVariations_flat(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Same flat layout, built from quick check variations.
		Variation[] v;
		Vector variations = new Vector();
		for (int i = 0; i < interfaces.length; i++) {
			v = interfaces[i].getQuickCheckVariations(all, session, params, xmlContainer);
			if (v.length != 0) {
				variations.add(new HeaderVariation(interfaces[i].getAirconFunctionVariationDisplayName(session, params, xmlContainer)));
				for (int j = 0; j < v.length; j++) variations.add(v[j]);
			}
		}
		return (Variation[])variations.toArray(new Variation[0]);
	}

	/**
	 * Provide a hierarchical list of 'quick check' Variations
	 */
	public Variation[] getQuickCheckVariations_hierarchical(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Same hierarchical layout, built from quick check variations.
		Variation[] v;
		Vector variations = new Vector();
		for (int i = 0; i < interfaces.length; i++) {
			v = interfaces[i].getQuickCheckVariations(all, session, params, xmlContainer);
			if (v.length != 0) variations.add(new ModuleApplicationVariation(v, interfaces[i].getAirconFunctionVariationDisplayName(session, params, xmlContainer)));
		}
		return (Variation[])variations.toArray(new Variation[0]);
	}

	/**
	 * Provide a flat list of 'service' Variations
	 */
	public Variation[] getServiceVariations_flat(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Same flat layout, built from service variations.
		Variation[] v;
		Vector variations = new Vector();
		for (int i = 0; i < interfaces.length; i++) {
			v = interfaces[i].getServiceVariations(all, session, params, xmlContainer);
			if (v.length != 0) {
				variations.add(new HeaderVariation(interfaces[i].getAirconFunctionVariationDisplayName(session, params, xmlContainer)));
				for (int j = 0; j < v.length; j++) variations.add(v[j]);
			}
		}
		return (Variation[])variations.toArray(new Variation[0]);
	}

	/**
	 * Provide a hierarchical list of 'service' Variations
	 */
	public Variation[] getServiceVariations_hierarchical(boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Same hierarchical layout, built from service variations.
		Variation[] v;
		Vector variations = new Vector();
		for (int i = 0; i < interfaces.length; i++) {
			v = interfaces[i].getServiceVariations(all, session, params, xmlContainer);
			if (v.length != 0) variations.add(new ModuleApplicationVariation(v, interfaces[i].getAirconFunctionVariationDisplayName(session, params, xmlContainer)));
		}
		return (Variation[])variations.toArray(new Variation[0]);
	}

	/**
	 * Returns <code>true</code> if Aircon-modules with automatic variations are loaded.
	 * 
	 * @return <code>true</code> if Aircon-modules with automatic variations are loaded, <code>false</code> otherwise
	 */
	public boolean existAutomaticServiceVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		for (int i = 0; i < interfaces.length; i++) {
			// Always asks with all set to true, so the answer can be true even when a call with
			// all set to false returns nothing.
			if (interfaces[i].getAutomaticServiceVariations(true, session, params, xmlContainer).length != 0) return true;
		}
		return false;
	}

	/**
	 * Returns <code>true</code> if Aircon-modules with manual variations are loaded.
	 * 
	 * @return <code>true</code> if Aircon-modules with manual variations are loaded, <code>false</code> otherwise
	 */
	public boolean existManualServiceVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		for (int i = 0; i < interfaces.length; i++) {
			// Always asks with all set to true; stops at the first module that has any.
			if (interfaces[i].getManualServiceVariations(true, session, params, xmlContainer).length != 0) return true;
		}
		return false;
	}

	/**
	 * Returns <code>true</code> if Aircon-modules with meassure values variations are loaded.
	 * 
	 * @return <code>true</code> if Aircon-modules with meassure values variations are loaded, <code>false</code> otherwise
	 */
	public boolean existMeassureValuesVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		for (int i = 0; i < interfaces.length; i++) {
			// Always asks with all set to true; stops at the first module that has any.
			if (interfaces[i].getMeassureValuesVariations(true, session, params, xmlContainer).length != 0) return true;
		}
		return false;
	}

	/**
	 * Returns <code>true</code> if Aircon-modules with quick check variations are loaded.
	 * 
	 * @return <code>true</code> if Aircon-modules with quick check variations are loaded, <code>false</code> otherwise
	 */
	public boolean existQuickCheckVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		for (int i = 0; i < interfaces.length; i++) {
			// Always asks with all set to true; stops at the first module that has any.
			if (interfaces[i].getQuickCheckVariations(true, session, params, xmlContainer).length != 0) return true;
		}
		return false;
	}

	/**
	 * Returns <code>true</code> if Aircon-modules with service variations are loaded.
	 * 
	 * @return <code>true</code> if Aircon-modules with service variations are loaded, <code>false</code> otherwise
	 */
	public boolean existServiceVariations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		for (int i = 0; i < interfaces.length; i++) {
			// Always asks with all set to true; stops at the first module that has any.
			if (interfaces[i].getServiceVariations(true, session, params, xmlContainer).length != 0) return true;
		}
		return false;
	}
}
