package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import telvenor.logging.LogLevel;
import telvenor.logging.LogSerializable;
import telvenor.logging.LogSerializerTools;
import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

public abstract class Application extends PDBasicObject {

    /** This holds values for collected properties.
     */
    Vector<String> modelProperties = new Vector<String>();



    /** This represents a model of a specific application.
     */
    public class MODEL implements Comparable <MODEL>, LogSerializable {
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
      private IDENTIFICATION[] identifications;
      private Vector<PROPERTY> modelProperties= new Vector<PROPERTY>();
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
        this.manufacturer = manufacturer;
        this.id = id;
        this.name = name.trim();
        this.type = type;
        this.start_year = start_year;
        this.end_year = end_year;
        this.motor_types = motor_types;
        // Lines are split on "\r\n", so all three inputs must use that separator; the parse order
        // only fills separate fields.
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
        this.manufacturer = manufacturer;
        this.id = id;
        this.name = name.trim();
        this.type = type;
        this.start_year = start_year;
        this.end_year = end_year;
        this.motor_types = motor_types;
        this.identifications = identifications;
        // Each property goes through addSelectedProperty, so a later property with the same type
        // and name replaces an earlier one.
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
        // Classified manufacturers yield exactly one classified model carrying the manufacturer's
        // selected properties and skip the motor type lookup.
        if (this.manufacturer instanceof CLASSIFIED_MANUFACTURER) {
          return new CLASSIFIED_MODEL[] { new CLASSIFIED_MODEL(this, manufacturer.getSelectedProperties()) };
        }
        Vector<CLASSIFIED_MODEL> classMod = new Vector<CLASSIFIED_MODEL>();
        PROPERTY[] manProperties = Application.this.getMotorTypes(motor_types, session);
        if (manProperties.length == 0) {
          // There are no motor specific properties for this model
          return new CLASSIFIED_MODEL[] { new CLASSIFIED_MODEL(this, new PROPERTY[0]) };
        }
        // Otherwise one classified model is produced per motor type property, each holding only
        // that single property.
        for (PROPERTY manProp : manProperties) {
          classMod.add(new CLASSIFIED_MODEL(this, new PROPERTY[] { manProp }));
        }
        return classMod.toArray(new CLASSIFIED_MODEL[0]);
      }



      /** This parses the identification strings of an model.
       * @param lines Lines of identification strings
       */
      private void parseIdentifications(String[] lines) {
        Vector<IDENTIFICATION> idents = new Vector<IDENTIFICATION>();
        for (String line : lines) {
          IDENTIFICATION ident = new IDENTIFICATION(this, line);
          idents.add(ident);
        }
        this.identifications = idents.toArray(new IDENTIFICATION[0]);
        // Sorting relies on IDENTIFICATION's natural ordering.
        Arrays.sort(this.identifications);
      }

    /** This parses all properties of an model.
     * @param lines Lines of model property strings
     */
    private void parseModelProperties(String[] lines) {
      for (String line : lines) {
        PROPERTY prop = new  PROPERTY(null, line);
        this.addProperty(prop);
      }
    }


      /** This collects the fuel type of each engine system from the system properties.
       */
      Hashtable<Integer,String> engineSystemFuelType= new Hashtable<Integer, String>();
      private void parseProperties(String[] lines) {
        Integer systemID = null;
        String fuelType = "";
        for (int i = 0; i < lines.length; i++) {
          // "##" lines carry properties of the current system; only those containing the FUEL
          // marker update the fuel type, which then carries over to later systems until another
          // FUEL line is seen.
          if (lines[i].startsWith("##")) {
            if (lines[i].indexOf("\u00a7FUEL\u00a7") != -1) {
              PROPERTY p = new PROPERTY(null, lines[i]);
              fuelType = p.getValue();
            }
          }
          else {
            // A system's fuel type is stored only when the next system header is reached, so the
            // last system in the list is never entered into the map.
            if (systemID != null) {
              engineSystemFuelType.put(systemID, fuelType);
            }
            systemID = getInt(lines[i].substring(0,lines[i].indexOf("\u00a7")));
          }
        }
      }

