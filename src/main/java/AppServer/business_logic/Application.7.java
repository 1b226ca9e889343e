package AppServer.business_logic;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.DiagnosisSystem;
import AppServer.interface_logic.InternalDiagnosisAdjustmentControlCallbackInterface;
import AppServer.interface_logic.InternalDiagnosisProviderInterface;
import AppServer.interface_logic.InternalDiagnosisScanControlCallbackInterface;
import AppServer.interface_logic.InternalModuleInfoSenderInterface;
import AppServer.util.HTMLBreaker;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import wow.basic.dialog.Button;
import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

/**
 * Abstract base for an application. It holds the attached module applications, routes diagnosis
 * and module-info requests to them, and caches vehicle data (manufacturers, models and systems)
 * filtered by the allowed provider IDs.
 */
public abstract class Application extends PDBasicObject {

	/**
	 * Inner class describing the vehicle year. Additionally, a single value can be used to state
	 * all years (YEAR.ALL_YEARS). The sorting compares the year number in ascending order, so that
	 * YEAR.ALL_YEARS is sorted behind the regular years.
	 */
	public static class YEAR implements Comparable<YEAR> {
		/** Special value for all years */
		public static final int ALL = 20000;
		/** Special value for all years */
		public static final YEAR ALL_YEARS = new YEAR(ALL);

		/** Year number */
		private int year;

		/**
		 * Creates a new YEAR object with its year number.
		 */
		public YEAR(final int year) {
			this.year = year;
		}

		/**
		 * Returns the year number.
		 */
		public int getYear() {
			return this.year;
		}

		/**
		 * Does the comparison for sorting operations.
		 */
		@Override
		public int compareTo(final YEAR arg0) {
			// Returns the plain difference of the two year numbers. The special value 20000
			// therefore sorts after any real year, e.g. 2005 - 20000 < 0.
			return this.year - arg0.getYear();
		}

		/**
		 * Compares the year number and returns true for equality, else false
		 */
		@Override
		public boolean equals(final Object arg0) {
			// Equality uses only the year number, so new YEAR(20000) equals ALL_YEARS. Identity
			// checks against ALL_YEARS elsewhere still tell the two apart.
			if (arg0 == null) {
				return false;
			}
			if (this.year == ((YEAR)arg0).year) {
				return true;
			}
			return false;
		}
		
	}
	
	/** List source for function names */
	private PDAppServerList functionNameDB = null;

	/** Allowed provider IDs, an empty array allows all providers */
	private int[] allowedProviders = new int[0];

	/** List of attached {@link ModuleApplication} */
	private Vector moduleApplications = new Vector();

	/**
	 * Callback function to allow starting a diagnosis scan control with a different label
	 *
	 * @param label
	 *            the label and title to be shown with the control
	 * @param engine_systems
	 *            the engine systems list.
	 * @param gear_systems
	 *            the gear systems list.
	 * @param security_systems
	 *            the security systems list.
	 * @param service_systems
	 *            the service systems list.
	 * @param comfort_systems
	 *            the comfort systems list.
	 * @param callback
	 *            the callback class to push diagnosis data through
	 * @param params
	 *            the parameters submitted to the class
	 */
	public PDMaskInformation getDiagnosisScanMask(final String label, final DiagnosisSystem[] engine_systems, final DiagnosisSystem[] gear_systems, final DiagnosisSystem[] security_systems, final DiagnosisSystem[] service_systems, final DiagnosisSystem[] comfort_systems, final String label_short, final DiagnosisSystem[] engine_systems_short, final DiagnosisSystem[] gear_systems_short, final DiagnosisSystem[] security_systems_short, final DiagnosisSystem[] service_systems_short, final DiagnosisSystem[] comfort_systems_short, final int[] datalists, final InternalDiagnosisScanControlCallbackInterface callback, final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Modules are asked in attach order. The first diagnosis provider that passes the
		// selection check answers, and later providers are never asked.
		for (int i = 0; i < this.moduleApplications.size(); i++) {
			final ModuleApplication app = (ModuleApplication)this.moduleApplications.elementAt(i);
			if (app instanceof InternalDiagnosisProviderInterface) {
				// only ask the selected diagnosis application, if one is selected
				if ((this.selectedDiagnosisApplication == null) || (app == this.selectedDiagnosisApplication)) {
					// The extended call passes the label, the short lists and the datalists. If it
					// throws any Error, the same provider is asked again through the shorter
					// signature, which drops those arguments.
					try {
						return ((InternalDiagnosisProviderInterface)app).getScanMask(label, engine_systems, gear_systems, security_systems, service_systems, comfort_systems, label_short, engine_systems_short, gear_systems_short, security_systems_short, service_systems_short, comfort_systems_short, datalists, callback, session, params, xmlContainer);
					} catch (Error e) {
						return ((InternalDiagnosisProviderInterface)app).getScanMask(engine_systems, gear_systems, security_systems, service_systems, comfort_systems, callback, session, params, xmlContainer);
					}
				}
			}
		}
		// Reached when no attached module is a diagnosis provider, or when the selected one is not
		// attached.
		return null;
	}

