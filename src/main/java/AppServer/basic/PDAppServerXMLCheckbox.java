package AppServer.basic;

import java.util.Hashtable;

/**
 * <p>The name says it all. A Checkbox.
 * This class can save and retrieve it's value from
 * another class implementing the PDAppServerControlContainerInterface
 *
 * The Value is usually a "1" when the checkbox is checked and a
 * "0" when the checkbox is not checked. Any value other than "1"
 * is displayed as not checked.
 *
 * </p>
 */

public class PDAppServerXMLCheckbox extends PDAppServerControlObject
{


  private PDAppServerXMLCheckboxInfo checkboxInfo;
  private String caption;


  public PDAppServerXMLCheckbox(PDAppServerXMLCheckboxInfo info)
                                                                throws PDAppServerException
  {

    super();

    // A null container is allowed, and then the checkbox is not bound to a field.
    if (info.container != null)
    {
      info.container.registerControl(this, info.fieldName);
    }

    this.checkboxInfo = info;
    // This is reached before any null check on mask, so a null mask throws here after the
    // container registration has already been done.
    info.mask.registerBusinessComponent(info.instanceName, this);

  }

  /**
   * generate the value for this checkbox.
   * @return the value for this checkbox.
   */
  public String generateValue() throws PDAppServerException
  {
    String outString = "";

    if (!update)
    {
             update = true;
      return "";
    }

    outString = outString + "<VISIBLE_STATUS status=\"" + visibleState + "\" />";

    if (this.caption != null)
    {
      outString += "<CAPTION text=\"" + convertToXMLString(this.caption) + "\" />";
    }

    if (hasFocus)
    {
      outString += "<HAS_FOCUS status=\"yes\" />";
      hasFocus = false;
    }

    // A cleared checkbox omits CHECKED for one render, and then cleared is reset so the next
    // render sends the state again.
    if (!this.cleared)
    {
      // Only the exact string "1" counts as checked; null or any other value sends "no".
      if ("1".equals(value))
      {
        outString += "<CHECKED status=\"yes\" />";
      }
      else
      {
        outString += "<CHECKED status=\"no\" />";
      }
    }
    this.cleared = false;
    return outString;
  }


  /**
   * set the caption of this checkbox
   */
  public void setCaption(String text)
  {
    this.caption = text;
  }


  /**
   * create the xml for a checkbox object.
   * @param params some parameters that may be used by the object.
   * @return the xml for this object with the given parameters
   */
  public String show(Hashtable params) throws PDAppServerException
  {
    String outString = "";
    outString += "<VALUE mask_instance=\"" + checkboxInfo.mask.getInstance() + "\" control=\"" + checkboxInfo.instanceName + "\">";
    outString += generateValue();
    outString += "</VALUE>";
    return outString;
  }

  public String getInstanceName()
  {
    return checkboxInfo.instanceName;
  }



}
