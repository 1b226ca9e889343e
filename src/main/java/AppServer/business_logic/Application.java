package AppServer.business_logic;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDocumentProviderInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import telvenor.logging.LogLevel;
import telvenor.logging.LogSerializable;
import telvenor.logging.LogSerializerTools;
import telvenor.logging.WOWGroupLogger;

import wuerth_auto.masks.Mask_ie_viewerImpl;

public abstract class Application extends PDBasicObject{
	public static final int NOT_LOGGED_IN = 0;
	public static final int LOGGED_IN     = 1;
	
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
		 * Ordering is by plain year difference, so ALL (20000) sorts after any real year.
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
			if(_arg0==null)
				return false;
			
			if(year==((YEAR)_arg0).year)
				return true;
			
			return false;
		}
	}
	
	public class DOCUMENT implements Comparable<DOCUMENT>,LogSerializable{
		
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
		private Vector<PROPERTY>    properties        = new Vector<PROPERTY>();
		private Object              data;
		private boolean             valid             = true;
		private FUNCTION            selectedFunction = null;
		
		public DOCUMENT(String     _name
				       ,int 	   _type
				       ,String     _link
				       ,int 	   _provider
				       ,SYSTEM     _system
		                ){
			name      = _name;
			title     = _name;
			type      = _type;
			// The type name is looked up once at construction, so later changes to the type name
			// lookup do not reach existing documents.
			typeName  = Application.this.getDocumentTypeName(type);
			link      = _link;
			provider  = _provider;
			firstAdded = new Date();
			system     = _system;
		}
		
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
		
		public DOCUMENT(DOCUMENT _doc){
			name      = _doc.name;
			title     = _doc.title;
			type      = _doc.type;
			typeName  = Application.this.getDocumentTypeName(type);
			link      = _doc.link;
			provider  = _doc.provider;
			firstAdded = _doc.firstAdded;
			// The properties vector is shared with the source document, not copied, so addProperty
			// on either document changes both.
			properties = _doc.properties;
			system     = _doc.system;
			data       = _doc.getData();
			iconPath   = _doc.getIconPath();
		}
		
		public DOCUMENT(SYSTEM _system
				       ,String[] _lines
		                ){
			system = _system;
			// The first line holds five §-separated fields: a marker character followed by the
			// type, then the label key, link, date in dd.MM.yyyy and provider. With any other
			// field count the header is skipped and name, title, type and link keep their
			// defaults. All later lines are still read as properties.
			if(_lines.length > 0){
				String[] document_line = Application.getStringArray(_lines[0],"§");
				if(document_line.length==5){
					// The first character of the type field is dropped before parsing, e.g. "T12"
					// gives type 12.
					type     			= Application.getInt(document_line[0].substring(1));
					typeName 		 	= Application.convertXMLtoString(Application.this.getDocumentTypeName(type));
					name     	 		= Application.convertXMLtoString(Application.this.getLabel(document_line[1]).trim());
					title    	 		= name;
					link    	 		= document_line[2];
					try{
						// An unparsable date falls back to the construction time, so firstAdded is
						// never null on this path when the header has five fields.
						firstAdded     = simpleDateFormat.parse(document_line[3]);
					}
					catch(ParseException e){
						firstAdded = new Date();
					}
					provider 	= Application.getInt(document_line[4]);
				}
				for(int i=1;i<_lines.length;i++)
					properties.add(new PROPERTY(this,_lines[i]));
			}
			
			//Falls im Dokumentennamen ein anderer Text steht wird dieser als Title verwendet
			String alt_doc_name = getProperty("DNAME",null);
			// The DNAME property overrides name and title only when present, not starting with
			// "VIN" after trimming, and not starting with "-". Other values leave the name taken
			// from the first line in place.
			if((alt_doc_name != null) && (!alt_doc_name.trim().startsWith("VIN")) && (!alt_doc_name.startsWith("-"))){
				name     = alt_doc_name;
				title    = alt_doc_name;
			}
			
			Vector<PROPERTY> literWithX = new Vector<PROPERTY>();
			for(PROPERTY liter : getProperties("LITER")) if("x".equals(liter.getValue().trim().toLowerCase())) literWithX.add(liter);
			// Document LITER entries whose value is "x" stand for "all of the system's engine
			// sizes". When the system has any LITER properties, each "x" entry is removed and
			// replaced by copies of every system LITER value from every property group. If the
			// system has none, the "x" entries stay as they are.
			if(literWithX.size()>0){
				Vector<PROPERTY> systemLiters = new Vector<PROPERTY>();
				for(String group : system.getPropertyGroups()) for(PROPERTY sysLiter : system.getProperties(group,"LITER")) systemLiters.add(sysLiter); 
				if(systemLiters.size()>0){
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
		 * Returns the value of the first property with this name; later duplicates are never seen.
		 */
		public String getProperty(String _name, String default_value) {
			for(PROPERTY property : getProperties()) if(property.getName().equals(_name)) return property.value;
			return default_value;
		}
		public PROPERTY[] getProperties(String _name) {
			Vector<PROPERTY> props = new Vector<PROPERTY>();
			for(PROPERTY property : getProperties()) if(property.getName().equals(_name)) props.add(property);
			return props.toArray(new PROPERTY[0]);
		}
		public PROPERTY[] getProperties() {
			return properties.toArray(new PROPERTY[0]);
		}
		
		/**
		 * Returns null rather than an empty array when no years exist. Otherwise the first and
		 * last entries of the sorted list are returned, which are the same object when only one
		 * year exists.
		 */
		public YEAR[] getMinAndMaxYear(){
			YEAR[] years = getYears();
			if(years.length == 0) return null;
			return new YEAR[]{years[0], years[years.length-1]};
		}
		
		/**
		 * Collects years from every YEAR property plus the inclusive range YEAR_FROM..YEAR_TO,
		 * without duplicates, sorted ascending. Six-character bounds keep their first four
		 * characters, e.g. "200307" becomes "2003". A from of "0" or "-" takes the model start
		 * year, and an until of "9999" or "-" takes the model end year. YEAR values that parse to
		 * 0 are ignored. The range is added only when both bounds are present.
		 */
		public YEAR[] getYears(){
			PROPERTY[]   years     = getProperties("YEAR");
			String      from      = getProperty("YEAR_FROM",null);
			String      until     = getProperty("YEAR_TO",null);
			if((from != null)  && (from.length() == 6)) from = from.substring(0,4);
			if((until != null) && (until.length() == 6)) until = until.substring(0,4);
			if(("0".equals(from)) || ("-".equals(from))) from = ""+this.getSystem().getModel().getStartYear();
			if(("9999".equals(until)) || ("-".equals(until))) until = ""+this.getSystem().getModel().getEndYear();
			
			Vector<YEAR> i_years = new Vector<YEAR>();
			
			//set all valid years
			for(int i=0;i<years.length;i++) if(Application.getInt(years[i].getValue())!=0) i_years.add(new YEAR(Application.getInt(years[i].getValue()))); 
			if((from!=null) && (until!=null)){
				for(int i=Application.getInt(from);i<=Application.getInt(until);i++){
					if(!i_years.contains(new YEAR(i))) i_years.add(new YEAR(i));
				}
			}
			
			//sort the years
			YEAR[] _years = i_years.toArray(new YEAR[0]);
			Arrays.sort(_years);
			
			return _years;
		}
		
		public void addProperty(int _type,String _name,String _value){
			properties.add(new PROPERTY(this,"",_type,_name,_value));
		}
		
		@SuppressWarnings("unchecked")
        public PDMaskInformation getContentMask(Session _session,Hashtable _params,XMLDisplayPluginContainer _xmlContainer) throws PDAppServerException{
			// SIMPLE_DOC_LINK documents bypass the provider modules and rights checks. Their link
			// is "KIND|target": PDF targets are resolved under the session's root_dir, and HTML
			// targets are opened over http. Any other kind leaves the page unset.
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
			// The first module with an overlapping provider bit and a granted document right
			// answers. Modules lacking the right are skipped. A
			// PDAppServerExceptionUserInformation is rethrown to reach the user, while other
			// failures are printed and the next module is tried. The result is null when none
			// answers.
			for(Object mod_app : Application.this.getRegisteredModuleApplications(new Class[]{InternalDocumentProviderInterface.class}))
				if((((InternalDocumentProviderInterface)mod_app).getDocumentProviderIdentifier() & provider)>0){
					try{
						if(!hasDocumentRight(provider,system.getModel().getType(),system.getType(),getType())) continue;
						return ((InternalDocumentProviderInterface)mod_app).getContentMaskInformation(this,_session,_params,_xmlContainer);
					}
					catch(Exception e){
						if(e instanceof PDAppServerExceptionUserInformation)
							throw (PDAppServerExceptionUserInformation)e;
						else
							e.printStackTrace();
					}
				}
			return null;
		}
		
		/**
		 * Works like getContentMask, but every exception, including user information, is printed
		 * and swallowed.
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
		public void setData(Object data) {
			this.data = data;
		}
		public Object getData() {
			return data;
		}
		
		public void setSelectedFunction(FUNCTION function) {
			selectedFunction = function;
		}
		
		public FUNCTION getSelectedFuntion() {
			return selectedFunction;
		}
		
		/**
		 * Documents are never equal unless their provider bitmasks share at least one bit and
		 * their types match. The first registered provider module whose identifier overlaps this
		 * document's provider decides, and the remaining modules are not consulted. compareTo is
		 * used only when no module matches.
		 */
		public boolean isEqual(DOCUMENT doc){
			if((provider & doc.provider) == 0) return false;
			if(type != doc.type) return false;
			for(Object mod_app : Application.this.getRegisteredModuleApplications(new Class[]{InternalDocumentProviderInterface.class}))
				if((((InternalDocumentProviderInterface)mod_app).getDocumentProviderIdentifier() & provider)>0)
					return ((InternalDocumentProviderInterface)mod_app).areDocumentsEqual(this,doc);
			
			if(this.compareTo(doc)==0) return true;
			return false;
		}
		
		/**
		 * Orders by type name, then name, then earliest year. Two documents without years on
		 * either side compare equal once type name and name match. getMinAndMaxYear is recomputed
		 * for each access.
		 */
		public int compareTo(DOCUMENT doc){
			if(!typeName.equals(doc.typeName)) return typeName.compareTo(doc.typeName);
			if(!name.equals(doc.name))         return name.compareTo(doc.name);
			
			if(this.getMinAndMaxYear() != null && doc.getMinAndMaxYear() != null)
				return this.getMinAndMaxYear()[0].compareTo(doc.getMinAndMaxYear()[0]);
			return 0;
		}
		
		public String toString(){
			return getLink();
		}
		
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
		
		
		@Override
        public void serializeTo(LogLevel logLevel, StringBuilder target) { 
		    target.append('{');
		    target.append("name:");    LogSerializerTools.writeString(target, name); target.append(',');
		    target.append("type:");    target.append(type); target.append(',');
		    target.append("typeName:");LogSerializerTools.writeString(target, typeName); target.append(',');
		    target.append("title:");   LogSerializerTools.writeString(target, title); target.append(',');
		    target.append("provider:");target.append(provider); target.append(',');
		    target.append("valid:");   target.append(valid); target.append(',');
		    // The date key is omitted entirely when firstAdded is null; firstAdded can still be
		    // null on the parsed-lines path when the header lacks five fields.
		    if (firstAdded != null) {
		        target.append("date:");    target.append(firstAdded.getTime()); target.append(',');
		    }		    
		    target.append("system:");  if (this.system != null) this.system.serializeTo(logLevel, target); else target.append("null"); target.append(',');
		    target.append("selectedFunction:"); if (this.selectedFunction != null) this.selectedFunction.serializeTo(logLevel, target); else target.append("null"); target.append(',');
		    target.append("link:");    LogSerializerTools.writeString(target, link);
		    
		    // Fields beyond the link are written only below user level. Property details appear
		    // only when trace logging is active, otherwise an empty list is written. Data is
		    // logged only as present or null, never its content.
		    if (LogLevel.User != logLevel) {
		        target.append(',');
		        target.append("iconPath:"); LogSerializerTools.writeString(target, iconPath); target.append(',');
                target.append("data:"); if (this.data != null) LogSerializerTools.writeString(target, "not null"); else target.append("null"); target.append(',');
                target.append("properties:[");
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
	
	
	public class FUNCTION implements Comparable<FUNCTION>,LogSerializable{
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
		
		private Vector<DOCUMENT> documents = new Vector<DOCUMENT>();
		private String           name;
		private String           typeName;
		private int              type;
		
		public FUNCTION(DOCUMENT document,String _name,int _type){
			this.documents.add(document);
			name = _name;
			type = _type;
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
		 * Merges only when both name and type match. Documents are appended without removing
		 * duplicates; duplicates are left for getDocuments to merge.
		 */
		public boolean mergeWithFunction(FUNCTION _function){
			if(!name.equals(_function.name)) return false;
			if(type != _function.type)       return false;
			documents.addAll(_function.documents);
			return true;
		}
		
		/**
		 * The list is merged through mergeDocuments and sorted on every call, so the returned
		 * array is fresh and the stored list is untouched.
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
		 * Ordering uses the name alone, so functions with the same name but different types
		 * compare equal.
		 */
		public int compareTo(FUNCTION arg0){
			return name.compareTo(arg0.name);
		}
		
		
		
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
}
