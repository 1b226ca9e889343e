/*
 * Binds one package record to a mask and renders its fields as XML VALUE elements, one per
 * configured field name, followed by whichever edit, cancel, delete, save and new buttons are set.
 * show, edit and new_ first set field controls and button visibility, then call generateValue;
 * delete and save change the database through pdDBRecord and finish with show. The inherited value
 * field holds the current record id as a string. Most methods here write value, and generateValue
 * reads it. The cleared flag, set by setMasterRecordID for id 0, makes only the next generateValue
 * render empty controls. The id-based insert, delete and edit methods only log.
 */
package AppServer.basic;

import java.util.Hashtable;

import wow.mobile.db.DBRecord;
import wow.mobile.db.tools.IntegerClass;
import wow.mobile.db.tools.StringClass;

public class PDAppServerLocalPackageRecord extends PDAppServerRecord
{
  /**
   * Opened on demand by generateValue and getFieldsByRecordID; delete and getRecordID act on the
   * record it currently holds.
   */
  private DBRecord pdDBRecord;


  public PDAppServerLocalPackageRecord(PDAppServerRecordInfo info) throws PDAppServerException
  {
    try
    {
      pdDBRecord = new DBRecord();
      pdDBRecord.setObjectName(info.corbaObjectName);
      recordInfo = info;
    }
    catch (Exception ex)
    {
      // If creating or naming the DBRecord throws, the error goes to setError with code -999 and
      // recordInfo is not assigned, since that assignment comes after.
      setError("apserverjava.DBRecord", "init", -999);
    }
  }

  @Override
  public void close() throws PDAppServerException
  {
  }

  @Override
  public void reinitialize() throws PDAppServerException
  {
  }

  @Override
  public String generateValue() throws PDAppServerException
  {

    StringClass dataHolder = new StringClass();
    String outString = "";
    int error_code = 0;

    if (!cleared)
    {

      // getInt turns the id string in value into the record to open; a non-zero code is passed to
      // setError.
      error_code = pdDBRecord.open(getInt(value));
      if (error_code != 0)
      {
        setError("PDAppServer.IDBRecord", "Open(" + value + ")", error_code);
      }

      // Each configured field becomes one VALUE element tagged with the container instance and
      // field name. A registered control receives the value and renders it; otherwise the raw text
      // goes through convertToXMLString. For example, if getInstance() returns 3 and field name
      // has no control, the output is <VALUE mask_instance="3" control="name">, then the converted
      // text, then </VALUE>.
      for (int i = 0; i < recordInfo.fieldnames.length; i++)
      {
        error_code = pdDBRecord.getData(recordInfo.fieldnames[i], dataHolder);
        if (error_code != 0)
        {
          setError("PDAppServer.IDBRecord", "GetData(" + recordInfo.fieldnames[i] + ")", error_code);
        }
        outString = outString + "<VALUE mask_instance=\"" + recordInfo.container.getInstance() + "\"" + " control=\"" + recordInfo.fieldnames[i] + "\">";
        if (controls.containsKey(recordInfo.fieldnames[i]))
        {
          ((PDAppServerControlInterface)controls.get(recordInfo.fieldnames[i])).setValue(dataHolder.getValue());
          outString = outString + ((PDAppServerControlInterface)controls.get(recordInfo.fieldnames[i])).generateValue();
        }
        else
        {
          outString = outString + convertToXMLString(dataHolder.getValue());
        }
        outString = outString + "</VALUE>\n";
      }
    }
    else
    {
      // Cleared path: the database is not touched. Each registered control is cleared and
      // rendered, and a field without a control yields an empty VALUE element.
      for (int i = 0; i < recordInfo.fieldnames.length; i++)
      {
        outString = outString + "<VALUE mask_instance=\"" + recordInfo.container.getInstance() + "\"" + " control=\"" + recordInfo.fieldnames[i] + "\">";
        if (controls.containsKey(recordInfo.fieldnames[i]))
        {
          ((PDAppServerControlInterface)controls.get(recordInfo.fieldnames[i])).clearValue();
          outString = outString + ((PDAppServerControlInterface)controls.get(recordInfo.fieldnames[i])).generateValue();
        }
        else
        {
          outString = outString + "";
        }
        outString = outString + "</VALUE>\n";
      }
    }
    // Clearing lasts for a single render, so the next call opens the record again unless
    // setMasterRecordID(0) sets the flag anew.
    cleared = false;

    // Buttons follow the fields in a fixed order (edit, cancel, delete, save, new), each only when
    // set. The button's own instance name is used as the control attribute.
    if (editButton != null)
    {
      outString = outString + "<VALUE mask_instance=\"" + recordInfo.container.getInstance() +

                    "\" control=\"" + editButton.getInstanceName() + "\">";
      outString = outString + editButton.generateValue();
      outString = outString + "</VALUE>\n";
    }
    if (cancelButton != null)
    {
      outString = outString + "<VALUE mask_instance=\"" + recordInfo.container.getInstance() +
                  "\" control=\"" + cancelButton.getInstanceName() + "\">";
      outString = outString + cancelButton.generateValue();
      outString = outString + "</VALUE>\n";
    }
    if (deleteButton != null)
    {
      outString = outString + "<VALUE mask_instance=\"" + recordInfo.container.getInstance() +
                  "\" control=\"" + deleteButton.getInstanceName() + "\">";
      outString = outString + deleteButton.generateValue();
      outString = outString + "</VALUE>\n";
    }
    if (saveButton != null)
    {
      outString = outString + "<VALUE mask_instance=\"" + recordInfo.container.getInstance() +
                  "\" control=\"" + saveButton.getInstanceName() + "\">";
      outString = outString + saveButton.generateValue();
      outString = outString + "</VALUE>\n";
    }
    if (newButton != null)
    {
      outString = outString + "<VALUE mask_instance=\"" + recordInfo.container.getInstance() +
                  "\" control=\"" + newButton.getInstanceName() + "\">";
      outString = outString + newButton.generateValue();
      outString = outString + "</VALUE>\n";
    }

    return outString;
  }

