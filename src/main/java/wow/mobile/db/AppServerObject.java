/*
 * Holds an object's active record configuration and loads it from a name of the form
 * LOCALDB:<path>, RAMDB:<name> or LOCALARC:<archive>:<section>. setObjectName parses the prefix,
 * then reads an AppServerRecordDesc from <path>.config, from a registered RAM table's definition,
 * or from the <section>.config entry of <archive>.localarc. Results are reported as the status
 * codes declared here, not as exceptions. While a configuration is loaded, setObjectName refuses
 * changes, and getObjectName reports the name only then.
 */
package wow.mobile.db;

import java.io.InputStream;

import wow.mobile.db.files.SingleFileArchive;
import wow.mobile.db.ramdb.RamTableDescriptor;
import wow.mobile.db.ramdb.RamTables;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;


public class AppServerObject {
  

  public static final int CONFIGTYPE_NONE     = 0;
  public static final int CONFIGTYPE_LOCALDB  = 1;
  public static final int CONFIGTYPE_RAMDB    = 2;
  public static final int CONFIGTYPE_LOCALARC = 3;

  public static final int MAXRECORDS        = 5000;

  public static final int MAXFILTERS        = 20;

  public static final int MOFFSET           = 0;

  public static final int STATUSOK             = 0;
  public static final int NOTIMPLEMENTED       = 1;
  public static final int ERRINVALIDOPERATION  = 2;
  public static final int ERRCONFIGNOTSET      = 3;
  public static final int ERRNOTOPEN           = 4;
  public static final int ERRNOTPOSITIONED     = 5;
  public static final int ERRILLEGALFILTER     = 6;
  public static final int ERRILLEGALORDER      = 7;
  public static final int ERRINVALIDFIELD      = 8;
  public static final int ERRTOOMANYFILTERS    = 9;
  public static final int ERRNOTFOUND          = 10;
  public static final int ERRFILENOTFOUND      = 11;
  public static final int ERRIO                = 12;
  public static final int ERRILLEGALFILEFORMAT = 13;
  public static final int ERRFILETYPE          = 14;
  public static final int ERRZIPFILEINVALID    = 15;
  public static final int ERRFILEWRITE         = 16;
  public static final int ERRILLEGALOPERATION  = 17;
  public static final int ERRILLEGALPARAMETER  = 18;
  public static final int ERRFILTERMASTERREQUIRED = 19;
  public static final int ERRINVALIDCONFIGNAME    = 20;
  public static final int ERRINCOMPATIBLEDATA     = 21;
  public static final int ERRPARENTFILTERED       = 22;
  public static final int ERRDUPLICATERECORDID    = 23;
  public static final int ERRREADONLY             = 24;

  /**
   * Colors are 0xRRGGBB integers: data rows default to black on white and headers to black on
   * gray, whether selected or not.
   */
  private static final int COLORBLACK = 0x000000;
  private static final int COLORWHITE = 0xffffff;
  private static final int COLORGRAY  = 0x808080;

  protected static final int DEFAULTDATANORMALTEXTCOLOR1    = COLORBLACK;
  protected static final int DEFAULTDATANORMALBACKCOLOR1    = COLORWHITE;
  protected static final int DEFAULTDATANORMALTEXTCOLOR2    = COLORBLACK;
  protected static final int DEFAULTDATANORMALBACKCOLOR2    = COLORWHITE;

  protected static final int DEFAULTDATASELECTTEXTCOLOR1    = COLORBLACK;
  protected static final int DEFAULTDATASELECTBACKCOLOR1    = COLORWHITE;
  protected static final int DEFAULTDATASELECTTEXTCOLOR2    = COLORBLACK;
  protected static final int DEFAULTDATASELECTBACKCOLOR2    = COLORWHITE;

  protected static final int DEFAULTHEADERNORMALTEXTCOLOR   = COLORBLACK;
  protected static final int DEFAULTHEADERNORMALBACKCOLOR   = COLORGRAY;
  protected static final int DEFAULTHEADERSELECTTEXTCOLOR   = COLORBLACK;
  protected static final int DEFAULTHEADERSELECTBACKCOLOR   = COLORGRAY;

  protected AppServerRecordDesc activeConfiguration       = null;
  protected String                activeConfigurationName       = null;
  protected String                activeConfigurationSource     = null;
  protected String                activeConfigurationSection    = null;
  protected int                   activeConfigurationType       = CONFIGTYPE_NONE;

  public AppServerObject() {
      activeConfiguration       = null;
      activeConfigurationName   = null;
      activeConfigurationSource = null;
      activeConfigurationType   = CONFIGTYPE_NONE;
  }

