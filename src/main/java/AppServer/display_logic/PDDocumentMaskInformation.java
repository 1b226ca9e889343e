/*
 * Extends mask information with an Application.DOCUMENT, which is handed to each created mask that
 * can receive documents.
 */
package AppServer.display_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.interface_logic.InternalDocumentReceiverInterface;

import java.util.Hashtable;

public class PDDocumentMaskInformation extends PDMaskInformation
{
  private Application.DOCUMENT document;
  public PDDocumentMaskInformation( Application application , String className , String displayName , int width , int hieght , Application.DOCUMENT document )
  {
    super( application , className , displayName , width , hieght );
    this.document = document;
  }

  public PDMaskEquivalent getMaskInstance( String instanceName , Session session ,Hashtable params , XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException
  {
    // Creation, including any internal mask window context, happens in the base class, and the
    // document is passed afterwards with the same session, params and container. If the base
    // returns null, the instanceof test fails and null is returned unchanged.
    PDMaskEquivalent mask = super.getMaskInstance( instanceName , session ,params , xmlContainer );
    if( mask instanceof InternalDocumentReceiverInterface )
    {
      ( (InternalDocumentReceiverInterface )mask).setDocument( document , session , params , xmlContainer );
    }

    return mask;
  }
}