  @Override
  public String show(Hashtable params) throws PDAppServerException
  {

    // blocked is set for the span of rendering below, so a nested show on this object during
    // generateValue or processMasterDetails returns an empty string instead of rendering again.
    if (blocked)
      return "";

    String outString = "";
    // Read-only state: field controls are disabled; edit, delete and new are enabled; cancel and
    // save are hidden. edit and new_ set the opposite states.
    this.setEditMode(false);

    // Set buttons
    if (editButton != null)
    {
      editButton.setVisibleState("enabled");
    }
    if (cancelButton != null)
    {
      cancelButton.setVisibleState("hidden");
    }
    if (deleteButton != null)
    {
      deleteButton.setVisibleState("enabled");
    }
    if (saveButton != null)
    {
      saveButton.setVisibleState("hidden");
    }
    if (newButton != null)
    {
      newButton.setVisibleState("enabled");
    }

    blocked = true;

    // Show data
    outString = outString + generateValue();

    // Process masterdetails
    outString = outString + processMasterDetails(params);

    blocked = false;

    return outString;
  }


  @Override
  public String edit(Hashtable params) throws PDAppServerException
  {
    // Unlike show, this does not check blocked or process master details; it renders the current
    // record with its fields enabled.
    this.setEditMode(true);
    // Set buttons
    if (editButton != null)
    {
      editButton.setVisibleState("hidden");
    }
    if (cancelButton != null)
    {
      cancelButton.setVisibleState("enabled");
    }
    if (deleteButton != null)
    {
      deleteButton.setVisibleState("hidden");
    }
    if (saveButton != null)
    {
      saveButton.setVisibleState("enabled");
    }
    if (newButton != null)
    {
      newButton.setVisibleState("hidden");
    }
    return generateValue();
  }


  @Override
  public String new_(Hashtable params) throws PDAppServerException
  {
    this.setEditMode(true);
    // Set buttons
    if (editButton != null)
    {
      editButton.setVisibleState("hidden");
    }
    if (cancelButton != null)
    {
      cancelButton.setVisibleState("enabled");
    }
    if (deleteButton != null)
    {
      deleteButton.setVisibleState("hidden");
    }
    if (saveButton != null)
    {
      saveButton.setVisibleState("enabled");
    }
    if (newButton != null)
    {
      newButton.setVisibleState("hidden");
    }

    // Setting value to 0 makes generateValue open record 0 instead of the current one.
    value = "0";
    return generateValue();
  }


  @Override
  public String delete(Hashtable params) throws PDAppServerException
  {
    // Deletes whatever record pdDBRecord currently holds, not one chosen by params. value is then
    // set to 0, so show renders record 0.
    int error_code = pdDBRecord.delete();
    if (error_code != 0)
    {
      setError("PDAppServer.IDBRecord", "Delete", error_code);
    }
    value = "0";
    return show(params);
  }