      /**
       * @param systemID
       * @return the fuel type
       */
      public String getFuelTypeForEngineSystem(int systemID) {
        String ft = engineSystemFuelType.get(systemID);
        return ft != null ? ft : "";
      }




      /** This returns all identifications of the model.
       * @return All identifications of this model
       * @throws PDAppServerException
       */
      public IDENTIFICATION[] getAllIdentifications() throws PDAppServerException {
        return this.identifications;
      }

      /** This returns the identifications of the requested type. If value is given, the identifications are filter by this value.
       * @param type Identification type to filter for
       * @param value Value of the identification to filter for
       * @return An array of valid identifications
       * @throws PDAppServerException
       */
      public IDENTIFICATION[] getIdentifications(int type, String value) throws PDAppServerException {
        Vector<IDENTIFICATION> idents = new Vector<IDENTIFICATION>();
        for (IDENTIFICATION ident : this.identifications) {
          // Type 0 matches every identification type.
          if (type != 0) {
            if (ident.type != type) {
              // Identification type does not match
              continue;
            }
          }
          // A null or empty value disables value filtering; otherwise a match is a
          // case-insensitive hit on the raw value or on the normalized value with spaces removed.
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
        if (inString == null) {
          return "";
        }
        // Only spaces are removed; tabs and other whitespace stay.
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

    public void removeProperties(String name) {
      Vector<PROPERTY> props = new Vector<PROPERTY>();
      for (PROPERTY _prop : this.modelProperties) {
        if (!_prop.name.equals(name)) {
          props.add(_prop);
        }
      }
      this.modelProperties = props;
    }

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
        Vector<PROPERTY> props = new Vector<PROPERTY>();
        for (PROPERTY _prop : this.selectedProperties) {
          // Any existing entry with the same type and name is dropped and the new one is appended
          // at the end, so order shows the order of latest addition.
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
        for (PROPERTY prop: this.selectedProperties) {
          if (propertyName.equals(prop.name)) {
            return prop.getValue();
          }
        }
        // Property does not exists so return default property
        return defaultValue;
      }

      public void resetModel() {
        Vector<PROPERTY> newProps = new Vector<PROPERTY>();
        for (PROPERTY p : this.selectedProperties) {
          // Only fuel type and year survive a reset; the manufacturer's selected properties are
          // then reapplied on top and may replace them.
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
        Vector<SYSTEM> systems = new Vector<SYSTEM>();

        // An empty input returns early, so mergeLines never gets an empty array.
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
        for (int i= 0; i < linesVector.size(); i++) {
          indizies[i]= getSystemIndexFromString(linesVector.get(i));
        }

        Vector<SYSTEM> systems = new Vector<SYSTEM>();
        if (indizies.length > 0) {
          for (int i= 0; i < indizies.length; i++) {
            Enumeration<Integer> keys= indizies[i].keys();
            while (keys.hasMoreElements()) {
              int key= keys.nextElement();
              Integer[] positions= indizies[i].get(key);
              // Removing the current key while enumerating a Hashtable is tolerated because
              // Hashtable enumerations are not fail-fast.
              indizies[i].remove(key);
              StringBuffer newLines= new StringBuffer();
              // Only the first line's chunk keeps its leading system header line; chunks from
              // later lines are appended from their first single-# property line, so the header is
              // not duplicated in the merged system.
              newLines.append(linesVector.get(i).substring(positions[0], positions[1]));
              newLines.append("\n");
              for (int j= i+1; j < linesVector.size();j++) {
                  Integer[] positions2 = indizies[j].get(key);
                  if (positions2!=null){
                    String str= linesVector.get(j).substring(positions2[0], positions2[1]);
                    int pos=0;
                    boolean headerFound= false;
                    while (true){
                      // Searches for a newline followed by '#' starting two chars past the last
                      // hit; a hit followed by a second '#' is a "##" line and is skipped, so the
                      // loop stops at the first single-# line.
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
                      // When a later chunk has no single-# line, nothing from it is merged, but
                      // its index entry is still removed below.
                      if(headerFound==true){
                      if(!str.endsWith("\n")){
                        newLines.append("\n");
                      }
                      newLines.append(str.substring(pos + 1, str.length()));
                      }
                    }
                    // Removing the key from every later index ensures each system ID is turned
                    // into exactly one SYSTEM, built at the first line that contains it.
                    indizies[j].remove(key);
              }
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
            // Offsets assume one-character line breaks; input with "\r\n" makes positions drift by
            // one per line.
            end_pos= end_pos +line.length() + 1;
            if (!line.startsWith("#")) {
              if (systemID != -1) {
                // The range for the previous system ends where the current non-# line begins, so
                // each range covers a header line plus its following "#" lines.
                index.put(systemID, new Integer[] {start_pos, end_pos - line.length() -1});
                start_pos= end_pos - line.length() -1;
              }
              systemID= getInt(line.substring(0,line.indexOf("\u00a7")));
            }
          }
          // Always stores the last system, even when no header was seen; then the key is -1 and
          // the range covers the whole string.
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
        Vector<DOCUMENT> documents = new Vector<DOCUMENT>();
        String[] lines = properties;
        Vector<String> system_data= new Vector<String>();
        for (int i = 0; i < lines.length;i++) {
          system_data.add(lines[i]);
          // A block ends at the last line or before the next line that does not start with "#", so
          // each block is one header plus its "#" lines.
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
        try {
          String _name= name;
          // Removes a trailing bracket of 5 characters (for example "98-05") or 3 characters with
          // a dash at one end (for example "98-"), so the years below are not shown twice.
          if (name.indexOf('[')!=-1 && name.indexOf(']')!=-1){
            int ps= name.lastIndexOf('[');
            int pe= name.lastIndexOf(']');
            String str= name.substring(ps+1,pe);
            if (str.length()==5 || (str.length()==3 && (str.endsWith("-")||str.startsWith("-")))){
              _name= name.substring(0,ps).trim();
            }
          }
          // Keeps the year from the third digit on, for example 1998 becomes "98"; a year under 10
          // makes substring throw, and the catch then returns the raw name.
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
        // Equal start and end years mean the model is still open-ended, so the current calendar
        // year is reported as the end.
        if (this.start_year== this.end_year) {
          GregorianCalendar gc = new GregorianCalendar();
          gc.setTime(new Date(System.currentTimeMillis()));
          return gc.get(GregorianCalendar.YEAR);
        }
        else {
          return this.end_year;
        }
      }


    public int compareTo(MODEL o) {
      // Orders by case-insensitive name, then by start year; the subtraction is safe for realistic
      // year values.
      int r= this.name.toLowerCase().compareTo(o.name.toLowerCase());
      if (r != 0) {
        return r;
      }
      else {
        return this.start_year-o.start_year;
      }
    }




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
        // The user level omits type, motor types, manufacturer and identifications.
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

      private DOCUMENT document;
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
        String property_line[] = getStringArray(line.substring(2), "\u00a7");
        if (property_line.length == 3) {
          this.type = getInt(property_line[0]);
          String n = convertXMLtoString(property_line[1].trim());
          String v = convertXMLtoString(property_line[2].trim());
          // Source fuel names are mapped onto the FUEL_TYPE name, and known petrol and diesel
          // labels onto the "#PETROL#" and "#DIESEL#" tokens.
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
          // Year bounds are cut to their first four characters, for example "2005-06" becomes
          // "2005".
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

        // FUNCTION values hold an ID that is replaced by the function name.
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


    public int compareTo(PROPERTY arg0) {
      // Orders by name, then by value; null name or value throws NullPointerException.
      if (!arg0.name.equals(this.name)) {
        return this.name.compareTo(arg0.name);
      }
      return this.value.compareTo(arg0.value);
    }

    @Override
    public String toString() {
      return this.getType() + ":" + this.getName() + "=" + this.getValue();
    }

    @Override
    public boolean equals(Object obj) {
      if(obj instanceof PROPERTY) {
        // Equality compares type, name and value through toString, so group and document are
        // ignored; hashCode is not overridden to match.
        return this.toString().equals(obj.toString());
      }
      return false;
    }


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
}