	/** Currently selected diagnosis application, null if any diagnosis provider may be used */
	private ModuleApplication selectedDiagnosisApplication = null;

	/**
	 * Returns the adjustment mask of the selected diagnosis provider.
	 *
	 * @param systems
	 *            the systems list.
	 * @param callback
	 *            the callback class to push adjustment data through
	 * @param params
	 *            the parameters submitted to the class
	 */
	public PDMaskInformation getDiagnosisAdjustmentMask(final DiagnosisSystem[] systems, final InternalDiagnosisAdjustmentControlCallbackInterface callback, final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Uses the same provider choice as getDiagnosisScanMask: the first provider, or only the
		// selected one if a selection exists.
		for (int i = 0; i < this.moduleApplications.size(); i++) {
			final ModuleApplication app = (ModuleApplication)this.moduleApplications.elementAt(i);
			if (app instanceof InternalDiagnosisProviderInterface) {
				if ((this.selectedDiagnosisApplication == null) || (app == this.selectedDiagnosisApplication)) {
					return ((InternalDiagnosisProviderInterface)app).getAdjustmentMask(systems, callback, session, params, xmlContainer);
				}
			}
		}
		return null;
	}

	/**
	 * Queue of module info senders still waiting to show their information, and the position they
	 * were asked for. It is shared state between showModuleInformation,
	 * showModuleInformation_start and showModuleInformation_ok.
	 */
	private Vector savedModuleInformationApps = new Vector();
	private int savedModuleInformationPos = 0;

	/**
	 * Shows the information of all registered module info senders for the given position, one after
	 * the other.
	 *
	 * @param position
	 *            the position the information is requested for
	 */
	public void showModuleInformation(final int position, final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// A new request discards any senders still queued from an earlier request.
		this.savedModuleInformationApps.clear();
		this.savedModuleInformationPos = position;
		final Vector apps = this.getRegisteredModuleApplications();
		for (int i=0; i < apps.size(); i++) {
			if (apps.elementAt(i) instanceof InternalModuleInfoSenderInterface) {
				this.savedModuleInformationApps.add(apps.elementAt(i));
			}
		}
		// Only the first dialog is shown here. Each following sender is taken from the queue when
		// the OK action "showModuleInformation_ok" of the previous dialog runs.
		this.showModuleInformation_start(session, params, xmlContainer);
	}

	private void showModuleInformation_start(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// nothing to do if there is no module info left to show
		if (this.savedModuleInformationApps.size() == 0) {
			return;
		}

		// Removing the head before showing its dialog ensures the OK callback continues with the
		// next sender and never repeats this one.
		final InternalModuleInfoSenderInterface app = (InternalModuleInfoSenderInterface)this.savedModuleInformationApps.remove(0);
		// get the information format to be shown: 1 = none, 2 = text, 3 = HTML
		final int type = app.informationAvailable(this.savedModuleInformationPos, session, params, xmlContainer);
		// For type 1, or any value other than 2 and 3, no dialog is opened. No OK callback
		// follows, so the remaining queued senders are not shown by this call.
		switch (type) {
		case 1:
			// nothing to do here
			break;
		case 2:
			final String message = app.getInformation_TEXT(this.savedModuleInformationPos, session, params, xmlContainer);
			final String imagePath = app.getImage(this.savedModuleInformationPos, session, params, xmlContainer);
			this.showMaskDialog("main_screen", true, true, "", imagePath, message, null, null, null, null, new Button(this.getLabel("#OK#")), "showModuleInformation_ok", session, params, xmlContainer);
			break;
		case 3:
			final String html = app.getInformation_HTML(this.savedModuleInformationPos, session, params, xmlContainer);
			this.showMaskDialog("main_screen", true, true, html, null, null, null, null, new Button(this.getLabel("#OK#")), "showModuleInformation_ok", session, params, xmlContainer);
			break;
		}
	}

