/*
 * Builds the XML that updates one button on a mask. The constructor registers the button with its
 * mask under the instance name from its info object. show wraps the output of generateValue in a
 * VALUE element keyed by mask instance and control name. The setters only store tooltip and image
 * settings, which generateValue emits on its next full pass.
 */
package AppServer.basic;

import java.util.Hashtable;

/**
 * <p>XML implemtation of the classic mask button object.</p>
 *
 */

public class PDAppServerXMLButton extends PDAppServerControlObject
{


  private PDAppServerXMLButtonInfo buttonInfo;
  private String buttonToolTipText = null;

  /**
   * Both image fields start empty, so no IMAGE element is sent until each of them has been set to
   * a non-empty value.
   */
  private String buttonImageURL = "";
  private String buttonImageLocation = "";


  public PDAppServerXMLButton(PDAppServerXMLButtonInfo info)
                                                           throws PDAppServerException
  {
    super();
    buttonInfo = info;
    info.mask.registerBusinessComponent(info.instanceName, this);
  }


  public String generateValue() throws PDAppServerException
  {
    String outString = "";
    // When update is false, this call emits nothing and sets update to true again, so the call
    // after it sends the full state.
    if (!update)
    {
             update = true;
      return "";
    }
    outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";

    if (!"".equals(value))
    {
      outString += "<TEXT caption=\"" + convertToXMLString(value) + "\" />";
    }

    if (buttonToolTipText != null)
    {
      outString += "<TOOLTIP text=\"" + convertToXMLString(buttonToolTipText) + "\"/>";
    }

    // The image is sent only when both location and URL are non-empty. Both are inserted with
    // XML escaping.
    if (! "".equals(buttonImageLocation) &&
        ! "".equals(buttonImageURL))
    {
      outString += "<IMAGE location=\"" + convertToXMLString(buttonImageLocation) +
                   "\" url=\"" + convertToXMLString(buttonImageURL) + "\"/>";
    }

    if (hasFocus)
    {
      outString += "<HAS_FOCUS status=\"yes\" />";
      // Focus is requested once: clearing the flag keeps later calls from sending HAS_FOCUS again.
      hasFocus = false;
    }

    return outString;
  }

  public String show(Hashtable params) throws PDAppServerException
  {
    String outString = "";
    outString += "<VALUE mask_instance=\"" + buttonInfo.mask.getInstance() + "\" control=\"" + buttonInfo.instanceName + "\">";
    outString += generateValue();
    outString += "</VALUE>";
    return outString;
  }

  public String getInstanceName()
  {
    return buttonInfo.instanceName;
  }

  public void setToolTipText(String toolTipText)
  {
    this.buttonToolTipText = toolTipText;
  }

  public void setButtonImageLocation(String buttonImageLocation)
  {
    this.buttonImageLocation = buttonImageLocation;
  }

  public void setButtonImageURL(String buttonImageURL)
  {
    this.buttonImageURL = buttonImageURL;
  }


}