  @Override
  public String save(Hashtable params) throws PDAppServerException
  {

    IntegerClass recordIDHolder = new IntegerClass();
    // params must be non-null. A zero result from getInt leaves the master record id on pdDBRecord
    // unchanged.
    int masterrecordid = this.getInt((String)(params.get("masterrecordid")));
    int recordcount = recordInfo.fieldnames.length;
    int error_code = 0;
    // masterrecordid present?
    if (masterrecordid != 0)
    {
      pdDBRecord.setMasterRecordID(masterrecordid);
    }

    // add values in all fields
    for (int i = 0; i < recordcount; i++)
    {
      String fieldname = recordInfo.fieldnames[i];
      String fieldvalue = (String)(params.get(fieldname));
      // Only fields present in params are written; absent ones are not passed to setData.
      if (fieldvalue != null)
      {
        error_code = pdDBRecord.setData(fieldname, fieldvalue);
        if (error_code != 0)
        {
          setError("PDAppServer.IDBRecord", "SetData(" + fieldname + "," + fieldvalue + ")", error_code);
        }
      }
    }
    error_code = pdDBRecord.post();
    if (error_code != 0)
    {
      setError("PDAppServer.IDBRecord", "Post", error_code);
    }

    // The id is read back after post so show renders the saved record. For example, a post that
    // yields id 42 sets value to "42" and params recordid to "42", for the master-detail
    // processing in show.
    error_code = pdDBRecord.getRecordID(recordIDHolder);
    if (error_code != 0)
    {
      setError("PDAppServer.IDBRecord", "GetRecordID", error_code);
    }

    value = "" + recordIDHolder.getValue();
    params.put("recordid", value);
    return show(params);
  }

  @Override
  public String getInstanceName()
  {
    return recordInfo.instanceName;
  }

  @Override
  protected void setEditMode(boolean mode)
  {
    // Only fields with a registered control change state; the callers handle the buttons.
    if (mode) // enable all fields
    {
      for (int i = 0; i < recordInfo.fieldnames.length; i++)
      {
        if (controls.containsKey(recordInfo.fieldnames[i]))
        {
          ((PDAppServerControlInterface)controls.get(recordInfo.fieldnames[i])).setVisibleState("enabled");
        }
      }
    }
    else // disable all
    {
      for (int i = 0; i < recordInfo.fieldnames.length; i++)
      {
        if (controls.containsKey(recordInfo.fieldnames[i]))
        {
          ((PDAppServerControlInterface)controls.get(recordInfo.fieldnames[i])).setVisibleState("disabled");
        }
      }
    }
  }

  @Override
  public void setMasterRecordID(int masterRecordID) throws PDAppServerException
  {
    // The master id becomes this record's own id. A value of 0 marks the record cleared, so the
    // next generateValue renders empty controls without opening a record.
    value = "" + masterRecordID;
    if (masterRecordID == 0)
    {
      cleared = true;
    }
    else
    {
      cleared = false;
    }
  }

  /*
   * Gives back all the values in fieldnames from recordID
   */
  @Override
  public String[] getFieldsByRecordID(String[] fieldnames, int recordID)
  {
    // Returns null as soon as open or any getData fails, so callers get either all values or none.
    // On success, value moves to recordID, which changes what the next generateValue renders.
    String[] values = new String[fieldnames.length];
    int error_code;
    StringClass dataHolder = new StringClass();

    error_code = pdDBRecord.open(recordID);
    if (error_code != 0)
    {
      return null;
    }

    for (int i = 0; i < fieldnames.length; i++)
    {
      error_code = pdDBRecord.getData(fieldnames[i], dataHolder);
      if (error_code != 0)
      {
        return null;
      }
      values[i] = dataHolder.getValue();
    }

    value = "" + recordID;
    return values;
  }

  /*
   * Inserting is not allowed in packages
   */
  @Override
  public int newRecord(String[] fieldnames, String[] fieldvalues, int masterRecordID)
  {
    // Returns 0 without writing through pdDBRecord. error_code here is the class's field, not a
    // result from this call.
    log(0, "PDAppServer.IDBRecord", "new", error_code, "Insert not allowed in packages");
    return 0;
  }

  @Override
  public int newRecordWithID(int recordID, String[] fieldnames, String[] fieldvalues, int masterRecordID)
  {
    log(0, "PDAppServer.IDBRecord", "new", error_code, "Insert not allowed in packages");
    return 0;
  }

  /**
   * On failure, value is reset to "0" and 0 is returned. On success, value is synced to the id
   * pdDBRecord reports.
   */
  @Override
  public int getRecordID()
  {
    IntegerClass recordIDHolder = new IntegerClass();
    if (pdDBRecord.getRecordID(recordIDHolder) != 0)
    {
      value = "0";
      return 0;
    }
    value = "" + recordIDHolder.getValue();
    return recordIDHolder.getValue();
  }

  /*
   * Deleting is not allowed in packages
   */
  @Override
  public int deleteRecord_(int recordID) throws PDAppServerException
  {
    // Returns 0 and leaves the record in place.
    log(0, "PDAppServer.IDBRecord", "delete", error_code, "Delete not allowed in packages");
    return 0;
  }

  /*
   * Editing is not allowed in packages
   */
  @Override
  public int editRecord_(int recordID, String[] fieldnames, String[] fieldvalues)
  {
    // Returns the given recordID unchanged and writes nothing.
    log(0, "PDAppServer.IDBRecord", "edit", error_code, "Edit not allowed in packages");
    return recordID;
  }

}