	/**
	 * After the ok button of a module info dialog is pushed, proceed to handle the next module info
	 * request.
	 */
	public void showModuleInformation_ok(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		this.showModuleInformation_start(session, params, xmlContainer);
	}

	/**
		 * 	Returns the style definition for a module, taken from the system property
		 * 	"basic_system.default_htmlstyle" and wrapped into a head element.
		 *
		 * 	@param cssPath
		 *            relative path to the CSS file (not evaluated)
		 *  @return		String containing the CSS style information
		 */
		public String getCSSFileInformation(final String cssPath, final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) {
			// The cssPath argument is not used. The result is always "<head>" plus the system
			// property (empty if unset) plus "</head>".
			final StringBuffer buffer = new StringBuffer();
			buffer.append("<head>");
			final String htmlColor =
					System.getProperty("basic_system.default_htmlstyle", "");
			buffer.append(htmlColor);
			buffer.append("</head>");
			return buffer.toString();
		}

	/**
	 * This method will return the message stored under the given message ID, or the default value
	 * if no message is available.
	 *
	 * @param recordID
	 *            the record ID of the message.
	 * @param defaultValue
	 *            the default value in case of no value can be returned.
	 * @return MESSAGE value
	 */
	public String getMessage(final int recordID, final String defaultValue) {
		// Both a null and an empty stored message fall back to defaultValue.
		String message = this.getMessage(recordID);
		if ((message == null) || ("".equals(message))) {
			message = defaultValue;
		}
		return message;
	}

	/**
	 * This method will return the message stored under the given message ID, or the default value
	 * if no message is available, with each ###PROPERTY(name)### element replaced by the value of
	 * the matching property.
	 *
	 * @param recordID
	 *            the record ID of the message.
	 * @param defaultValue
	 *            the default value in case of no value can be returned.
	 * @param properties
	 *            List of available properties to be set
	 * @return MESSAGE value
	 */
	public String getMessage(final int recordID, final String defaultValue, final String[][] properties) {
		// The message is split at "###" into alternating plain text and placeholder parts. For
		// example, with properties {{"name","Bob"}}, "Hi ###PROPERTY(name)###!" becomes "Hi Bob!".
		String message = this.getMessage(recordID, defaultValue);

		// do replacements of available properties in message
		StringBuffer buffer = new StringBuffer();
		try {
			// replace the &#40; and &#41; elements
			message = message.replaceAll("&#40;", "(");
			message = message.replaceAll("&#41;", ")");
			// initialize a HTMLBreaker object that splits the text by ###
			final HTMLBreaker breaker = new HTMLBreaker(message);
			// go through all element in search for properties to replace
			String propName = "";
			String propParam = "";
			// Each pass consumes one text part and one placeholder part. A placeholder that is not
			// PROPERTY(...) is dropped from the output.
			while (breaker.hasMoreElements()) {
				// first add all not regarded text
				buffer.append(breaker.nextElement("###"));
				// then retrieve the property
				final StringTokenizer tok = new StringTokenizer(breaker.nextElement("###"), "()", false);
				if (tok.hasMoreTokens()) {
					propName = tok.nextToken();
					// A placeholder without a parameter, such as ###PROPERTY###, makes this throw.
					// That lands in the catch, which returns the decoded message without any
					// replacement.
					propParam = tok.nextToken();
				} else {
					propName = "";
					propParam = "";
				}
				if ("PROPERTY".equals(propName)) {
					// look for a replacement property in the properties passed in the call
					for (final String[] props : properties) {
						// Every entry with a matching name is appended, so duplicate names produce
						// repeated values. A name that has no match produces nothing.
						if (propParam.equals(props[0])) {
							buffer.append(props[1]);
						}
					}
				}
			}
		} catch (final Exception ex) {
			WOWGroupLogger.logError(ModuleEnum.BasicSystem, this.getClass(), "getMessage", "Could not replace properties for message=" + recordID);
			// On any failure, including a null properties array, the whole message is returned
			// with only the parentheses decoded.
			buffer = new StringBuffer(message);
		}
		return buffer.toString();
	}

	/** Hashtable containing all manufacturers for the requested system (ENG) */
	Hashtable<Integer, MANUFACTURER> manufacturers = new Hashtable<Integer, MANUFACTURER>();