  /**
   * Session ids are fixed: setting one is refused with NOTIMPLEMENTED, and reading always yields
   * 1.
   */
  public int setSessionId(int sessionId) {
    return NOTIMPLEMENTED;
  }

  public int getSessionId(IntegerClass sessionId) {
    sessionId.setValue(1);
    return STATUSOK;
  }

  public int setObjectName(String objectName) {
    // The name can only be set while activeConfiguration is null, so a load that left it null may
    // be retried.
    if (activeConfiguration != null) {
        return ERRINVALIDOPERATION;
    }

    activeConfigurationType = AppServerObject.CONFIGTYPE_NONE;
    // The three prefixes are tested in turn, and none is a prefix of another, so at most one
    // matches. An unknown prefix leaves the type at CONFIGTYPE_NONE, which the switch below
    // answers with ERRINVALIDCONFIGNAME.
    if (objectName.startsWith("LOCALDB:")) {
        activeConfigurationSource       = objectName.substring(8).trim();
        activeConfigurationType = CONFIGTYPE_LOCALDB;
        activeConfigurationSection = null;
    }

    if (objectName.startsWith("RAMDB:")) {
        activeConfigurationSource       = objectName.substring(6).trim();
        activeConfigurationType = CONFIGTYPE_RAMDB;
        activeConfigurationSection = null;
    }

    if (objectName.startsWith("LOCALARC:")) {
        // format: LOCALARC:<archive>:<section>
        String source = objectName.substring(9).trim();
        // The last colon separates archive from section, so the archive part may itself contain
        // colons: "LOCALARC:C:/d/app:orders" gives archive "C:/d/app" and section "orders", read
        // as orders.config from C:/d/app.localarc.
        int trenn = source.lastIndexOf(':');
        if (trenn == -1) {
          return ERRINVALIDCONFIGNAME;
        }

        activeConfigurationSource       = source.substring(0,trenn).trim();
        activeConfigurationSection    = source.substring(trenn+1).trim();
        if (
            activeConfigurationSource.equals("")
            || 
            activeConfigurationSection.equals("")
        )
        {
          return ERRINVALIDCONFIGNAME;
        }
        activeConfigurationType = CONFIGTYPE_LOCALARC;
    }


    // The name is recorded before loading, so it stays set when the type is invalid or a RAM
    // layout is rejected; getObjectName still reports ERRCONFIGNOTSET then, because it checks
    // activeConfiguration.
    activeConfigurationName = objectName;
    try {
	    switch (activeConfigurationType) {
	      case CONFIGTYPE_LOCALDB:
      		activeConfiguration = AppServerRecordDesc.loadFromFile(activeConfigurationSource + ".config");
          break;
        case CONFIGTYPE_LOCALARC:
          SingleFileArchive archive = new SingleFileArchive();
          archive.archiveOpenIn(activeConfigurationSource + ".localarc");
          // The nested finally blocks close the entry stream before the archive it came from, on
          // success and on failure.
          try {
            InputStream is = archive.recallFileAsStream(activeConfigurationSection + ".config");
            try {
              activeConfiguration = AppServerRecordDesc.loadFromStream(is);
            }
            finally {
              is.close();
              is = null;
            }
          }
          finally {
            archive.close();
            archive = null;
          }
          break;
        case CONFIGTYPE_RAMDB:

          // A RAM table registered under this name supplies its own definition; otherwise the
          // layout is read from <name>.config on disk.
          int ramTableIndex = RamTables.getTableIndex(activeConfigurationSource);
          if (ramTableIndex >= 0) {
            RamTableDescriptor rt = RamTables.getTableAt(ramTableIndex);
            activeConfiguration = rt.getDefinition();
          }
          else {
      		  activeConfiguration = AppServerRecordDesc.loadFromFile(activeConfigurationSource + ".config");
          }

          // memo fields are not supported for RAM tables
          if (activeConfiguration.hasMemoFields()) {
            activeConfiguration = null;
            return ERRILLEGALPARAMETER;
          }
          break;
        default:
          return ERRINVALIDCONFIGNAME;
      }
    }
    catch (Exception ex) {
      // Any exception while loading, including a DBException from the config parser, clears the
      // name, source and section and is reported as ERRCONFIGNOTSET.
      activeConfigurationName    = null;
      activeConfigurationSource   = null;
      activeConfigurationSection = null;
      return ERRCONFIGNOTSET;
    }
    
    return STATUSOK;
  }

  public int getObjectName(StringClass objectName) {
    if (activeConfiguration == null) {
      objectName.setValue(null);
      return AppServerObject.ERRCONFIGNOTSET;
    }

    objectName.setValue(activeConfigurationName);
    return AppServerObject.STATUSOK;
  }

}
