package AppServer.business_logic;

import AppServer.basic.AccessDeniedException;
import AppServer.basic.ModuleManager;
import AppServer.basic.MyClassLoader;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.ComponentLoader;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;
import AppServer.interface_logic.InternalDocumentAvailabilityInterface;
import AppServer.interface_logic.InternalDocumentProviderInterface;
import AppServer.print_logic.PDPrintEquivalent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import telvenor.logging.LogLevel;
import telvenor.logging.LogSerializable;
import telvenor.logging.LogSerializerTools;
import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

public abstract class Application
extends PDBasicObject
{
	public class SYSTEM
		implements Comparable<SYSTEM>, LogSerializable
	{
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
		protected DOCUMENT[] documents = new DOCUMENT[0];
		private int id;
		private String name;
		private int type;
		private int provider;
		private String typeName;
		private Vector<PROPERTY> properties = new Vector<PROPERTY>();

		public SYSTEM(MODEL model, String[] lines, Session session)
		{
			this.model = model;
			if (lines.length > 0)
			{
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
				int i;
				// Leading "##" lines are the system's own properties, and i is kept so the
				// document loop further down starts right after them.
				for (i = 1; (i < lines.length) && lines[i].startsWith("##"); ++i)
					this.properties.add(new PROPERTY(null, lines[i]));

				//Logik um LITER xxx/yyy umzusetzten
				int maxGroupID = -1;
				for (String groupID : this.getPropertyGroups())
				{
					int groupNumber = getInt(groupID);
					if (maxGroupID < groupNumber)
						maxGroupID = groupNumber;
				}
				// New groups get an id one above the highest existing one, so split LITER rows
				// never collide with parsed groups; all split copies share this single id.
				maxGroupID++;
				for (String groupID : this.getPropertyGroups())
				{
					PROPERTY[] props = this.getProperties(groupID);
					for (PROPERTY p : props)
					{
						// A LITER value such as "1.6/2.0" keeps "1.6" in its own group, and for
						// every further part the whole group is copied into group maxGroupID with
						// LITER replaced by that part.
						if ("LITER".equals(p.getName()))
							if (p.getValue().indexOf("/") != -1)
							{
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
										p.value = values[j];
									}
								}
							}
					}
				}

				//Logik um die Jahre der Gruppen entsprechend zu mergen
				Hashtable<String,String> actualEntries = new Hashtable();
				Vector<String> preparedToRemove = new Vector<String>();
				for (String groupID : this.getPropertyGroups())
				{
					// The key joins the defining technical properties with "|", so groups that
					// differ only in their years get the same key and are merged into the first
					// group seen with that key.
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
						for (PROPERTY p : oldYearFromProps)
						{
							// The earlier group's YEAR_FROM is widened downward, e.g. 2005 and
							// 2003 become 2003, and its YEAR_TO is widened upward; the duplicate
							// group is then queued for removal whether or not a year changed.
							if (actYearFrom < getInt(p.getValue()))
							{
								this.addProperty(oldGroupID, p.getType(), p.getName(), actYearFrom + "");
								this.removeProperties(new PROPERTY[]{p});
							}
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
				// Duplicates are removed only after the loop, because getPropertyGroups was taken
				// as a snapshot when the loop began and the merge still reads the duplicate's
				// years.
				for (String gID : preparedToRemove)
				{
					this.removeProperties(this.getProperties(gID));
				}

				
				
				Vector<String> document_data = new Vector<String>();
				Vector<DOCUMENT> _docs = new Vector<DOCUMENT>();
				for (; i < lines.length; i++)
				{
					document_data.add(lines[i]);
					// A document ends at the last line or where the next line does not start with
					// "##", so every following "##" line is gathered into the same document before
					// it is built.
					if ((i + 1 == lines.length) || !lines[i + 1].startsWith("##"))
					{
						DOCUMENT document = new DOCUMENT(this, document_data.toArray(new String[0]));
						if (isDocumentAllowed(document))
						{
							// A document is kept by the first module application whose provider
							// bits are all set in the document's provider, for which the user
							// holds system and document rights, and which does not decline it for
							// this session; otherwise it is dropped.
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
								break;
							}
						}
						document_data.clear();
					}
				}
				this.documents = _docs.toArray(new DOCUMENT[0]);
				// Documents are sorted by their natural order once filtering is complete.
				Arrays.sort(this.documents);
			}
		}

		/**
		 * Declines AC_CAR documents of type 1 whose only properties are FUNCTION, and otherwise
		 * checks them against the model's selected properties.
		 */
		private boolean isDocumentAllowed(Application.DOCUMENT document)
		{
			//AC_CAR documents of type 1 without properties other than FUNCTION are declined
			if (((document.getProvider() & PROVIDER.AC_CAR) == PROVIDER.AC_CAR)
			&&   (document.getProperties().length-document.getProperties("FUNCTION").length == 0)
			&&   (document.getType() == (int)1))
				return false;

			// Returns true as soon as any selected non-YEAR property matches a document value. It
			// returns false only when the document has values for a selected property and none of
			// them matched. With no selections, or no matching property names, the document
			// passes.
			boolean found = true; //found must support not having any selected properties (or restrictions)
			//check, if any selected property other than YEAR matches a property of the document
			for (PROPERTY prop : this.model.getSelectedProperties())
			{
				if (!prop.getName().equals("YEAR"))
					for (PROPERTY docValue : document.getProperties(prop.getName()))
					{
						if (prop.getValue().equals(docValue.getValue()))
						{
							return true;
						}
						else
						{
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

		public String[] getPropertyGroups()
		{
			Vector<String> groups = new Vector<String>();
			for (PROPERTY prop : this.properties)
				if (!groups.contains(prop.getGroup()))
					groups.add(prop.getGroup());
			return groups.toArray(new String[0]);
		}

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

		public PROPERTY[] getProperties(String group)
		{
			Vector<PROPERTY> group_props = new Vector<PROPERTY>();
			for (PROPERTY prop : this.properties)
				if (prop.getGroup().equals(group))
					group_props.add(prop);
			return group_props.toArray(new PROPERTY[0]);
		}

		public void addProperty(String group, int type, String name, String value)
		{
			this.properties.add(new PROPERTY(null, group, type, name, value));
		}

		/**
		 * Matches by reference, not by equals, so a property with equal contents that is a
		 * different object stays in the list.
		 */
		private void removeProperties(PROPERTY[] removeProps)
		{
			Vector<PROPERTY> newProps = new Vector<PROPERTY>();
			for (PROPERTY prop : this.properties)
			{
				boolean found = false;
				for (PROPERTY removeProp : removeProps)
				{
					// The list is rebuilt and then refilled in place, so the same Vector object
					// stays referenced.
					if (prop == removeProp)
						found = true;
				}
				if (!found)
					newProps.add(prop);
			}
			this.properties.clear();
			this.properties.addAll(newProps);
		}

		/**
		 * Orders systems by type name first and then by name; both must be non-null.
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
			// User level writes only the basic fields; model is written only at Trace level and
			// appears as "null" otherwise.
			if (level != LogLevel.User)
			{
				target.append(',');
				target.append("model:");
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
	 * A year value where ALL (20000) stands for every year; it sorts after any real year.
	 */
	public static class YEAR
		implements Comparable<YEAR>
	{
		public static final int ALL = 20000;

		public static final YEAR ALL_YEARS = new YEAR(YEAR.ALL);

		private int year;

		public YEAR(int year)
		{
			this.year = year;
		}

		public int getYear()
		{
			return this.year;
		}

		@Override
		public int compareTo(YEAR arg0)
		{
			// Subtraction cannot overflow for realistic year values.
			return this.year - arg0.getYear();
		}

		@Override
		public boolean equals(Object arg0)
		{
			if (arg0 == null)
				return false;
			// Throws ClassCastException for a non-YEAR argument, and hashCode is not overridden to
			// match equals.
			if (this.year == ((YEAR) arg0).year)
				return true;
			return false;
		}
	}

	
	private PDAppServerList functionNameDB = null;
	protected Hashtable windows = new Hashtable();

	protected Hashtable frames = new Hashtable();

	protected Hashtable containers = new Hashtable();

	/**
	 * masks and containers are the same table, so masks and reports share one namespace keyed by
	 * instance name.
	 */
	protected Hashtable masks = this.containers;

	protected Hashtable actions = new Hashtable();

	protected int loginStatus = 0;
	private int[] allowedProviders = new int[0];

	public abstract String getMessage(int message_number);

	public abstract String getLabel(String label_name);

	public abstract String getLabel(String label_name, String default_value);

	public abstract String replaceLabels(String text);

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

	public String getConfigurationParameter(Session session, String name, String default_value)
	{
		String value = this.getConfigurationParameter(session, name);
		// Only the empty string falls back to the default; a null value is returned as it is.
		if ("".equals(value))
		{
			return default_value;
		}
		else
		{
			return value;
		}
	}

	public int getConfigurationParameter_Int(Session session, String name, int default_value)
	{
		String value = this.getConfigurationParameter(session, name);
		return PDBasicObject.getInt(value, default_value);
	}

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
		this.setConfigurationParameter(session, name, (value) ? "TRUE" : "FALSE");
	}

	ClassLoader loader = null;

	public Application()
	{
		// Every Application replaces the class loader that ComponentLoader uses, so the most
		// recently constructed one wins.
		this.loader = new MyClassLoader(ModuleManager.getPackagePaths(), this.getClass().getClassLoader());
		ComponentLoader.setClassLoader(this.loader);
	}

	public abstract String[][] getDefaultConfigurationMasks();

	public abstract ConfigurationInfo[] getDefaultConfigurationInfos();

	public abstract String generateResult(Session session, String input) throws PDAppServerException, AccessDeniedException;

	public abstract long getDataExpireDate(long session_id, int mobile_version, Session session);

	public PDMaskEquivalent getMask(Session session, String mask_class_name, String mask_name) throws PDAppServerException
	{
		// A cached mask is reused only when its class matches the requested class name; otherwise
		// a new one is loaded and replaces the cached entry.
		if (this.containers.containsKey(mask_name) && mask_class_name.equals(this.containers.get(mask_name).getClass().getName()))
		{
			return (PDMaskEquivalent) this.containers.get(mask_name);
		}
		PDMaskEquivalent mask = ComponentLoader.loadMask(session, mask_class_name, mask_name, this);
		if (mask != null)
		{
			this.containers.put(mask_name, mask);
		}
		// This dereferences mask even when the loader returned null.
		WOWGroupLogger.logDebug(LogLevel.Trace, ModuleEnum.BasicSystem, this.getClass(), "getMask", "name=" + mask.getMaskName() + " instance=" + mask.getInstance());
		return mask;
	}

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

	public PDPrintEquivalent getReport(Session session, String reportClassName, String instance) throws PDAppServerException
	{
		if (this.containers.containsKey(instance))
		{
			// A cached entry under this instance name is cast without checking its class, so a
			// mask stored under the same name causes a ClassCastException.
			return (PDPrintEquivalent) this.containers.get(instance);
		}
		PDPrintEquivalent printReport = ComponentLoader.loadReport(session, reportClassName, instance);
		if (printReport != null)
		{
			this.containers.put(instance, printReport);
		}
		return printReport;
	}
}