	/**
	 * Models by row ID. It is filled by fillModelsForManufacturer and cleared by initVehicleData.
	 */
	Hashtable<Integer, MODEL> models = new Hashtable<Integer, MODEL>();

	/** Different db appendixes for vehicle support databases */
	String[] appendixDBNames = new String[] {"_SYS_ENG", "_TD", "_TD_1", "_AC", "_AU_AW" };

	/**
	 * Reads the manufacturers of all providers from the vehicle database.
	 *
	 * @param session
	 *            the session context
	 * @throws PDAppServerException
	 *             in case of an error
	 */
	public void initVehicleData(final Session session) throws PDAppServerException {
		// An empty array means every provider is allowed.
		this.initVehicleData(new int[0], session);
	}

	/**
	 * Reads the function names and the manufacturers of the allowed providers from the vehicle
	 * database.
	 *
	 * @param allowedProviders
	 *            the allowed provider IDs, an empty array allows all providers
	 * @param session
	 *            the session context
	 * @throws PDAppServerException
	 *             in case of an error
	 */
	public void initVehicleData(final int[] allowedProviders, final Session session) throws PDAppServerException {
		// get function names
		this.functionNameDB = PDMaskEquivalent.getListDatasource(session, "FunctionNamesListsource");
		this.initFunctionNameHash();

		// set allowed provider Ids for this release
		this.allowedProviders = allowedProviders;
		// Both caches are cleared so that entries from a previous provider set do not survive. The
		// man_models cache and the saved systems are not cleared here.
		this.manufacturers.clear();
		this.models.clear();
		
		// Any failure while reading is only printed. The manufacturers read up to that point stay
		// in place and the method returns normally.
		try {
			// get the manufacturer information
			final PDAppServerList manufacturer_db = PDMaskEquivalent.getListDatasource(session, "Manufacturers_SYS_ENG");
			PDMaskEquivalent.getListDatasource(session, "Models_SYS_ENG");

			// fill the manufacturers
			for (final PDAppServerListRow man_row: manufacturer_db.getBlockDataByIndex(0, -1)) {
				if (this.isProviderAllowed(getInt(man_row.getData("PROVIDER")), allowedProviders)) {
					// check if manufacturer is already existing
					if (this.manufacturers.containsKey(man_row.row_id)) {
						final MANUFACTURER manufacturer = this.manufacturers.get(man_row.row_id);
						// a manufacturer entry is available from another db -> get the max. motor types of all
						final int actualMotorTypes = getInt(man_row.getData("MOTOR_TYPE"));
						if (manufacturer.getMotorTypes() < actualMotorTypes) {
							manufacturer.setMotorTypes(actualMotorTypes);
						}
					} else {
						// create a MANUFACTURER object holding all required information
						final MANUFACTURER manufacturer = new MANUFACTURER (man_row.row_id, man_row.getData("NAME"), getInt(man_row.getData("MANUFACTURER_TYPE")), getInt(man_row.getData("START_YEAR")), getInt(man_row.getData("END_YEAR")), getInt(man_row.getData("MOTOR_TYPE")), man_row.getData("PROPERTIES"));

						this.manufacturers.put(man_row.row_id, manufacturer);
					}
				}
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Checks if the given provider ID is part of the allowed provider Ids for the current application.
	 * @param dbProvider	Bit-wise provider ID that has to match at least one of the allowed provider IDs at the bit-wise level
	 * @param allowedProviders Bit-wise provider IDs to match against, an empty array allows all providers
	 * @return true if the provider ID matches, false else
	 */
	private boolean isProviderAllowed(final int dbProvider, final int[] allowedProviders) {
		// Each allowed ID is a bit mask, and all of its bits must be set in the database value.
		// For example, db 6 (0110) matches allowed 2 (0010) but not allowed 3 (0011). An allowed
		// ID of 0 matches everything.
		if (allowedProviders.length == 0) { return true; }
		for (final int allowedProvider : allowedProviders) {
			if ((dbProvider & allowedProvider) == allowedProvider) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A vehicle has been selected via the GUI -> translate the selection to a real {@link MANUFACTURER}
	 * and {@link MODEL}.
	 *
	 * @param year_name
	 *            the year name to choose.
	 * @param model_name
	 *            the model name to choose.
	 * @param vin
	 *            the vehicle identification number to choose.
	 * @param properties
	 *            list of strings that represent model properties for searching the model
	 * @param properties_link_find
	 *            list of strings that represent model properties to find a specific vehicle
	 * @param hint_text
	 *            the hint text for wildcard inputs
	 * @param session
	 *            the session context
	 * @param params
	 *            filter parameters necessary to get the models to operate with
	 * @param xmlContainer
	 *            container for xml specific parameters
	 * @return true if the model could be chosen, false if not
	 * @throws PDAppServerException in case of errors
	 */
	public abstract boolean selectVehicle(String year_name, String model_name, String vin, String properties, String properties_link_find, String hint_text, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * A vehicle has been selected programatically, so we do not need to ask the user for the vehicle detail
	 *
	 * @param modelToSelect the model to choose.
	 * @param session
	 *            the session context
	 * @param params
	 *            filter parameters necessary to get the models to operate with
	 * @param xmlContainer
	 *            container for xml specific parameters
	 * @return true if the model could be chosen, false if not
	 * @throws PDAppServerException in case of errors
	 */
	public abstract boolean selectVehicle(CLASSIFIED_MODEL modelToSelect, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Returns all years covered by the available manufacturers, sorted in ascending order.
	 *
	 * @param session
	 *            the session context
	 * @return the possible years
	 * @throws PDAppServerException in case of errors
	 */
	public YEAR[] getYears(final Session session) throws PDAppServerException {
		final Vector<Integer> years = new Vector<Integer>();
		// first of all get all year entries available
		for (final MANUFACTURER man : this.getManufacturers(session)) {
			// Every year in the inclusive range start..end is added once. Year 0 is skipped, and a
			// manufacturer with start > end adds nothing.
			for (int year = man.getStartYear(); year <= man.getEndYear(); year++) {
				if (!years.contains(year) && (year != 0)) {
					years.add(year);
				}
			}
		}
		final YEAR[] result = new YEAR[years.size()];
		for (int i = 0; i < years.size(); i++) {
			result[i] = new YEAR(years.elementAt(i));
		}
		Arrays.sort(result);
		return result;
	}

	/**
	 * Returns the available manufacturers in sorted order.
	 *
	 * @param session
	 *            the session context
	 * @return all available manufacturers
	 * @throws PDAppServerException in case of errors
	 */
	public MANUFACTURER[] getManufacturers(final Session session) throws PDAppServerException {
		// return the values of the manufacturers list
		final MANUFACTURER[] mans = this.manufacturers.values().toArray(new MANUFACTURER[0]);
		// Uses the natural order of MANUFACTURER.
		Arrays.sort(mans);
		return mans;
	}

	/**
	 * Retrieves the manufacturer instance for the passed manufacturerID.
	 *
	 * @param manufacturerID
	 *            the ID of the manufacturer to search for
	 * @return the {@link MANUFACTURER} object
	 * @throws PDAppServerException
	 *             in case of an error
	 */
	public MANUFACTURER getManaufacturerById(final int manufacturerID, final Session session) throws PDAppServerException {
		return this.manufacturers.get(manufacturerID);
	}

	/**
	 * Returns the available {@link DOCUMENT} array for the given manufacturer.
	 * @param manufacturer
	 * @param session
	 * @return
	 * @throws PDAppServerException
	 */
	public DOCUMENT[] getManufacturerDocuments(final MANUFACTURER manufacturer, final Session session) throws PDAppServerException {
		// currently not implemented
		return new Application.DOCUMENT[0];
	}

	/** Hashtable containing the models per manufacturer ID */
	private Hashtable<Integer, Vector<MODEL>> man_models = new Hashtable<Integer, Vector<MODEL>>();

	/**
	 * Returns the available models for the given manufacturer.
	 * The models are cached once they have been read.
	 *
	 * @param manufacturer the manufacturer to load the models for
	 * @param session the {@link Session} to get the models for
	 * @return array of loaded models, which are already in sorted order
	 * @throws PDAppServerException in case of errors
	 */
	public MODEL[] getModels(MANUFACTURER manufacturer, final Session session) throws PDAppServerException {
		// NPE protection if the manufacturer is not set
		if (manufacturer == null) {
			// A null manufacturer yields an empty array rather than an exception.
			return new MODEL[0];
		}
		// use the original manufacturer instead of a CLASSIFIED one
		if (manufacturer instanceof CLASSIFIED_MANUFACTURER) {
			// The cache key is the original manufacturer's ID, so a classified manufacturer and
			// its original share one model list.
			manufacturer = ((CLASSIFIED_MANUFACTURER)manufacturer).getOriginalManufacturer();
		}
		Vector<MODEL> mods = null;
		// read the models per manufacturer and cache them
		if (!this.man_models.containsKey(manufacturer.id)) {
			// fill the cache for the current manufacturer ID
			this.fillModelsForManufacturer(manufacturer, session);
		}
		// The cached Vector is copied into a new array before sorting, so the cached order stays
		// unchanged.
		mods = this.man_models.get(manufacturer.id);
		// sort the Models
		final MODEL[] models = mods.toArray(new MODEL[0]);
		Arrays.sort(models);
		return models;
	}

	/**
	 * Fill the cache for the requested manufacturer with the models of the allowed providers.
	 *
	 * @param manufacturer the manufacturer to load the models for
	 * @param session the application context to work with
	 * @throws PDAppServerException in case of errors
	 */
	private void fillModelsForManufacturer(final MANUFACTURER manufacturer, final Session session) throws PDAppServerException {
		// The list source is narrowed to the manufacturer through its master record ID before the
		// rows are read.
		final PDAppServerList model_db = PDMaskEquivalent.getListDatasource(session, "Models_SYS_ENG");
		// These timings are measured but never used.
		long time_complete = 0;
		final long time1 = System.currentTimeMillis();
		model_db.setMasterRecordID(manufacturer.id);
		final PDAppServerListRow[] rows = model_db.getBlockDataByIndex(0, -1, new String[] { "PROVIDER", "NAME", "VEHICLE_TYPE", "START_YEAR", "END_YEAR", "IDENTIFICATIONS", "MOTOR_TYPE", "MODEL_PROPERTIES", "PROPERTIES" });
		final long time2 = System.currentTimeMillis() - time1;
		time_complete += time2;
		Vector<MODEL> mod_result = new Vector<MODEL>();
		for (final PDAppServerListRow row: rows) {
			final int provider_id = getInt(row.getData("PROVIDER"));
			if (this.isProviderAllowed(provider_id, this.allowedProviders)) {
					final MODEL model = new MODEL(manufacturer, row.row_id, row.getData("NAME"), getInt(row.getData("VEHICLE_TYPE")), getInt(row.getData("START_YEAR")), getInt(row.getData("END_YEAR")), getInt(row.getData("MOTOR_TYPE")), row.getData("IDENTIFICATIONS"), row.getData("MODEL_PROPERTIES"), row.getData("PROPERTIES"));
					// Allowed models are also put into the global models table, so getModelById
					// finds them without another lookup.
					this.models.put(row.row_id, model);
					mod_result.add(model);
			}
		}
		// The list is cached even when empty, so a manufacturer without allowed models is not read
		// again.
		this.man_models.put(manufacturer.id, mod_result);
	}
	
	/**
	 * Returns the available models for the given {@link YEAR} and {@link MANUFACTURER}.
	 * It can be used to do the complete filtering for the returned models.
	 *
	 * @param year the year to filter the models by
	 * @param manufacturer the manufacturer to load the models for
	 * @param session the {@link Session} to get the models for
	 * @return array of loaded models, which are already in sorted order
	 * @throws PDAppServerException in case of errors
	 */
	public MODEL[] getModels(final YEAR year, final MANUFACTURER manufacturer, final Session session) throws PDAppServerException {
		final Vector<MODEL> mods = new Vector<MODEL>();
		final MODEL[] allModels = this.getModels(manufacturer, session);
		for (final MODEL mod : allModels) {
			// With a null manufacturer, getModels has already returned an empty array, so this
			// method also returns an empty array.
			if (manufacturer != null) {
				if (mod.manufacturer.id == manufacturer.id) {
					// check year
					if ((year == null) || (year == YEAR.ALL_YEARS) || ((year.getYear() >= mod.getStartYear()) && (year.getYear() <= mod.getEndYear()))) {
						// model is a valid one -> but we need to set the year property and change it for the model to be returned
						if (year != null) {
							// ALL_YEARS is checked by identity. A separate YEAR(20000) would go
							// through the range check instead and match no model.
							if (year != YEAR.ALL_YEARS) {
								// The MODEL objects are shared with the cache. The YEAR property
								// set or removed here therefore stays on them for later callers.
								mod.addSelectedProperty(
										new Application.PROPERTY(new Application.DOCUMENT(new EMPTY_SYSTEM(1, mod, session), new String[0]),
																"",
																1,
																"YEAR",
																"" + year.getYear()));
							} else {
								mod.removeSelectedProperty("YEAR");
							}
						}
						mods.add(mod);
					}
				}
			}
		}
		final MODEL[] models = mods.toArray(new MODEL[0]);
		Arrays.sort(models);
		return models;
	}

	/**
	 * Retrieves the model instance for the passed modelID, reading it from the database if it
	 * is not cached.
	 *
	 * @param modelID
	 *            the ID of the model to search for
	 * @return the {@link MODEL} object
	 * @throws PDAppServerException
	 *             in case of an error
	 */
	public MODEL getModelById(final int modelID, final Session session) throws PDAppServerException {
		// A model read from the database here is not put into the models table, so each miss reads
		// again.
		MODEL mod = this.models.get(modelID);
		if (mod == null) {
			final PDAppServerRecord model_db = PDMaskEquivalent.getRecordDatasource(session, "Models_SYS_ENG");
			final PDAppServerListRow row = model_db.getListRowByRecordID(modelID);
			if (row != null) {
				mod = new MODEL (this.getManaufacturerById(row.row_masterid, session), row.row_id,  row.getData("NAME"), getInt(row.getData("VEHICLE_TYPE")), getInt(row.getData("START_YEAR")), getInt(row.getData("END_YEAR")), getInt(row.getData("MOTOR_TYPE")), row.getData("IDENTIFICATIONS"), row.getData("MODEL_PROPERTIES"), row.getData("PROPERTIES"));
			}
		}
		return mod;
	}

	/**
	 * Returns the available {@link DOCUMENT} array for the given model.
	 * @param model
	 * @param session
	 * @return
	 * @throws PDAppServerException
	 */
	public DOCUMENT[] getModelDocuments(final MODEL model, final Session session) throws PDAppServerException {
		// currently not implemented
		return new Application.DOCUMENT[0];
	}

	/** Properties of the currently selected {@link Application#MODEL} collected from all vehicle databases */
	Vector<String> modelProperties = new Vector<String>();
	/**
	 * Cache for getSystems. It holds the systems of the last model requested and the model itself.
	 */
	private MODEL savedModel;
	private SYSTEM[] savedSystems;


	/**
	 * Returns the systems of the given model, filtered by the selected fuel type of the model.
	 * The system list is cached for the last requested model.
	 */
	public SYSTEM[] getSystems(final MODEL model, final Session session) throws PDAppServerException {
		// The cache is keyed on model ID. A different model causes the properties to be read again
		// from every vehicle database suffix.
		if ((this.savedModel == null) || (model.id != this.savedModel.id)) {
			// rebuild the system list only for a different model
			this.modelProperties.clear();

			for (final String appendixDBNAme : this.appendixDBNames) {
				// Each suffix is optional. A missing row, a failed read or a disallowed provider
				// simply leaves that database's properties out.
				try {
					final PDAppServerRecord models = PDMaskEquivalent.getRecordDatasource(session, "Models" + appendixDBNAme);
					final PDAppServerListRow row = models.getListRowByRecordID(model.id);
					if (this.isProviderAllowed(getInt(row.getData("PROVIDER")), this.allowedProviders)) {
						this.modelProperties.add(row.getData("PROPERTIES"));
					}
				} catch (final Exception ex) {
					// something failed -> ignore it
				}
			}
			this.savedSystems = model.getSystems(this.modelProperties, session);
			this.savedModel = model; 
		}
		// isSameFuelType is false whenever the fuel type is empty. A model without a selected fuel
		// type therefore rebuilds its systems on every call, even for the same ID.
		if (!this.isSameFuelType(model, this.savedModel)) {
			this.savedSystems = model.getSystems(this.modelProperties, session);
			this.savedModel = model; 
		}
		final String modFuelType = this.savedModel.getSelectedProperty("FUEL_TYPE", "");
		// With no selected fuel type, all systems are returned without filtering.
		if ("".equals(modFuelType)) {
			return this.savedSystems;
		}
		final Vector<SYSTEM> filteredSystems = new Vector<SYSTEM>();
		for (final SYSTEM system : this.savedSystems) {
			// check if the fuel type fits
			String fuelType = "";
			// The first property group with a non-empty FUEL_TYPE decides. Systems with no fuel
			// type in any group are always kept.
			for (final String group: system.getPropertyGroups()) {
				fuelType = system.getProperty(group, "FUEL_TYPE", "");
				if (!"".equals(fuelType)) {
					break;
				}
			}
			if (!"".equals(fuelType)) {
				if (fuelType.equals(modFuelType)) {
					filteredSystems.add(system);
				}
			} else {
				filteredSystems.add(system);
			}
		}
		return filteredSystems.toArray(new SYSTEM[0]);
	}

	/**
	 * Compares the fuel types of the passed 2 models, and returns true if they match, otherwise
	 * false
	 * @param model1	First Model object
	 * @param model2	2nd Model object
	 * @return			True if fuel type is same, else false
	 */
	private boolean isSameFuelType(final MODEL model1, final MODEL model2) {
		final String fueltype1 = model1.getSelectedProperty("FUEL_TYPE", "");
		final String fueltype2 = model2.getSelectedProperty("FUEL_TYPE", "");
		// Two empty fuel types count as different.
		if (!"".equals(fueltype1) && (fueltype1.equals(fueltype2))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns all documents provided for the given model
	 * @param model 		the model to get the information for
	 * @param session 		the session context
	 * @return				all document objects for the model
	 * @throws PDAppServerException
	 */
	public DOCUMENT[] getDocuments(final MODEL model, final Session session) throws PDAppServerException {
		final Vector<DOCUMENT> documents = new Vector<DOCUMENT>();
		for (final SYSTEM system: this.getSystems(model, session)) {
			final DOCUMENT[] systemDocuments = system.getDocuments();
			if (systemDocuments.length != 0) {
				for (final DOCUMENT document : systemDocuments) {
						documents.add(document);
				}
			}
		}
		return documents.toArray(new DOCUMENT[0]);
	}

	/**
	 * Returns the system object for the given system ID or null, if not found.
	 * @param systemID		ID of the system object to be returned
	 * @param session		the session context
	 * @return				system object or null if not available
	 * @throws PDAppServerException
	 */
	public SYSTEM getSystemById(final MODEL model, final int systemID, final Session session) throws PDAppServerException {
		for (final SYSTEM system: this.getSystems(model, session)) {
			if (system.getId() == systemID) {
				return system;
			}
		}
		return null;
	}

	/**
	 * Returns an array of available {@link SYSTEM} based on the given system type
	 * @param model			the model to get the information for
	 * @param system_type	the expected system type
	 * @param session 		the session context
	 * @return				all system information for the model and system type, sorted
	 * @throws PDAppServerException
	 */
	public SYSTEM[] getSystemsByType(final MODEL model, final int system_type, final Session session) throws PDAppServerException {
		final Vector<SYSTEM> systems = new Vector<SYSTEM>();
		for (final SYSTEM system : this.getSystems(model, session)) {
			if (system.getType() == system_type) {
				systems.add(system);
			}
		}
		final SYSTEM[] result = systems.toArray(new SYSTEM[0]);
		Arrays.sort(result);
		return result;
	}

	/**
	 * Returns all documents provided for the given system.
	 * @param system 		the system to get the information for
	 * @param session 		the session context
	 * @return				all document objects for the system
	 * @throws PDAppServerException
	 */
	public DOCUMENT[] getDocuments(final SYSTEM system, final Session session) throws PDAppServerException {
		return system.getDocuments();
	}

	/**
	 * Returns all documents provided for the given model with the given document type.
	 * @param model				the model to get the information for
	 * @param document_type		the expected document type
	 * @param session 			the session context
	 * @return					all document objects for the model and document type, sorted;
	 * 							an empty array if no document for the combination is available
	 * @throws PDAppServerException
	 */
	public DOCUMENT[] getDocumentsByType(final MODEL model, final int document_type, final Session session) throws PDAppServerException {
		final Vector<DOCUMENT> documents = new Vector<DOCUMENT>();
		for (final SYSTEM system: this.getSystems(model, session)) {
			// check each system for documents of the given type
			for (final DOCUMENT document : system.getDocuments()) {
				// A document is added only once, even if several systems list it. Duplicates are
				// found with the document's equals.
				if ((document.getType() == document_type) && !documents.contains(document)) {
					documents.add(document);
				}
			}
		}
		final DOCUMENT[] result = documents.toArray(new DOCUMENT[0]);
		Arrays.sort(result);
		return result;
	}

}
