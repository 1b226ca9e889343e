/*
 * Implements the abstract core of an application server together with its vehicle data model.
 * Display components (windows, frames, masks and reports) are cached per instance name. Named
 * functions are dispatched by reflection to the application or to registered module applications.
 * Notifications, diagnosis requests and module information go out to modules by the interfaces
 * they implement, in registration order. Vehicle data lives in inner classes parsed from
 * §-separated text: MANUFACTURER and MODEL rows, SYSTEM blocks with ## property lines and DOCUMENT
 * blocks, each made of PROPERTY entries. initVehicleData has to run first, because it loads the
 * function-name table and the manufacturer cache filtered by allowed provider masks; getModels
 * then fills a per-manufacturer model cache, getSystems builds and caches the systems of the last
 * model, and a SYSTEM keeps a document only when a registered provider passes hasSystemRight and
 * hasDocumentRight, which this class answers with false.
 */
package AppServer.business_logic;
import AppServer.basic.AccessDeniedException;
import AppServer.basic.ModuleManager;
import AppServer.basic.MyClassLoader;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.ComponentLoader;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.PDMaskWindowEquivalent;
import AppServer.display_logic.PDWindowEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;
import AppServer.interface_logic.DiagnosisInfo;
import AppServer.interface_logic.DiagnosisSystem;
import AppServer.interface_logic.InternalClientInfoReceiverInterface;
import AppServer.interface_logic.InternalClientInfoSenderInterface;
import AppServer.interface_logic.InternalDiagnosisAdjustmentControlCallbackInterface;
import AppServer.interface_logic.InternalDiagnosisInterface;
import AppServer.interface_logic.InternalDiagnosisProviderInterface;
import AppServer.interface_logic.InternalDiagnosisScanControlCallbackInterface;
import AppServer.interface_logic.InternalDocumentAvailabilityInterface;
import AppServer.interface_logic.InternalDocumentProviderInterface;
import AppServer.interface_logic.InternalFunctionDocumentProviderInterface;
import AppServer.interface_logic.InternalModuleInfoSenderInterface;
import AppServer.interface_logic.InternalPartInfoReceiverInterface;
import AppServer.interface_logic.InternalPartLinkItendifierInterface;
import AppServer.interface_logic.InternalProtocolDescriptorReceiverInterface;
import AppServer.interface_logic.InternalProtocolDescriptorSenderInterface;
import AppServer.interface_logic.InternalRepairTimeReceiverInterface;
import AppServer.interface_logic.InternalRepairTimeSenderInterface;
import AppServer.interface_logic.InternalServiceGuideReceiverInterface;
import AppServer.interface_logic.InternalServiceGuideSenderInterface;
import AppServer.interface_logic.InternalStorageInterface;
import AppServer.interface_logic.InternalStorageReceiverInterface;
import AppServer.interface_logic.InternalTargetDataInfoReceiverInterface;
import AppServer.interface_logic.InternalTargetDataInfoSenderInterface;
import AppServer.interface_logic.PartInfo;
import AppServer.interface_logic.PartLinkInfo;
import AppServer.interface_logic.ProtocolDescriptor;
import AppServer.print_logic.PDPrintEquivalent;
import AppServer.util.HTMLBreaker;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import telvenor.logging.LogLevel;
import telvenor.logging.LogSerializable;
import telvenor.logging.LogSerializerTools;
import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

import wow.basic.dialog.Button;
import wow.basic.dialog.Input;
import wow.basic.dialog.InputResult;

import wuerth_auto.masks.Mask_ie_viewerImpl;

/**
 * <p>Application is the base class for all other Application classes.
 * It is necessary to extend this class in order to have a running application server.
 * It resolves basic needs for application servers such as creating
 * PDWindowEquivalents, PDFrameEquivalents, PDMaskEquivalents and calling module applications.
 * <p>
 * A generic abstract base class for
 * {@link ModuleApplication}s, that provides
 * display related functions and
 * the possibility to include {@link ModuleApplication}s
 * into a {@link Application}.
 *
 * Other important functionalities are: <br>
 * - Showing modal and modeless dialogs<br>
 * - Showing xml-masks<br>
 * - Basic support of a diagnosis engine module<br>
 * <p>
 * Abstract base for an application. It holds the attached module applications, routes diagnosis
 * and module-info requests to them, and caches vehicle data (manufacturers, models and systems)
 * filtered by the allowed provider IDs.
 * @see AppServer.basic.PDBasicObject
 */
public abstract class Application extends PDBasicObject{
	/**
	 * Values for loginStatus; the field starts at 0, which equals NOT_LOGGED_IN, and only
	 * setLoginStatus changes it.
	 */
	public static final int NOT_LOGGED_IN = 0;
	public static final int LOGGED_IN     = 1;
	
