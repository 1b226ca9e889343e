package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

/**
 * <p>Holds the data that is needed to make a
 * Combobox</p>
 */

public final class PDAppServerXMLComboboxInfo
{
  public PDMaskEquivalent mask;
  /**
   * Stored as given; this class does not check it for null, and it performs no lookup itself. The
   * lookup table, its ID field and its display field are kept only as names.
   */
  public PDAppServerControlContainerInterface container;

  public String recordIDField;
  public String lookupTable;
  public String lookupTableIDField;
  public String lookupTableDisplayField;

  public int sessionID;
  public int languageID;

  /**
   * Create an Info-Object for the combobox component.
   *
   * @param  mask mask where this combobox is displayed
   * @param  container A container object, that implements
   *                   PDAppServerControlContainerInterface
   *                   Can be null.
   * @param  recordIDField the field in this mask/query,
   *                       which contains the IDs of the
   *                       table-records.
   * @param  lookupTable lookup table
   * @param lookupTableIDField fieldname of the ID field for the lookup table.
   * @param lookupTableDisplayField fieldname, which's contents should be displayed
   * @param sessionID session in whose AppServer this combobox is running
   * @param languageID language of the combobox
   */
  public PDAppServerXMLComboboxInfo(PDMaskEquivalent mask,
                                    PDAppServerControlContainerInterface container,
                                    String recordIDField,
                                    String lookupTable,
                                    String lookupTableIDField,
                                    String lookupTableDisplayField,
                                    int sessionID, int languageID)
  {
    this.mask = mask;
    this.container = container;
    this.recordIDField = recordIDField;

    this.lookupTable = lookupTable;
    this.lookupTableIDField = lookupTableIDField;
    this.lookupTableDisplayField = lookupTableDisplayField;
    this.sessionID = sessionID;
    this.languageID = languageID;
  }

}
