/*
 * Shows one package record in a select-style mask. generateValue opens the record whose id is in
 * the inherited value field and renders each configured field through its control or as converted
 * text. setMasterRecordID sets that id, and show re-renders it. The filter and language-filter
 * hooks do nothing here. getFieldsByRecordID fetches several fields in one getData call and splits
 * the separator-joined result.
 */
package AppServer.basic;

import java.util.Hashtable;
import java.util.StringTokenizer;

import wow.mobile.db.DBRecord;
import wow.mobile.db.tools.StringClass;

public class PDAppServerLocalPackageSelect extends PDAppServerSelect
{
  protected DBRecord pdDBSelect;
  protected int recordID = 0;


  public PDAppServerLocalPackageSelect(PDAppServerSelectInfo info) throws PDAppServerException
  {
    try
    {
      pdDBSelect = new DBRecord();
      error_code = pdDBSelect.setObjectName(info.corbaObjectName);
      // The setObjectName result is printed to standard output and kept in the error_code field.
      // selectInfo is assigned only if nothing above throws.
      System.out.println("PDAppServerLocalDBList: " + error_code);
      selectInfo = info;
    }
    catch (Exception ex)
    {
      setError("appserverjava.DBRecord", "init", -999);
    }

  }

  @Override
  public void disableLanguageFilter() throws PDAppServerException
  {
    // do nothing
  }


  @Override
  public String generateValue() throws PDAppServerException
  {

    StringClass dataHolder = new StringClass();
    String outString = "";

    int error_code = 0;
    // This local shadows the recordID field; the field is updated from it only after rendering.
    int recordID = getInt(value);

    if (!cleared)
    {

      error_code = pdDBSelect.open(recordID);
      if (error_code != 0)
      {
        setError("PDAppServer.IDBRecord", "Open(" + recordID + ")", error_code);
      }

      for (int i = 0; i < selectInfo.fieldnames.length; i++)
      {
        error_code = pdDBSelect.getData(selectInfo.fieldnames[i], dataHolder);
        if (error_code != 0)
        {
          setError("PDAppServer.IDBRecord", "GetData(" + selectInfo.fieldnames[i] + ")", error_code);
        }

        // On this path, fields are not wrapped in VALUE elements, and controls render through
        // show(null) rather than generateValue.
        if (controls.containsKey(selectInfo.fieldnames[i]))
        {
          ((PDAppServerControlInterface)controls.get(selectInfo.fieldnames[i])).setValue(dataHolder.getValue());
          outString = outString + ((PDAppServerControlInterface)controls.get(selectInfo.fieldnames[i])).show(null);
        }
        else
        {
          outString = outString + convertToXMLString(dataHolder.getValue());
        }
      }
    }
    else
    {
      for (int i = 0; i < selectInfo.fieldnames.length; i++)
      {
        outString = outString + "<VALUE mask_instance=\"" + selectInfo.container.getInstance() + "\"" + " control=\"" + selectInfo.fieldnames[i] + "\">";
        if (controls.containsKey(selectInfo.fieldnames[i]))
        {
          ((PDAppServerControlInterface)controls.get(selectInfo.fieldnames[i])).clearValue();
          outString = outString + ((PDAppServerControlInterface)controls.get(selectInfo.fieldnames[i])).generateValue();
        }
        else
        {
          // dataHolder is never filled on this path, so a field without a control gets whatever
          // text a fresh StringClass holds.
          outString = outString + dataHolder.getValue();
        }
        outString = outString + "</VALUE>\n";
      }
    }


    this.recordID = recordID;

    return outString;
  }

  @Override
  public String show(Hashtable params) throws PDAppServerException
  {
    // params must be non-null because it is read here; the output is whatever generateValue
    // renders for value.
    String recordID = (String)(params.get("recordid"));
    if (recordID == null)
    {
      recordID = "" + this.recordID;
    }

    return generateValue();
  }

  @Override
  public String getInstanceName()
  {
    return selectInfo.instanceName;
  }

  @Override
  public void addFilter(String fieldName, String value)
  {
    // do nothing
  }

  @Override
  public void clearFilter()
  {
    // do nothing
  }

  

  @Override
  public void setMasterRecordID(int masterRecordID) throws PDAppServerException
  {
    // Unlike the record class, a zero id does not set cleared; every call re-enables the
    // open-and-read path.
    recordID = masterRecordID;
    value = masterRecordID + "";
    cleared = false;
  }

  @Override
  public String[] getFieldsByRecordID(int recordID, String[] fieldnames) throws PDAppServerException
  {
    StringClass dataHolder = new StringClass();
    String[] values = new String[fieldnames.length];

    //get data from dbrecord
    error_code = pdDBSelect.open(recordID);
    if (error_code != 0)
    {
      setError("PDAppServer.IDBRecord", "Open(" + recordID + ")", error_code);
    }

    String fieldname_str = "";
    // Field names are joined with a trailing separator so that one getData call reads them all;
    // for example, a and b with separator ; give a;b;.
    for (int i = 0; i < fieldnames.length; i++) // when fields are placed in one string they are split by the separator
    {
      fieldname_str = fieldname_str + fieldnames[i] + getSeperator();
    }
    error_code = pdDBSelect.getData(fieldname_str, dataHolder);
    if (error_code != 0)
    {
      setError("PDAppServer.IDBRecord", "getData(" + fieldname_str + ")", error_code);
    }

    //split output into fields
    StringTokenizer tok = new StringTokenizer(dataHolder.getValue(), getSeperator(), true);
    // Delimiters come back as tokens so that empty fields can be detected. With separator ; and
    // data x;;z for three fields, the tokens x ; ; z give x, an empty string, then z. Entries past
    // the end of the data stay null.
    for (int i = 0; i < fieldnames.length; i++)
    {
      if (tok.hasMoreElements())
      {
        String data = tok.nextToken();
        if (getSeperator().equals(data))
        { // if token equals seperator it says that it comes before the 1st token or after the 2nd so it is always empty string
          values[i] = "";
        }
        else
        {
          values[i] = data;
          if (tok.hasMoreTokens())
          {
            tok.nextToken(); // get seperator
          }
        }
      }
    }
    return values;
  }

}
