/*
 * Builds small XML update messages addressed to this mask's instance, each wrapped in one VALUE
 * element, for tab page visibility, icons, captions, the tab header and zoom.
 */
package AppServer.display_logic;

import AppServer.basic.FileManager;

public abstract class PDMaskControlEquivalent extends PDMaskEquivalent
{


  public PDMaskControlEquivalent( String instance ,FileManager fileManager )
  {
    super( instance , fileManager );
  }

  public String setTabPageStatus( String[] tabpages , String[] status )
  {
    String outString = "";

    outString += "<VALUE mask=\""+getInstance()+"\">";

    // The status array must be at least as long as tabpages, or an ArrayIndexOutOfBoundsException
    // is thrown, and an empty tabpages array yields an empty VALUE wrapper. For tab pages a and b
    // with statuses yes and no, two VISIBLE_STATUS elements follow in that order.
    for( int i=0 ; i<tabpages.length ; i++ )
    {
      outString += "<VISIBLE_STATUS tabpage=\""+tabpages[i]+"\" status=\""+status[i]+"\" />";
    }


    outString += "</VALUE>";

    return outString;
  }


  public String setTabPageIcon( String[] tabpages , String[] icons )
  {
    String outString = "";

    outString += "<VALUE mask=\""+getInstance()+"\">";

    for( int i=0 ; i<tabpages.length ; i++ )
    {
      outString += "<TAB_ICON tabpage=\""+tabpages[i]+"\" icon=\""+convertToXMLString(icons[i])+"\" />";
    }

    outString += "</VALUE>";

    return outString;
  }


  /**
   * Tab page names are inserted unescaped; captions are escaped like icons.
   */
  public String setTabPageCaption( String[] tabpages , String[] caption )
  {
    String outString = "";

    outString += "<VALUE mask=\""+getInstance()+"\">";

    for( int i=0 ; i<tabpages.length ; i++ )
    {
      outString += "<CAPTION tabpage=\""+tabpages[i]+"\" caption=\""+convertToXMLString(caption[i])+"\" />";
    }

    outString += "</VALUE>";

    return outString;
  }


  public String setTabHeaderVisibility( boolean visible )
  {
    String outString = "";

    outString += "<VALUE mask=\""+getInstance()+"\">";
    // The boolean is concatenated as the literal true or false.
    outString += "<TAB_HEADER visible=\""+visible+"\" />";
    outString += "</VALUE>";

    return outString;
  }

  public String zoom( String status )
  {
    String outString = "";

    outString += "<VALUE mask=\""+getInstance()+"\">";
    // The status text is inserted as given, without conversion.
    outString += "<ZOOM status=\""+status+"\" />";
    outString += "</VALUE>";

    return outString;
  }


}
