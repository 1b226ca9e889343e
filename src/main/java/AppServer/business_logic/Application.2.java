package AppServer.business_logic;

import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import java.util.Iterator;
import java.util.Vector;

import telvenor.logging.LogLevel;
import telvenor.logging.LogSerializable;
import telvenor.logging.LogSerializerTools;

public abstract class Application extends PDBasicObject
{
    public class IDENTIFICATION implements Comparable<IDENTIFICATION>, LogSerializable
    {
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

        public IDENTIFICATION(MODEL model, int system, int type, String value)
        {
            this.model = model;
            this.system = system;
            this.type = type;
            this.value = value;
            // With no separate normalized form given, the normalized value starts out equal to the
            // raw value.
            this.value_normalized = value;
        }

        /**
         * Reading a line calls model.getManufacturerName() only for a four-field line, so a null
         * model fails there and not for a malformed line.
         */
        public IDENTIFICATION(MODEL model, String line)
        {
            this.model = model;

            String[] ident_line = getStringArray(line, "§");

            // A line must split into exactly four "§"-separated fields: system, type, value,
            // normalized value. Any other count yields type 0, system 0 and empty strings instead
            // of an exception.
            if (ident_line.length == 4)
            {
                this.system = getInt(ident_line[0]);
                this.type = getInt(ident_line[1]);

                // Only manufacturers named "bmw" (any case) get their engine values rewritten;
                // every other manufacturer keeps the stored value and normalized value as parsed.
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
            // Keys are compared case-sensitively against the normalized value as read, so only
            // lowercase spellings match; the replacement's second element is the new normalized
            // value.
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
            // Entries are matched top to bottom, so an earlier duplicate key such as "m50b20"
            // wins; a later entry with the same key is never reached.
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

        public boolean isVisible()
        {
            // Audatex identifications are kept but hidden; every other type, including the 0 from
            // a malformed line, counts as visible.
            if (getType() == TYPE_AUDATEX) return false;
            return true;
        }

        /**
         * Orders by raw value, case-sensitively, ignoring type and system, so two identifications
         * with equal values compare as equal.
         */
        public int compareTo(IDENTIFICATION o)
        {
            return value.compareTo(o.getValue());
        }

        @Override
        public void serializeTo(LogLevel level, StringBuilder target)
        {
            target.append('{');
            target.append("value:");
            LogSerializerTools.writeString(target, value);
            target.append(',');
            target.append("value_normalized:");
            LogSerializerTools.writeString(target, value_normalized);
            // At User level only the two values are written; type and system are added for every
            // other level.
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
        private Vector<PROPERTY> selectedProperties = new Vector<PROPERTY>();

        public MANUFACTURER(int id, String name, int type, int start_year, int end_year, int motor_types, String manufacturer_properties)
        {
            this.id = id;
            // name is trimmed here, so a null name fails at construction.
            this.name = name.trim();
            this.type = type;
            this.start_year = start_year;
            this.end_year = end_year;
            this.motor_types = motor_types;

            parseManufacturerProperties(getStringArray(manufacturer_properties, "\r\n"));
        }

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
         * The copy is built from this manufacturer's properties and then gets a fresh copy of each
         * with the same type and name, which replaces the one passed in. The copies take the empty
         * string where PROPERTY's constructor takes its second argument.
         */
        public MANUFACTURER duplicate()
        {
            MANUFACTURER dupMan = new MANUFACTURER(id, name, type, start_year, end_year, motor_types, getSelectedProperties());

            for (PROPERTY p : getSelectedProperties())
            {
                dupMan.addSelectedProperty(new PROPERTY(p.getDocument(), "", p.getType(), p.getName(), p.getValue()));
            }

            return dupMan;
        }

        private void parseManufacturerProperties(String[] lines)
        {
            for (String line : lines)
            {
                // Each line, including an empty one from the split, becomes a property with a null
                // document.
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

        public void setMotorTypes(int motorTypes)
        {
            motor_types = motorTypes;
        }

        public int compareTo(MANUFACTURER o)
        {
            // Sorting ignores case, so names differing only in case compare as equal.
            return name.toLowerCase().compareTo(o.name.toLowerCase());
        }

        /** Adds the property, replacing any with the same type and name. */
        public void addSelectedProperty(PROPERTY prop)
        {
            // A new vector is built and swapped in rather than removing in place, so the
            // selectedProperties loop is never altered while it runs. A replaced property moves to
            // the end.
            Vector<PROPERTY> props = new Vector<PROPERTY>();

            for (PROPERTY _prop : selectedProperties)
            {
                // Type and name must both match for a replacement, so equal names with different
                // types are kept side by side.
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

        public String getSelectedProperty(String propertyName, String defaultValue)
        {
            // Lookup goes by name only; when several types share a name, the earliest one in the
            // list wins.
            for (PROPERTY prop : selectedProperties)
            {
                if (propertyName.equals(prop.name)) return prop.getValue();
            }

            return defaultValue;
        }

        public CLASSIFIED_MANUFACTURER[] getClassifiedManufacturers(Session session)
        {
            Vector<CLASSIFIED_MANUFACTURER> classMan = new Vector<CLASSIFIED_MANUFACTURER>();

            PROPERTY[] manProperties = Application.this.getMotorTypes(motor_types, session);
            // With no motor types found, one classified entry with no property is still returned,
            // so callers always get at least one element.
            if (manProperties.length == 0) return new CLASSIFIED_MANUFACTURER[]{
                    new CLASSIFIED_MANUFACTURER(this, new PROPERTY[0])};

            // Each motor-type property yields its own classified manufacturer holding exactly that
            // one property.
            for (PROPERTY manProp : manProperties)
            {
                classMan.add(new CLASSIFIED_MANUFACTURER(this, new PROPERTY[]{manProp}));
            }

            return classMan.toArray(new CLASSIFIED_MANUFACTURER[0]);
        }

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
                // Under User level nothing from this block is written; otherwise a null list would
                // leave "selectedProperties:" with no value.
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
}
