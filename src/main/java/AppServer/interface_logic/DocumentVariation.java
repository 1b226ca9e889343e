/*
 * Presents one Application.DOCUMENT as a Variation whose display text is an HTML snippet built
 * once in the constructor from the document name, its LITER and MOTOR_CODE values, its VARIATION
 * properties and its year span. The document is handed to the superclass as the variation's data
 * and read back by getDocument with a cast, and getDataMask asks that document for its content
 * mask.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;
import java.util.Vector;

public class DocumentVariation extends Variation
{

  private Application.DOCUMENT document = null;

  public DocumentVariation(Application.DOCUMENT document, Application app, String[] properties_notshow)
  {
    super(document.getName(), document, false);
    // desc can only be filled after super() has run; properties_notshow must not be null because
    // the label builder iterates it.
    desc = getDocumentString(document, app, properties_notshow);
  }

  public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Delegates entirely to the wrapped document, so any exception comes from getContentMask.
    return getDocument().getContentMask(session, params, xmlContainer);
  }

  public Application.DOCUMENT getDocument()
  {
    return (Application.DOCUMENT) data;
  }

  /**
   * Appends lines inside a smaller FONT block; e.g. name "A4", LITER values "1.8" and "2.0", no
   * engine, years 1999 and 2004 gives "A4", then " - 1.8, 2.0 " plus the localised liter label,
   * then " - 1999-2004", each ending in BR.
   */
  private String getDocumentString(Application.DOCUMENT document, Application app, String[] properties_notshow)
  {
    String name = document.getName() + "<BR><FONT size=\"-1\">";
    Vector _properies_notshow = new Vector();
    for (String property_notshow : properties_notshow)
    {
      _properies_notshow.add(property_notshow);
    }
    String liter = "";
    // Several values of one property are joined with ", "; the hide check comes after joining, so
    // a hidden key is still read but not shown.
    for (Application.PROPERTY property : document.getProperties("LITER"))
    {
      liter = liter + (liter.length() > 0 ? ", " : "") + property.getValue();
    }
    if ((liter.length() != 0) && (!_properies_notshow.contains("LITER")))
    {
      name = name + " - " + liter + " " + app.getLabel("#liter#") + "<BR>";
    }
    String engine = "";
    for (Application.PROPERTY property : document.getProperties("MOTOR_CODE"))
    {
      engine = engine + (engine.length() > 0 ? ", " : "") + property.getValue();
    }
    if ((engine.length() != 0) && (!_properies_notshow.contains("MOTOR_CODE")))
    {
      name = name + " - " + engine + "<BR>";
    }
    for (Application.PROPERTY property : document.getProperties("VARIATION"))
    {
      // Unlike LITER and MOTOR_CODE, each VARIATION property is checked against the hide list by
      // its own name and gets its own line.
      if (!_properies_notshow.contains(property.getName()))
      {
        name = name + " - " + property.getValue() + "<BR>";
      }
    }
    Application.YEAR[] years = document.getMinAndMaxYear();
    if (years != null)
    {
      // A single year is shown when both array entries are the same YEAR object; otherwise a
      // from-to range is printed.
      if (years[0] == years[1])
      {
        name = name + " - " + years[0].getYear() + "<BR>";
      }
      else
      {
        name = name + " - " + years[0].getYear() + "-" + years[1].getYear() + "<BR>";
      }
    }
    name = name + "</FONT>";
    return "<HTML><BODY><BR>" + name + " <BR></BODY></HTML>";
  }
}
