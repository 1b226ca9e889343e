/*
 * Supplies a fixed access-denied mask. Generating a value and showing both end by handing one
 * constant XML description to the display container, so the output never depends on the session,
 * the request XML or any parameters. The name that getMaskName reports matches the name attribute
 * inside that XML.
 */
package AppServer.display_logic;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

import java.util.Hashtable;

public class AccessDeniedMask extends PDMaskEquivalent
{
  public AccessDeniedMask(String instance ,FileManager fileManager)
  {
    // The superclass receives the fixed name "accessdeniedmask" rather than the instance argument.
    super("accessdeniedmask",fileManager);
  }


  public void generateValue( Session session , String xml ,XMLDisplayPluginContainer xmlContainer )
                                                   throws PDAppServerException
  {
    // The request XML is not read, and params is passed as null, which show accepts because it
    // never reads it.
    this.show(session,null,xmlContainer);
  }

  public String getMaskName()
  {
    return "accessdeniedmask";
  }

  public void show(Session session , Hashtable params,XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException
  {
    xmlContainer.insertMask(mask);
  }

  /**
   * Declares a red, non-scrollable mask of 800 by 600 with one white bold label captioned "Access
   * Denied" at position 10,10.
   */
  private String mask = "<MASK name=\"accessdeniedmask\"> "+

                        "<PROPERTIES>"+
                         "  <SIZE width=\"800\" height=\"600\" />"+
                         "  <BACKGROUND color=\"FF0000\" />"+
                         "  <FONT type=\"Dialog\" style=\"bold\" size=\"24\" color=\"FF0000\" />"+
                         "  <SCROLLABLE status =\"no\" /> "+
                        "</PROPERTIES> "+

                        "<CONTROLS> "+
                         " <LABEL name=\"username_label\">"+
                         "   <PROPERTIES>"+
                         "    <CAPTION caption=\"Access Denied\" />"+
                         "    <POSITION left=\"10\" top=\"10\" />"+
                         "    <SIZE width=\"400\" height=\"25\" />"+
                         "    <FONT type=\"Dialog\" style=\"bold\" size=\"14\" color=\"FFFFFF\" />"+
                         "    <TOOLTIP text=\"Label_3\" />"+
                         "   </PROPERTIES>"+
                         "  </LABEL>"+

                        " </CONTROLS>"+

                       "</MASK>";

}
