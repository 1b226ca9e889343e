package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDocumentProviderInterface;
import AppServer.interface_logic.InternalFunctionDocumentProviderInterface;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public abstract class Application extends PDBasicObject {
 
  public static class YEAR implements Comparable<YEAR> {
    /**
     * Sentinel year above any real year, meaning "no year filter"; getFunctions treats a YEAR with
     * this value like a null year.
     */
    public static final int ALL               =  20000;
    public static final YEAR ALL_YEARS        = new YEAR(ALL);
    
    private int year;

    public YEAR(int year) {
      this.year = year;
    }

    /**
     * @return the year
     */
    public int getYear() {
      return year;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(YEAR arg0) {
      // Orders by year ascending via subtraction; fine for calendar years and ALL (20000), but the
      // difference would overflow if years near the int limits were ever stored.
      return this.year - arg0.getYear();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object arg0) {
      // Casts without a type check, so comparing against a non-YEAR object throws
      // ClassCastException instead of returning false. hashCode is not overridden, so equal YEARs
      // may land in different hash buckets.
      if (arg0 == null) return false;
      if (this.year == ((YEAR)arg0).year) return true;
      return false;
    }
  }
  
  private PDAppServerList functionNameDB = null;
  
  public class ALIAS_DOCUMENT extends DOCUMENT {
    private String name;
    
    public ALIAS_DOCUMENT(String name, DOCUMENT doc) {
      super(doc);
      this.name = name;
    }
    
    public String getName() {
      return name;
    }
  }
  
  public FUNCTION[] getFunctions(MODEL model, Session session) throws PDAppServerException {
    Hashtable<String, FUNCTION> function_hash = new Hashtable<String, FUNCTION>();
    
    for (SYSTEM system : getSystems(model, session)) {
      for (DOCUMENT document : getDocuments(system, session)) {
        for (PROPERTY property : document.getProperties("FUNCTION")) {
          FUNCTION function = new FUNCTION(document, property.getValue(), property.getType());
          // Functions are keyed by "type:value", so the same function named by several documents
          // becomes one FUNCTION that collects every document through mergeWithFunction.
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
    // Hashtable order is arbitrary, so sorting gives callers a stable order that relies on
    // FUNCTION's own compareTo.
    FUNCTION[] _functions = function_hash.values().toArray(new FUNCTION[0]);
    Arrays.sort(_functions);
    return _functions;
  }
  
  public FUNCTION[] getFunctions(DOCUMENT[] documents, YEAR year, Session session) throws PDAppServerException {
    Hashtable<String, FUNCTION> function_hash = new Hashtable<String, FUNCTION>();
    
    for (DOCUMENT document : documents) {
      boolean isIn = false;
      // A null year or ALL_YEARS lets every document through; otherwise a document counts only if
      // one of its years matches exactly.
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
  
  public FUNCTION_DOCUMENT[] getFunctionDocuments(DOCUMENT[] documents, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector<FUNCTION_DOCUMENT> function_documents = new Vector<FUNCTION_DOCUMENT>();
    Vector<DOCUMENT> complete_documents = new Vector<DOCUMENT>();
    
    for (DOCUMENT doc : documents) complete_documents.add(doc);
    
    // Providers are queried in level order 1, 2, 3, so a provider on a later level also sees the
    // function documents added by earlier levels.
    int levels[] = {1, 2, 3};
    
    for (int level : levels) {
      // Snapshot of the current list, so documents appended at this level are not passed to
      // providers on the same level, and the vector is never grown while it is read.
      DOCUMENT tmp_complete_documents[] = complete_documents.toArray(new DOCUMENT[0]);

      for(Object mod_app : 
          Application.this.getRegisteredModuleApplications(
              new Class[]{InternalFunctionDocumentProviderInterface.class})) {
        if (((InternalFunctionDocumentProviderInterface)mod_app).getFunctionDocumentLevel(session, params, xmlContainer) == level) {
          
          for (FUNCTION_DOCUMENT fd : ((InternalFunctionDocumentProviderInterface)mod_app).getFunctionDocuments(tmp_complete_documents, session, params, xmlContainer)){
            // Only function documents the session has a right to are returned, and only these are
            // fed to later levels.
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

    for (FUNCTION_DOCUMENT fd : getFunctionDocuments(documents, session, params, xmlContainer)) { 
      // A document matching several entries in types is added once per match, so duplicate types
      // give duplicate results.
      for (Integer type : types) {
        if (fd.getType() == type)
          function_documents.add(fd);
      }
    }
    return function_documents.toArray(new FUNCTION_DOCUMENT[0]);
  }
  
  private PROPERTY[] getMotorTypes(int motorType, Session session) {
    Vector<PROPERTY> types = new Vector<PROPERTY>();
    
    // motorType is a bit mask: bit 1 adds a petrol fuel property, bit 2 a diesel one, so 3 yields
    // both and 0 yields an empty array.
    if ((motorType & 1) == 1) {
      types.add(new PROPERTY(new DOCUMENT("", 0, "", 0, new EMPTY_SYSTEM(45, session)), "", 1, "FUEL_TYPE", "#PETROL#"));
    }
    if ((motorType & 2) == 2) {
      types.add(new PROPERTY(new DOCUMENT("", 0, "", 0, new EMPTY_SYSTEM(45, session)), "", 1, "FUEL_TYPE", "#DIESEL#"));
    }
    
    return types.toArray(new PROPERTY[0]);
  }
  
  public DOCUMENT[] mergeDocuments(DOCUMENT[] _docs){
    boolean isReplace = false;
    boolean isOverride = false;

    Vector<DOCUMENT> __docs = new Vector<DOCUMENT>();
    // The first document is taken as it is; each later one is either folded into an equal earlier
    // entry or appended.
    if (_docs.length != 0) __docs.add(_docs[0]);
    for(int i = 1; i < _docs.length ;i++){
      boolean equal = false;
      DOCUMENT _doc = _docs[i];
      DOCUMENT __doc = null;
      // Alias documents are never merged with others, so each keeps its own name even when its
      // content equals another document.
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
        // The first duplicate turns the stored entry into a MERGED_DOCUMENT; later duplicates are
        // added to that same wrapper.
        if( __doc instanceof MERGED_DOCUMENT ) {
          ((MERGED_DOCUMENT)__doc).addDocument(_doc);
        } else {
          // The wrapper is appended after removal, so a merged document moves to the end of the
          // result order.
          __docs.remove(__doc);
          MERGED_DOCUMENT ___doc = new MERGED_DOCUMENT(__doc);
          ___doc.addDocument(_doc);
          __docs.add(___doc);
        }
      } else {
        __docs.add(_doc);
      }
    }
    
    // Removals go into a copy, so iterating __docs below is never disturbed by removing from it.
    Vector<DOCUMENT> ___docs = new Vector<DOCUMENT>(__docs);

    // Any document whose "provider:link" equals an OVERRIDES or REPLACES value of another is
    // dropped, for example a value "4:abc" removes the document with provider 4 and link "abc".
    // Both properties act the same way here.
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
      
    
    DOCUMENT[] documents = ___docs.toArray(new DOCUMENT[0]);

    return documents;
  }
  
  public class EMPTY_MANUFACTURER extends MANUFACTURER {
    public EMPTY_MANUFACTURER() {
      // End year 5000 serves as an open upper bound, so the empty manufacturer spans every year.
      super(0, "", 0, 0, 5000, 0, "");
    }
  }
  
  public class CLASSIFIED_MANUFACTURER extends MANUFACTURER {
    private MANUFACTURER originalManufacturer = null;
    
    public CLASSIFIED_MANUFACTURER(MANUFACTURER manufacturer, PROPERTY[] classificationProperties) {
      super(  manufacturer.getId(),
              manufacturer.getName(),
              manufacturer.getType(),
              manufacturer.getStartYear(),
              manufacturer.getEndYear(),
              manufacturer.getMotorTypes(),
              manufacturer.getSelectedProperties());
      
      this.originalManufacturer = manufacturer;
      
      // Classification properties are added on top of those copied from the original manufacturer,
      // which getOriginalManufacturer still returns unchanged.
      for (PROPERTY p : classificationProperties) {
        addSelectedProperty(p);
      }
    }
    
    public String getName() {
      return getName(false);
    }
    
    public String getName(boolean withTabSeperation) {
      // When a fuel type is selected, its label is appended in brackets, for example "Name
      // (Diesel)", with a tab before the bracket when withTabSeperation is set.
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
  
  public class EMPTY_MODEL extends MODEL {
    public EMPTY_MODEL() {
      super(new EMPTY_MANUFACTURER(), 0, "", 0, 0, 5000, 0, "", "", "");
    }
  }
  
  public class CLASSIFIED_MODEL extends MODEL {
    private MODEL originalModel = null;
    private PROPERTY[] classificationProperties = new PROPERTY[0];
    
    public CLASSIFIED_MODEL(MODEL model, PROPERTY[] classificationProperties) {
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
      // Kept so resetModel can add them again after the base class clears the selection.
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
    
    public void resetModel() {
      // Without adding the classification properties again, a reset would drop the fuel type or
      // other classification this model stands for.
      super.resetModel();
      for (PROPERTY p : classificationProperties) {
        addSelectedProperty(p);
      }
    }
  }
  
  public class EMPTY_SYSTEM extends SYSTEM {
    public EMPTY_SYSTEM(int type, Session session) {
      // The identification string joins "0", the type and the bracketed "all systems" label with
      // the character 167 as separator.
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
  
  Hashtable<String, String> hashNames = null;
  private void initFunctionNameHash() throws PDAppServerException {
    // Filled only once per instance; functionNameDB must be set before the first call. clearFilter
    // ensures the whole list is read, from index 0 with -1 as the end.
    if (hashNames == null) {
      hashNames = new Hashtable<String, String>();
      functionNameDB.clearFilter();
      for (PDAppServerListRow row : functionNameDB.getBlockDataByIndex(0, -1))
        hashNames.put(row.row_id + "", row.getData("PROPERTIES"));
    }
  }
  
  public String getFunctionNameForID(String id) {
    // Throws if initFunctionNameHash has not run yet, since hashNames starts as null. An unknown
    // id is returned unchanged.
    if (hashNames.containsKey(id))
      return hashNames.get(id);
    else
      return id;
  }
  
  public class FUNCTION_DOCUMENT extends DOCUMENT {
    /**
     * Function document types are negative, grouped in tens by area, presumably to keep them apart
     * from ordinary document types.
     */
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
    
    private DOCUMENT[] documents;
    
    public FUNCTION_DOCUMENT(DOCUMENT doc, DOCUMENT[] documents) {
      super(doc);
      this.documents = documents;
    }
    
    public DOCUMENT[] getDocuments(){
      // Merged again on every call, so callers get a fresh merged array rather than the stored
      // one.
      return Application.this.mergeDocuments(documents);
    }
    
    public PDMaskInformation getContentMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {      
      for(Object mod_app:
        Application.this.getRegisteredModuleApplications(new Class[]{InternalDocumentProviderInterface.class})) {
          
        // Provider identifiers are treated as bit flags; a module qualifies when it shares at
        // least one bit with this document's provider.
        if ((((InternalDocumentProviderInterface)mod_app).getDocumentProviderIdentifier() & this.getProvider()) > 0 ) {
          try {
            if (Application.this.hasDocumentRight(getProvider(), getSystem().getModel().getType(), getSystem().getType(), getType())) {
              // Casts to the function provider interface, so a module that matches by provider
              // bits but lacks that interface raises ClassCastException, which the catch below
              // only prints.
              return ((InternalFunctionDocumentProviderInterface)mod_app).getFunctionMaskInformation(this, documents, session, params, xmlContainer);
            }
  
          } catch (Exception e) {
            // User-facing errors are passed on; any other failure is printed and the next module
            // is tried.
            if (e instanceof PDAppServerExceptionUserInformation) throw (PDAppServerExceptionUserInformation)e;
            e.printStackTrace();
          }        
        }
      }
      // Null when no module both matches and grants the right.
      return null;
    }
  }
}