	/**
	 * Wraps a year number so years can be sorted, found with Vector.contains and compared by
	 * value. ALL (20000) is the number meaning every year, and ALL_YEARS is one shared instance
	 * that getModels compares by reference, while getFunctions compares only the number.
	 */
	public static class YEAR implements Comparable<YEAR>{
		public static final int ALL = 20000;
		public static final YEAR ALL_YEARS = new YEAR(ALL);
		private int year;
		public YEAR(int _year){
			year = _year;
		}
		public int getYear(){
			return year;
		}
		/**
		 * Ordering is plain subtraction of the year numbers, e.g. 1998 against 2003 gives -5, so
		 * ALL_YEARS sorts after every real year.
		 */
		public int compareTo(YEAR _arg0
		)
		{
			return year-_arg0.getYear();
		}
		
		
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object _arg0)
		{
			// Two YEAR objects are equal when their numbers match, which is what lets
			// DOCUMENT.getYears skip a year it already has; a null argument is never equal.
			if(_arg0==null)
				return false;
			
			if(year==((YEAR)_arg0).year)
				return true;
			
			return false;
		}
	}
	
	/**
	 * One document offered for a SYSTEM: type code, display name and title, link, provider bit
	 * mask, first-added date and a list of PROPERTY entries that drive year filtering, function
	 * grouping and merging. It is an inner class, so its type name is resolved through the
	 * enclosing Application's labels at construction.
	 */
	public class DOCUMENT implements Comparable<DOCUMENT>,LogSerializable{
		
		/**
		 * Document type codes; getDocumentTypeName maps each code to a label, and codes 16 and 26
		 * have no constant here, so they come back as the "-DOCUMENT TYPE:n-" text.
		 */
		public static final int TYPE_OBD_DIAGNOSIS   			= 1;
		public static final int TYPE_WIRING_DIAGRAM  			= 2;
		public static final int TYPE_GENERAL_INFORMATION	 	= 3;
		public static final int TYPE_PARALLEL_DIAGNOSIS		 	= 4;
		public static final int TYPE_COMPONENTS				 	= 5;
		public static final int TYPE_VEHICLE_DATA			 	= 6;
		public static final int TYPE_BLINK_DIAGNOSIS		 	= 7;
		public static final int TYPE_MANUAL					 	= 8;
		public static final int TYPE_CONNECTOR_LOCATION		 	= 9;
		public static final int TYPE_SELF_DIAGNOSIS			 	= 10;
		public static final int TYPE_COMPONENT_LOCATION	  		= 11;
		public static final int TYPE_SYSTEM_SCHEMATICS	  		= 12;
		public static final int TYPE_TRUCK_CAB_TILT		  		= 13;
		public static final int TYPE_DIAGNOSTIC_FAULT_CODES	  	= 14;
		public static final int TYPE_TIMING_BELT			  	= 15;
		public static final int TYPE_ECU_PINOUT				  	= 17;
		public static final int TYPE_WHEEL_ALIGNMENT_DATA	  	= 18;
		public static final int TYPE_CYLINDER_HEAD		  		= 19;
		public static final int TYPE_PLATE_LOCATION		 	    = 20;
		public static final int TYPE_SERVICE_GUIDE		 	    = 21;
		public static final int TYPE_SERVICE_INDICATORS	        = 22;
		public static final int TYPE_EMISSION_DATA		 	    = 23;
		public static final int TYPE_FILLER     				= 24;
		public static final int TYPE_FUSE_BOX					= 25;
		
		public static final int TYPE_GENERAL_TESTS              = 27;
		public static final int TYPE_CONNECTOR                  = 28;
		public static final int TYPE_SAFETY_PRECAUTIONS         = 29;
		public static final int TYPE_TROUBLE_SHOOTER            = 30;		
		public static final int TYPE_HUB                        = 31;
		public static final int TYPE_TIPPS_AND_INFOS            = 32;
		public static final int TYPE_REPLACEMENT_MANUAL         = 33;
		public static final int TYPE_GUIDED_DIAGNOSTIC          = 34;
		public static final int TYPE_ADJUSTMENT_MANUAL          = 35;
		public static final int TYPE_JACKING_POINT              = 36;
		public static final int TYPE_PROGRAMMING                = 37;
		public static final int TYPE_POLLEN_FILTER              = 38;
		public static final int TYPE_REPAIR_TIMES               = 39;
		public static final int TYPE_REPAIR_MANUALS             = 40;		
		public static final int TYPE_TEST_VALUES                = 41;
		public static final int TYPE_TEST_PROCEDURES            = 42;		
		public static final int TYPE_EOBD_DIAGNOSIS             = 43;		
		public static final int TYPE_SCAN                       = 44;
		public static final int TYPE_TRAINING_MANUAL            = 45;
		public static final int TYPE_DIAGNOSIS_MANUAL           = 46;
		
		/**
		 * Used only by the line-parsing constructor to read the first-added field in
		 * day.month.year form, e.g. "24.12.2005"; every document has its own instance.
		 */
		private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
		
		private SYSTEM              system;
		private String              title;
		private String              name;
		private int                 type;
		private String              typeName;
		private String              link;
		private String              iconPath;
		private int                 provider;
		private Date                firstAdded;
		/**
		 * Name/value entries of this document in insertion order; the copy constructor shares this
		 * Vector with the source document instead of building a new one.
		 */
		private Vector<PROPERTY>    properties        = new Vector<PROPERTY>();
		private Object              data;
		/**
		 * Starts as true; only setValid changes it, and nothing in this class reads it besides
		 * isValid and serializeTo.
		 */
		private boolean             valid             = true;
		private FUNCTION            selectedFunction = null;
		
		/**
		 * Builds a document from explicit values; the title starts equal to the name, the property
		 * list is empty and firstAdded is the moment of construction.
		 */
		public DOCUMENT(String     _name
				       ,int 	   _type
				       ,String     _link
				       ,int 	   _provider
				       ,SYSTEM     _system
		                ){
			name      = _name;
			title     = _name;
			type      = _type;
			// The label lookup goes through the enclosing Application, so getLabel must already
			// work whenever documents are created.
			typeName  = Application.this.getDocumentTypeName(type);
			link      = _link;
			provider  = _provider;
			firstAdded = new Date();
			system     = _system;
		}
		
		/**
		 * Same as the first constructor, but the display title is given separately from the name.
		 */
		public DOCUMENT(String	_name
					   ,String  _title
					   ,int	 	_type
					   ,String  _link
					   ,int 	_provider
					   ,SYSTEM  _system
		               ){
			name     = _name;
			title    = _title;
			type     = _type;
			typeName = Application.this.getDocumentTypeName(type);
			link     = _link; 
			provider = _provider;
			firstAdded = new Date();
			system     = _system;
		}
		
		/**
		 * Copy constructor used by MERGED_DOCUMENT, FUNCTION_DOCUMENT, ALIAS_DOCUMENT and
		 * FUNCTIONS_DOCUMENT. The type name is looked up again from the type, data and icon path
		 * are read through their getters so overrides apply, and valid and selectedFunction keep
		 * their defaults instead of being copied.
		 */
		public DOCUMENT(DOCUMENT _doc){
			name      = _doc.name;
			title     = _doc.title;
			type      = _doc.type;
			typeName  = Application.this.getDocumentTypeName(type);
			link      = _doc.link;
			provider  = _doc.provider;
			firstAdded = _doc.firstAdded;
			// The source's Vector itself is taken over, so a property added later to either
			// document shows up in both of them.
			properties = _doc.properties;
			system     = _doc.system;
			data       = _doc.getData();
			iconPath   = _doc.getIconPath();
		}
		
		/**
		 * Parses a document from a block of text lines. The first line holds five §-separated
		 * fields: a marked type, a label key for the name, the link, a dd.MM.yyyy date and the
		 * provider mask. Every later line becomes a PROPERTY. With another field count in the
		 * header, type, name, link and provider keep their defaults.
		 */
		public DOCUMENT(SYSTEM _system
				       ,String[] _lines
		                ){
			system = _system;
			// An empty array leaves every parsed field at its default and adds no properties; the
			// DNAME and LITER steps below still run.
			if(_lines.length > 0){
				String[] document_line = Application.getStringArray(_lines[0],"§");
				if(document_line.length==5){
					// substring(1) drops the single leading '#' that marks a document header line,
					// e.g. "#12" gives type 12.
					type     			= Application.getInt(document_line[0].substring(1));
					typeName 		 	= Application.convertXMLtoString(Application.this.getDocumentTypeName(type));
					// The name field is a label key: it is translated with getLabel, trimmed and
					// then unescaped with convertXMLtoString; the title starts as the same text.
					name     	 		= Application.convertXMLtoString(Application.this.getLabel(document_line[1]).trim());
					title    	 		= name;
					link    	 		= document_line[2];
					// An unparsable date does not reject the document; firstAdded falls back to
					// the current time instead.
					try{
						firstAdded     = simpleDateFormat.parse(document_line[3]);
					}
					catch(ParseException e){
						firstAdded = new Date();
					}
					provider 	= Application.getInt(document_line[4]);
				}
				// Each following line is handed to the PROPERTY line constructor, which skips the
				// two-character ## marker and splits the rest on §.
				for(int i=1;i<_lines.length;i++)
					properties.add(new PROPERTY(this,_lines[i]));
			}
			
			//Falls im Dokumentennamen ein anderer Text steht wird dieser als Title verwendet
			String alt_doc_name = getProperty("DNAME",null);
			// DNAME replaces both name and title unless it starts with VIN after trimming or with
			// a dash; e.g. DNAME "Rear axle" renames the document while DNAME "-" is ignored.
			if((alt_doc_name != null) && (!alt_doc_name.trim().startsWith("VIN")) && (!alt_doc_name.startsWith("-"))){
				name     = alt_doc_name;
				title    = alt_doc_name;
			}
			
			// A LITER property whose trimmed value is "x" in either case acts as a marker: it is
			// removed and replaced by copies of the LITER properties found in every property group
			// of the owning system.
			Vector<PROPERTY> literWithX = new Vector<PROPERTY>();
			for(PROPERTY liter : getProperties("LITER")) if("x".equals(liter.getValue().trim().toLowerCase())) literWithX.add(liter);
			if(literWithX.size()>0){
				Vector<PROPERTY> systemLiters = new Vector<PROPERTY>();
				// This step reads system, so a line-parsed document containing an "x" LITER needs
				// a non-null SYSTEM; the copies are added through addProperty and therefore lose
				// their group.
				for(String group : system.getPropertyGroups()) for(PROPERTY sysLiter : system.getProperties(group,"LITER")) systemLiters.add(sysLiter); 
				if(systemLiters.size()>0){
					// The inner loop runs once per marker, adding all system liters each time;
					// when the system has no LITER at all the marker is kept.
					for(PROPERTY liter : literWithX){
						properties.remove(liter);
						for(PROPERTY sysLiter : systemLiters) addProperty(sysLiter.getType(),sysLiter.getName(),sysLiter.getValue());
					}
				}
			}
		}
		
		public SYSTEM getSystem() {
			return system;
		}
		public String getName() {
			return name;
		}
		public String getTitle() {
			return title;
		}
		public String getTypeName(){
			return typeName;
		}
		public int getType(){
			return type;
		}
		public String getLink() {
			return link;
		}
		public Date getFirstAddedDate(){
			return firstAdded;
		}
		public int getProvider() {
			return provider;
		}

		/**
		 * Returns the value of the first property with exactly this name, or default_value. It
		 * reads through getProperties(), so in a MERGED_DOCUMENT the search covers the merged
		 * union of all members.
		 */
		public String getProperty(String _name, String default_value) {
			for(PROPERTY property : getProperties()) if(property.getName().equals(_name)) return property.value;
			return default_value;
		}
		/**
		 * Collects every property with exactly this name, in list order; an empty array when there
		 * is none.
		 */
		public PROPERTY[] getProperties(String _name) {
			Vector<PROPERTY> props = new Vector<PROPERTY>();
			for(PROPERTY property : getProperties()) if(property.getName().equals(_name)) props.add(property);
			return props.toArray(new PROPERTY[0]);
		}
		public PROPERTY[] getProperties() {
			return properties.toArray(new PROPERTY[0]);
		}
		
		/**
		 * getYears returns a sorted array, so its first and last elements are the minimum and
		 * maximum year; null signals a document with no year information at all.
		 */
		public YEAR[] getMinAndMaxYear(){
			YEAR[] years = getYears();
			if(years.length == 0) return null;
			return new YEAR[]{years[0], years[years.length-1]};
		}
		
		/**
		 * Combines explicit YEAR properties with the range YEAR_FROM..YEAR_TO. Six-character
		 * bounds are cut to four characters (200503 becomes 2005). A from of 0 or "-" falls back
		 * to the model's start year, an until of 9999 or "-" to the model's end year. Each range
		 * year is added once and the result is sorted, e.g. YEAR 1999 with range 2001..2003 gives
		 * [1999, 2001, 2002, 2003].
		 */
		public YEAR[] getYears(){
			PROPERTY[]   years     = getProperties("YEAR");
			String      from      = getProperty("YEAR_FROM",null);
			String      until     = getProperty("YEAR_TO",null);
			if((from != null)  && (from.length() == 6)) from = from.substring(0,4);
			if((until != null) && (until.length() == 6)) until = until.substring(0,4);
			if(("0".equals(from)) || ("-".equals(from))) from = ""+this.getSystem().getModel().getStartYear();
			if(("9999".equals(until)) || ("-".equals(until))) until = ""+this.getSystem().getModel().getEndYear();
			
			// YEAR values that getInt reads as 0 are skipped; explicit YEAR entries are added
			// without a duplicate check, only range years are checked against the list.
			Vector<YEAR> i_years = new Vector<YEAR>();
			
			//set all valid years
			for(int i=0;i<years.length;i++) if(Application.getInt(years[i].getValue())!=0) i_years.add(new YEAR(Application.getInt(years[i].getValue()))); 
			// The range is used only when both bounds exist, so a YEAR_FROM without YEAR_TO
			// contributes nothing; contains relies on YEAR.equals to avoid adding a year twice.
			if((from!=null) && (until!=null)){
				for(int i=Application.getInt(from);i<=Application.getInt(until);i++){
					if(!i_years.contains(new YEAR(i))) i_years.add(new YEAR(i));
				}
			}
			
			//sort the years
			YEAR[] _years = i_years.toArray(new YEAR[0]);
			// Ascending order through YEAR.compareTo, which getMinAndMaxYear depends on.
			Arrays.sort(_years);
			
			return _years;
		}
		
		/**
		 * Appends without replacing an existing property of the same name; the new property has an
		 * empty group and this document as owner.
		 */
		public void addProperty(int _type,String _name,String _value){
			properties.add(new PROPERTY(this,"",_type,_name,_value));
		}
		
		/**
		 * Finds the mask that displays this document. A SIMPLE_DOC_LINK document gets an inline
		 * viewer mask. Otherwise registered document providers are tried in registration order:
		 * the first whose identifier shares a bit with provider and for which hasDocumentRight
		 * holds builds the mask. Returns null when none qualifies.
		 */
		@SuppressWarnings("unchecked")
        public PDMaskInformation getContentMask(Session _session,Hashtable _params,XMLDisplayPluginContainer _xmlContainer) throws PDAppServerException{
			// The anonymous mask information opens the viewer mask named "ie" and points it at the
			// link, written as KIND|path: "PDF|docs/a.pdf" becomes a file URL under the session's
			// root_dir, "HTML|host/page" an http URL, and other kinds leave the page unset.
			if(provider == PROVIDER.SIMPLE_DOC_LINK)
				return new PDMaskInformation(Application.this,"","",200,200){
					
					public PDMaskEquivalent getMaskInstance(String _name,Session _session,Hashtable _params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
						Mask_ie_viewerImpl mask = (Mask_ie_viewerImpl)Application.this.getMask(_session,"wuerth_auto.masks.Mask_ie_viewerImpl","ie");
						mask.setTitle("");
						String[] tmp = Application.getStringArray(DOCUMENT.this.getLink(),"|");
						if("PDF".equalsIgnoreCase(tmp[0]))
							mask.setPage("file:///"+_session.getStringParam("root_dir")+"/"+tmp[1]);
						else if("HTML".equalsIgnoreCase(tmp[0]))
							mask.setPage("http://"+tmp[1]);
						return mask;
					}
				};
			// The bitwise AND accepts any overlapping bit, e.g. identifier 0x18 matches provider
			// 0x10; the SYSTEM constructor uses a stricter rule that needs every identifier bit.
			for(Object mod_app : Application.this.getRegisteredModuleApplications(new Class[]{InternalDocumentProviderInterface.class}))
				if((((InternalDocumentProviderInterface)mod_app).getDocumentProviderIdentifier() & provider)>0){
					try{
						// A missing right does not end the search; continue lets a later
						// overlapping provider try.
						if(!hasDocumentRight(provider,system.getModel().getType(),system.getType(),getType())) continue;
						return ((InternalDocumentProviderInterface)mod_app).getContentMaskInformation(this,_session,_params,_xmlContainer);
					}
					catch(Exception e){
						// User-information exceptions reach the caller so they can be shown; any
						// other exception is printed and the next provider is tried.
						if(e instanceof PDAppServerExceptionUserInformation)
							throw (PDAppServerExceptionUserInformation)e;
						else
							e.printStackTrace();
					}
				}
			return null;
		}
		
		/**
		 * Same provider search as getContentMask but for the detail mask, without the
		 * SIMPLE_DOC_LINK case, and every exception, user-information ones included, is printed
		 * and skipped.
		 */
		public PDMaskInformation getDetailMask(Session _session,Hashtable _params,XMLDisplayPluginContainer _xmlContainer) throws PDAppServerException{
			for(Object mod_app : Application.this.getRegisteredModuleApplications(new Class[]{InternalDocumentProviderInterface.class}))
				if((((InternalDocumentProviderInterface)mod_app).getDocumentProviderIdentifier() & provider)>0){
					try{
						if(!hasDocumentRight(provider,system.getModel().getType(),system.getType(),getType())) continue;
						return ((InternalDocumentProviderInterface)mod_app).getDetailMaskInformation(this,_session,_params,_xmlContainer);
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
			return null;
		}
		/**
		 * Holds an arbitrary payload for a provider; the copy constructor passes the same object
		 * reference on.
		 */
		public void setData(Object data) {
			this.data = data;
		}
		public Object getData() {
			return data;
		}
		
		/**
		 * Records which FUNCTION the user chose on this document; nothing in this class clears it,
		 * and copies start with none.
		 */
		public void setSelectedFunction(FUNCTION function) {
			selectedFunction = function;
		}
		
		public FUNCTION getSelectedFuntion() {
			return selectedFunction;
		}
		
		/**
		 * Decides whether two documents count as one for mergeDocuments. The first registered
		 * document provider whose identifier overlaps this document's provider decides alone
		 * through areDocumentsEqual, even when it answers false.
		 */
		public boolean isEqual(DOCUMENT doc){
			// The cheap checks come first: providers without a common bit or differing types are
			// never equal, and no module is consulted.
			if((provider & doc.provider) == 0) return false;
			if(type != doc.type) return false;
			for(Object mod_app : Application.this.getRegisteredModuleApplications(new Class[]{InternalDocumentProviderInterface.class}))
				if((((InternalDocumentProviderInterface)mod_app).getDocumentProviderIdentifier() & provider)>0)
					return ((InternalDocumentProviderInterface)mod_app).areDocumentsEqual(this,doc);
			
			// Fallback when no registered provider overlaps: equal type name, name and earliest
			// year count as equal.
			if(this.compareTo(doc)==0) return true;
			return false;
		}
		
		/**
		 * Orders by type name, then name, then earliest year; sorting of systems' documents and of
		 * merged results depends on it.
		 */
		public int compareTo(DOCUMENT doc){
			if(!typeName.equals(doc.typeName)) return typeName.compareTo(doc.typeName);
			if(!name.equals(doc.name))         return name.compareTo(doc.name);
			
			// When both documents have years the earlier first year sorts first; if either has
			// none the two compare as equal.
			if(this.getMinAndMaxYear() != null && doc.getMinAndMaxYear() != null)
				return this.getMinAndMaxYear()[0].compareTo(doc.getMinAndMaxYear()[0]);
			return 0;
		}
		
		/**
		 * The link is the string form, so logs and string lookups see the link, not the name.
		 */
		public String toString(){
			return getLink();
		}
		
		/**
		 * Asks the enclosing hasFunctionRight with this document's provider, the model's vehicle
		 * type, the system type and the document type.
		 */
		public boolean hasFunctionTypeRight(int functionType) {
		    return Application.this.hasFunctionRight(provider,system.getModel().getType(),system.getType(),type,functionType);
		}
		
		public void setValid(boolean valid) {
			this.valid = valid;
		}
		
		public boolean isValid() {
			return valid;
		}
		
		public String getManufacturerName(){
			return system.getManufacturerName();
		}
		public String getModelName(){
			return system.getModelName();
		}
		
		public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }
		
		public String getIconPath() {
            return iconPath;
        }
		
		
		/**
		 * Writes a JSON-like record for logging; strings go through LogSerializerTools.writeString
		 * and the date as epoch milliseconds when present.
		 */
		@Override
        public void serializeTo(LogLevel logLevel, StringBuilder target) { 
		    target.append('{');
		    target.append("name:");    LogSerializerTools.writeString(target, name); target.append(',');
		    target.append("type:");    target.append(type); target.append(',');
		    target.append("typeName:");LogSerializerTools.writeString(target, typeName); target.append(',');
		    target.append("title:");   LogSerializerTools.writeString(target, title); target.append(',');
		    target.append("provider:");target.append(provider); target.append(',');
		    target.append("valid:");   target.append(valid); target.append(',');
		    if (firstAdded != null) {
		        target.append("date:");    target.append(firstAdded.getTime()); target.append(',');
		    }		    
		    target.append("system:");  if (this.system != null) this.system.serializeTo(logLevel, target); else target.append("null"); target.append(',');
		    target.append("selectedFunction:"); if (this.selectedFunction != null) this.selectedFunction.serializeTo(logLevel, target); else target.append("null"); target.append(',');
		    target.append("link:");    LogSerializerTools.writeString(target, link);
		    
		    // At user level the record ends after the link; other levels add the icon path, only
		    // whether data is set, and the property list.
		    if (LogLevel.User != logLevel) {
		        target.append(',');
		        target.append("iconPath:"); LogSerializerTools.writeString(target, iconPath); target.append(',');
                target.append("data:"); if (this.data != null) LogSerializerTools.writeString(target, "not null"); else target.append("null"); target.append(',');
                target.append("properties:[");
                // Property entries are written only while the logger is tracing, so at other
                // levels an empty list appears.
                if (WOWGroupLogger.logIsLogging(LogLevel.Trace)) {
                    for (int i=0;i<properties.size();i++) {
                        if (i>0) target.append(',');
                        this.properties.get(i).serializeTo(logLevel, target);
                    }
                }
                target.append(']');
		    }
		    
		    target.append('}');
		}
		
		@Override
        public int getSerializerVersion() {
		    return 0;
		}
	}
	
	
	/**
	 * Groups the documents that offer one named function of one type; getFunctions builds one per
	 * FUNCTION property and merges those with the same type and name.
	 */
	public class FUNCTION implements Comparable<FUNCTION>,LogSerializable{
		/**
		 * Function type codes; getFunctionTypeName labels 1, 4, 5 and 6, gives an empty string for
		 * 2, 3 and 7 to 18, and a "-FUNCTION TYPE:n-" text for the rest.
		 */
		public static final int TYPE_READ_FAULTODES            = 1; 
		public static final int TYPE_REAL_TIME_DATA            = 2; 
		public static final int TYPE_ECU_INFORMATION           = 3; 
		public static final int TYPE_COMPONENT_ACTUATION       = 4;
		public static final int TYPE_PARAMETRIZATION           = 5;
		public static final int TYPE_CODING                    = 6;
		public static final int TYPE_SERVICE                   = 7;
		public static final int TYPE_BINARY_STATES             = 8;
		public static final int TYPE_CONFIGURATION             = 9;
		public static final int TYPE_INITIAL_VALUES            = 10;
		public static final int TYPE_EMISSION_QS               = 11;
		public static final int TYPE_SCAN_SINGLE_DIAGNOSIS     = 12;
		public static final int TYPE_SCAN_READ_FAULTCODES      = 13;
		public static final int TYPE_SCAN_ERASE_FAULTCODES     = 14;
		public static final int TYPE_ERASE_FAULTODES           = 15;
		public static final int TYPE_SERVICE_RECEPTION         = 16;
		public static final int TYPE_AIR_CONDITIONING          = 17;
		public static final int TYPE_EMISSION_GER_LF4          = 18;
		public static final int TYPE_ALL_VEHICLE_DATA          = 19;
		public static final int TYPE_WHEEL_NUT_TORQUES         = 20;
		public static final int TYPE_TD_STARTING_AND_CHARGING  = 21;
		public static final int TYPE_TD_SERVICE_CHECKS_ADJUSTMENTS = 22;
		public static final int TYPE_EM_ENGINE_SENSORS         = 23;
		public static final int TYPE_EM_IGNITION_SYSTEM        = 24;
		public static final int TYPE_EM_FUEL_SYSTEM            = 25;
		public static final int TYPE_VIN_DECODER               = 26;
		
		/**
		 * Starts with the documents passed to the constructor and grows through mergeWithFunction;
		 * duplicates are kept here and only folded by getDocuments.
		 */
		private Vector<DOCUMENT> documents = new Vector<DOCUMENT>();
		private String           name;
		private String           typeName;
		private int              type;
		
		public FUNCTION(DOCUMENT document,String _name,int _type){
			this.documents.add(document);
			name = _name;
			type = _type;
			// The type name is resolved once, through the enclosing Application's labels, and
			// unescaped.
			typeName = Application.convertXMLtoString(Application.this.getFunctionTypeName(type));
		}
		
		public FUNCTION(DOCUMENT[] _documents,String _name,int _type){
			for(DOCUMENT document : _documents)
				this.documents.add(document);
			name = _name;
			type = _type;
			typeName = Application.convertXMLtoString(Application.this.getFunctionTypeName(type));
		}
		
		/**
		 * Absorbs the other function's documents only when both name and type match, and reports
		 * whether it did; the other function itself is left unchanged.
		 */
		public boolean mergeWithFunction(FUNCTION _function){
			if(!name.equals(_function.name)) return false;
			if(type != _function.type)       return false;
			documents.addAll(_function.documents);
			return true;
		}
		
		/**
		 * Each call builds a fresh array: mergeDocuments folds equal documents into
		 * MERGED_DOCUMENTs and applies REPLACES/OVERRIDES, and the result is sorted by
		 * DOCUMENT.compareTo.
		 */
		public DOCUMENT[] getDocuments(){
			DOCUMENT[] docs = Application.this.mergeDocuments(documents.toArray(new DOCUMENT[0]));
			Arrays.sort(docs);
			return docs;
		}
		
		public String getName(){
			return name;
		}
		
		public int getType(){
			return type;
		}
		public String getTypeName(){
			return typeName;
		}
		
		/**
		 * Orders by name only, so two functions with the same name and different types compare as
		 * equal.
		 */
		public int compareTo(FUNCTION arg0){
			return name.compareTo(arg0.name);
		}
		
		
		
		/**
		 * At user level only name and type name are written; other levels add the numeric type.
		 */
		@Override
        public void serializeTo(LogLevel logLevel, StringBuilder target) { 
            target.append('{');
            target.append("name:");   LogSerializerTools.writeString(target, name); target.append(',');
            target.append("typeName:");LogSerializerTools.writeString(target, typeName); 
            if (LogLevel.User != logLevel) {
                target.append(',');
                target.append("type:" + type);
            }
            
            target.append('}');
        }
        
        @Override
        public int getSerializerVersion() {
            return 0;
        } 
	}
    /**
     * One identification of a model of a kind given by the TYPE constants, holding a display value
     * and a normalized value; MODEL.getIdentifications matches input against both.
     */
    public class IDENTIFICATION implements Comparable<IDENTIFICATION>, LogSerializable
    {
        /**
         * Identification kinds; MODEL.getIdentifications filters on these, with 0 meaning any
         * kind.
         */
        public final static int TYPE_HSNTSN = 1;
        public final static int TYPE_ENGINE = 2;
        public final static int TYPE_VIN = 3;
        public final static int TYPE_AUDATEX = 4;
        public final static int TYPE_AUTOCOM = 5;

        private MODEL model;
        private int type;
        private int system;
        private String value;
        private String value_normalized;

        /**
         * Builds an identification directly; the normalized value is simply the display value.
         */
        public IDENTIFICATION(MODEL model, int system, int type, String value)
        {
            this.model = model;
            this.system = system;
            this.type = type;
            this.value = value;
            this.value_normalized = value;
        }

        /**
         * Parses a line of four §-separated fields: system id, kind, display value and normalized
         * value.
         */
        public IDENTIFICATION(MODEL model, String line)
        {
            this.model = model;

            String[] ident_line = getStringArray(line, "§");

            // Any other field count gives system and kind 0 and empty values, so the entry only
            // shows up in lookups without a kind filter or value.
            if (ident_line.length == 4)
            {
                this.system = getInt(ident_line[0]);
                this.type = getInt(ident_line[1]);

                // For one manufacturer name, compared ignoring case, patchValue rewrites known
                // engine identifiers before unescaping; every other manufacturer's values are
                // trimmed and unescaped as they stand.
                if ("bmw".equalsIgnoreCase(model.getManufacturerName()))
                {
                    String[] newValues = patchValue(ident_line[2].trim(), ident_line[3].trim());
                    this.value = convertXMLtoString(newValues[0].trim());
                    this.value_normalized = convertXMLtoString(newValues[1].trim());
                }
                else
                {
                    this.value = convertXMLtoString(ident_line[2].trim());
                    this.value_normalized = convertXMLtoString(ident_line[3].trim());
                }
            }
            else
            {
                this.system = 0;
                this.type = 0;
                this.value = "";
                this.value_normalized = "";
            }
        }

        /** Maps known BMW engine identifiers to their engine code; unknown ones stay unchanged. */
        private String[] patchValue(String value, String normalizedValue)
        {
            // Matching compares the trimmed normalized input exactly; a hit returns a display form
            // and a normalized form, which the caller trims and unescapes in turn.
            if ("motronic13".equals(normalizedValue)) return new String[]{"18 4E 1 (M40)", "184E1(M40)"};
            if ("motronic17".equals(normalizedValue)) return new String[]{"18 4S 1 (M42)", "184S1(M42)"};
            if ("motronic11".equals(normalizedValue)) return new String[]{"20 6K A (M20)", "206KA(M20)"};
            if ("256k1(m20)".equals(normalizedValue)) return new String[]{"25 6K 1/A (M20)", "256K1/A(M20)"};
            if ("m40b18184e1".equals(normalizedValue)) return new String[]{"18 4E 1 (M40)", "184E1(M40)"};
            if ("m50b20".equals(normalizedValue)) return new String[]{"20 6S 1 (M50)", "206S1(M50)"};
            if ("m50b25".equals(normalizedValue)) return new String[]{"25 6S 1 (M50)", "256S1(M50)"};
            if ("m47d20".equals(normalizedValue)) return new String[]{"20 4D 4 (M47)", "204D4(M47)"};
            if ("m57d30".equals(normalizedValue)) return new String[]{"30 6D 2 (M57)", "306D2(M57)"};
            if ("s54b32".equals(normalizedValue)) return new String[]{"32 6S 4 (S54)", "326S4(S54)"};
            if ("n43b20a/aa".equals(normalizedValue)) return new String[]{"N43 B20A", "N43B20A"};
            if ("n54b30a/aa".equals(normalizedValue)) return new String[]{"N54 B30A", "N54B30A"};
            if ("m10b20".equals(normalizedValue)) return new String[]{"M10 B20", "M10B20"};
            if ("276ea".equals(normalizedValue)) return new String[]{"27 6E A/6K B", "276EA/6KB"};
            if ("m43b18".equals(normalizedValue)) return new String[]{"18 4E 2 (M43)", "184E2(M43)"};
            if ("m20b20".equals(normalizedValue)) return new String[]{"20 6K A (M20)", "206KA(M20)"};
            if ("m50b20".equals(normalizedValue)) return new String[]{"20 6S 1 (M50)", "206S1(M50)"};
            if ("256k2".equals(normalizedValue)) return new String[]{"25 6K A/2", "256KA/2"};
            if ("m60b40".equals(normalizedValue)) return new String[]{"40 8S 1 (M60)", "408S1(M60)"};
            if ("m52b25".equals(normalizedValue)) return new String[]{"25 6S 3 (M52)", "256S3(M52)"};
            if ("m52b28".equals(normalizedValue)) return new String[]{"28 6S 1 (M52)", "286S1(M52)"};
            if ("m62b35".equals(normalizedValue)) return new String[]{"35 8S 1 (M62)", "358S1(M62)"};
            if ("m62b44".equals(normalizedValue)) return new String[]{"44 8S 1 (M62)", "448S1(M62)"};
            if ("286ec".equals(normalizedValue)) return new String[]{"28 6E A/C", "286EA/C"};
            if ("m30b30".equals(normalizedValue)) return new String[]{"30 6K A (M30)", "306KA(M30)"};
            if ("m30b35".equals(normalizedValue)) return new String[]{"34 6K B (M30)", "346KB(M30)"};
            if ("m70b50".equals(normalizedValue)) return new String[]{"50 12 A (M70)", "5012A(M70)"};
            if ("motronicme".equals(normalizedValue)) return new String[]{"44 8S 1 (M62)", "448S1(M62)"};
            if ("m54b25".equals(normalizedValue)) return new String[]{"25 6S 2 (M54)", "256S2(M54)"};
            // Reached when no entry matched; the inputs come back in the same order, value first.
            return new String[]{value, normalizedValue};
        }

        public int getType()
        {
            return type;
        }

        public int getSystem()
        {
            return system;
        }

        public String getValue()
        {
            return value;
        }

        public String getValueNormalized()
        {
            return value_normalized;
        }

        /**
         * Entries of kind 4 are hidden; every other kind counts as visible.
         */
        public boolean isVisible()
        {
            if (getType() == TYPE_AUDATEX) return false;
            return true;
        }

        /**
         * Sorting compares display values case-sensitively, which gives the order
         * MODEL.parseIdentifications stores.
         */
        public int compareTo(IDENTIFICATION o)
        {
            return value.compareTo(o.getValue());
        }

        /**
         * Kind and system are written as quoted text and only above user level.
         */
        @Override
        public void serializeTo(LogLevel level, StringBuilder target)
        {
            target.append('{');
            target.append("value:");
            LogSerializerTools.writeString(target, value);
            target.append(',');
            target.append("value_normalized:");
            LogSerializerTools.writeString(target, value_normalized);
            if (LogLevel.User != level)
            {
                target.append(',');
                target.append("type:\"" + type + "\",");
                target.append("system:\"" + system + "\"");
            }
            target.append('}');
        }

        @Override
        public int getSerializerVersion()
        {
            return 0;
        }
    }

    /**
     * A vehicle manufacturer built from a manufacturer row: id, name, type, year range, a
     * motor_types bit mask and a list of selected properties that MODEL.resetModel copies into its
     * models. Selected properties stay unique by type plus name.
     */
    public class MANUFACTURER implements Comparable<MANUFACTURER>, LogSerializable
    {
        public final static int TYPE_VEHICLE = 1;
        public final static int TYPE_SYSTEM = 2;

        private int id;
        private String name;
        private int type;
        private int start_year;
        private int end_year;
        private int motor_types;
        /**
         * Replaced wholesale by addSelectedProperty rather than changed in place.
         */
        private Vector<PROPERTY> selectedProperties = new Vector<PROPERTY>();

        /**
         * The properties text is split on CRLF and each line parsed without an owning document;
         * the name is trimmed.
         */
        public MANUFACTURER(int id, String name, int type, int start_year, int end_year, int motor_types, String manufacturer_properties)
        {
            this.id = id;
            this.name = name.trim();
            this.type = type;
            this.start_year = start_year;
            this.end_year = end_year;
            this.motor_types = motor_types;

            parseManufacturerProperties(getStringArray(manufacturer_properties, "\r\n"));
        }

        /**
         * Variant for already built properties, used by duplicate and CLASSIFIED_MANUFACTURER;
         * each goes through addSelectedProperty, so later entries with the same type and name win.
         */
        public MANUFACTURER(int id, String name, int type, int start_year, int end_year, int motor_types, PROPERTY[] manufacturer_properties)
        {
            this.id = id;
            this.name = name.trim();
            this.type = type;
            this.start_year = start_year;
            this.end_year = end_year;
            this.motor_types = motor_types;

            for (PROPERTY p : manufacturer_properties) addSelectedProperty(p);
        }

        /**
         * Builds a manufacturer with the same fields, then re-adds fresh PROPERTY copies.
         */
        public MANUFACTURER duplicate()
        {
            MANUFACTURER dupMan = new MANUFACTURER(id, name, type, start_year, end_year, motor_types, getSelectedProperties());

            // Because addSelectedProperty replaces by type and name, each copy takes the place of
            // the shared object added by the constructor, so the duplicate holds no PROPERTY
            // objects of this manufacturer; the copies have an empty group.
            for (PROPERTY p : getSelectedProperties())
            {
                dupMan.addSelectedProperty(new PROPERTY(p.getDocument(), "", p.getType(), p.getName(), p.getValue()));
            }

            return dupMan;
        }

        /**
         * Each line becomes one property; a line with a field count other than 2, 3 or 4 becomes a
         * property with empty name and value.
         */
        private void parseManufacturerProperties(String[] lines)
        {
            for (String line : lines)
            {
                PROPERTY prop = new PROPERTY(null, line);
                addSelectedProperty(prop);
            }
        }

        public int getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public int getType()
        {
            return type;
        }

        public int getStartYear()
        {
            return start_year;
        }

        public int getEndYear()
        {
            return end_year;
        }

        public int getMotorTypes()
        {
            return motor_types;
        }

        /**
         * initVehicleData raises this to the largest motor type seen among rows with the same
         * manufacturer id.
         */
        public void setMotorTypes(int motorTypes)
        {
            motor_types = motorTypes;
        }

        /**
         * Case-insensitive name order, used for the sorted array from getManufacturers.
         */
        public int compareTo(MANUFACTURER o)
        {
            return name.toLowerCase().compareTo(o.name.toLowerCase());
        }

        /** Adds the property, replacing any with the same type and name. */
        public void addSelectedProperty(PROPERTY prop)
        {
            // Rebuilds the list instead of removing in place, so the replaced entry drops out and
            // the new one goes to the end; adding FUEL_TYPE #DIESEL# over FUEL_TYPE #PETROL# of
            // the same type leaves only the diesel entry, last.
            Vector<PROPERTY> props = new Vector<PROPERTY>();

            for (PROPERTY _prop : selectedProperties)
            {
                if (_prop.type == prop.type && _prop.name.equals(prop.name)) continue;
                props.add(_prop);
            }

            props.add(prop);
            selectedProperties = props;
        }

        public PROPERTY[] getSelectedProperties()
        {
            return selectedProperties.toArray(new PROPERTY[0]);
        }

        /**
         * Matches by name alone, ignoring type, and returns the first match or defaultValue.
         */
        public String getSelectedProperty(String propertyName, String defaultValue)
        {
            for (PROPERTY prop : selectedProperties)
            {
                if (propertyName.equals(prop.name)) return prop.getValue();
            }

            return defaultValue;
        }

        /**
         * Splits this manufacturer into one CLASSIFIED_MANUFACTURER per fuel bit of motor_types:
         * bit 1 gives a petrol variant, bit 2 a diesel variant, so motor_types 3 yields two
         * entries.
         */
        public CLASSIFIED_MANUFACTURER[] getClassifiedManufacturers(Session session)
        {
            Vector<CLASSIFIED_MANUFACTURER> classMan = new Vector<CLASSIFIED_MANUFACTURER>();

            PROPERTY[] manProperties = Application.this.getMotorTypes(motor_types, session);
            // Without either fuel bit a single classified variant with no extra property is
            // returned, so the result never comes back empty.
            if (manProperties.length == 0) return new CLASSIFIED_MANUFACTURER[]{
                    new CLASSIFIED_MANUFACTURER(this, new PROPERTY[0])};

            for (PROPERTY manProp : manProperties)
            {
                classMan.add(new CLASSIFIED_MANUFACTURER(this, new PROPERTY[]{manProp}));
            }

            return classMan.toArray(new CLASSIFIED_MANUFACTURER[0]);
        }

        /**
         * Type, motor types and selected properties appear only above user level.
         */
        @Override
        public void serializeTo(LogLevel level, StringBuilder target)
        {
            target.append('{');
            target.append("id:" + id + ",");
            target.append("name:");
            LogSerializerTools.writeString(target, name);
            target.append(',');
            target.append("start_year:" + start_year + ",");
            target.append("end_year:" + end_year);
            if (level != LogLevel.User)
            {
                target.append(',');
                target.append("type:" + type + ",");
                target.append("motor_types:" + motor_types + ",");
                target.append("selectedProperties:");
                if (selectedProperties != null)
                {
                    target.append('[');
                    for (int i = 0; i < selectedProperties.size(); ++i)
                    {
                        if (i > 0)
                        {
                            target.append(',');
                        }
                        selectedProperties.get(i).serializeTo(level, target);
                    }
                    target.append(']');
                }
            }
            target.append('}');
        }

        @Override
        public int getSerializerVersion()
        {
            return 0;
        }
    }

    /** This holds values for collected properties.
     */
    Vector<String> modelProperties = new Vector<String>();



    /** This represents a model of a specific application.
     */
    public class MODEL implements Comparable <MODEL>, LogSerializable {
      /**
       * A model carries its manufacturer, year range, motor-type bit mask, sorted identifications,
       * raw model properties, a table of fuel types per system and a selected-property list; these
       * constants are its vehicle type codes, passed on to the right checks as vehicle_type.
       */
      public static final int TYPE_NOT_DEFINED = 0;
      public static final int TYPE_TRUCK = 1;
      public static final int TYPE_TRAILER = 2;
      public static final int TYPE_BUS = 3;
      public static final int TYPE_TRANSPORTER = 4;
      public static final int TYPE_PASSENGER_CAR = 5;
      private MANUFACTURER manufacturer;
      private int id;
      private String name;
      private int type;
      private int start_year;
      private int end_year;
      private int motor_types;
      /**
       * Sorted by display value when parsed; the second constructor takes the given array as it
       * is.
       */
      private IDENTIFICATION[] identifications;
      /**
       * Raw properties from the model row, any number per name; selectedProperties instead keeps
       * one entry per type and name.
       */
      private Vector<PROPERTY> modelProperties= new Vector<PROPERTY>();
      /**
       * The user's current choices for this model, such as FUEL_TYPE or YEAR; isDocumentAllowed
       * and getSystems filter with them.
       */
      private Vector<PROPERTY> selectedProperties= new Vector<PROPERTY>();
      /** This returns the model corresponding to the given parameters.
       * @param manufacturer
       * @param id
       * @param name
       * @param type
       * @param start_year
       * @param end_year
       */
      public MODEL(MANUFACTURER manufacturer, int id, String name, int type, int start_year, int end_year, int motor_types, String identification, String model_properties, String system_properties) {
        // The three text blocks are CRLF-separated: identifications are parsed and sorted, model
        // properties stored as raw PROPERTY objects, and the system block is only scanned for each
        // system's fuel type; selected properties start empty.
        this.manufacturer = manufacturer;
        this.id = id;
        this.name = name.trim();
        this.type = type;
        this.start_year = start_year;
        this.end_year = end_year;
        this.motor_types = motor_types;
        this.parseIdentifications(getStringArray(identification, "\r\n"));
        this.parseModelProperties(getStringArray(model_properties, "\r\n"));
        this.parseProperties(getStringArray(system_properties, "\r\n"));
      }




      /** This returns the model corresponding to the given parameters.
       * @param manufacturer
       * @param id
       * @param name
       * @param type
       * @param start_year
       * @param end_year
       * @param identifications
       * @param selected_properties
       */
      public MODEL(MANUFACTURER manufacturer, int id, String name, int type, int start_year, int end_year, int motor_types, IDENTIFICATION[] identifications, PROPERTY[] selected_properties) {
        // The identifications array is taken by reference and each selected property goes through
        // addSelectedProperty; no model properties or fuel table are read, so
        // getFuelTypeForEngineSystem answers "" for models built this way.
        this.manufacturer = manufacturer;
        this.id = id;
        this.name = name.trim();
        this.type = type;
        this.start_year = start_year;
        this.end_year = end_year;
        this.motor_types = motor_types;
        this.identifications = identifications;
        for (PROPERTY p : selected_properties) {
          this.addSelectedProperty(p);
        }
      }

      /** This returns the manufacturer of this model.
       * @return Manufacturer of this model
       */
      public MANUFACTURER getManufacturer() {
        return this.manufacturer;
      }

      /** This returns the Classified Models of this model.
       * @return Classified Model of this model
       */
      public CLASSIFIED_MODEL[] getClassifiedModels(Session session) {
        // A model whose manufacturer is already classified yields a single classified model
        // carrying that manufacturer's selected properties.
        if (this.manufacturer instanceof CLASSIFIED_MANUFACTURER) {
          return new CLASSIFIED_MODEL[] { new CLASSIFIED_MODEL(this, manufacturer.getSelectedProperties()) };
        }
        Vector<CLASSIFIED_MODEL> classMod = new Vector<CLASSIFIED_MODEL>();
        // Otherwise one classified model is made per fuel bit in motor_types, as in
        // MANUFACTURER.getClassifiedManufacturers.
        PROPERTY[] manProperties = Application.this.getMotorTypes(motor_types, session);
        if (manProperties.length == 0) {
          // There are no motor specific properties for this model
          return new CLASSIFIED_MODEL[] { new CLASSIFIED_MODEL(this, new PROPERTY[0]) };
        }
        for (PROPERTY manProp : manProperties) {
          classMod.add(new CLASSIFIED_MODEL(this, new PROPERTY[] { manProp }));
        }
        return classMod.toArray(new CLASSIFIED_MODEL[0]);
      }



      /** This parses the identification strings of an model.
       * @param lines Lines of identification strings
       */
      private void parseIdentifications(String[] lines) {
        // Every line becomes one identification, malformed lines included; the array is then
        // sorted by display value.
        Vector<IDENTIFICATION> idents = new Vector<IDENTIFICATION>();
        for (String line : lines) {
          IDENTIFICATION ident = new IDENTIFICATION(this, line);
          idents.add(ident);
        }
        this.identifications = idents.toArray(new IDENTIFICATION[0]);
        Arrays.sort(this.identifications);
      }

    /** This parses all properties of an model.
     * @param lines Lines of model property strings
     */
    private void parseModelProperties(String[] lines) {
      // Uses the PROPERTY line constructor, so FUEL becomes FUEL_TYPE and YEAR_FROM/YEAR_TO are
      // cut to four characters here too.
      for (String line : lines) {
        PROPERTY prop = new  PROPERTY(null, line);
        this.addProperty(prop);
      }
    }


      /** This collects the fuel type of each engine system from the system properties.
       */
      Hashtable<Integer,String> engineSystemFuelType= new Hashtable<Integer, String>();
      /**
       * Walks the system block: a ## line containing §FUEL§ sets the current fuel type, and any
       * other line starts a new entry whose id is the text before its first §. For "12§1§Engine"
       * followed by "##1§FUEL§Diesel", system 12 maps to #DIESEL#. fuelType is not reset at a new
       * entry, so an entry without its own FUEL line records the value seen last.
       */
      private void parseProperties(String[] lines) {
        Integer systemID = null;
        String fuelType = "";
        for (int i = 0; i < lines.length; i++) {
          if (lines[i].startsWith("##")) {
            if (lines[i].indexOf("\u00a7FUEL\u00a7") != -1) {
              PROPERTY p = new PROPERTY(null, lines[i]);
              fuelType = p.getValue();
            }
          }
          else {
            // A system's fuel type is stored when the next system header is reached; the last
            // system in the list is stored after the loop.
            if (systemID != null) {
              engineSystemFuelType.put(systemID, fuelType);
            }
            systemID = getInt(lines[i].substring(0,lines[i].indexOf("\u00a7")));
          }
        }
        if (systemID != null) {
          engineSystemFuelType.put(systemID, fuelType);
        }
      }

      /**
       * @param systemID
       * @return the fuel type
       */
      public String getFuelTypeForEngineSystem(int systemID) {
        // Unknown system ids give "" rather than null.
        String ft = engineSystemFuelType.get(systemID);
        return ft != null ? ft : "";
      }




      /** This returns all identifications of the model.
       * @return All identifications of this model
       * @throws PDAppServerException
       */
      public IDENTIFICATION[] getAllIdentifications() throws PDAppServerException {
        // Returns the internal array itself; a caller that changes its elements changes the model.
        return this.identifications;
      }

      /** This returns the identifications of the requested type. If value is given, the identifications are filter by this value.
       * @param type Identification type to filter for
       * @param value Value of the identification to filter for
       * @return An array of valid identifications
       * @throws PDAppServerException
       */
      public IDENTIFICATION[] getIdentifications(int type, String value) throws PDAppServerException {
        // Filters by kind unless type is 0, then by value unless value is null or empty. A value
        // matches the display value ignoring case, or the normalized value against the input with
        // spaces removed and lowercased, e.g. input "AB 12 c" is compared as "ab12c".
        Vector<IDENTIFICATION> idents = new Vector<IDENTIFICATION>();
        for (IDENTIFICATION ident : this.identifications) {
          if (type != 0) {
            if (ident.type != type) {
              // Identification type does not match
              continue;
            }
          }
          if (value != null &&
              !"".equals(value)) {
            // We have to check the value
            if (ident.value.equalsIgnoreCase(value) || ident.value_normalized.equalsIgnoreCase(normalize(value))) {
              idents.add(ident);
            }
          }
          else {
            idents.add(ident);
          }
        }
        return idents.toArray(new IDENTIFICATION[0]);
      }

      /**
       * @param inString
       * @return normalized string
       */
      private String normalize(String inString) {
        // Null becomes "" so raw user input can be passed straight in.
        if (inString == null) {
          return "";
        }
        return inString.replaceAll(" ", "").toLowerCase();
      }


      /** This returns all identifications of the model.
       * @return The identifications of the model
       */
      public IDENTIFICATION[] getIdentifications() {
        return this.identifications;
      }

    /** This adds a model property to the model.
     * @param prop
     */
    public void addProperty(PROPERTY prop) {
      this.modelProperties.add(prop);
    }

    /**
     * Rebuilds the list without any model property of that name, whatever its type.
     */
    public void removeProperties(String name) {
      Vector<PROPERTY> props = new Vector<PROPERTY>();
      for (PROPERTY _prop : this.modelProperties) {
        if (!_prop.name.equals(name)) {
          props.add(_prop);
        }
      }
      this.modelProperties = props;
    }

    /**
     * A new array each call; the PROPERTY objects inside are shared.
     */
    public PROPERTY[] getProperties() {
      return this.modelProperties.toArray(new PROPERTY[0]);
    }

    public PROPERTY[] getProperties(String propertyName) {
      Vector<PROPERTY> props = new Vector<PROPERTY>();
      for (PROPERTY prop : this.modelProperties) {
        if (propertyName.equals(prop.name)) {
          props.add(prop);
        }
      }
      return props.toArray(new PROPERTY[0]);
    }

    /** This adds a property to the model. Only one property of a given type is allowed.
       * @param prop
       */
      public void addSelectedProperty(PROPERTY prop) {
        // Same replace-by-type-and-name rule as in MANUFACTURER; the new property ends up last in
        // the list.
        Vector<PROPERTY> props = new Vector<PROPERTY>();
        for (PROPERTY _prop : this.selectedProperties) {
          if (_prop.type!= prop.type || !_prop.name.equals(prop.name)) {
            props.add(_prop);
            }
          }
          props.add(prop);
          this.selectedProperties = props;
        }

      /** This removes all selected properties with the given name from the model.
       * @param name
       */
      public void removeSelectedProperty(String name) {
        // Removes by name across all types, unlike addSelectedProperty, which also compares type.
        Vector<PROPERTY> props = new Vector<PROPERTY>();
        for (PROPERTY _prop : this.selectedProperties) {
          if (!_prop.name.equals(name)) {
            props.add(_prop);
          }
        }
        this.selectedProperties = props;
      }


      /** This returns all selected properties of the model as an array.
       * @return All selected application properties
       */
      public PROPERTY[] getSelectedProperties() {
        return this.selectedProperties.toArray(new PROPERTY[0]);
      }


      /** This returns the value of a selected property for a given name.
       * If the property doesn't exists the default value is returned.
       * @param propertyName
       * @param defaultValue
       * @return The value of the selected properties
       */
      public String getSelectedProperty(String propertyName, String defaultValue) {
        // The first property with that name wins, whatever its type.
        for (PROPERTY prop: this.selectedProperties) {
          if (propertyName.equals(prop.name)) {
            return prop.getValue();
          }
        }
        // Property does not exists so return default property
        return defaultValue;
      }

      /**
       * Resets the selection to the manufacturer's defaults: only FUEL_TYPE and YEAR entries are
       * kept, then each manufacturer property is added with the usual replacement, so a
       * manufacturer FUEL_TYPE of the same type replaces the model's.
       */
      public void resetModel() {
        Vector<PROPERTY> newProps = new Vector<PROPERTY>();
        for (PROPERTY p : this.selectedProperties) {
          if (p.getName().equals(PROPERTY.FUEL_TYPE) || p.getName().equals(PROPERTY.YEAR)) {
            newProps.add(p);
          }
        }
        this.selectedProperties.clear();
        this.selectedProperties = new Vector<PROPERTY>(newProps);

        for (PROPERTY p : this.manufacturer.getSelectedProperties()) {
          this.addSelectedProperty(p);
        }
     }


      /** This returns all valid systems merged as an array.
       * @param linesVector Given lines of systems to display
       * @return All valid systems
       */
      protected SYSTEM[] getSystems(Vector<String> linesVector, Session session) {
        // An empty input gives an empty array before any parsing; otherwise mergeLines combines
        // the blocks, the systems are sorted by type name and name, and the time taken is logged
        // at development level.
        Vector<SYSTEM> systems = new Vector<SYSTEM>();

        if (linesVector.size() == 0) {
          return new SYSTEM[0];
        }
        long startTime= System.currentTimeMillis();
        SYSTEM[] _systems= mergeLines(session, this, linesVector);
        Arrays.sort(_systems);
        long endTime= System.currentTimeMillis();
        WOWGroupLogger.logDebug(LogLevel.Development,ModuleEnum.BasicSystem,
            getClass(), "getSystems", "MERGELINES done in milliseconds="+(endTime-startTime));


        return _systems;
      }


      /**
       * @param session
       * @param model
       * @param linesVector
       * @return systems
       */
      private SYSTEM[] mergeLines(Session session, MODEL model, Vector<String> linesVector) {
        // create system index for lines
        @SuppressWarnings("unchecked")
        Hashtable<Integer,Integer[]>[] indizies= new Hashtable[linesVector.size()];
        // First each text block is indexed: system id to the character range of that system's
        // section in the block.
        for (int i= 0; i < linesVector.size(); i++) {
          indizies[i]= getSystemIndexFromString(linesVector.get(i));
        }

        Vector<SYSTEM> systems = new Vector<SYSTEM>();
        if (indizies.length > 0) {
          // For each block in order, every system id still in its index starts one merged section:
          // its own text, then the document part of the same id from every later block. Entries
          // are removed from the indexes as they are used, so a system found in several blocks is
          // built once, with the header and properties of the first block that has it.
          for (int i= 0; i < indizies.length; i++) {
            Enumeration<Integer> keys= indizies[i].keys();
            while (keys.hasMoreElements()) {
              int key= keys.nextElement();
              Integer[] positions= indizies[i].get(key);
              indizies[i].remove(key);
              // The first block's section is copied whole, header and property lines included,
              // followed by a newline.
              StringBuffer newLines= new StringBuffer();
              newLines.append(linesVector.get(i).substring(positions[0], positions[1]));
              newLines.append("\n");
              for (int j= i+1; j < linesVector.size();j++) {
                  Integer[] positions2 = indizies[j].get(key);
                  if (positions2!=null){
                    String str= linesVector.get(j).substring(positions2[0], positions2[1]);
                    // Looks in the later section for the first line that starts with a single '#':
                    // the first search begins at index 2, past the header, and a hit on "\n##", a
                    // property line, is skipped. That line and everything after it, the documents,
                    // are appended; the later header and properties are dropped.
                    int pos=0;
                    boolean headerFound= false;
                    while (true){
                      pos= str.indexOf("\n#", pos+2);
                      if(pos==-1){
                        break;
                      }
                      else{
                        if(str.charAt(pos+2)!='#'){
                          headerFound= true;
                          break;
                        }
                      }
                    }
                      if(headerFound==true){
                      if(!str.endsWith("\n")){
                        newLines.append("\n");
                      }
                      // pos + 1 skips the newline so the appended text starts at the '#' of the
                      // first document line.
                      newLines.append(str.substring(pos + 1, str.length()));
                      }
                    }
                    // The id is removed from the later index whether or not documents were found
                    // there, so that block never starts its own copy of this system.
                    indizies[j].remove(key);
              }
              // The combined text is split on \n into lines for the SYSTEM constructor, which
              // reads the first line as the header.
              systems.add(new  SYSTEM(model, getStringArray(newLines.toString(),"\n"), session));
            }
          }
        }
        return systems.toArray(new SYSTEM[0]);
      }


      /**
       * @param inString
       * @return system index
       */
      private Hashtable<Integer,Integer[]> getSystemIndexFromString (String inString) {
        // Maps each system id to the half-open character range of its section. A line not starting
        // with '#' is a header, and the previous section ends just before it. Each line counts its
        // length plus one, so offsets assume one-character line breaks. Example:
        // "5§1§A\n##x\n7§1§B" gives 5 to [0,10) and 7 to [10,15).
        Hashtable<Integer,Integer[]> index= new Hashtable<Integer, Integer[]>();
        BufferedReader br= new BufferedReader(new StringReader(inString));
        String line;
        int start_pos= 0;
        int end_pos= 0;
        int systemID= -1;
        try {
          while (true) {
            line= br.readLine();
            if (line == null) {
              break;
            }
            // end_pos now points just past this line's break, as readLine strips it.
            end_pos= end_pos +line.length() + 1;
            if (!line.startsWith("#")) {
              if (systemID != -1) {
                // The section of the previous header ends where the current header line begins,
                // which is also where the new section starts.
                index.put(systemID, new Integer[] {start_pos, end_pos - line.length() -1});
                start_pos= end_pos - line.length() -1;
              }
              systemID= getInt(line.substring(0,line.indexOf("\u00a7")));
            }
          }
          // The last section runs to the end of the text; when no header was found the whole text
          // is stored under id -1.
          index.put(systemID, new Integer[] {start_pos, inString.length()});
        }
        catch (IOException e) {
          e.printStackTrace();
        }
        return index;
      }


      /** This returns the document array for properties.
       * This is used to create the data for the searchresult.
       * @param properties Properties to check
       * @return The document array for the properties to display
       */
      protected DOCUMENT[] getDocuments(String[] properties, Session session) {
        // Splits the lines into system blocks: a block ends where the next line does not start
        // with '#', that is at the next header. Each block is built as a SYSTEM, and its filtered
        // documents are collected in order.
        Vector<DOCUMENT> documents = new Vector<DOCUMENT>();
        String[] lines = properties;
        Vector<String> system_data= new Vector<String>();
        for (int i = 0; i < lines.length;i++) {
          system_data.add(lines[i]);
          // The block also ends on the last line, so trailing lines are never left out.
          if (i+1 == lines.length || !lines[i+1].startsWith("#")) {
            // System data complete so we process it
            SYSTEM system = new SYSTEM(this, system_data.toArray(new String[0]), session);
            DOCUMENT[] _documents = system.getDocuments();
            if (_documents.length != 0) {
              for (DOCUMENT document : _documents) {
                documents.add(document);
              }
            }
            system_data.clear();
          }
        }
        return documents.toArray(new DOCUMENT[0]);
      }

      /**
       * @return Id
       */
      public int getId() {
        return this.id;
      }


      /**
       * @return motor types
       */
      public int getMotorTypes() {
        return this.motor_types;
      }


      /**
       * @param motorTypes
       */
      public void setMotorTypes(int motorTypes) {
        this.motor_types = motorTypes;
      }


      /**
       * @return Name
       */
      public String getName() {
        return this.getName(false );
      }


      /** This returns the display name of the model.
       * @param withTabSeperation If "true" than the years are separated with a '\t'.
       * @return Name
       */
      public String getName(boolean withTabSeperation) {
        // Builds the display name as base name plus a two-digit year range. A last bracketed part
        // of five characters, or of three that begins or ends with a dash, is taken as an existing
        // year tag and cut off first. Example: name "Alpha [98-05]" with years 1998 and 2005 gives
        // "Alpha [98-05]" again; withTabSeperation puts a tab before the bracket.
        try {
          String _name= name;
          if (name.indexOf('[')!=-1 && name.indexOf(']')!=-1){
            int ps= name.lastIndexOf('[');
            int pe= name.lastIndexOf(']');
            String str= name.substring(ps+1,pe);
            if (str.length()==5 || (str.length()==3 && (str.endsWith("-")||str.startsWith("-")))){
              _name= name.substring(0,ps).trim();
            }
          }
          // substring(2) keeps the last two digits of a four-digit year; a year with fewer than
          // three digits throws here and the raw name is returned.
          String str_start_year= (""+start_year).substring(2);
          String str_end_year= (""+ this.getEndYear()).substring(2);
          if (withTabSeperation) {
              return _name+ " \t["+str_start_year + "-" + str_end_year +"]";
          }
          else {
            return _name+ " [" + str_start_year + "-" + str_end_year + "]";
          }
          }
        catch (Exception e) {
        }
        // Reached only when formatting failed.
        return name;
      }

      /**
       * @return manufacturer name
       */
      public String getManufacturerName() {
        return this.manufacturer.getName();
      }

      /**
       * @return Type
       */
      public int getType() {
        return this.type;
      }


      /**
       * @return Start year
       */
      public int getStartYear() {
        return this.start_year;
      }


      /**
       * @return End year
       */
      public int getEndYear() {
        // Equal start and end years are read as an open range and the current calendar year is
        // returned; e.g. a model from 2010 to 2010 reports the present year.
        if (this.start_year== this.end_year) {
          GregorianCalendar gc = new GregorianCalendar();
          gc.setTime(new Date(System.currentTimeMillis()));
          return gc.get(GregorianCalendar.YEAR);
        }
        else {
          return this.end_year;
        }
      }


    /**
     * Case-insensitive name first, then start year, so two generations with the same name sort
     * oldest first.
     */
    public int compareTo(MODEL o) {
      int r= this.name.toLowerCase().compareTo(o.name.toLowerCase());
      if (r != 0) {
        return r;
      }
      else {
        return this.start_year-o.start_year;
      }
    }




      /**
       * At user level the record holds id, name, years and selected properties; other levels add
       * type, motor types, the manufacturer record and all identifications.
       */
      public void serializeTo (LogLevel level, StringBuilder target) {
        target.append('{');
        target.append("id:"+id+",");
        target.append("name:");
        LogSerializerTools.writeString(target, name);
        target.append(',');
        target.append("start_year:"+start_year+",");
        target.append("end_year:"+end_year+",");
        target.append("selectedProperties:");
        if (selectedProperties!=null) {
          target.append('[');
          for (int i=0; i<selectedProperties.size(); i++) {
            if (i > 0) target.append(',');
            selectedProperties.get(i).serializeTo(level, target);
          }
          target.append(']');
        } else {
          target.append("null");
        }
        if (level != LogLevel.User) {
          target.append(',');
          target.append("type:"+type+",");
          target.append("motor_types:"+motor_types+",");
          target.append("manufacturer:");
          if (manufacturer != null) {
            manufacturer.serializeTo(level, target);
          } else {
            target.append("null");
          }
          target.append(',');
          target.append("identifications:");
          if (identifications!=null) {
            target.append('[');
            for (int i=0; i<identifications.length; i++) {
              if (i > 0) target.append(',');
              identifications[i].serializeTo(level, target);
            }
            target.append(']');
          } else {
            target.append("null");
          }
        }
        target.append('}');
      }

      public int getSerializerVersion () {
        return 0;
      }
    }

/** This represents an application property of an application.
     * Each property consists of a name/value pair. The page where the properties belongs to
     * is hold as type parameter.
     */
    public class PROPERTY implements Comparable<PROPERTY>, LogSerializable {
      /**
       * Well-known property names; FUNCTION values are translated to function names when parsed,
       * and FUEL_TYPE and YEAR are the selections that MODEL.resetModel keeps.
       */
      public static final String FUNCTION= "FUNCTION";
      public static final String VARIATION= "VARIATION";
      public static final String YEAR= "YEAR";
      public static final String YEAR_FROM= "YEAR_FROM";
      public static final String YEAR_TO= "YEAR_TO";
      public static final String FUEL_TYPE= "FUEL_TYPE";
      public static final String MILAGE= "MILAGE";
      public static final String MILAGE_DATE= "MILAGE_DATE";
      public static final String ENGINE_VOLUMN = "ENGINE_VOLUMN";
      public static final String PLATE_NUMBER = "PLATE_NUMBER";
      public static final String DATE_OF_FIRST_REGISTRATION = "DATE_OF_FIRST_REGISTRATION";
      public static final String KBA_ZU1 = "KBA_ZU1";
      public static final String KBA_ZU2 = "KBA_ZU2";
      public static final String KBA_ZU3 = "KBA_ZU3";
      public static final String VIN = "VIN";
      public static final String LITER = "LITER";
      public static final String TRANSMISSION_TYPE = "TRANSMISSION_TYPE";
      public static final String MOTOR_CODE = "MOTOR_CODE";
      public static final String MOTOR_PS = "PS";
      public static final String MOTOR_KW = "KW";
      public static final String DISPLAY_IN_SEARCHRESULT = "DISPLAY_IN_SEARCHRESULT";
      public static final String DISPLAY_IN_NEW_WINDOW = "DISPLAY_IN_NEW_WINDOW";
      public static final String PIN_TAB = "PIN_TAB";
      public static final int TYPE_IDENTIFICATION= 1;
      public static final String ORDER_MANAGEMENT_LEVEL_1_NAME= "ORDER_MANAGEMENT_LEVEL_1_NAME";
      public static final String ORDER_MANAGEMENT_LEVEL_2_NAME= "ORDER_MANAGEMENT_LEVEL_2_NAME";

      /**
       * Owning document; it is null for properties parsed for manufacturers, models and systems.
       */
      private DOCUMENT document;
      /**
       * Empty unless set by the group constructor or a four-field line; SYSTEM uses groups to tell
       * engine variants apart, and MANUFACTURER.duplicate and DOCUMENT.addProperty create
       * properties without one.
       */
      private String group= "";
      private int type;
      private String name;
      private String value;

/** This returns the property corresponding to the given parameters.
       * @param document
       * @param type
       * @param name
       * @param value
       */
      public PROPERTY(DOCUMENT document, int type, String name, String value) {
        this.document = document;
        this.type = type;
        this.name = name;
        this.value = value;
      }
/** This returns the property corresponding to the given parameters.
     * @param document
     * @param group
     * @param type
     * @param name
     * @param value
     */
    public PROPERTY(DOCUMENT document, String group, int type, String name, String value) {
      this.document = document;
      this.group= group;
      this.type = type;
      this.name = name;
      this.value = value;
    }
      /** This returns the property parsed from the given line.
       * @param document
       * @param line
       */
      public PROPERTY(DOCUMENT document, String line) {
        this.document = document;
        // The first two characters, the ## marker, are skipped and the rest is split on §. Three
        // fields are type, name and value; four add a group after the type; two are name and value
        // only; any other count gives an empty property.
        String property_line[] = getStringArray(line.substring(2), "\u00a7");
        if (property_line.length == 3) {
          this.type = getInt(property_line[0]);
          String n = convertXMLtoString(property_line[1].trim());
          String v = convertXMLtoString(property_line[2].trim());
          // The source name FUEL is renamed FUEL_TYPE, and three known spellings become the label
          // keys #PETROL# or #DIESEL#, so fuel types from different sources compare equal; other
          // values stay as they are.
          if ("FUEL".equals(n)) {
            n= PROPERTY.FUEL_TYPE;
            if ("Petrol".equals(v)) {
              v= "#PETROL#";
            }
            else if ("Petrol Engine".equals(v)) {
                v= "#PETROL#";
            }
            else if ("Diesel".equals(v)) {
              v= "#DIESEL#";
            }
          }
          // Year bounds longer than four characters keep only the first four, e.g. 200503 becomes
          // 2005.
          if ((PROPERTY.YEAR_FROM.equals(n) || PROPERTY.YEAR_TO.equals(n)) && v.length() > 4) {
            v = v.substring(0, 4);
          }
          this.name = n;
          this.value = v;
          } else if (property_line.length == 4) {
            this.type = getInt(property_line[0]);
            String g = convertXMLtoString(property_line[1].trim());
            String n = convertXMLtoString(property_line[2].trim());
            String v = convertXMLtoString(property_line[3].trim());
            if ("FUEL".equals(n)) {
              n= PROPERTY.FUEL_TYPE;
              if ("Petrol".equals(v)) {
                v= "#PETROL#";
              }
              else if ("Petrol Engine".equals(v)) {
                  v= "#PETROL#";
              }
              else if ("Diesel".equals(v)) {
                v= "#DIESEL#";
              }
            }
            if ((PROPERTY.YEAR_FROM.equals(n) || PROPERTY.YEAR_TO.equals(n)) && v.length() > 4) {
              v = v.substring(0, 4);
            }
            this.group = g;
            this.name = n;
            this.value = v;
          } else if (property_line.length == 2) {
          String n = convertXMLtoString(property_line[0].trim());
          String v = convertXMLtoString(property_line[1].trim());
          this.name = n;
          this.value = v;
        } else {
          this.group= "";
          this.type= 0;
          this.name = "";
          this.value = "";
        }

        // FUNCTION values are ids translated through the function-name table, so initVehicleData
        // must have loaded that table before such lines are parsed; unknown ids stay as they are.
        if (PROPERTY.FUNCTION.equals(name)) {
          this.value= getFunctionNameForID(this.value);

        }
      }

      /**
       * @return Name
       */
      public String getName() {
        return this.name;
      }

      /**
       * @return group
       */
      public String getGroup() {
        return this.group;
      }

      /**
       * @return Type
       */
      public int getType() {
        return this.type;
      }


      /**
       * @return Value
       */
      public String getValue() {
        return this.value;
      }


      /**
       * @return Document
       */
      public DOCUMENT getDocument() {
        return this.document;
      }


    /**
     * Orders by name, then value, both compared case-sensitively.
     */
    public int compareTo(PROPERTY arg0) {
      if (!arg0.name.equals(this.name)) {
        return this.name.compareTo(arg0.name);
      }
      return this.value.compareTo(arg0.value);
    }

    /**
     * The form is type:name=value, e.g. 1:FUEL_TYPE=#DIESEL#; group and document are not part of
     * it.
     */
    @Override
    public String toString() {
      return this.getType() + ":" + this.getName() + "=" + this.getValue();
    }

    /**
     * Equality compares toString, so document and group are ignored and properties with equal
     * type, name and value are equal; MERGED_DOCUMENT relies on this to drop duplicates.
     */
    @Override
    public boolean equals(Object obj) {
      if(obj instanceof PROPERTY) {
        return this.toString().equals(obj.toString());
      }
      return false;
    }


    /**
     * Type and group are written only above user level.
     */
    public void serializeTo(LogLevel level, StringBuilder target) {
      target.append('{');
      target.append("name:");
      LogSerializerTools.writeString(target, name);
      target.append(',');
      target.append("value:");
      LogSerializerTools.writeString(target, value);
      if (LogLevel.User != level) {
        target.append(',');
        target.append("type:\"" + type  + "\",");
        target.append("group:");
        LogSerializerTools.writeString(target, group);
      }
      target.append('}');
    }

    public int getSerializerVersion () {
      return 0;
    }
  }
	/**
	 * A system of a model, built from a text block: a header line, ## property lines, then
	 * document blocks. Construction splits multi-value LITER groups, merges groups that describe
	 * the same engine and keeps only documents that fit the model selection and pass a provider's
	 * rights.
	 */
	public class SYSTEM
		implements Comparable<SYSTEM>, LogSerializable
	{
		/**
		 * System type codes; getSystemTypeName and getSystemTypeAsString name most of them, while
		 * 36, 47, 50, 51 and 53 fall through to the "<SYSTEM TYPE:n>" text.
		 */
		public static final int TYPE_ENGINE				=  1;	// Motor
		public static final int TYPE_BRAKING				=  2;	// Bremssystem
		public static final int TYPE_GEARBOX				=  3;	// Getriebe
		public static final int TYPE_IGNITION				=  4;	// Zündanlage
		public static final int TYPE_CLUTCH				=  5;	// Kupplung
		public static final int TYPE_STEERING				=  6;	// Lenkung
		public static final int TYPE_SUSPENSION			=  7;	// Federung
		public static final int TYPE_TRACTION				=  8;	// Traktionssysteme
		public static final int TYPE_AIR_CONDITIONING		=  9;	// Klimaanlage
		public static final int TYPE_AIRBAG				= 10;	// Airbag
		public static final int TYPE_CLOSING_SYSTEM		= 11;	// Schließanlage
		public static final int TYPE_INSTRUMENT			= 12;	// Instrumente
		public static final int TYPE_COCKPIT				= 13;	// Cockpit
		public static final int TYPE_ENTERTAINMENT		= 14;	// Unterhaltungselektronik
		public static final int TYPE_COMMUNICATION			= 15;	// Kommunikation
		public static final int TYPE_NAVIGATION			= 16;	// Navigation
		public static final int TYPE_LIGHT_CONTROL			= 17;	// Licht- und Lenkungsanlagen
		public static final int TYPE_PARKING_AID			= 18;	// Einparkhilfen
		public static final int TYPE_ANTITHEFT				= 19;	// Diebstahlwarnanlagen
		public static final int TYPE_ELECTRIC				= 20;	// Elektrische Anlagen
		public static final int TYPE_ELECTRONIC			= 21;	// Elektronische Anlagen
		public static final int TYPE_TIRE					= 22;	// Reifen-Cockpit
		public static final int TYPE_SERVICE				= 23;	// Bedienungsanleitungen
		public static final int TYPE_HEATER				= 24;	// Heizung
		public static final int TYPE_TELEPHONE				= 25;	// Telefonanlagen
		public static final int TYPE_TEMPOMAT				= 26;	// Tempomat
		public static final int TYPE_LANE_GUARD			= 27;	// Spurführungsregler
		public static final int TYPE_IMMOBILIZER			= 28;	// Wegfahrsperre
		public static final int TYPE_TACHOGRAPH			= 29;	// Tachograph
		public static final int TYPE_DOOR					= 30;	// Türsysteme
		public static final int TYPE_SEAT					= 31;	// Sitzsysteme
		public static final int TYPE_ANTI_COLLISION		= 32;	// Anti-Kollisionssysteme
		public static final int TYPE_CHASSIS				= 33;	// Fahrwerksdaten
		public static final int TYPE_CABIN					= 34;	// Fahrerhaus
		public static final int TYPE_COMPRESSED_AIR		= 35;	// Druckluftanlagen
		public static final int TYPE_SPEED_LIMITTR			= 36;	// Geschwindigkeitsbegrenzer
		public static final int TYPE_ANTI_POLLUTION		= 37;	// Abgasanlagen
		public static final int TYPE_STEERING_WHEEL_ELECTRONIC	= 38;	// Lenkrad-Elektronik
		public static final int TYPE_WINDSCREEN_WIPERS		= 39;	// Scheibenwischer-Systeme
		public static final int TYPE_TRAILER_HITCH			= 40;	// Anhängerkupplungs-Systeme
		public static final int TYPE_PARKING_BRAKE			= 41;	// Feststellbremsen-Systeme
		public static final int TYPE_SYSTEM_DETECTION		= 42;	// Systemerkennung
		public static final int TYPE_CONTINOUS_BRAKING		= 43;	// Dauerbremssysteme
		public static final int TYPE_TELEMATIC				= 44;	// Telematiksysteme
		public static final int TYPE_NO_SYSTEM				= 45;	// Kein System
		public static final int TYPE_GEAR					= 46;	// Gänge
		public static final int TYPE_FUNCTION				= 47;	// Funktion
		public static final int TYPE_FUEL_PUMP				= 48;   //Kraftstoffpumpe
		public static final int TYPE_MODEL					= 50;
		public static final int TYPE_MANUFACTURER			= 51;
		public static final int TYPE_TOOLS			= 52;
	    public static final int TYPE_RAC =      53;

		private MODEL model;
		/**
		 * Protected so EMPTY_SYSTEM can set documents directly; it starts empty and is replaced
		 * once at the end of construction.
		 */
		protected DOCUMENT[] documents = new DOCUMENT[0];
		private int id;
		private String name;
		private int type;
		/**
		 * Stays 0 for three-field headers; only a fourth header field sets it.
		 */
		private int provider;
		private String typeName;
		/**
		 * Property list of all groups together; getProperties(group) filters it by group id.
		 */
		private Vector<PROPERTY> properties = new Vector<PROPERTY>();

		public SYSTEM(MODEL model, String[] lines, Session session)
		{
			// Parsing runs in a fixed order: header, properties, LITER splitting, merging of equal
			// engine groups, then documents. Documents come last because DOCUMENT's LITER handling
			// reads the finished property groups.
			this.model = model;
			if (lines.length > 0)
			{
				// The header is id§type§name with an optional fourth provider field, e.g.
				// "12§1§Engine control§16"; the name passes through replaceLabels so label keys
				// inside it are translated. Other field counts leave id, type, name and provider
				// at their defaults.
				String[] system_line = getStringArray(lines[0], "§");
				if (system_line.length == 3)
				{
					this.id = getInt(system_line[0]);
					this.type = getInt(system_line[1]);
					this.typeName = convertXMLtoString(getSystemTypeName(this.type));
					this.name = convertXMLtoString(replaceLabels(system_line[2].trim()));
					this.provider = 0;
				}
				else if (system_line.length == 4)
				{
					this.id = getInt(system_line[0]);
					this.type = getInt(system_line[1]);
					this.typeName = convertXMLtoString(getSystemTypeName(this.type));
					this.name = convertXMLtoString(replaceLabels(system_line[2].trim()));
					this.provider = getInt(system_line[3]);
				}
				// i is kept after the loop: it marks the first line after the ## properties, where
				// the document part begins.
				int i;
				for (i = 1; (i < lines.length) && lines[i].startsWith("##"); ++i)
					this.properties.add(new PROPERTY(null, lines[i]));

				//Logik um LITER xxx/yyy umzusetzten
				int maxGroupID = -1;
				// A LITER value with slashes lists several displacements in one group. Every value
				// after the first is copied, together with all other properties of that group,
				// into one new group numbered one past the highest group id, while the first group
				// keeps the first value. Example: groups 1 and 3, group 1 with LITER 1.6/1.8 and
				// PS 100: group 1 gets LITER 1.6, group 4 gets LITER 1.8 and PS 100.
				for (String groupID : this.getPropertyGroups())
				{
					int groupNumber = getInt(groupID);
					if (maxGroupID < groupNumber)
						maxGroupID = groupNumber;
				}
				// With groups 1 and 3, maxGroupID becomes 4; every split value from any group goes
				// into that same new group.
				maxGroupID++;
				for (String groupID : this.getPropertyGroups())
				{
					PROPERTY[] props = this.getProperties(groupID);
					for (PROPERTY p : props)
					{
						if ("LITER".equals(p.getName()))
							if (p.getValue().indexOf("/") != -1)
							{
								// The value is split on '/', e.g. 1.6/1.8 gives two values.
								String[] values = getStringArray(p.getValue(), "/");
								for (int j = 0; j < values.length; j++)
								{
									if (j != 0)
									{
										for (PROPERTY _p : props)
										{
											if ("LITER".equals(_p.getName()))
											{
												this.properties.add(new PROPERTY(null, maxGroupID + "", _p.getType(), _p.getName(), values[j]));
											}
											else
											{
												this.properties.add(new PROPERTY(null, maxGroupID + "", _p.getType(), _p.getName(), _p.getValue()));
											}
										}
									}
									else
									{
										// The field is set directly because PROPERTY has no
										// setter; the first value stays in the source group.
										p.value = values[j];
									}
								}
							}
					}
				}

				//Logik um die Jahre der Gruppen entsprechend zu mergen
				Hashtable<String,String> actualEntries = new Hashtable();
				Vector<String> preparedToRemove = new Vector<String>();
				// Groups describing the same engine, with equal FUEL_TYPE, LITER, MODULE, PS, KW,
				// INFO and TUN values, are merged. The first group seen keeps its properties, its
				// YEAR_FROM is lowered and its YEAR_TO raised to cover each later duplicate, and
				// the duplicate is queued for removal. Example: group A 2001–2004 then group B
				// 1999–2006 leaves A spanning 1999–2006 and removes B.
				for (String groupID : this.getPropertyGroups())
				{
					// Values are joined with '|' and missing ones are empty, so two groups lacking
					// the same fields still share a key.
					String key = "";
					key += this.getProperty(groupID, "FUEL_TYPE", "") + "|";
					key += this.getProperty(groupID, "LITER", "") + "|";
					key += this.getProperty(groupID, "MODULE", "") + "|";
					key += this.getProperty(groupID, "PS", "") + "|";
					key += this.getProperty(groupID, "KW", "") + "|";
					key += this.getProperty(groupID, "INFO", "") + "|";
					key += this.getProperty(groupID, "TUN", "") + "|";
					if (actualEntries.containsKey(key))
					{
						String oldGroupID = actualEntries.get(key);
						PROPERTY[] oldYearFromProps = this.getProperties(oldGroupID, "YEAR_FROM");
						PROPERTY[] oldYearToProps = this.getProperties(oldGroupID, "YEAR_TO");
						int actYearFrom = getInt(this.getProperty(groupID, "YEAR_FROM", ""));
						int actYearTo = getInt(this.getProperty(groupID, "YEAR_TO", ""));
						// The wider bound is added as a new property and the old one removed by
						// identity, so the first group ends up with one updated bound.
						for (PROPERTY p : oldYearFromProps)
						{
							if (actYearFrom < getInt(p.getValue()))
							{
								this.addProperty(oldGroupID, p.getType(), p.getName(), actYearFrom + "");
								this.removeProperties(new PROPERTY[]{p});
							}
							// The later group is queued only inside these loops, so it is kept
							// when the first group has neither YEAR_FROM nor YEAR_TO.
							if (!preparedToRemove.contains(groupID))
								preparedToRemove.add(groupID);
						}
						for (PROPERTY p : oldYearToProps)
						{
							if (actYearTo > getInt(p.getValue()))
							{
								this.addProperty(oldGroupID, p.getType(), p.getName(), actYearTo + "");
								this.removeProperties(new PROPERTY[]{p});
							}
							if (!preparedToRemove.contains(groupID))
								preparedToRemove.add(groupID);
						}
					}
					else
						actualEntries.put(key, groupID);
				}
				// Removal waits until all groups are compared, so group lookups during merging
				// still see every group.
				for (String gID : preparedToRemove)
				{
					this.removeProperties(this.getProperties(gID));
				}

				
				
				Vector<String> document_data = new Vector<String>();
				Vector<DOCUMENT> _docs = new Vector<DOCUMENT>();
				// The remaining lines form documents: a line not starting with ## opens a block,
				// and the ## lines after it belong to it.
				for (; i < lines.length; i++)
				{
					document_data.add(lines[i]);
					// The block ends before the next non-## line or at the last line, and is then
					// parsed and the buffer cleared.
					if ((i + 1 == lines.length) || !lines[i + 1].startsWith("##"))
					{
						DOCUMENT document = new DOCUMENT(this, document_data.toArray(new String[0]));
						// The selection filter runs before any provider check, so rejected
						// documents never reach the modules.
						if (isDocumentAllowed(document))
						{
							// A document is kept at most once: by the first provider whose
							// identifier bits are all set in the document's provider mask, which
							// passes hasSystemRight and hasDocumentRight, and which, if it
							// implements the availability interface, accepts the document for this
							// session. Document mask 0x18 is accepted by an identifier 0x10 but
							// not by 0x30.
							for (Object mod_app : getRegisteredModuleApplications(new Class[] { InternalDocumentProviderInterface.class }))
							{
								int mod_provider_id = ((InternalDocumentProviderInterface) mod_app).getDocumentProviderIdentifier();
								//if user hasn't right to use mod_provider_id, continue attempt with other mod_app
								if (((document.provider & mod_provider_id) != mod_provider_id) || !hasSystemRight(mod_provider_id, model.type, this.type) || !hasDocumentRight(mod_provider_id, model.type, this.type, document.type))
									continue;
								//if mod_app is not willing to offer document (interested in filtering depending on session or anything), continue attempt with other mod_app
								if ((mod_app instanceof InternalDocumentAvailabilityInterface) && !((InternalDocumentAvailabilityInterface) mod_app).isDocumentAvailable(document, session))
									continue;
								_docs.add(document);
								// break ends the search at the first accepting provider, so the
								// document is added once.
								break;
							}
						}
						document_data.clear();
					}
				}
				// Sorted by type name, name and earliest year through DOCUMENT.compareTo.
				this.documents = _docs.toArray(new DOCUMENT[0]);
				Arrays.sort(this.documents);
			}
		}

		/**
		 * Decides whether a document fits the model's current selection. Type-1 documents of the
		 * AC_CAR provider whose only properties are FUNCTION entries are rejected. Then each
		 * selected property other than YEAR is compared with the document's properties of the same
		 * name. Example: selection FUEL_TYPE #DIESEL# rejects a document with FUEL_TYPE #PETROL#
		 * and accepts one with no FUEL_TYPE.
		 */
		private boolean isDocumentAllowed(Application.DOCUMENT document)
		{
			//AC_CAR documents of type 1 without properties other than FUNCTION are declined
			if (((document.getProvider() & PROVIDER.AC_CAR) == PROVIDER.AC_CAR)
			&&   (document.getProperties().length-document.getProperties("FUNCTION").length == 0)
			&&   (document.getType() == DOCUMENT.TYPE_OBD_DIAGNOSIS))
				return false;

			boolean found = true; //found must support not having any selected properties (or restrictions)
			//check, if any selected property other than YEAR matches a property of the document
			for (PROPERTY prop : this.model.getSelectedProperties())
			{
				// YEAR is left out of the matching, so a selected year never rejects a document
				// here.
				if (!prop.getName().equals("YEAR"))
					for (PROPERTY docValue : document.getProperties(prop.getName()))
					{
						// One equal value for any selected property accepts the document at once,
						// even if another selected property mismatched before.
						if (prop.getValue().equals(docValue.getValue()))
						{
							return true;
						}
						else
						{
							// A mismatch only marks the document; the decision waits for the
							// remaining selected properties.
							found = false;
						}
					}
			}
			return found;
		}

		public int getId()
		{
			return this.id;
		}

		public MODEL getModel()
		{
			return this.model;
		}

		public DOCUMENT[] getDocuments()
		{
			return this.documents;
		}

		public String getName()
		{
			return this.name;
		}

		public int getType()
		{
			return this.type;
		}

		public String getTypeName()
		{
			return this.typeName;
		}

		/**
		 * Distinct group ids in first-seen order; properties without a group appear as the ""
		 * group.
		 */
		public String[] getPropertyGroups()
		{
			Vector<String> groups = new Vector<String>();
			for (PROPERTY prop : this.properties)
				if (!groups.contains(prop.getGroup()))
					groups.add(prop.getGroup());
			return groups.toArray(new String[0]);
		}

		/**
		 * First property of that name within the given group, or default_value.
		 */
		public String getProperty(String group, String name, String default_value)
		{
			for (PROPERTY property : this.getProperties(group))
				if (property.getName().equals(name))
					return property.value;
			return default_value;
		}

		public PROPERTY[] getProperties(String group, String name)
		{
			Vector<PROPERTY> props = new Vector<PROPERTY>();
			for (PROPERTY property : this.getProperties(group))
				if (property.getName().equals(name))
					props.add(property);
			return props.toArray(new PROPERTY[0]);
		}

		/**
		 * Exact group match; pass "" for properties without a group.
		 */
		public PROPERTY[] getProperties(String group)
		{
			Vector<PROPERTY> group_props = new Vector<PROPERTY>();
			for (PROPERTY prop : this.properties)
				if (prop.getGroup().equals(group))
					group_props.add(prop);
			return group_props.toArray(new PROPERTY[0]);
		}

		/**
		 * Appends a property without an owning document; used when widening year bounds.
		 */
		public void addProperty(String group, int type, String name, String value)
		{
			this.properties.add(new PROPERTY(null, group, type, name, value));
		}

		/**
		 * Removes by identity, not equals, so only the exact objects passed drop out even when
		 * another property has the same type, name and value.
		 */
		private void removeProperties(PROPERTY[] removeProps)
		{
			Vector<PROPERTY> newProps = new Vector<PROPERTY>();
			for (PROPERTY prop : this.properties)
			{
				boolean found = false;
				for (PROPERTY removeProp : removeProps)
				{
					if (prop == removeProp)
						found = true;
				}
				if (!found)
					newProps.add(prop);
			}
			// Refills the same Vector instead of assigning a new one.
			this.properties.clear();
			this.properties.addAll(newProps);
		}

		/**
		 * Orders by type name and then name; id is ignored, so two systems with the same type and
		 * name compare equal.
		 */
		@Override
		public int compareTo(SYSTEM sys)
		{
			if (!this.typeName.equals(sys.typeName))
				return this.typeName.compareTo(sys.typeName);
			if (!this.name.equals(sys.name))
				return this.name.compareTo(sys.name);
			return 0;
		}

		public String getManufacturerName()
		{
			return this.model.getManufacturerName();
		}

		public String getModelName()
		{
			return this.model.getName();
		}

		@Override
		public void serializeTo(final LogLevel level, final StringBuilder target)
		{
			target.append('{');
			target.append("id:").append(this.id).append(",");
			target.append("provider:").append(this.provider).append(",");
			target.append("type:").append(this.type).append(",");
			target.append("name:");
			LogSerializerTools.writeString(target, this.name);
			target.append(',');
			target.append("typeName:");
			LogSerializerTools.writeString(target, this.typeName);
			if (level != LogLevel.User)
			{
				target.append(',');
				target.append("model:");
				// The model is written only when the level qualifies for Trace; otherwise, and
				// when there is no model, the text null appears.
				if ((this.model != null) && level.isForLevel(LogLevel.Trace))
				{
					this.model.serializeTo(level, target);
				}
				else
				{
					target.append("null");
				}
				target.append(',');
				target.append("properties:");
				if (this.properties != null)
				{
					target.append('[');
					for (int i = 0; i < this.properties.size(); i++)
					{
						if (i > 0)
							target.append(',');
						this.properties.get(i).serializeTo(level, target);
					}
					target.append(']');
				}
				else
				{
					target.append("null");
				}
			}
			target.append('}');
		}

		@Override
		public int getSerializerVersion()
		{
			return 0;
		}
	}

	
	/**
	 * List source of function names; initVehicleData opens it, and initFunctionNameHash reads it
	 * once into hashNames.
	 */
	private PDAppServerList functionNameDB = null;
	/**
	 * Window instances keyed by instance name; plain and mask windows share this map.
	 */
	protected Hashtable windows = new Hashtable();

	/**
	 * Frame instances keyed by instance name, filled by getFrame and createFrame.
	 */
	protected Hashtable frames = new Hashtable();

	/**
	 * Masks and reports keyed by instance name; getMask and getReport both read and fill it.
	 */
	protected Hashtable containers = new Hashtable();

	/**
	 * A second name for the same Hashtable as containers, so removeMask works on the map that
	 * getMask fills.
	 */
	protected Hashtable masks = this.containers;

	protected Hashtable actions = new Hashtable();

	/**
	 * 0 equals NOT_LOGGED_IN.
	 */
	protected int loginStatus = 0;
	/**
	 * Provider bit masks set by initVehicleData; an empty array admits every provider.
	 */
	private int[] allowedProviders = new int[0];

	public abstract String getMessage(int message_number);

	public abstract String getLabel(String label_name);

	public abstract String getLabel(String label_name, String default_value);

	/**
	 * Translates label keys embedded in a text; SYSTEM applies it to header names.
	 */
	public abstract String replaceLabels(String text);

	/**
	 * Looks up each name through getLabel; repeated names collapse to one entry.
	 */
	public Hashtable getLabels(String[] label_names)
	{
		Hashtable hash = new Hashtable();
		for (int i = 0; i < label_names.length; i++)
		{
			hash.put(label_names[i], this.getLabel(label_names[i]));
		}
		return hash;
	}

	public abstract String getConfigurationParameter(Session session, String name);

	/**
	 * An empty string counts as missing and gives default_value; a null from the abstract lookup
	 * is returned as null.
	 */
	public String getConfigurationParameter(Session session, String name, String default_value)
	{
		String value = this.getConfigurationParameter(session, name);
		if ("".equals(value))
		{
			return default_value;
		}
		else
		{
			return value;
		}
	}

	/**
	 * Unlike the string variant, an empty value is not special here; parsing and fallback are left
	 * to PDBasicObject.getInt.
	 */
	public int getConfigurationParameter_Int(Session session, String name, int default_value)
	{
		String value = this.getConfigurationParameter(session, name);
		return PDBasicObject.getInt(value, default_value);
	}

	/**
	 * Parsing and fallback are left to PDBasicObject.getBool, so the accepted spellings are
	 * whatever it accepts.
	 */
	public boolean getConfigurationParameter_Bool(Session session, String name, boolean default_value)
	{
		String value = this.getConfigurationParameter(session, name);
		return PDBasicObject.getBool(value, default_value);
	}

	public abstract void setConfigurationParameter(Session session, String name, String value);

	public void setConfigurationParameter_Int(Session session, String name, int value)
	{
		this.setConfigurationParameter(session, name, Integer.toString(value));
	}

	public void setConfigurationParameter_Bool(Session session, String name, boolean value)
	{
		// Booleans are stored as the text TRUE or FALSE.
		this.setConfigurationParameter(session, name, (value) ? "TRUE" : "FALSE");
	}

	/**
	 * Class loader for module applications, searching the module package paths with this class's
	 * loader as parent.
	 */
	ClassLoader loader = null;

	public Application()
	{
		// The loader is passed to ComponentLoader through a static call, before any window, frame
		// or mask is loaded.
		this.loader = new MyClassLoader(ModuleManager.getPackagePaths(), this.getClass().getClassLoader());
		ComponentLoader.setClassLoader(this.loader);
	}

	public abstract String[][] getDefaultConfigurationMasks();

	public abstract ConfigurationInfo[] getDefaultConfigurationInfos();

	public abstract String generateResult(Session session, String input) throws PDAppServerException, AccessDeniedException;

	public abstract long getDataExpireDate(long session_id, int mobile_version, Session session);

	/**
	 * Returns the cached mask under mask_name only if its class name equals mask_class_name;
	 * otherwise a new mask is loaded and replaces the cache entry. A null load result is returned
	 * without touching the cache.
	 */
	public PDMaskEquivalent getMask(Session session, String mask_class_name, String mask_name) throws PDAppServerException
	{
		if (this.containers.containsKey(mask_name) && mask_class_name.equals(this.containers.get(mask_name).getClass().getName()))
		{
			return (PDMaskEquivalent) this.containers.get(mask_name);
		}
		PDMaskEquivalent mask = ComponentLoader.loadMask(session, mask_class_name, mask_name, this);
		if (mask != null)
		{
			this.containers.put(mask_name, mask);
			WOWGroupLogger.logDebug(LogLevel.Trace, ModuleEnum.BasicSystem, this.getClass(), "getMask", "name=" + mask.getMaskName() + " instance=" + mask.getInstance());
		}
		return mask;
	}

	/**
	 * Lookup only; nothing is ever loaded here.
	 */
	public PDMaskEquivalent getMask(String mask_name) throws PDAppServerException
	{
		if (this.containers.containsKey(mask_name))
		{
			return (PDMaskEquivalent) this.containers.get(mask_name);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns each cached entry assignable to any of the given types once; order follows Hashtable
	 * enumeration and is unspecified.
	 */
	public PDMaskEquivalent[] getMasks(Class[] masktypes)
	{
		Vector rslt = new Vector();
		Enumeration keys = this.containers.keys();
		while (keys.hasMoreElements())
		{
			PDMaskEquivalent mask = (PDMaskEquivalent) this.containers.get(keys.nextElement());
			for (int j = 0; j < masktypes.length; j++)
			{
				if (masktypes[j].isAssignableFrom(mask.getClass()))
				{
					rslt.addElement(mask);
					break;
				}
			}
		}
		return (PDMaskEquivalent[]) rslt.toArray(new PDMaskEquivalent[0]);
	}

	public abstract String getRegistrationCode(Session session) throws PDAppServerException;

	public abstract String getRegistrationCode(Session session, String username, String password) throws PDAppServerException;

	public abstract PDAppServerListRow[] getAllRegistrationRows(Session session, Hashtable parameters, XMLDisplayPluginContainer extra_info) throws PDAppServerException;

	public abstract Properties getAllowedModulesForOnlineUpdate(Session session, Hashtable parameters, XMLDisplayPluginContainer extra_info) throws PDAppServerException;

	/**
	 * Shares the containers map with masks, keyed by instance; unlike getMask, a cached entry is
	 * returned without checking its class.
	 */
	public PDPrintEquivalent getReport(Session session, String reportClassName, String instance) throws PDAppServerException
	{
		if (this.containers.containsKey(instance))
		{
			return (PDPrintEquivalent) this.containers.get(instance);
		}
		PDPrintEquivalent printReport = ComponentLoader.loadReport(session, reportClassName, instance);
		if (printReport != null)
		{
			this.containers.put(instance, printReport);
		}
		return printReport;
	}

	/** returns a client window.
	 * The method looks up a client window for an instance.
	 * If an instance for the window already exists, the instance is simply returned without modifications.
	 * Otherwise, a new one is loaded using ComponentLoader.
	 * @param windowName	Name of the window to be loaded
	 * @param instance		Instance of the window to be loaded
	 * @return and instance of the specified window, represented by a PDWindowEquivalent
	 * @see PDWindowEquivalent
	 */
	public PDWindowEquivalent getWindow(Session session, String windowName,String instance) throws PDAppServerException {
		PDWindowEquivalent window = null;

		if (windows.containsKey(instance))
		{
			window = (PDWindowEquivalent) windows.get(instance);
			return window;
		}
		else
		{
			window = ComponentLoader.loadWindow(session, windowName,
					instance,this);
			// A null from ComponentLoader is not cached, so the next call tries to load again.
			if (window!= null)
			{
				windows.put(instance,window);
				WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"getWindow","name="+window.getWindowName()+ " instance="+window.getInstance());
			}
		}

		return window;
	}
	
	
	/** Creates a client window.
	 *  
	 * @param xPos			Position from which the PDWindowEquivalent is started
	 * @param yPos			Position from which the PDWindowEquivalent is started
	 * @param width			width of the PDWindowEquivalent
	 * @param height		height of the PDWindowEquivalent
	 * @param isIconfiable	Is the client supposed to support iconification?
	 * @param isClosable	Is the client supposed to support closing?
	 * @param isMaximizable	Is the client supposed to support maximizing?
	 * @param isMinimizable	Is the client supposed to support mimimazing?
	 * @param isResizable	Is the client supposed to support resizing?
	 * @param displayname	Name of the PDWindowEquivalent to be displayed
	 * @param instance		Name of the PDWindowEquivalent's instance
	 */	
	public PDWindowEquivalent createWindow(int xPos, int yPos,int width, int height,boolean isIconifiable,boolean isClosable,
			boolean isMaximizable,boolean isMinimizable,boolean isResizable,String displayname,String instance) throws PDAppServerException
	{	
		// Forwards with window status 0.
		return createWindow(xPos, yPos, width, height, isIconifiable,isClosable, isMaximizable, isMinimizable, isResizable,0,displayname,instance);
	}
	
	public PDWindowEquivalent createWindow(int xPos, int yPos,int width, int height,boolean isIconifiable,boolean isClosable,
			boolean isMaximizable,boolean isMinimizable,boolean isResizable, int windowStatus,String displayname,String instance) throws PDAppServerException
	{	
			PDWindowEquivalent window = null;
			// An existing instance is returned as it is; position, size, flags and status passed
			// in are then ignored.
			if (windows.containsKey(instance))
			{
				window = (PDWindowEquivalent) windows.get(instance);
			}
			else
			{
				window =   PDWindowEquivalent.createWindow(xPos, yPos, width, height,
						isIconifiable, isClosable, isMaximizable, isMinimizable, isResizable, windowStatus,displayname,instance,this);
				if (window!= null)
				{
					windows.put(instance,window);
				}
			}
			return window;
	}
	
	public PDMaskWindowEquivalent createMaskWindow(String mask_name, int xPos, int yPos, int width,
			int height, String displayname, String instance) throws PDAppServerException{
		PDMaskWindowEquivalent window = null;
		// A cached window under this instance is returned without checking mask_name or geometry.
		if (windows.containsKey(instance))
		{
			window = (PDMaskWindowEquivalent) windows.get(instance);
		}
		else
		{
			window =   PDMaskWindowEquivalent.createWindow(mask_name,xPos, yPos, width, height,
								displayname,instance,this);
			if (window!= null)
			{
				windows.put(instance,window);
			}
		}
		return window;
	}

	/** returns a client window but does not load it
	 * The method looks up an client window for an instance. 
	 * If an instance for the window already exist, the instance is simply returned without modifications.
	 * Otherwise, a null is returned.
	 * @see PDWindowEquivalent
	 * @param Instance		Instance of the window to be loaded
	 */
	public PDWindowEquivalent getWindow(String Instance) throws PDAppServerException
	{
		PDWindowEquivalent window = null;

		if (windows.containsKey(Instance))
		{
			window = (PDWindowEquivalent) windows.get(Instance);
			return window;
		}
		else
		{
			return null;
		}
	}
	
	public PDMaskWindowEquivalent getMaskWindow(String Instance) throws PDAppServerException{
		PDMaskWindowEquivalent window = null;

		if (windows.containsKey(Instance))
		{
			window = (PDMaskWindowEquivalent) windows.get(Instance);
			return window;
		}
		else
		{
			return null;
		}
	}

	/** returns a client frame
	 * The method looks up an client frame for an instance. 
	 * If an instance for the frame already exist, the instance is simply returned without modifications.
	 * Otherwise, a new one is  loaded using ComponentLoader.
	 * @param maskName		Name of the frame to be looked up
	 * @param instance		Instance of the frame to be looked up
	 * @return the frame to be loaded 
	 */
	public PDFrameEquivalent getFrame(Session session, String maskName,String instance) throws PDAppServerException
	{
		PDFrameEquivalent frame = null;

		// The cache key is the instance only; maskName matters only when a new frame is loaded.
		if (frames.containsKey(instance))
		{
			frame = (PDFrameEquivalent) frames.get(instance);
			return frame;
		}
		else
		{
			frame = ComponentLoader.loadFrame(session, maskName,
					instance,this);
			if (frame != null)
			{
				frames.put(instance,frame);
				WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"getFrame","name="+frame.getFrameName()+ " instance="+frame.getInstance());
			}
		}
		return frame;
	}

	public PDFrameEquivalent getFrame(String instance) throws PDAppServerException
	{
		PDFrameEquivalent frame = null;
	
		if (frames.containsKey(instance))
		{
			frame = (PDFrameEquivalent) frames.get(instance);
			return frame;
		}
		else
		{
			return null;
		}
	}
	
	public PDFrameEquivalent createFrame(int xPos, int yPos,int width, int height,String instance) throws PDAppServerException
	{
		PDFrameEquivalent frame = null;
		// Same caching rule as createWindow: the geometry applies only to a newly created frame.
		if (frames.containsKey(instance))
		{
			frame = (PDFrameEquivalent) frames.get(instance);
		}
		else
		{
			frame =   PDFrameEquivalent.createFrame(xPos, yPos, width, height, instance,this);
			if (frame != null)
			{
				frames.put(instance,frame);
			}
		}
		return frame;
	}

	/** The method call the displayed container with one specific function 
	 * @param mask_instance Name of the container with is used. If the name is null, 
	 * the function is local in the application 
	 * @param function Name of the function which has to be called 
	 * @param session the client session which is calling the function 
	 * @param params the parameter which belong to the function call 
	 * @param xmlContainer the client display plugin container 
	 * @throws PDAppServerException 
	 */
	public void callFunction(String mask_instance,String function,Session session,java.util.Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Without a mask instance the function is found by reflection: first a public method of
		// that name on this application, then on each registered module in order, all taking
		// (Session, Hashtable, XMLDisplayPluginContainer); the first match is invoked.
		if (mask_instance==null)
		{
			try
			{	
				// The parameter classes are loaded by name, so a target method must declare
				// exactly these three types.
				Class[] methodeParamClasses = new Class[3];
				methodeParamClasses[0]=Class.forName("AppServer.basic.Session");
				methodeParamClasses[1]=Class.forName("java.util.Hashtable");
				methodeParamClasses[2]=Class.forName("AppServer.display_logic.XMLDisplayPluginContainer");
				Class appClass = this.getClass();
				Object appObject = this;
				Method appMethod = null;
				try
				{
					appMethod = appClass.getMethod(function,methodeParamClasses);
				}
				catch (Exception e)
				{
					for (int i = 0; i < moduleApplications.size(); i++)
					{
						try
						{
							appObject = moduleApplications.elementAt(i);
							appMethod = appObject.getClass().getMethod(function,methodeParamClasses);
							break;
						}
						catch (Exception ex)
						{
							// continue searching
						}
					}
					
					// When no module has the method either, the first lookup exception is rethrown
					// and then only logged by the outer handler; the caller gets no exception.
					if (appMethod == null)
					{
						throw e;
					}
				}
				Object[] methodParams = new Object[3];
				methodParams[0] = session;
				methodParams[1] = params;
				methodParams[2] = xmlContainer;
				
				WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"callFunction","function="+function);
				appMethod.invoke(appObject,methodParams);
			}
			catch(InvocationTargetException e)
			{
				// Exceptions thrown inside the invoked method arrive wrapped; a
				// PDAppServerException is unwrapped and rethrown, anything else is only logged.
				Throwable exc = e.getTargetException();
				if (exc instanceof PDAppServerException)
				{
					throw (PDAppServerException) exc;
				}
				else
					WOWGroupLogger.logError(ModuleEnum.BasicSystem,getClass(),"callFunction","function="+function,e,true);
			}
			catch(Exception e)
			{
				if (e instanceof PDAppServerException)
				{
					throw (PDAppServerException) e;
				}
				else
					WOWGroupLogger.logError(ModuleEnum.BasicSystem,getClass(),"callFunction","function="+function,e,true);
			}
		}
		else
		{
			// With a mask instance, a small XML request naming the function is built under the
			// session's application prefix and passed to that mask, e.g. prefix APP, instance m1
			// and function save give <APP><MASK instance="m1"><FUNCTION
			// name="save"/></MASK></APP>. An unknown instance does nothing.
			if (containers.containsKey(mask_instance))
			{
				String prefix = session.getStringParam("application_prefix");
				String xml = "<"+prefix+"><MASK instance=\""+mask_instance+"\"><FUNCTION name=\""+function+"\"/></MASK></"+prefix+">";
				PDMaskEquivalent mask = (PDMaskEquivalent)containers.get(mask_instance);
				mask.generateValue(session,xml,xmlContainer);
			}
		}
	}
	
	/**
	 * Calls a function on the module whose internal name equals module, looked up by reflection
	 * with the same three parameter types. Unlike callFunction every failure reaches the caller: a
	 * missing module or method becomes a PDAppServerException, and exceptions from the invoked
	 * method are unwrapped first.
	 */
	public void callModuleFunction(String module, String function, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{	
			Class[] methodeParamClasses = new Class[3];
			methodeParamClasses[0]=Class.forName("AppServer.basic.Session");
			methodeParamClasses[1]=Class.forName("java.util.Hashtable");
			methodeParamClasses[2]=Class.forName("AppServer.display_logic.XMLDisplayPluginContainer");
			Object appObject = this;
			Method appMethod = null;
			for (int i = 0; i < moduleApplications.size(); i++)
			{
				ModuleApplication app = ((ModuleApplication)moduleApplications.elementAt(i));
				if (app.getInternalName().equals(module))
				{
					appObject = moduleApplications.elementAt(i);
					appMethod = appObject.getClass().getMethod(function,methodeParamClasses);
					break;
				}
			}
			if (appMethod == null)
			{
				throw new Exception("Methode not found");
			}
			Object[] methodParams = new Object[3];
			methodParams[0] = session;
			methodParams[1] = params;
			methodParams[2] = xmlContainer;
			
			WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"callModuleFunction","function="+function);
			appMethod.invoke(appObject,methodParams);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Throwable cause = ex instanceof InvocationTargetException ? ((InvocationTargetException)ex).getTargetException() : ex;
			if (cause instanceof PDAppServerException)
				throw (PDAppServerException)cause;
			else
				throw new PDAppServerException(cause.getLocalizedMessage());
		}
	}
	
	public void callbackFunction(String functionCall,Session session,java.util.Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Splits on '.': "save" calls the application function, "m1.save" calls save on mask
		// instance m1, and a text with more parts does nothing.
		String[] parts = getStringArray(functionCall,".");
		if (parts.length == 1)
		{
			callFunction(null,parts[0],session,params,xmlContainer);
		}
		else if (parts.length == 2)
		{
			callFunction(parts[0],parts[1],session,params,xmlContainer);
		}
	}
	
	public ModuleApplication getRegisteredModuleApplication(String module_name)
	{
		// First module with this internal name, or null.
		for (int i = 0; i < moduleApplications.size(); i++)
		{
			if (((ModuleApplication)moduleApplications.elementAt(i)).getInternalName().equals(module_name))
			{
				return (ModuleApplication)moduleApplications.elementAt(i);
			}
		}
		return null;
	}

	public ModuleApplication getRegisteredModuleApplication(int provider)
	{
		// First document-provider module whose identifier shares any bit with provider, or null.
		for (int i = 0; i < moduleApplications.size(); i++)
		{
			if ((ModuleApplication)moduleApplications.elementAt(i) instanceof InternalDocumentProviderInterface)
			{
				if ((((InternalDocumentProviderInterface)moduleApplications.elementAt(i)).getDocumentProviderIdentifier() & provider) > 0)
				{
					return (ModuleApplication)moduleApplications.elementAt(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * Registered modules in registration order; that order decides which module answers first in
	 * every dispatch below.
	 */
	private java.util.Vector moduleApplications = new java.util.Vector();
	/**
	 * Static, so it is shared by every Application in the class loader; the last registered module
	 * implementing CustomizationInterface is the one kept.
	 */
	static CustomizationInterface customizationModuleApplication;
	
	public void registerModuleApplications(String[] moduleAppNames, String[] internalNames)
	{
		for (int i = 0; i < moduleAppNames.length; i++)
		{
			try
			{
		        // Each class is loaded through the module class loader and created with its public
		        // no-argument constructor. A failure, including a missing internal name for this
		        // index, is logged and the rest of the list continues.
		        Class appClass  = loader.loadClass(moduleAppNames[i]);
				Class[] types = new Class[0];
				Constructor constr = appClass.getConstructor(types);
			    Object[] constructorParams = new Object[0];
			    ModuleApplication moduleApplication = (ModuleApplication)constr.newInstance(constructorParams);
			    // The module is linked to this application and named before it is added, so
			    // dispatch code finds it ready.
			    moduleApplication.setApplication(this);
			    moduleApplication.setInternalName(internalNames[i]);
			    moduleApplications.add(moduleApplication);
			    // Each registered module starts with an empty function table.
			    moduleApplication.functionHash = new Hashtable();
			    if (moduleApplication instanceof CustomizationInterface)
			    {
			    	setCustomizationModuleApplication((CustomizationInterface)moduleApplication);
			    }
			}
			catch (Exception ex)
			{
				WOWGroupLogger.logError(ModuleEnum.BasicSystem,getClass(),"registerModuleApplications","unable to initialize application:"+moduleAppNames[i]);
			}
		}
	}

	public static void setCustomizationModuleApplication(CustomizationInterface moduleApplication)
	{
		customizationModuleApplication = moduleApplication;
	}

	public static CustomizationInterface getCustomizationModuleApplication()
	{
		return customizationModuleApplication;
	}

	/**
	 * Returns the live Vector; changes made by a caller alter the registration list.
	 */
	public Vector getRegisteredModuleApplications()
	{
		return moduleApplications;
	}

	/**
	 * Filters modules by class or interface, keeping registration order; a module matching several
	 * classes is listed once.
	 */
	public Vector getRegisteredModuleApplications(Class[] classes)
	{
		Vector rslt = new Vector();
		for (int i = 0; i < moduleApplications.size(); i++)
		{
			for (int j = 0; j < classes.length; j++)
			{
				if (classes[j].isAssignableFrom(moduleApplications.elementAt(i).getClass()))
				{
					rslt.addElement(moduleApplications.elementAt(i));
					break;
				}
			}
		}
		return rslt;
	}

	
	public void removeFrame(String frame_instance)
	{
		// Unknown instances are ignored.
		if (frames.containsKey(frame_instance))
		{
			PDFrameEquivalent frame = (PDFrameEquivalent)frames.remove(frame_instance);
			WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"removeFrame","instance="+frame.getInstance());
		}
	}
	
	public void removeMask(String mask_instance)
	{
		// Works on masks, which is the containers map, so the entry disappears for getMask and
		// getReport alike.
		if (masks.containsKey(mask_instance))
		{
			PDMaskEquivalent mask = (PDMaskEquivalent)masks.remove(mask_instance);
			if (mask != null)
			{
				WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"removeMask","instance="+mask.getInstance());
			}
		}
	}
	
	public void removeWindow(String window_instance)
	{
		if (windows.containsKey(window_instance))
		{
			PDWindowEquivalent window = (PDWindowEquivalent)windows.remove(window_instance);
			WOWGroupLogger.logDebug(LogLevel.Trace,ModuleEnum.BasicSystem,getClass(),"removeWindow","instance="+window.getInstance());
		}
	}
	
	public void setLoginStatus(int loginStatus)
	{
		this.loginStatus = loginStatus;
	}
	
	public int getLoginStatus()
	{
		return loginStatus;
	}
	
	public boolean setClientInformation(CommunicationInterfaceApplication.CLIENT_INFO info, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		// Two phases: every client-info receiver is first asked whether it accepts new client
		// information, and the first refusal returns false before anyone is updated. Only when all
		// accept is the information handed to each of them. With no receivers the result is false
		// and nothing happens.
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalClientInfoReceiverInterface.class});
		boolean acceptClientInfo = false;
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			acceptClientInfo = ((InternalClientInfoReceiverInterface)application).notifyOfNewClientInformation(session);
			if (acceptClientInfo == false)
			{
				return false;
			}
		}
		if (acceptClientInfo)
		{
			for (int i = 0; i < vec.size(); i++)
			{
				ModuleApplication application = (ModuleApplication)vec.get(i);
				((InternalClientInfoReceiverInterface)application).setClientInformation(info,session,params,xmlContainer);
			}
		}
		return acceptClientInfo;
	}

	public CommunicationInterfaceApplication.CLIENT_INFO getClientInformation(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		// Returns null when no module sends client information.
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalClientInfoSenderInterface.class});
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			// only the first registered sender is asked
			return ((InternalClientInfoSenderInterface)application).getClientInformation(session);
		}
		return null;
	}
	
	public boolean setPartInformation(PartInfo info, Session session)
			throws PDAppServerException
	{
		// Same accept-then-apply scheme as setClientInformation, for part-information receivers;
		// no receivers means false.
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalPartInfoReceiverInterface.class});
		boolean acceptPartInfo = false;
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			acceptPartInfo = ((InternalPartInfoReceiverInterface)application).notifyOfNewPartInformation(session);
			if (acceptPartInfo == false)
			{
				return false;
			}
		}
		if (acceptPartInfo)
		{
			for (int i = 0; i < vec.size(); i++)
			{
				ModuleApplication application = (ModuleApplication)vec.get(i);
				((InternalPartInfoReceiverInterface)application).setPartInformation(info,session);
			}
		}
		return acceptPartInfo;
	}

	/**
	 * Asks every part-link identifier module to find parts in the text and joins their results in
	 * module order. Null or blank text, and an empty joined result, both give null rather than an
	 * empty array.
	 */
	public PartLinkInfo[] findLinksInText(String text, Session session)
			throws PDAppServerException
	{
		if (text == null)
		{
			return null;
		}
		
		if ("".equals(text.trim()))
		{
			return null;
		}
		Vector partLinks = new Vector();
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalPartLinkItendifierInterface.class});
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			PartLinkInfo[] links = ((InternalPartLinkItendifierInterface)application).identifyParts(text, session);
			if (links != null)
			{
				for (int j = 0; j < links.length; j++)
				{
					PartLinkInfo info = links[j];
					partLinks.addElement(info);
				}
			}
		}
		if (partLinks.size() == 0)
			return null;
		return (PartLinkInfo[])partLinks.toArray(new PartLinkInfo[0]);
	}
	
	
	public void setPartLinkInformation(PartLinkInfo[] infos, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
	throws PDAppServerException
	{
		// Null or empty input does nothing.
		if (infos == null)
		{
			return;
		}
		if (infos.length == 0)
		{
			return;
		}
		
		// group the links by owning module application
		Hashtable moduleApps = new Hashtable();
		// Links are grouped by the owner's module string; when they come from more than one module
		// an exception is thrown before anything is delivered, otherwise the owner of the first
		// link receives them all.
		String modapp = null;
		for (int i = 0; i < infos.length;i++)
		{
			modapp = infos[i].getOwner().getModuleAppString();
			Vector vecLinks = null;
			if (moduleApps.containsKey(modapp))
			{
				vecLinks = (Vector)moduleApps.get(modapp);
			}
			else
			{
				vecLinks = new Vector();
			}
			vecLinks.addElement(infos[i]);
			moduleApps.put(modapp,vecLinks);
		}
		if (moduleApps.size()>1)
		{
			throw new PDAppServerException("function not implementet!");
		}
		((InternalPartLinkItendifierInterface)infos[0].getOwner()).setPartLinkInformation(infos,session,params,xmlContainer);
		
	}
	
	public boolean setStorageInformation(CommunicationInterfaceApplication.STORAGE_INFO info, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalStorageReceiverInterface.class});
		Vector<InternalStorageReceiverInterface> supportedApplications = new Vector<InternalStorageReceiverInterface>();
		// Chooses the storage receivers that take part, asks each whether it accepts, and only
		// then delivers to all of them.
		boolean acceptStorageInfo = false;
		if (info == null)
		{
			// With null info every receiver takes part.
			for (int i = 0; i < vec.size(); i++)
			{
				InternalStorageReceiverInterface application = (InternalStorageReceiverInterface)vec.get(i);
				acceptStorageInfo = application.notifyOfNewStorageInformation(session);
				if (acceptStorageInfo == false)
				{
					return false;
				}
				supportedApplications.addElement(application);
			}
		}
		else
		{
			// Otherwise a receiver takes part once for each listed type equal to the info's
			// DATA_TYPE or -1, the wildcard; a receiver listing both is asked and given the
			// information twice.
			int info_type = info.DATA_TYPE;
			for (int i = 0; i < vec.size(); i++)
			{
				InternalStorageReceiverInterface application = (InternalStorageReceiverInterface)vec.get(i);
				int[] types = application.getSupportedStorageTypes();
				for (int j = 0; j < types.length; j++)
				{
					if (types[j]==-1 || types[j] == info_type)
					{
						acceptStorageInfo = application.notifyOfNewStorageInformation(session);
						if (acceptStorageInfo == false)
						{
							return false;
						}
						supportedApplications.addElement(application);
					}
				}
			}
		}

		// Stays false when no receiver matched, so nothing is delivered.
		if (acceptStorageInfo)
		{
			for (int i = 0; i < supportedApplications.size(); i++)
			{
				InternalStorageReceiverInterface application = supportedApplications.get(i);
				application.setStorageInformation(info,session,params,xmlContainer);
			}
		}
		return acceptStorageInfo;
	}
	
	/**
	 * The first receiver listing the exact type describes it; -1 is not a wildcard here, and ""
	 * comes back when no receiver lists the type.
	 */
	public String getStorageTypeDescription(int type)
	{
		Vector vec = getRegisteredModuleApplications(new Class[] {InternalStorageReceiverInterface.class});
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			int[] types = ((InternalStorageReceiverInterface)application).getSupportedStorageTypes();
			for (int j = 0; j < types.length; j++)
			{
				if (types[j] == type)
				{
					return ((InternalStorageReceiverInterface)application).getStorageTypeDescription(type);
				}
			}
		}
		return "";
	}
	
	/**
	 * The first module implementing InternalStorageInterface that returns non-null information
	 * wins; later modules are asked only while earlier ones return null.
	 */
	public CommunicationInterfaceApplication.STORAGE_INFO getStorageInformation(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		Vector vec = getRegisteredModuleApplications();
		for (int i = 0; i < vec.size(); i++)
		{
			ModuleApplication application = (ModuleApplication)vec.get(i);
			if (application instanceof InternalStorageInterface)
			{
				CommunicationInterfaceApplication.STORAGE_INFO info = ((InternalStorageInterface)application).getStorageInformation(session);
				if (info != null)
				{
					return info;
				}
			}
		}
		return null;
	}
	/* ##########  G E N E R A L   M E T H O D S   ############# */

	/**
	 * @see CommunicationInterfaceApplication#setRepairTimeInformation
	 */
	public boolean setRepairTimeInformation(
		CommunicationInterfaceApplication.REPAIR_TIME_INFO info,
		Session session,
		Hashtable params, // performance parameter
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException 
	{
		// check modules wether these accept the new repair time information
		Vector vec = getRegisteredModuleApplications();
		// Stays false when no module implements the receiver interface, so the method returns
		// false and nothing is delivered.
		boolean acceptRepairTimeInfo = false;
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalRepairTimeReceiverInterface) 
			{
				// check whether the module accepts the repair time info
				acceptRepairTimeInfo =
					((InternalRepairTimeReceiverInterface) aktModule)
							.notifyOfNewRepairTimeInformation(session);
				// if not, exit
				if (!acceptRepairTimeInfo) 
				{
					return false;
				}
			}
		}

		// check wether the new repair time info will be accepted
		if (acceptRepairTimeInfo) 
		{
			// if yes, signal to all modules the new repair time info
			for (int i = 0; i < vec.size(); i++) 
			{
				ModuleApplication aktModule = (ModuleApplication) vec.get(i);
				if (aktModule instanceof InternalRepairTimeReceiverInterface) 
				{
					((InternalRepairTimeReceiverInterface) aktModule)
							.setRepairTimeInformation(info, session, params, xmlContainer);
				}
			}
			return acceptRepairTimeInfo;
		} else // if new repair time info will not be accepted exit
		{
			return acceptRepairTimeInfo;
		}

	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#getRepairTimeInformation
	 */
	public CommunicationInterfaceApplication.REPAIR_TIME_INFO getRepairTimeInformation(
		Session session, Hashtable params,  // performance parameter
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// get the repair time information from the first module
		// suporting this
		Vector vec = getRegisteredModuleApplications();
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalRepairTimeSenderInterface) 
			{
				// The first sender answers even if it returns null; later senders are not tried.
				return ((InternalRepairTimeSenderInterface) aktModule)
						.getRepairTimeInformation(session);
			}
		}
		return null;
	}

	/**
	 * @see CommunicationInterfaceApplication#setServiceGuideInformation
	 */
	public boolean setServiceGuideInformation(
		CommunicationInterfaceApplication.SERVICE_GUIDE_INFO info,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException 
	{
		// check modules wether these accept the new service guide information
		Vector vec = getRegisteredModuleApplications();
		// As with repair times, no receiver at all means false and nothing is delivered.
		boolean acceptServiceGuideInfo = false;
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalServiceGuideReceiverInterface) 
			{
				// check whether the module accepts the service guide info
				acceptServiceGuideInfo =
					((InternalServiceGuideReceiverInterface) aktModule).notifyOfNewServiceGuideInformation(
						session);
				// if not, exit
				if (!acceptServiceGuideInfo) 
				{
					return false;
				}
			}
		}

		// check wether the new service guide info will be accepted
		if (acceptServiceGuideInfo) 
		{
			// if yes, signal to all modules the new service guide info
			for (int i = 0; i < vec.size(); i++) 
			{
				ModuleApplication aktModule = (ModuleApplication) vec.get(i);
				if (aktModule instanceof InternalServiceGuideReceiverInterface) 
				{
					((InternalServiceGuideReceiverInterface) aktModule)
							.setServiceGuideInformation(info, session, params, xmlContainer);
				}
			}
			return acceptServiceGuideInfo;
		} 
		else {
			// if new service guide info will not be accepted exit
			return acceptServiceGuideInfo;
		}

	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#getServiceGuideInformation
	 */
	public CommunicationInterfaceApplication.SERVICE_GUIDE_INFO getServiceGuideInformation(
		Session session, Hashtable params,  // performance parameter
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// get the service guide information from the first module
		// suporting this
		Vector vec = getRegisteredModuleApplications();
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule
				instanceof AppServer
					.interface_logic
					.InternalServiceGuideSenderInterface) 
			{
				// The first sender's answer, null included, is final.
				return ((InternalServiceGuideSenderInterface) aktModule)
						.getServiceGuideInformation(
					session);
			}
		}
		return null;
	}

	/**
	 * @see CommunicationInterfaceApplication#setTargetDataInformation
	 */
	public boolean setTargetDataInformation(
		CommunicationInterfaceApplication.TARGET_DATA_INFO[] info,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException 
	{
		// check modules wether these accept the new target data information
		Vector vec = getRegisteredModuleApplications();
		// Same accept-then-apply pattern; false when no receiver exists.
		boolean acceptTargetDataInfo = false;
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalTargetDataInfoReceiverInterface) 
			{
				// check whether the module accepts the target data info
				acceptTargetDataInfo =
					((InternalTargetDataInfoReceiverInterface) aktModule)
							.notifyOfNewTargetDataInformation(
						session);
				// if not, exit
				if (!acceptTargetDataInfo) 
				{
					return false;
				}
			}
		}

		// check wether the new target data info will be accepted
		if (acceptTargetDataInfo) 
		{
			// if yes, signal to all modules the new target data info
			for (int i = 0; i < vec.size(); i++) 
			{
				ModuleApplication aktModule = (ModuleApplication) vec.get(i);
				if (aktModule instanceof InternalTargetDataInfoReceiverInterface) 
				{
					((InternalTargetDataInfoReceiverInterface) aktModule)
							.setTargetDataInformation(info, session, params, xmlContainer);
				}
			}
			return acceptTargetDataInfo;
		} 
		else {
			// if new target data info will not be accepted exit
			return acceptTargetDataInfo;
		}

	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#getTargetDataInformation
	 */
	public CommunicationInterfaceApplication.TARGET_DATA_INFO[] getTargetDataInformation(
		Session session,
		Hashtable params,  // performance parameter
		XMLDisplayPluginContainer xmlContainer)
	throws PDAppServerException 
	{
		// Collects target data by priority from 3 down to 1. In each round every sender whose
		// getPriority equals the round value adds all its entries, and the first round that yields
		// any entry ends the search. Senders reporting other priorities, such as 0 or 4, are never
		// used, and getPriority may be called up to three times per sender.
		Vector vec = getRegisteredModuleApplications();
		
		// take the highest priority, if more than 1 modules 
		// support this interface
		Vector data = new Vector();
		 for (int k = 3; k >= 1; k--)  {

			for (int i = 0; i < vec.size(); i++) {
				ModuleApplication aktModule = (ModuleApplication) vec.get(i);
				// take target data info from the modules
				if (aktModule
					instanceof AppServer
						.interface_logic
						.InternalTargetDataInfoSenderInterface) {
					// get the priority of this info
					int priority =
						((InternalTargetDataInfoSenderInterface) aktModule)
							.getPriority(
							session,
							params,
							xmlContainer);

					// all modules with this priority will be added

					// if priority = k, add the data
					if (priority == k) {
						// get info from this
						CommunicationInterfaceApplication.TARGET_DATA_INFO[] info =
							((
								InternalTargetDataInfoSenderInterface) aktModule)
								.getTargetDataInformation(
								session,
								params,
								xmlContainer);
						// A null or empty answer adds nothing, so the search moves on to the next
						// lower priority.
						if (info != null && info.length > 0) {
							// add all to the vector of TARGET_DATA_INFO
							for (int j = 0; j < info.length; j++) {
								CommunicationInterfaceApplication.TARGET_DATA_INFO actualInfo = info[j];
								data.addElement(actualInfo);
							}
						}
					}
				}
			}

			// if at least one max priority module has found, the work ends
			if (data.size() > 0)
				break;
		}

		// An empty result is reported as null.
		if (data == null || data.size() == 0)
			return null;

		return (CommunicationInterfaceApplication.TARGET_DATA_INFO[]) data.toArray(new CommunicationInterfaceApplication.TARGET_DATA_INFO[0]);
	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#showTargetDataAdditionalInformation
	 */
	public void showTargetDataAdditionalInformation(
		int targetDataInfoID,
		Session session, 
		Hashtable params,   // performance parameter
		XMLDisplayPluginContainer xmlContainer) 
	throws PDAppServerException
	{
		Vector vec = getRegisteredModuleApplications();
		// Starting at -1 lets a sender with priority 0 win.
		int maxPriority = -1;
		ModuleApplication appWithMaxPriority = null;
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			// take target data info from the modules
			if (aktModule instanceof InternalTargetDataInfoSenderInterface) 
			{
				// get the priority of this info
				int priority =((InternalTargetDataInfoSenderInterface) aktModule).getPriority(session, params, xmlContainer);
				
				// Additional information is requested from every sender, including ones that
				// cannot win.
				CommunicationInterfaceApplication.TARGET_DATA_ADDITIONAL_INFO [] info = ((InternalTargetDataInfoSenderInterface) aktModule).getAdditionalInformation(
					targetDataInfoID,
					session, 
					params, 
					xmlContainer);
				
				// Only senders with non-empty information compete; the first with the highest
				// priority wins ties, and only it is asked to show.
				if (priority > maxPriority && info != null && info.length > 0) 
				{
					maxPriority = priority;
					appWithMaxPriority = aktModule;							
				}
			}
		}
		
		if (appWithMaxPriority != null)
			((InternalTargetDataInfoSenderInterface) appWithMaxPriority).showAdditionalInformation(
				targetDataInfoID,
				session,                               
				params, 
				xmlContainer);
	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#closeTargetDataAdditionalInformation
	 */
	public void closeTargetDataAdditionalInformation(
		Session session,  // performance parameter
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
	throws PDAppServerException 
	{

		// Every sender is told to close its additional information, whatever its priority.
		Vector vec = getRegisteredModuleApplications();
		Vector data = new Vector();
				
		int maxPriority = -1;
		ModuleApplication appWithMaxPriority = null;

		for (int i = 0; i < vec.size(); i++) 
		{

			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			// take target data info from the modules
			if (aktModule
				instanceof AppServer
					.interface_logic
					.InternalTargetDataInfoSenderInterface) 
			{
				// close all additional information windows
				((InternalTargetDataInfoSenderInterface) aktModule).closeAdditionalInformation(session, params, xmlContainer);					
			}
		}
	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#setProtocolDescriptor
	 */
	public boolean setProtocolDescriptor(
		ProtocolDescriptor protocol,
		Session session,
		Hashtable params,  // performance parameter
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// check modules wether these accept the new protocol descriptor
		Vector vec = getRegisteredModuleApplications();
		// Same accept-then-apply pattern for protocol descriptors; false when no receiver exists.
		boolean acceptInfo = false;
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalProtocolDescriptorReceiverInterface) 
			{

				// check whether the module accepts the protocol descriptor
				acceptInfo =
					((InternalProtocolDescriptorReceiverInterface) aktModule)
							.notifyOfNewProtocolDescriptor(
						session);
				// if not, exit
				if (!acceptInfo) 
				{
					return false;
				}
			}
		}

		// check wether the new protocol descriptor will be accepted
		if (acceptInfo) 
		{
			// if yes, signal to all modules the new protocol descriptor
			for (int i = 0; i < vec.size(); i++) 
			{
				ModuleApplication aktModule = (ModuleApplication) vec.get(i);
				if (aktModule instanceof InternalProtocolDescriptorReceiverInterface) 
				{
					((InternalProtocolDescriptorReceiverInterface) aktModule)
							.setProtocolDescriptor(protocol, session, params, xmlContainer);
				}
			}
			return acceptInfo;
		} 
		else {
			// if new protocol descriptor will not be accepted exit
			return acceptInfo;
		}

	}

	/**
	 * @throws PDAppServerException 
	 * @see CommunicationInterfaceApplication#getProtocolDescriptor
	 */
	public ProtocolDescriptor getProtocolDescriptor(
		Session session,
		Hashtable params,  // performance parameter
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// get the protocol descriptor from the first module
		// supporting this
		Vector vec = getRegisteredModuleApplications();
		// The first sender answers, null included.
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalProtocolDescriptorSenderInterface) 
			{
				return ((InternalProtocolDescriptorSenderInterface) aktModule)
						.getProtocolDescriptor(
					session);
			}
		}
		return null;
	}

	public DiagnosisInfo[] diagnosisFunctionsSupportedBySelectedCar(
		int system,
		int[] functions,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
	{
		// collect the diagnosis info of every diagnosis module
		Vector vec = getRegisteredModuleApplications();
		// One entry per diagnosis module in registration order; a module's null answer becomes a
		// null element of the array.
		Vector res = new Vector();
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalDiagnosisInterface) 
			{
				res.addElement(((InternalDiagnosisInterface) aktModule)
						.diagnosisFunctionsSupportedBySelectedCar(system, functions, session, params, xmlContainer));
			}
		}
		return (DiagnosisInfo[]) res.toArray(new DiagnosisInfo[0]);
	}

	public void connectToSelectedCar(
		DiagnosisInfo diagnosisInfo,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
	{
		// Every diagnosis module is asked to connect, not only the selected one.
		Vector vec = getRegisteredModuleApplications();
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalDiagnosisInterface) 
			{
				((InternalDiagnosisInterface) aktModule)
						.connectToSelectedCar(diagnosisInfo, session, params, xmlContainer);
			}
		}
	}

	public void disconnectFromSelectedCar(
		DiagnosisInfo diagnosisInfo,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xmlContainer)
	{
		// Every diagnosis module is asked to disconnect, mirroring connectToSelectedCar.
		Vector vec = getRegisteredModuleApplications();
		for (int i = 0; i < vec.size(); i++) 
		{
			ModuleApplication aktModule = (ModuleApplication) vec.get(i);
			if (aktModule instanceof InternalDiagnosisInterface) 
			{
				((InternalDiagnosisInterface) aktModule)
						.disconnectFromSelectedCar(diagnosisInfo, session, params, xmlContainer);
			}
		}
	}

	/**
	 * When set, diagnosis provider queries go to this module only; null means every provider is
	 * asked.
	 */
	private ModuleApplication selectedDiagnosisApplication = null;

	/* ##########  C O M M U N I C A T I O N   M E T H O D S   ############# */
	public abstract void showDialog(
			boolean modal,
			boolean cancelable,
			String title,
			String message,
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			String tableName,
			Session session,
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;

	/**
	 * The form used for HTML module information: the HTML goes in the title argument and the OK
	 * button is the fourth button.
	 */
	public abstract void showMaskDialog(
			String maskName,
			boolean modal,
			boolean closable,
			String title,
			Input input,
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			String tableName,
			Session session,
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;

	/**
	 * The form used for text module information: the image path goes in as message, the text as
	 * mask text, and OK is the fourth button.
	 */
	public abstract void showMaskDialog(
			String maskName,
			boolean modal,
			boolean closable,
			String title,
			String message,
			String masktext,
			Input input,
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			String tableName,
			Session session,
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;
	
	public abstract void hideDialog(String IDString,
			Session session, 
			Hashtable params, // performance parameter
			XMLDisplayPluginContainer xmlContainer) 
			throws PDAppServerException; 

	
	public abstract void showMaskDialog(
			String maskId, 
			String title,
			String message,
			
			Session session,
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException;
	
	
	public abstract void hideDialogInstance(String path, 
			String instanceID,
			Session session, 
			Hashtable params, // performance parameter
			XMLDisplayPluginContainer xmlContainer)
			 throws PDAppServerException;
	
	public abstract void hideDialog(String tableName, 
			String instanceId,
			Session session,
			Hashtable params, // performance parameter
			XMLDisplayPluginContainer xmlContainer)
			 throws PDAppServerException;
	
	public abstract void showDialog(
			String title,
			String message,
			
			Session session,
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;
	
	public abstract void showDialog(
			boolean modal,
			boolean cancelable,
			boolean closable,
			
			String title,
			String message,
			
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			String tableName,
			Session session, 
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException ;
	
	
	
	public abstract void showDialog(	
			boolean modal,
			boolean cancelable,
			boolean closable,
			
			String title,
			Input input, 
			
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			String tableName,
			Session session, 
			Hashtable params, // performance parameters
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;
	
	
	public abstract String getWizard(int language,
			Session session,
			Hashtable params, // performance parameter
			XMLDisplayPluginContainer xmlContainer) 
			throws PDAppServerException;
	 
	public abstract  void sendMessage(
			String xmlMessage,
			
			String tableName,
			Session session,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject) 
			throws PDAppServerException ;
	
	public abstract void showDialog(	
			boolean modal,
            boolean cancelable,
            boolean closable,
            String title, 
            String message,
            String masktext,
            Input input,
            Button button1,
            Button button2,
            Button button3,
            Button button4,
			final String tableName,
			Session ws,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;

	public abstract void showDialog(	
			boolean modal,
            boolean cancelable,
            String title, 
            String message,
            String masktext,
            Input input,
            Button button1,
            Button button2,
            Button button3,
            Button button4,
			final String tableName,
			Session ws,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;
	
	public abstract InputResult getDialogInputResult();
	
	public abstract void setDialogInputResult(InputResult ir);


	/**
	 * Shows a dialog view..
	 * @param modal The dialog behavior.
	 * @param cancelable The dialog closing behavior.
	 * @param title The dialog title.
	 * @param input The dialog content.
	 * @param button1 The first dialog button.
	 * @param button2 The second dialog button.
	 * @param button3 The third dialog button.
	 * @param button4 The forth dialog button.
	 * @param tableName The dialog id.
	 * @param ws The defining session.
	 * @param params The dialog parameters.
	 * @param xmlContainerObject The xml container object.
	 * @throws PDAppServerException 
	 */
	public abstract void showDialog(	
			boolean modal,
			boolean cancelable,
			String title, 
			Input input,
			Button button1,
			Button button2,
			Button button3,
			Button button4,
			final String tableName,
			Session ws,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;
	 
	
	
	public abstract void requestDialogStatus(String status,
	    	Session session,	        
	    	Hashtable params,
	        XMLDisplayPluginContainer xmlContainerObject) 
	        throws PDAppServerException;
	
	public abstract void updateDialogMessage(String message, String status,
			Session session,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;

	public abstract void updateDialogProgressBar(int percentage, String status,
			Session session,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainerObject)
			throws PDAppServerException;

	 public abstract void updateDialogProgressBar(Input input, String status,
	            Session session,
	            Hashtable params,
	            XMLDisplayPluginContainer xmlContainerObject)
	            throws PDAppServerException;

	 public abstract void updateDialogTitle(
				String status,
				String title, 
				
				final Session session,
				Hashtable params,
				XMLDisplayPluginContainer xmlContainerObject)
		  throws PDAppServerException; 
	 
	 public abstract void updateDialogButtons(
	            Button button1,
	            Button button2,
	            Button button3,
	            Button button4,
	            String xmlPath,
	            
	            Session session,
	            Hashtable  params,
	            XMLDisplayPluginContainer xmlContainer) 
	            throws PDAppServerException ;
  
    public abstract String getImagePath(int language, 
    		
            Session session, 
            Hashtable params,
            XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    public abstract String[] getWizardPath(int language ,  
    		
            
            Session session, 
            Hashtable params,
            XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	 /* ##################  D I A G N O S I S   M E T H O D S  #######################*/

    /**
     * @see InternalDiagnosisProviderInterface#getSupportedDiagnosisAdjustmentSystems(AppServer.basic.Session,java.util.Hashtable,XMLDisplayPluginContainer)
     */
    public DiagnosisSystem [] getSupportedDiagnosisAdjustmentSystems ( 
    			Session session,
                Hashtable params,
                XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException
    {
    	// Collects adjustment systems from each diagnosis provider, or from the selected one only
    	// when a selection exists.
    	Vector _v=new Vector();
    	
        for (int i=0; i< moduleApplications.size();i++)
        {
        	if (!(moduleApplications.elementAt(i) instanceof InternalDiagnosisProviderInterface))
        		continue;
        	
        	if (selectedDiagnosisApplication != null)
        	{
        		//only support selected diagnosis system, or no system
        		if (moduleApplications.elementAt(i) != selectedDiagnosisApplication)
        			continue;
        	}
        	
        	try 
			{
		        DiagnosisSystem []sys = ( (AppServer.interface_logic.InternalDiagnosisProviderInterface)
		        		moduleApplications.elementAt(i)).getSupportedDiagnosisAdjustmentSystems(
		                session,
		                params,
		                xmlContainer
		            );
        		
        		for (int j=0; j< sys.length;j++)
        			_v.addElement(sys[j]);
			}
        	catch( Error e )
			{
        		// An Error from a provider is printed and that provider's systems are skipped;
        		// exceptions are not caught here.
        		e.printStackTrace();
				
			}
			
		}

		
    	return (DiagnosisSystem [])vectorToArray(DiagnosisSystem.class,_v);
    }
    
    public ModuleApplication[] getDiagnosisModulesSupportingThisCar(Session session,
		Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
    {
    	// Lists diagnosis providers for which the session has full access to serial, eobd or
    	// parallel diagnosis; each provider's getSupportedDiagnosisSystems is called before its
    	// permission check.
    	Vector _v=new Vector();
    	
        for (int i=0; i< moduleApplications.size();i++)
        { 
        	if (!(moduleApplications.elementAt(i) instanceof InternalDiagnosisProviderInterface))
        		continue;
        	
		    ((InternalDiagnosisProviderInterface)moduleApplications.elementAt(i)).getSupportedDiagnosisSystems(
		            session,
		            params,
		            xmlContainer
		        );
		    
		    if (((ModuleApplication)moduleApplications.elementAt(i)).checkPermission(session,session.getPermissionCode(),
		    			 			 "serial_diagnosis")
		    			 == PERMISSION_FULL_ACCESS 
		    		 || ((ModuleApplication)moduleApplications.elementAt(i)).checkPermission(session,session.getPermissionCode(),
		    		 			 			 "eobd_diagnosis")
		    		 			 == PERMISSION_FULL_ACCESS     									
		         || ((ModuleApplication)moduleApplications.elementAt(i)).checkPermission(session,session.getPermissionCode(),
		 			 			 "parallel_diagnosis")
		 			 == PERMISSION_FULL_ACCESS)	


		        _v.addElement(moduleApplications.elementAt(i));
		}

        // a single supporting module is selected automatically
        if (_v.size() == 1)
        {
        	// With none or several qualifying modules the previous selection stays untouched.
        	selectedDiagnosisApplication = (ModuleApplication)_v.get(0);
        }
        
    	return (ModuleApplication [])vectorToArray(ModuleApplication.class,_v);    	
    }
    
    public void setSelectedDiagnosisModule(ModuleApplication app)
    {
    	selectedDiagnosisApplication = app;
    }
    
    public ModuleApplication getSelectedDiagnosisModule()
    { return selectedDiagnosisApplication;}
    
    
    public PDMaskInformation getDiagnosisScanMask(
			DiagnosisSystem[] engine_systems,
			DiagnosisSystem[] gear_systems,
			DiagnosisSystem[] security_systems,
			DiagnosisSystem[] service_systems,
			DiagnosisSystem[] comfort_systems,
			InternalDiagnosisScanControlCallbackInterface callback,
			Session session,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException 
    {
        // Returns the scan mask of the first provider, or of the selected one when a selection
        // exists; null when none qualifies.
        for (int i=0; i< moduleApplications.size();i++)
        { 
        	ModuleApplication app=(ModuleApplication) moduleApplications.elementAt(i);
        	
        	if (!(app instanceof InternalDiagnosisProviderInterface))
        		continue;
        	
        	//check if a diagnosis application is selected and if it is the application
        	//only show a scan mask if yes or no module is selected
        	if (selectedDiagnosisApplication != null &&
        		(app != selectedDiagnosisApplication))
        		continue;
        		
        	return
        		((InternalDiagnosisProviderInterface)app).getScanMask(
        		engine_systems,
				gear_systems,
				security_systems,
				service_systems,
				comfort_systems,
				callback,
				session,
				params,
				xmlContainer
        		);            
		}
        return null;
    }          

	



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
		// Asks the first provider, or the selected one, for the extended scan mask with label,
		// short lists and data lists.
		for (int i = 0; i < this.moduleApplications.size(); i++) {
			final ModuleApplication app = (ModuleApplication)this.moduleApplications.elementAt(i);
			if (app instanceof InternalDiagnosisProviderInterface) {
				// only ask the selected diagnosis application, if one is selected
				if ((this.selectedDiagnosisApplication == null) || (app == this.selectedDiagnosisApplication)) {
					try {
						return ((InternalDiagnosisProviderInterface)app).getScanMask(label, engine_systems, gear_systems, security_systems, service_systems, comfort_systems, label_short, engine_systems_short, gear_systems_short, security_systems_short, service_systems_short, comfort_systems_short, datalists, callback, session, params, xmlContainer);
					} catch (Error e) {
						// If the extended call throws any Error, the nine-argument getScanMask is
						// used and label, short lists and data lists are dropped.
						return ((InternalDiagnosisProviderInterface)app).getScanMask(engine_systems, gear_systems, security_systems, service_systems, comfort_systems, callback, session, params, xmlContainer);
					}
				}
			}
		}
		return null;
	}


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
		// Only the first matching provider is asked; its answer, null included, is returned.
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
	 * Queue of module-info senders still to show, shared between showModuleInformation and
	 * showModuleInformation_ok.
	 */
	private Vector savedModuleInformationApps = new Vector();
	/**
	 * Position the queued senders are asked about; set by showModuleInformation and reused for
	 * every sender in the queue.
	 */
	private int savedModuleInformationPos = 0;

	/**
	 * Shows the information of all registered module info senders for the given position, one after
	 * the other.
	 *
	 * @param position
	 *            the position the information is requested for
	 */
	public void showModuleInformation(final int position, final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Queues every module-info sender in registration order and shows the first one;
		// showModuleInformation_ok shows the next, and the dialogs carry that method's name as
		// table name. A new call discards whatever an earlier call left queued.
		this.savedModuleInformationApps.clear();
		this.savedModuleInformationPos = position;
		final Vector apps = this.getRegisteredModuleApplications();
		for (int i=0; i < apps.size(); i++) {
			if (apps.elementAt(i) instanceof InternalModuleInfoSenderInterface) {
				this.savedModuleInformationApps.add(apps.elementAt(i));
			}
		}
		this.showModuleInformation_start(session, params, xmlContainer);
	}

	private void showModuleInformation_start(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// nothing to do if there is no module info left to show
		if (this.savedModuleInformationApps.size() == 0) {
			return;
		}

		// The sender is removed before it is asked. For type 1, or any value other than 2 and 3,
		// no dialog opens, so the remaining senders stay queued until the next
		// showModuleInformation call clears them.
		final InternalModuleInfoSenderInterface app = (InternalModuleInfoSenderInterface)this.savedModuleInformationApps.remove(0);
		// get the information format to be shown: 1 = none, 2 = text, 3 = HTML
		final int type = app.informationAvailable(this.savedModuleInformationPos, session, params, xmlContainer);
		switch (type) {
		case 1:
			// nothing to do here
			break;
		case 2:
			final String message = app.getInformation_TEXT(this.savedModuleInformationPos, session, params, xmlContainer);
			final String imagePath = app.getImage(this.savedModuleInformationPos, session, params, xmlContainer);
			// The text dialog uses the main_screen mask with an empty title, the image path as
			// message and the text as mask text.
			this.showMaskDialog("main_screen", true, true, "", imagePath, message, null, null, null, null, new Button(this.getLabel("#OK#")), "showModuleInformation_ok", session, params, xmlContainer);
			break;
		case 3:
			final String html = app.getInformation_HTML(this.savedModuleInformationPos, session, params, xmlContainer);
			// The HTML dialog passes the HTML as title to the shorter showMaskDialog form.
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
			// cssPath, session and parameters are not read; the result is the system property
			// basic_system.default_htmlstyle, "" when unset, wrapped in head tags.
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
		// A null or empty message gives the default value.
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
		// Replaces ###PROPERTY(name)### markers with the value paired with that name in
		// properties, an array of {name, value} pairs; e.g. "Hi ###PROPERTY(user)###!" with
		// {{"user","tech"}} gives "Hi tech!".
		String message = this.getMessage(recordID, defaultValue);

		// do replacements of available properties in message
		StringBuffer buffer = new StringBuffer();
		// The entities &#40; and &#41; are turned back into parentheses first, so markers stored
		// as ###PROPERTY&#40;user&#41;### are recognised too.
		try {
			// replace the &#40; and &#41; elements
			message = message.replaceAll("&#40;", "(");
			message = message.replaceAll("&#41;", ")");
			// initialize a HTMLBreaker object that splits the text by ###
			final HTMLBreaker breaker = new HTMLBreaker(message);
			// go through all element in search for properties to replace
			String propName = "";
			// Each loop takes the plain text up to a ### and then the marker up to the next ###,
			// so text and markers alternate.
			String propParam = "";
			while (breaker.hasMoreElements()) {
				// first add all not regarded text
				buffer.append(breaker.nextElement("###"));
				// then retrieve the property
				final StringTokenizer tok = new StringTokenizer(breaker.nextElement("###"), "()", false);
				// A marker without parentheses, such as ###X###, has one token only, so the second
				// nextToken throws and the catch returns the message. A marker with another name,
				// such as ###LABEL(x)###, is dropped from the output.
				if (tok.hasMoreTokens()) {
					propName = tok.nextToken();
					propParam = tok.nextToken();
				} else {
					propName = "";
					propParam = "";
				}
				if ("PROPERTY".equals(propName)) {
					// look for a replacement property in the properties passed in the call
					for (final String[] props : properties) {
						// Every pair with a matching name is appended, so repeated names insert
						// several values; an unknown name leaves the marker out.
						if (propParam.equals(props[0])) {
							buffer.append(props[1]);
						}
					}
				}
			}
		} catch (final Exception ex) {
			// On any failure the whole text is returned with only the parenthesis entities
			// replaced and all markers still in it.
			WOWGroupLogger.logError(ModuleEnum.BasicSystem, this.getClass(), "getMessage", "Could not replace properties for message=" + recordID);
			buffer = new StringBuffer(message);
		}
		return buffer.toString();
	}

	/** Hashtable containing all manufacturers for the requested system (ENG) */
	Hashtable<Integer, MANUFACTURER> manufacturers = new Hashtable<Integer, MANUFACTURER>();

	/**
	 * Every model built by fillModelsForManufacturer, keyed by row id; getModelById reads it
	 * first.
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
		// An empty provider list admits every provider.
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
		// The name table is filled only once per Application: later calls reopen functionNameDB
		// but keep the hashNames read the first time.
		this.initFunctionNameHash();

		// set allowed provider Ids for this release
		this.allowedProviders = allowedProviders;
		// The caches are cleared so that entries from a previous provider set do not survive.
		this.manufacturers.clear();
		// Model and per-manufacturer model caches are emptied too, so models are read again under
		// the new provider set.
		this.models.clear();
		this.man_models.clear();
		// The getSystems cache is dropped so the next call rebuilds for the new provider set.
		this.savedModel = null;
		this.savedSystems = null;
		
		try {
			// get the manufacturer information
			final PDAppServerList manufacturer_db = PDMaskEquivalent.getListDatasource(session, "Manufacturers_SYS_ENG");
			PDMaskEquivalent.getListDatasource(session, "Models_SYS_ENG");

			// fill the manufacturers
			for (final PDAppServerListRow man_row: manufacturer_db.getBlockDataByIndex(0, -1)) {
				// A manufacturer row is used only when its PROVIDER passes isProviderAllowed; rows
				// with an id already seen merge into one MANUFACTURER.
				if (this.isProviderAllowed(getInt(man_row.getData("PROVIDER")), allowedProviders)) {
					// check if manufacturer is already existing
					if (this.manufacturers.containsKey(man_row.row_id)) {
						final MANUFACTURER manufacturer = this.manufacturers.get(man_row.row_id);
						// a manufacturer entry is available from another db -> get the max. motor types of all
						final int actualMotorTypes = getInt(man_row.getData("MOTOR_TYPE"));
						// The merged manufacturer's motor types become the largest value seen,
						// while name, years and properties come from the first row, e.g. values 1
						// and 2 leave 2.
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
			// A failure while reading is printed and keeps whatever manufacturers were added so
			// far.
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
		// Every bit of an allowed mask must be present: with allowed {0x10}, provider 0x18 passes
		// and 0x08 fails; with allowed {0x30}, provider 0x10 fails.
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
		// Each manufacturer contributes every year from its start to its end year inclusive; 0 is
		// skipped, each year appears once, and a manufacturer whose end year lies below its start
		// year adds nothing.
		final Vector<Integer> years = new Vector<Integer>();
		// first of all get all year entries available
		for (final MANUFACTURER man : this.getManufacturers(session)) {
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
		// Sorting a fresh array leaves the cache as it is; order is case-insensitive by name.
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
		// Cache lookup only; null for ids not loaded by initVehicleData.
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
			return new MODEL[0];
		}
		// use the original manufacturer instead of a CLASSIFIED one
		if (manufacturer instanceof CLASSIFIED_MANUFACTURER) {
			// The classified variant has the same id, but its wrapped manufacturer is used so new
			// models refer to the unclassified object.
			manufacturer = ((CLASSIFIED_MANUFACTURER)manufacturer).getOriginalManufacturer();
		}
		Vector<MODEL> mods = null;
		// read the models per manufacturer and cache them
		if (!this.man_models.containsKey(manufacturer.id)) {
			// fill the cache for the current manufacturer ID
			this.fillModelsForManufacturer(manufacturer, session);
		}
		// The cached Vector holds the same MODEL objects on every call, so selected properties set
		// on them, as by the year variant, persist between calls.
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
		// Reads all model rows under the manufacturer id as master record, keeps those with an
		// allowed provider, and registers each kept model in models by row id as well.
		final PDAppServerList model_db = PDMaskEquivalent.getListDatasource(session, "Models_SYS_ENG");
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
					this.models.put(row.row_id, model);
					mod_result.add(model);
			}
		}
		// Stored even when empty, so a manufacturer without allowed models is not read again.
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
		// Filters the cached models to those whose start and end year include year, or takes all
		// for null or ALL_YEARS. The shared MODEL objects are changed: a concrete year is stored
		// as their YEAR selected property, replacing an earlier one, and ALL_YEARS removes it.
		// Year 2003 keeps a 1998–2005 model and sets YEAR=2003 on it.
		final Vector<MODEL> mods = new Vector<MODEL>();
		final MODEL[] allModels = this.getModels(manufacturer, session);
		for (final MODEL mod : allModels) {
			if (manufacturer != null) {
				if (mod.manufacturer.id == manufacturer.id) {
					// check year
					if ((year == null) || (year == YEAR.ALL_YEARS) || ((year.getYear() >= mod.getStartYear()) && (year.getYear() <= mod.getEndYear()))) {
						// model is a valid one -> but we need to set the year property and change it for the model to be returned
						if (year != null) {
							// The check is by reference, so only the shared ALL_YEARS instance
							// clears the YEAR selection.
							if (year != YEAR.ALL_YEARS) {
								// The YEAR property needs an owning document, so a throwaway
								// document on an EMPTY_SYSTEM of type 1 for this model is built
								// for it.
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
		// Falls back to a direct record read when the model is not cached; a model built this way
		// is not added to the cache, so each such call creates a new object. Its manufacturer
		// comes from the manufacturer cache and is null when that id was not loaded.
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

	/**
	 * The model whose systems were built last; modelProperties holds the raw text they came from.
	 */
	private MODEL savedModel;
	/**
	 * Systems of savedModel before fuel filtering.
	 */
	private SYSTEM[] savedSystems;


	/**
	 * Returns the systems of the given model, filtered by the selected fuel type of the model.
	 * The system list is cached for the last requested model.
	 */
	public SYSTEM[] getSystems(final MODEL model, final Session session) throws PDAppServerException {
		// Rebuilds when no model is cached or the id differs: for each database suffix the model's
		// row is read and its PROPERTIES text kept when its provider is allowed.
		if ((this.savedModel == null) || (model.id != this.savedModel.id)) {
			// rebuild the system list only for a different model
			this.modelProperties.clear();

			// A missing row, source or field for a suffix is ignored and the next suffix tried.
			for (final String appendixDBNAme : this.appendixDBNames) {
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
		// A different fuel selection also rebuilds from the collected text. isSameFuelType is
		// false for an empty fuel type, so a model without fuel selection is rebuilt on every
		// call.
		if (!this.isSameFuelType(model, this.savedModel)) {
			this.savedSystems = model.getSystems(this.modelProperties, session);
			this.savedModel = model; 
		}
		// Systems are then filtered by the model's selected FUEL_TYPE; with none selected the
		// cached array is returned as it is.
		final String modFuelType = this.savedModel.getSelectedProperty("FUEL_TYPE", "");
		if ("".equals(modFuelType)) {
			return this.savedSystems;
		}
		final Vector<SYSTEM> filteredSystems = new Vector<SYSTEM>();
		for (final SYSTEM system : this.savedSystems) {
			// check if the fuel type fits
			String fuelType = "";
			// A system's fuel type is the first non-empty FUEL_TYPE among its groups; systems
			// without one are kept, others only on an exact match, e.g. selection #DIESEL# drops
			// systems whose first fuel entry is #PETROL#.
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
		// Two empty fuel types count as different.
		final String fueltype1 = model1.getSelectedProperty("FUEL_TYPE", "");
		final String fueltype2 = model2.getSelectedProperty("FUEL_TYPE", "");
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
		// Concatenates the documents of every fuel-filtered system in system order; duplicates
		// across systems are kept.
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
		// Searches the fuel-filtered list, so a system hidden by the current fuel selection is not
		// found.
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
				// contains uses object identity, since DOCUMENT keeps Object.equals, so
				// equal-looking documents from different systems both stay.
				if ((document.getType() == document_type) && !documents.contains(document)) {
					documents.add(document);
				}
			}
		}
		final DOCUMENT[] result = documents.toArray(new DOCUMENT[0]);
		Arrays.sort(result);
		return result;
	}

 
  
  
  
  /**
   * Builds one FUNCTION per distinct type:value key of FUNCTION properties across all documents of
   * the model. Documents sharing a key are merged into the first FUNCTION created, and the result
   * is sorted by name. Two documents that each carry a type-1 FUNCTION with the same value give
   * one FUNCTION holding both.
   */
  public FUNCTION[] getFunctions(MODEL model, Session session) throws PDAppServerException {
    Hashtable<String, FUNCTION> function_hash = new Hashtable<String, FUNCTION>();
    
    for (SYSTEM system : getSystems(model, session)) {
      for (DOCUMENT document : getDocuments(system, session)) {
        for (PROPERTY property : document.getProperties("FUNCTION")) {
          FUNCTION function = new FUNCTION(document, property.getValue(), property.getType());
          if (!function_hash.containsKey(property.getType() + ":" + property.getValue()))
            function_hash.put(property.getType() + ":" + property.getValue(), function);
          else {
            // merge function
            FUNCTION f2 = function_hash.get(property.getType() + ":" + property.getValue());
            f2.mergeWithFunction(function);
          }
        }
      }
      
    }
    FUNCTION[] _functions = function_hash.values().toArray(new FUNCTION[0]);
    Arrays.sort(_functions);
    return _functions;
  }
  
  /**
   * Same grouping, limited to documents whose getYears contains the year; null or any YEAR
   * numbered 20000 takes every document, since this compares numbers rather than the ALL_YEARS
   * instance.
   */
  public FUNCTION[] getFunctions(DOCUMENT[] documents, YEAR year, Session session) throws PDAppServerException {
    Hashtable<String, FUNCTION> function_hash = new Hashtable<String, FUNCTION>();
    
    for (DOCUMENT document : documents) {
      boolean isIn = false;
      if (year == null || year.getYear() == YEAR.ALL_YEARS.getYear()) isIn = true;
      else {
        for (YEAR _year : document.getYears()) {
          if (_year.getYear() == year.getYear()){
            isIn = true;
            break;
          }
        }
      }
        
      if (isIn) {
        for (PROPERTY property : document.getProperties("FUNCTION")) {
          FUNCTION function = new FUNCTION(document, property.getValue(), property.getType());
          if (!function_hash.containsKey(property.getType() + ":" + property.getValue()))
            function_hash.put(property.getType() + ":" + property.getValue(), function);
          else {
            // merge function
            FUNCTION f2 = function_hash.get(property.getType() + ":" + property.getValue());
            f2.mergeWithFunction(function);
          }
        }
      }
    }
    FUNCTION[] _functions = function_hash.values().toArray(new FUNCTION[0]);
    Arrays.sort(_functions);
    return _functions;  
  }
  
  /**
   * Same grouping without any year filter.
   */
  public FUNCTION[] getFunctions(DOCUMENT[] documents, Session session) throws PDAppServerException {
    Hashtable<String, FUNCTION> function_hash = new Hashtable<String, FUNCTION>();
    
    for (DOCUMENT document : documents) {
        for (PROPERTY property : document.getProperties("FUNCTION")) {
          FUNCTION function = new FUNCTION(document, property.getValue(), property.getType());
          if (!function_hash.containsKey(property.getType() + ":" + property.getValue()))
            function_hash.put(property.getType() + ":" + property.getValue(), function);
          else {
            // merge function
            FUNCTION f2 = function_hash.get(property.getType() + ":" + property.getValue());
            f2.mergeWithFunction(function);
          }
          
        }
    }
    FUNCTION[] _functions = function_hash.values().toArray(new FUNCTION[0]);
    Arrays.sort(_functions);
    return _functions; 
  }
  
  /**
   * Collects function documents in three rounds for provider levels 1, 2 and 3. Each round hands
   * that level's providers the input documents plus every function document accepted in earlier
   * rounds, so level 2 can build on level 1 results. Providers in one round share one snapshot
   * taken at its start, and only documents passing hasDocumentRight are kept.
   */
  public FUNCTION_DOCUMENT[] getFunctionDocuments(DOCUMENT[] documents, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector<FUNCTION_DOCUMENT> function_documents = new Vector<FUNCTION_DOCUMENT>();
    Vector<DOCUMENT> complete_documents = new Vector<DOCUMENT>();
    
    for (DOCUMENT doc : documents) complete_documents.add(doc);
    
    int levels[] = {1, 2, 3};
    
    for (int level : levels) {
      DOCUMENT tmp_complete_documents[] = complete_documents.toArray(new DOCUMENT[0]);

      for(Object mod_app : 
          Application.this.getRegisteredModuleApplications(
              new Class[]{InternalFunctionDocumentProviderInterface.class})) {
        // A provider reporting a level other than 1, 2 or 3 is never asked for documents.
        if (((InternalFunctionDocumentProviderInterface)mod_app).getFunctionDocumentLevel(session, params, xmlContainer) == level) {
          
          for (FUNCTION_DOCUMENT fd : ((InternalFunctionDocumentProviderInterface)mod_app).getFunctionDocuments(tmp_complete_documents, session, params, xmlContainer)){
            if (hasDocumentRight(fd.getProvider(),
                fd.getSystem().getModel().getType(),
                fd.getSystem().getType(),
                fd.getType())) {
              function_documents.add(fd);
              complete_documents.add(fd);
            }
          }
        }
      }
    }
    
    return function_documents.toArray(new FUNCTION_DOCUMENT[0]);
  }
  
  public FUNCTION_DOCUMENT[] getFunctionDocumentsByType(DOCUMENT[] documents, int type, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    return getFunctionDocumentsByTypes(documents, new int[] {type}, session, params, xmlContainer);
  }
  
  public FUNCTION_DOCUMENT[] getFunctionDocumentsByTypes(DOCUMENT[] documents, int[] types, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector<FUNCTION_DOCUMENT> function_documents = new Vector<FUNCTION_DOCUMENT>();

    // A document is added once per matching entry of types, so a repeated type lists it twice.
    for (FUNCTION_DOCUMENT fd : getFunctionDocuments(documents, session, params, xmlContainer)) { 
      for (Integer type : types) {
        if (fd.getType() == type)
          function_documents.add(fd);
      }
    }
    return function_documents.toArray(new FUNCTION_DOCUMENT[0]);
  }
  
  /**
   * Turns the motor type bit mask into FUEL_TYPE properties: bit 1 adds #PETROL#, bit 2 adds
   * #DIESEL#, other bits are ignored.
   */
  private PROPERTY[] getMotorTypes(int motorType, Session session) {
    Vector<PROPERTY> types = new Vector<PROPERTY>();
    
    if ((motorType & 1) == 1) {
      // Each property needs an owning document, so a blank document on an EMPTY_SYSTEM of type 45
      // is built, which runs the SYSTEM constructor every time.
      types.add(new PROPERTY(new DOCUMENT("", 0, "", 0, new EMPTY_SYSTEM(45, session)), "", 1, "FUEL_TYPE", "#PETROL#"));
    }
    if ((motorType & 2) == 2) {
      types.add(new PROPERTY(new DOCUMENT("", 0, "", 0, new EMPTY_SYSTEM(45, session)), "", 1, "FUEL_TYPE", "#DIESEL#"));
    }
    
    return types.toArray(new PROPERTY[0]);
  }
  
  /**
   * Folds documents that isEqual judges the same into MERGED_DOCUMENTs, keeping first-occurrence
   * order except that a newly merged entry moves to the end. Afterwards any document named in a
   * REPLACES or OVERRIDES property, written as provider:link, is dropped.
   */
  public DOCUMENT[] mergeDocuments(DOCUMENT[] _docs){
    boolean isReplace = false;
    boolean isOverride = false;

    Vector<DOCUMENT> __docs = new Vector<DOCUMENT>();
    if (_docs.length != 0) __docs.add(_docs[0]);
    for(int i = 1; i < _docs.length ;i++){
      boolean equal = false;
      DOCUMENT _doc = _docs[i];
      DOCUMENT __doc = null;
      // An ALIAS_DOCUMENT is never merged into an earlier entry, though a later plain document can
      // still merge into an alias already in the list.
      if (!(_doc instanceof ALIAS_DOCUMENT))
        for (DOCUMENT doc : __docs){
          if (doc.isEqual(_doc)) {
            equal = true;
            __doc = doc;
            break;
          }
        }
      
      isReplace |= _doc.getProperties("REPLACES").length!=0;
      isOverride |= _doc.getProperties("OVERRIDES").length!=0;
      
      if( equal ) {
        // An existing MERGED_DOCUMENT gains the document; a plain entry is wrapped in a new
        // MERGED_DOCUMENT that goes to the end of the list.
        if( __doc instanceof MERGED_DOCUMENT ) {
          ((MERGED_DOCUMENT)__doc).addDocument(_doc);
        } else {
          __docs.remove(__doc);
          MERGED_DOCUMENT ___doc = new MERGED_DOCUMENT(__doc);
          ___doc.addDocument(_doc);
          __docs.add(___doc);
        }
      } else {
        __docs.add(_doc);
      }
    }
    
    Vector<DOCUMENT> ___docs = new Vector<DOCUMENT>(__docs);

    // Lookups use the merged list and removals a copy, so removing does not disturb the loops; a
    // document with OVERRIDES 16:path/a drops the one with provider 16 and link path/a. For merged
    // entries the REPLACES and OVERRIDES of every member count.
    if (isReplace || isOverride){
      for(DOCUMENT doc:__docs){
        if (isOverride)
          for(PROPERTY prop:doc.getProperties("OVERRIDES")){
            String link = prop.getValue();
            for(DOCUMENT _doc:__docs){
              if (link.equals(_doc.getProvider()+":"+_doc.getLink())){
                ___docs.remove(_doc);
              }
            }
          }
        if (isReplace)
          for(PROPERTY prop:doc.getProperties("REPLACES")){
            String link = prop.getValue();
            for(DOCUMENT _doc:__docs){
              if (link.equals(_doc.getProvider()+":"+_doc.getLink())){
                ___docs.remove(_doc);
              }
            }
          }
      }
    }
      
    
    return ___docs.toArray(new DOCUMENT[0]);
  }
  
  /**
   * Empty manufacturer with id 0, empty name and years 0 to 5000, used under EMPTY_MODEL.
   */
  public class EMPTY_MANUFACTURER extends MANUFACTURER {
    public EMPTY_MANUFACTURER() {
      super(0, "", 0, 0, 5000, 0, "");
    }
  }
  
  /**
   * A manufacturer narrowed by classification properties such as a fuel type; it keeps the wrapped
   * manufacturer so getModels can use that manufacturer's cache entry.
   */
  public class CLASSIFIED_MANUFACTURER extends MANUFACTURER {
    private MANUFACTURER originalManufacturer = null;
    
    public CLASSIFIED_MANUFACTURER(MANUFACTURER manufacturer, PROPERTY[] classificationProperties) {
      // Starts with the wrapped manufacturer's PROPERTY objects, then adds the classification
      // properties with replacement by type and name.
      super(  manufacturer.getId(),
              manufacturer.getName(),
              manufacturer.getType(),
              manufacturer.getStartYear(),
              manufacturer.getEndYear(),
              manufacturer.getMotorTypes(),
              manufacturer.getSelectedProperties());
      
      this.originalManufacturer = manufacturer;
      
      for (PROPERTY p : classificationProperties) {
        addSelectedProperty(p);
      }
    }
    
    public String getName() {
      return getName(false);
    }
    
    /**
     * Appends the translated fuel type in parentheses, e.g. name X with #DIESEL# labelled Diesel
     * gives "X (Diesel)"; with tab separation a tab precedes the parenthesis, and the result is
     * unescaped.
     */
    public String getName(boolean withTabSeperation) {
      String fueltype = getSelectedProperty("FUEL_TYPE", "");
      if (!"".equals(fueltype)) {
        if (withTabSeperation)
          fueltype = " " + (char)(9) + "(" + Application.this.getLabel(fueltype).trim() + ")";
        else
          fueltype = " (" + Application.this.getLabel(fueltype).trim() + ")";
      }
      return PDBasicObject.convertXMLtoString(super.getName() + fueltype);
    }
    
    public MANUFACTURER getOriginalManufacturer() {
      return originalManufacturer;
    }
  }
  
  /**
   * Empty model with years 0 to 5000; since the years differ, getEndYear returns 5000.
   */
  public class EMPTY_MODEL extends MODEL {
    public EMPTY_MODEL() {
      super(new EMPTY_MANUFACTURER(), 0, "", 0, 0, 5000, 0, "", "", "");
    }
  }
  
  /**
   * A model extended by classification properties; it shares the wrapped model's identifications
   * array and selected PROPERTY objects.
   */
  public class CLASSIFIED_MODEL extends MODEL {
    private MODEL originalModel = null;
    private PROPERTY[] classificationProperties = new PROPERTY[0];
    
    public CLASSIFIED_MODEL(MODEL model, PROPERTY[] classificationProperties) {
      // model.getName() is the display form with its year tag; this model's getName cuts a
      // five-character tag before adding it again, so the name does not grow.
      super(  model.getManufacturer(),
              model.getId(),
              model.getName(),
              model.getType(),
              model.getStartYear(),
              model.getEndYear(),
              model.getMotorTypes(),
              model.getIdentifications(),
              model.getSelectedProperties());
      
      originalModel = model;
      this.classificationProperties = classificationProperties;
      for (PROPERTY p : classificationProperties) {
        addSelectedProperty(p);
      }
    }

    /**
     * @return the originalModel
     */
    public MODEL getOriginalModel() {
      return originalModel;
    }
    
    /**
     * Re-applies the classification after the base reset, so a fuel classification survives
     * resetModel.
     */
    public void resetModel() {
      super.resetModel();
      for (PROPERTY p : classificationProperties) {
        addSelectedProperty(p);
      }
    }
  }
  
  /**
   * Blank system built from the one-line header "0§type§[label]", where (char)167 is the §
   * separator and label is the translated #ALL_SYSTEMS# text; it has no properties and no
   * documents, except through the third constructor, which sets documents directly.
   */
  public class EMPTY_SYSTEM extends SYSTEM {
    public EMPTY_SYSTEM(int type, Session session) {
      super(new EMPTY_MODEL(),new String[]{"0" + (char)(167) + type + (char)(167) + "[" + Application.this.getLabel("#ALL_SYSTEMS#") + "]"}, session);
    }
    
    public EMPTY_SYSTEM(int type, MODEL model, Session session) {
      super(model,new String[]{"0" + (char)(167) + type + (char)(167) + "[" + Application.this.getLabel("#ALL_SYSTEMS#") + "]"}, session);
    }
    
    public EMPTY_SYSTEM(int type, String name, DOCUMENT[] docs, Session session) {
      super(new EMPTY_MODEL(), new String[]{"0" + (char)(167) + type + (char)(167) + "[" + Application.this.getLabel("#ALL_SYSTEMS#") + "]"}, session);
      this.documents = docs;
    }
  }
  
  /**
   * Function id text to function name, filled once by initFunctionNameHash; null until then.
   */
  Hashtable<String, String> hashNames = null;
  /**
   * Reads every row of functionNameDB after clearing its filter; the key is the row id as decimal
   * text and the value the row's PROPERTIES field.
   */
  private void initFunctionNameHash() throws PDAppServerException {
    if (hashNames == null) {
      hashNames = new Hashtable<String, String>();
      functionNameDB.clearFilter();
      for (PDAppServerListRow row : functionNameDB.getBlockDataByIndex(0, -1))
        hashNames.put(row.row_id + "", row.getData("PROPERTIES"));
    }
  }
  
  /**
   * Unknown ids are returned unchanged; before initVehicleData has run hashNames is null and this
   * call fails.
   */
  public String getFunctionNameForID(String id) {
    if (hashNames.containsKey(id))
      return hashNames.get(id);
    else
      return id;
  }
  
  /**
   * A document produced by a function document provider on top of other documents; its negative
   * type codes keep it apart from ordinary document types, and getDocumentTypeName labels most of
   * them.
   */
  public class FUNCTION_DOCUMENT extends DOCUMENT {
    public static final int TYPE_EMISSION_TEST                                  = -1;
    public static final int TYPE_EMISSION_DIAGNOSIS                             = -2;
    public static final int TYPE_EMISSION_SERVICE                               = -3;
    
    public static final int TYPE_AIRCON_TEST                                    = -10;
    public static final int TYPE_AIRCON_DIAGNOSIS                               = -11;
    public static final int TYPE_AIRCON_SERVICE                                 = -12;
    
    public static final int TYPE_DIAGNOSIS_SCAN_NORMAL                          = -20;
    public static final int TYPE_DIAGNOSIS_TOOLS                                = -21;
    public static final int TYPE_DIAGNOSIS_SCAN_RAC                             = -22;
    public static final int TYPE_DIAGNOSIS_SCAN_SHORT                           = -23;
    public static final int TYPE_DIAGNOSIS_SCAN_SERVICE                         = -24;
    public static final int TYPE_DIAGNOSIS_SCAN_AUDATEX_ECU_STATUS_AND_ERROR    = -25;
    public static final int TYPE_DIAGNOSIS_SCAN_AUDATEX_AUTHENTICATION_ASSISTOR = -26;
    public static final int TYPE_DIAGNOSIS_SCAN_AUDATEX_SAFTEY_CHECKER          = -27;
    public static final int TYPE_DIAGNOSIS_SCAN_GATEWAY                         = -28;
    public static final int TYPE_DIAGNOSIS_SCAN_AUDATEX_MAINTENANCE             = -29;
    public static final int TYPE_SERVICE_RECEPTION                              = -30;
    public static final int TYPE_INTERFACE                                      = -31;
    public static final int TYPE_HELP_INFORMATION                               = -32;
    public static final int TYPE_TOOLBOX                                        = -33;
    public static final int TYPE_REMOTE_TOOL                                    = -34;
    public static final int TYPE_BELT_ROUTING                                   = -35;
    public static final int TYPE_DISPLAY_WEASY_P_BOX                            = -36;
    
    public static final int TYPE_GENERAL_DATA                                   = -40;
    public static final int TYPE_CONTENT_DATA                                   = -41;
    public static final int TYPE_DIAGNOSIS_SCAN_VEHICLE_SCAN                    = -42;
    public static final int TYPE_EXPERT_DIAGNOSIS                               = -50;
    public static final int TYPE_VIN_DECODER                                    = -51;
    
    /**
     * The underlying documents; getDocuments merges them on every call without caching.
     */
    private DOCUMENT[] documents;
    
    public FUNCTION_DOCUMENT(DOCUMENT doc, DOCUMENT[] documents) {
      super(doc);
      this.documents = documents;
    }
    
    public DOCUMENT[] getDocuments(){
      return Application.this.mergeDocuments(documents);
    }
    
    /**
     * Unlike DOCUMENT.getContentMask there is no SIMPLE_DOC_LINK case, and the mask comes from
     * getFunctionMaskInformation, so the matching provider module also has to implement
     * InternalFunctionDocumentProviderInterface; otherwise the cast fails and the exception is
     * printed.
     */
    public PDMaskInformation getContentMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {      
      for(Object mod_app:
        Application.this.getRegisteredModuleApplications(new Class[]{InternalDocumentProviderInterface.class})) {
          
        if ((((InternalDocumentProviderInterface)mod_app).getDocumentProviderIdentifier() & this.getProvider()) > 0 ) {
          try {
            if (Application.this.hasDocumentRight(getProvider(), getSystem().getModel().getType(), getSystem().getType(), getType())) {
              return ((InternalFunctionDocumentProviderInterface)mod_app).getFunctionMaskInformation(this, documents, session, params, xmlContainer);
            }
  
          } catch (Exception e) {
            if (e instanceof PDAppServerExceptionUserInformation) throw (PDAppServerExceptionUserInformation)e;
            e.printStackTrace();
          }        
        }
      }
      return null;
    }
  }

	
	/**
	 * Stands for several equal documents as one: it copies the first document's fields and answers
	 * property queries with the union of all members' properties.
	 */
	public class MERGED_DOCUMENT extends DOCUMENT {

		private Vector<DOCUMENT> documents = new Vector<DOCUMENT>();
		/**
		 * A separate list from the one taken over by the copy constructor; filled lazily by
		 * getProperties.
		 */
		private Vector<PROPERTY> properties = new Vector<PROPERTY>();

		public MERGED_DOCUMENT(DOCUMENT doc) {
			super(doc);
			documents.add(doc);
		}

		public void addDocument(DOCUMENT doc) {
			documents.add(doc);
		}

		public DOCUMENT[] getDocuments() {
			return documents.toArray(new DOCUMENT[0]);
		}
		
		@Override
		public PROPERTY[] getProperties() {
			// The union is computed once and cached; an empty union is recomputed on the next
			// call, and members added after a non-empty result are not reflected. Duplicates are
			// dropped through PROPERTY.equals, that is same type, name and value.
			if(documents.size() == 0)
				return new PROPERTY[0];
			if(properties == null)
				properties = new Vector<Application.PROPERTY>(); 
			else if(properties.size() > 0)
				return properties.toArray(new PROPERTY[0]);
			
			for(DOCUMENT doc : documents)
				for(PROPERTY prop : doc.getProperties())
					if(!properties.contains(prop))
						properties.add(prop);
			
			return properties.toArray(new PROPERTY[0]);
		}
		
		/**
		 * Per-name cache for getProperties(String); unlike the full union an empty result is
		 * cached too.
		 */
		Hashtable<String, Vector<PROPERTY>> savedNameProps = new Hashtable<String, Vector<PROPERTY>>();

		@Override
		public PROPERTY[] getProperties(String name) {
			if(documents.size() == 0)
				return new PROPERTY[0];
			Vector<PROPERTY> nameProps = new Vector<PROPERTY>();
			if(savedNameProps.containsKey(name))
				return savedNameProps.get(name).toArray(new PROPERTY[0]);
			
			for(DOCUMENT doc : documents)
				for(PROPERTY prop : doc.getProperties()) {
					if(prop.getName().equals(name) && !nameProps.contains(prop))
						nameProps.add(prop);
				}
			savedNameProps.put(name, nameProps);
			return nameProps.toArray(new PROPERTY[0]);
		}

		/**
		 * Spans all members: the smallest first year and the largest last year among members with
		 * years, null when none has any; members 1998–2001 and 2000–2004 give 1998–2004.
		 */
		@Override
		public YEAR[] getMinAndMaxYear() {
			YEAR min = null;
			YEAR max = null;
			for(DOCUMENT document : documents) {
				YEAR[] years = document.getMinAndMaxYear();
				if(years == null)
					continue;
				if(years.length !=2)
					continue;
				if(years[0] == null || years[1] == null)
					continue;
				
				if((min==null) || (min.year>years[0].year)) {
					min = years[0];
				}
				if((max==null) || (max.year<years[1].year)) {
					max = years[1];
				}
			}
			if(min == null || max==null)
				return null;
			return new YEAR[] {min, max};
		}
		
	}

	/*
	 * ALIAS_DOCUMENTS are always a copy of a document though they have a different name.
	 */
	public class ALIAS_DOCUMENT extends DOCUMENT {

		/**
		 * Returned by getName, while the inherited name field that compareTo reads keeps the name
		 * of the copied document, so sorting still uses that name.
		 */
		private String name;

		public ALIAS_DOCUMENT(String name, DOCUMENT doc) {
			super(doc);
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}
	}
	
	/**
	 * A document representing one FUNCTION, built from the function's first document; its name
	 * adds the function name after a dash, e.g. "Manual - Read codes".
	 */
	public class FUNCTIONS_DOCUMENT extends DOCUMENT{
		private FUNCTION function;

		public FUNCTIONS_DOCUMENT(FUNCTION function) {
			// Requires the function to hold at least one document.
			super(function.documents.elementAt(0));
			this.function=function;
		}

		@Override
		public String getName() {
			return super.getName()+" - "+function.getName();
		}


		public FUNCTION getFunction() {
			return this.function;
		}
		
	}
	
	/**
	 * Behaves exactly like FUNCTION_DOCUMENT; only its class tells them apart.
	 */
	public class NON_VISIBLE_DOCUMENT extends FUNCTION_DOCUMENT{
		public NON_VISIBLE_DOCUMENT(DOCUMENT doc, DOCUMENT[] documents) {
			super(doc, documents);
		}
	}
	
	/**
	 * Maps system type codes to translated labels; codes without a case, such as 36 or 47, return
	 * "<SYSTEM TYPE:n>".
	 */
	public String getSystemTypeName(int system_type) {
		switch(system_type) {
			case 1: 	return getLabel("#engine_system#");
			case 2: 	return getLabel("#breaking_system#");
			case 3: 	return getLabel("#gearbox#");
			case 4: 	return getLabel("#ignition#");
			case 5: 	return getLabel("#clutch_system#");
			case 6: 	return getLabel("#steering#");
			case 7: 	return getLabel("#suspension_system#");
			case 8: 	return getLabel("#traction_system#");
			case 9: 	return getLabel("#airconditioning#");
			case 10: 	return getLabel("#airbag_system#");
			case 11: 	return getLabel("#closing_system#");
			case 12: 	return getLabel("#instrument_system#");
			case 13: 	return getLabel("#cockpit_system#");
			case 14: 	return getLabel("#sound system#");
			case 15: 	return getLabel("#communication interface#");
			case 16: 	return getLabel("#navigation#");
			case 17: 	return getLabel("#light_system#");
			case 18: 	return getLabel("#parking_system#");
			case 19: 	return getLabel("#antitheft#");
			case 20: 	return getLabel("#electrical_system#");
			case 21:  	return getLabel("#central electronic#");
			case 22: 	return getLabel("#tire_system#");
			case 23:	return getLabel("#service_#");
			case 24: 	return getLabel("#heater#");
			case 25: 	return getLabel("#telefon#");
			case 26: 	return getLabel("#tempomat#");
			case 27: 	return getLabel("#lane guard system#");
			case 28: 	return getLabel("#immobilizer#");
			case 29: 	return getLabel("#tachograph#");
			case 30: 	return getLabel("#door module#");
			case 31: 	return getLabel("#power seat#");
			case 32: 	return getLabel("#anticollision#");
			case 33: 	return getLabel("#chassis#");
			case 34:	return getLabel("#cabin#");
			case 35:	return getLabel("#compressed air#");
			case 37:	return getLabel("#ANTI-POLLUTION#");
			case 38:	return getLabel("#steering_wheel_electronic#");
			case 39:	return getLabel("#windscreen_wiper#");
			case 40:	return getLabel("#trailer module#");
			case 41:	return getLabel("#parking brake#");
			case 42:	return getLabel("#scan_modules#");
			case 43:	return getLabel("#CONTINOUS_BRAKING#");
			case 44:	return getLabel("#TELEMATIC#");
			case 45: 	return getLabel("#NO_SYSTEM#");
			case 46:	return getLabel("#diagnosis_gear#");
			case 48:	return getLabel("#TEST_FUEL_PUMP#");
			case 52:	return getLabel("#MESSUREMENT_TOOLS#");
		}
		return "<SYSTEM TYPE:"+system_type+">";
	}
	
	/**
	 * Returns an English string for a system type.
	 */
	public String getSystemTypeAsString(int system_type) {
		// Constant names for logs; the same codes are missing as in getSystemTypeName.
		switch(system_type) {
			case 1: 	return "TYPE_ENGINE";
			case 2: 	return "TYPE_BRAKING";
			case 3: 	return "TYPE_GEARBOX";
			case 4: 	return "TYPE_IGNITION";
			case 5: 	return "TYPE_CLUTCH";
			case 6: 	return "TYPE_STEERING";
			case 7: 	return "TYPE_SUSPENSION";
			case 8: 	return "TYPE_TRACTION";
			case 9: 	return "TYPE_AIR_CONDITIONING";
			case 10: 	return "TYPE_AIRBAG";
			case 11: 	return "TYPE_CLOSING_SYSTEM";
			case 12: 	return "TYPE_INSTRUMENT";
			case 13: 	return "TYPE_COCKPIT";
			case 14: 	return "TYPE_ENTERTAINMENT";
			case 15: 	return "TYPE_COMMUNICATION";
			case 16: 	return "TYPE_NAVIGATION";
			case 17: 	return "TYPE_LIGHT_CONTROL";
			case 18: 	return "TYPE_PARKING_AID";
			case 19: 	return "TYPE_ANTITHEFT";
			case 20: 	return "TYPE_ELECTRIC";
			case 21:  	return "TYPE_ELECTRONIC";
			case 22: 	return "TYPE_TIRE";
			case 23:	return "TYPE_SERVICE";
			case 24: 	return "TYPE_HEATER";
			case 25: 	return "TYPE_TELEPHONE";
			case 26: 	return "TYPE_TEMPOMAT";
			case 27: 	return "TYPE_LANE_GUARD";
			case 28: 	return "TYPE_IMMOBILIZER";
			case 29: 	return "TYPE_TACHOGRAPH";
			case 30: 	return "TYPE_DOOR";
			case 31: 	return "TYPE_SEAT";
			case 32: 	return "TYPE_ANTI_COLLISION";
			case 33: 	return "TYPE_CHASSIS";
			case 34:	return "TYPE_CABIN";
			case 35:	return "TYPE_COMPRESSED_AIR";
			case 37:	return "TYPE_ANTI_POLLUTION";
			case 38:	return "TYPE_STEERING_WHEEL_ELECTRONIC";
			case 39:	return "TYPE_WINDSCREEN_WIPERS";
			case 40:	return "TYPE_TRAILER_HITCH";
			case 41:	return "TYPE_PARKING_BRAKE";
			case 42:	return "TYPE_SYSTEM_DETECTION";
			case 43:	return "TYPE_CONTINOUS_BRAKING";
			case 44:	return "TYPE_TELEMATIC";
			case 45: 	return "TYPE_NO_SYSTEM";
			case 46:	return "TYPE_GEAR";
			case 48:	return "TYPE_FUEL_PUMP";
			case 52:	return "TYPE_TOOLS";
		}
		return "<SYSTEM TYPE:"+system_type+">";
	}
	
	/**
	 * Positive codes without a label return "-DOCUMENT TYPE:n-" before the second switch; that
	 * switch covers the negative FUNCTION_DOCUMENT codes. Codes 17 and 28 share a label, as do
	 * several scan codes, and -22 returns fixed text.
	 */
	public String getDocumentTypeName(int document_type) {
		switch(document_type) {
			case 1:		return getLabel("#obd_diagnosis#");
			case 2: 	return getLabel("#wiringdiagram#");
			case 3: 	return getLabel("#general_information#");
			case 4:		return getLabel("#parallel_diagnosis#");
			case 5: 	return getLabel("#components#");
			case 6:	 	return getLabel("#testvalues#");
			case 7: 	return getLabel("#blinkdiagnosis#");
			case 8: 	return getLabel("#manual#");
			case 9: 	return getLabel("#connector_position#");
			case 10: 	return getLabel("#selfdiagnosis#");
			case 11: 	return getLabel("#component_arrangement#");
			case 12: 	return getLabel("#system_schematics#");
			case 13: 	return getLabel("#truck_cab_tilt#");
			case 14: 	return getLabel("#trouble_codes#");
			case 15: 	return getLabel("#timingbelt#");
			case 17:	return getLabel("#ECU_PINOUT#");
			case 18:	return getLabel("#whellalignment#");
			case 19:	return getLabel("#cylinder_head#");
			case 20: 	return getLabel("#platelocationshort#");
			case 21: 	return getLabel("#serviceguide#");
			case 22: 	return getLabel("#serviceindicatorshort#");
			case 23: 	return getLabel("#AD_EMISSION_DATA_MODULE#");
			case 24: 	return getLabel("#FILLER#");
			case 25: 	return getLabel("#FUSE_BOX#");
			case 27:	return getLabel("#GENERALPROCEDURESHORT#");
			case 28:	return getLabel("#ECU_PINOUT#");
			case 29:	return getLabel("#SAFETYPRECAUTIONS#");
			case 30:	return getLabel("#TROUBLESHOOTER#");
			case 31:	return getLabel("#HUB#");
			case 32:	return getLabel("#TIPS_AND_INFOS#");
			case 33:	return getLabel("#REPLACEMENT_MANUAL#");
			case 34:	return getLabel("#GUIDED_DIAGNOSTIC#");
			case 35:	return getLabel("#ADJUSTMENT_MANUAL#");
			case 36:	return getLabel("#JACKING_POINTS#");
			case 37:	return getLabel("#PROGRAMMING#");
			case 38:	return getLabel("#POLLEN_FILTER#");
			case 39: 	return getLabel("#REPAIRTIMES#");
			case 40:	return getLabel("#REPAIR_MANUALS#");
			case 41:	return getLabel("#TESTVALUES#");
			case 42:	return getLabel("#TEST_PROCEDURES#");
			case 43:	return getLabel("#eobd#");
			case 44:	return getLabel("#SCAN#");
			case 45:	return getLabel("#TRAINING_MANUAL#");
			case 46:	return getLabel("#acc_troublecodes#");
		}
		if(document_type > 0)
			return "-DOCUMENT TYPE:"+document_type+"-";
		
		switch(document_type) {
			
			case -20:	return getLabel("#LONG_SCAN#");
			case -23:	return getLabel("#SHORT_SCAN#");
			case -21:	return getLabel("#MESSUREMENT_TOOLS#");
			case -24:	return getLabel("#SERVICE_SCAN#");
			case -25:	return getLabel("#SYSTEM_SCAN#");
			case -26:	return getLabel("#SYSTEM_SCAN#");
			case -27:	return getLabel("#SYSTEM_SCAN#");
			case -42:	return getLabel("#VEHICLE_SCAN#", "Vehicle-Scan");
			case -28:	return getLabel("#GATEWAY#");
			case -29:	return getLabel("#SYSTEM_SCAN#");
			case -30:	return getLabel("#SERVICE_RECEPTION#");
			case -22:	return "Diagnose-Scan RAC";
			case -31:	return getLabel("#INTERFACE_CONFIG#");
			case -35:	return getLabel("#timingbelt#");

			case -41:	return getLabel("#info#");
			case -34:
			case -32:	return getLabel("#help#");
			case -50:	return getLabel("#expert_mode_activated#");
			case -33:	return getLabel("Extras");
			case -1:	return getLabel("#FUNCTION_EMISSION_TEST#");
			case -2:	return getLabel("#FUNCTION_EMISSION_DIAGNOSIS#");
			case -3:	return getLabel("#FUNCTION_EMISSION_SERVICE#");
			case -10:	return getLabel("#FUNCTION_AIRCON_TEST#");
			case -11:	return getLabel("#FUNCTION_AIRCON_DIAGNOSIS#");
			case -12:	return getLabel("#FUNCTION_AIRCON_SERVICE#");

			case -40:	return getLabel("#FUNCTION_GENERAL_DATA#");
		}

		return "-DOCUMENT TYPE:"+document_type+"-";
	}
	
	/**
	 * Only types 1, 4, 5 and 6 get labels; 2, 3 and 7 to 18 return "" and the rest a "-FUNCTION
	 * TYPE:n-" text.
	 */
	public String getFunctionTypeName(int function_type) {
		switch(function_type) {
			case 1: 	return getLabel("faultcodes");
			case 2:
			case 3:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:	return "";
			case 4: 	return getLabel("#activation#");
			case 5: 	return getLabel("#adjustment#");
			case 6: 	return getLabel("#coding#");
		}
		return "-FUNCTION TYPE:"+function_type+"-";
	}
	
	
	/**
	 * Provider bit flags: document provider masks and module identifiers are combinations of
	 * these, tested with bitwise AND by isProviderAllowed, the document provider searches and
	 * isDocumentAllowed.
	 */
	public static class PROVIDER {
		public static int	AC_TRUCK						= 0x01;
		public static int	JALTEST_TD_TRUCK				= 0x02;
		public static int	TOLERANCE_TD					= 0x04;
		public static int	KAMM_AW_CAR						= 0x08;
		public static int	AC_CAR							= 0x10;
		public static int	AD_TD_CAR						= 0x20;
		public static int 	OBLABEX_DIAGNOSE					= 0x40;
		public static int 	AD_AU_SOLLDATEN					= 0x80;
		public static int 	MERCEDES_SOLLDATEN				= 0x100;
		public static int 	KAMM_AW_TRUCK					= 0x200;
		public static int 	WOW_CONTENT_DATA				= 0x400;
		public static int 	WOW_CARIDENT_HELPER				= 0x800;
		public static int 	OBLABEX_TD_TRAILER_INDEX			= 0x1000;
		public static int 	JALTEST_DIAGNOSE_TRUCK			= 0x2000;
		public static int 	OBLABEX_TD_TRAILER_DATA			= 0x4000;
		public static int 	WOW_AIRCON_DATA					= 0x8000;
		public static int 	EMISSION_FUNCTION				= 0x10000;
		public static int 	WOW_COOLIUS2700IQ				= 0x20000;
		public static int 	SERVICE_RECEPTION				= 0x40000;
		public static int 	CAPELEC							= 0x80000;
		public static int 	RAC								= 0x100000;
		public static int 	TECDOC_INTERFACE				= 0x200000;
		public static int 	WERBAS_INTERFACE				= 0x800000;
		public static int 	GENERAL_DATA					= 0x1000000;
		public static int 	OTD								= 0x2000000;
		public static int	SIMPLE_DOC_LINK					= 0x400000;
	}
	
	/**
	 * The base rights return false for every input, so unless a subclass overrides them no
	 * document passes SYSTEM's provider check, getContentMask finds no mask and
	 * getFunctionDocuments keeps nothing.
	 */
	public boolean hasVehicleRight(int provider, int vehicle_type) {
		return false;
	}
	
	public boolean hasSystemRight(int provider, int vehicle_type, int system_type) {
		return false;
	}
	
	public boolean hasDocumentRight(int provider, int vehicle_type, int system_type, int document_type) {
		return false;
	}
	
	public boolean hasFunctionRight(int provider, int vehicle_type, int system_type, int document_type, int function_type) {
		return false;
	}
	
	/**
	 * Describes one engine variant with displacement, power as text and number, engine code, year
	 * range, info and tuning; equals decides whether two descriptions name the same engine.
	 */
	public class EngineInformation implements LogSerializable {
		private String liter;
		private String kw;
		private String horsepower;
		private String engineCode;
		private String info;
		private String tuning;
		private int _kw;
		private int _horsepower;
		
		
		private int startyear, endyear;
		
		public EngineInformation(String liter, String kw, String horsepower, String engineCode, int startyear, int endyear, String info, String tuning) {
			this.liter = liter;
			this.kw = kw;
			this.horsepower = horsepower;
			this.engineCode = engineCode;
			// The numbers are parsed once here; kw and horsepower have no setters, so text and
			// number forms stay consistent.
			this._kw = PDBasicObject.getInt(kw);
			this._horsepower = PDBasicObject.getInt(horsepower);
			this.startyear = startyear;
			this.endyear = endyear;
			this.info = info;
			this.tuning = tuning;
		}
		
		public String getLiter() {
			return liter;
		}

		/**
		 * Displacement followed by a space and the info when info is non-empty, e.g. 1.6 with 16V
		 * gives "1.6 16V".
		 */
		public String getLiterAndInfo() {
			return liter+(info.length()>0?" "+info:"");
		}

		public String getKw() {
			return kw;
		}
		
		public int getKwAsInt() {
			return _kw;
		}

		public String getHorsepower() {
			return horsepower;
		}
		
		public int getHorsepowerAsInt() {
			return _horsepower;
		}

		public String getEngineCode() {
			return engineCode;
		}

		public String getInfo() {
			return info;
		}

		public String getTuning() {
			return tuning;
		}

		/**
		 * Changing the code changes toString and therefore equality.
		 */
		public void setEngineCode(String engineCode) {
			this.engineCode = engineCode;
		}

		/**
		 * Leaves out a start year of 0 or less and an end year of 2800 or more: 0 and 9999 give
		 * "-", 1998 and 2800 give "1998-".
		 */
		public String getYearRange() {
			String s="";
			if(startyear>0)
				s+=startyear;
			s+="-";
			if(endyear<2800)
				s+=endyear;
			return s;
		}

		/**
		 * Form liter|info/code, e.g. 1.6|16V/X1; it is the first equality test in equals.
		 */
		@Override
		public String toString() {
			String ret = liter;
			ret += "|"+info;
			ret += "/";
			ret += engineCode;
			return ret;
		}
		
		
		/**
		 * Two engines match when toString is equal, or when displacement plus info match and the
		 * codes agree: equal ignoring case, a two-part code in swapped order, or, when one code
		 * contains the other, any shared part after splitting with getStringArray on "/()". Codes
		 * "X1" and "X1/Y2" match through the shared part X1.
		 */
		@Override
		public boolean equals(Object obj) {
			if(obj instanceof EngineInformation) {
				EngineInformation comp = (EngineInformation)obj;
				
				if(toString().compareTo(comp.toString())==0) {
					return true;
				} else if(getLiterAndInfo().equals(comp.getLiterAndInfo())) {
					if (getEngineCode().equalsIgnoreCase(comp.getEngineCode())) {
						return true;
					} else {
						String[] splittedSourceEC = PDBasicObject.getStringArray(getEngineCode(),"/()");
						String[] splittedObjectEC = PDBasicObject.getStringArray(((EngineInformation) obj).getEngineCode(), "/()");
						// two-part codes given in swapped order count as equal
						if(splittedSourceEC.length == 2 && splittedSourceEC.length == splittedObjectEC.length && splittedSourceEC[0].trim().equals(splittedObjectEC[1].trim()) && splittedSourceEC[1].trim().equals(splittedObjectEC[0].trim())) {
							return true;
						} else if (getEngineCode().indexOf(comp.getEngineCode()) != -1 || comp.getEngineCode().indexOf(getEngineCode()) != -1) {
							for (String source : splittedSourceEC) {
								for (String ec : splittedObjectEC) {
									if (source.trim().equalsIgnoreCase(ec.trim())) {
										return true;
									}
								}
							}
						}
						return false;
					}
				}
			}
			return false;
		}
		
		/**
		 * Numeric power values are written only above user level.
		 */
		@Override
		public void serializeTo(LogLevel level, StringBuilder target) {
			target.append("{");
				target.append("liter:");LogSerializerTools.writeString(target, liter);
				target.append(",");
				target.append("engineCode:");LogSerializerTools.writeString(target, engineCode);
				target.append(",");
				target.append("startyear:"+startyear+",");
				target.append("endyear:"+endyear+",");
				if(LogLevel.User != level) {
					target.append("_kw:"+_kw+",");
					target.append("_ps:"+_horsepower+",");
				}
				target.append("kw:");LogSerializerTools.writeString(target, kw);
				target.append(",");
				target.append("horsepower:");LogSerializerTools.writeString(target, horsepower);
			target.append("}");
		}
		
		@Override
		public int getSerializerVersion() {
			return 0;
		}
	}	
}
