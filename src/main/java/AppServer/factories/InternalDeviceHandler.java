/*
 * Finds the single application mask registered for InternalDeviceHandlerInterface and forwards
 * every device request to it, so callers get gas, smoke, RPM, temperature, service, EOBD and
 * serial-diagnosis request objects, plus availability and blocking, through one shared object. One
 * instance is created lazily by getInstance and kept in a static field, and the constructor's
 * lookup runs only then. If the lookup does not find exactly one mask, the delegate stays null and
 * each request method answers null (false for the two blocking calls) instead of forwarding.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.DeviceAvailability;
import AppServer.interface_logic.InternalDeviceEOBDAURequestInterface;
import AppServer.interface_logic.InternalDeviceGasRequestInterface;
import AppServer.interface_logic.InternalDeviceGasServiceInterface;
import AppServer.interface_logic.InternalDeviceHandlerInterface;
import AppServer.interface_logic.InternalDeviceRPMRequestInterface;
import AppServer.interface_logic.InternalDeviceSerialDiagnosisRequestInterface;
import AppServer.interface_logic.InternalDeviceSmokeRequestInterface;
import AppServer.interface_logic.InternalDeviceSmokeServiceInterface;
import AppServer.interface_logic.InternalDeviceTempRequestInterface;

import java.util.Hashtable;

public class InternalDeviceHandler {

  /**
   * Shared instance, set by the first getInstance call and never reset, so a handler whose lookup
   * failed stays in place for the life of the class.
   */
  private static InternalDeviceHandler deviceHandler =null;
  /**
   * Delegate for every request method; it is null unless exactly one mask was found, and nothing
   * else assigns it afterwards.
   */
  private InternalDeviceHandlerInterface deviceHandlerInterface = null;

  /**
   * The application argument is used only on the first call; later calls return the cached handler
   * and ignore it.
   */
  public static InternalDeviceHandler getInstance(Application application) {
    if ( deviceHandler != null )
      return deviceHandler;
    deviceHandler = new InternalDeviceHandler(application);
    return deviceHandler;
  }

  private InternalDeviceHandler(Application application) {
    // The number of masks the application returns for the handler interface decides the outcome: 0
    // logs an error, 2 or more log an error with the count, and exactly 1 is cast and kept.
    PDMaskEquivalent[] deviceHandlerMasks = application.getMasks(new Class[]{InternalDeviceHandlerInterface.class});
    if( deviceHandlerMasks.length==0 )
      Application.log(0, InternalDeviceHandler.class.getSimpleName(), "constructor", 2, "ERROR : deviceHandlerMasks.length == 0");
    else {
      // With two matching masks, for example, neither is chosen and the delegate stays null.
      if ( deviceHandlerMasks.length>1 )
        Application.log(0, InternalDeviceHandler.class.getSimpleName(), "constructor", 2, "ERROR : deviceHandlerMasks.length > 1 ; "+deviceHandlerMasks.length);
      else
        this.deviceHandlerInterface=(InternalDeviceHandlerInterface)deviceHandlerMasks[0];
    }
  }

  public InternalDeviceGasRequestInterface getDeviceGasWithID(int selectedDeviceGasID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // Every request method shares this null guard: with no single mask registered the caller gets
    // null and must handle it, since nothing is logged at this point.
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceGasWithID(selectedDeviceGasID, session, params, xmlContainer);
  }

  public InternalDeviceSmokeRequestInterface getDeviceSmokeWithID(int selectedDeviceSmokeID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceSmokeWithID(selectedDeviceSmokeID, session, params, xmlContainer);
  }

  public InternalDeviceRPMRequestInterface getDeviceRPMWithID(int selectedDeviceRpmID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceRPMWithID(selectedDeviceRpmID, session, params, xmlContainer);
  }

  /**
   * Batch form of the RPM lookup; the ID array goes to the delegate unchanged, and without a
   * delegate the whole result is null, not an empty array.
   */
  public InternalDeviceRPMRequestInterface[] getDeviceRPMWithIDs(int[] selectedDeviceRpmIDs, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceRPMWithIDs(selectedDeviceRpmIDs, session, params, xmlContainer);
  }

  public InternalDeviceTempRequestInterface getDeviceTempWithID(int selectedDeviceTempID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceTempWithID(selectedDeviceTempID, session, params, xmlContainer);
  }

  /**
   * Same batch contract as the RPM variant, for temperature devices.
   */
  public InternalDeviceTempRequestInterface[] getDeviceTempWithIDs(int[] selectedDeviceTempIDs, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceTempWithIDs(selectedDeviceTempIDs, session, params, xmlContainer);
  }

  public InternalDeviceGasServiceInterface getDeviceGasServiceInterfaceWithID(int selectedDeviceGasID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceGasServiceInterfaceWithID(selectedDeviceGasID, session, params, xmlContainer);
  }

  public InternalDeviceSmokeServiceInterface getDeviceSmokeServiceInterfaceWithID(int selectedDeviceSmokeID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceSmokeServiceInterfaceWithID(selectedDeviceSmokeID, session, params, xmlContainer);
  }

  public InternalDeviceEOBDAURequestInterface getDeviceEOBDAUInterfaceWithID(int selectedDeviceEOBDAUID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceEOBDAUInterfaceWithID(selectedDeviceEOBDAUID, session, params, xmlContainer);
  }

  public InternalDeviceSerialDiagnosisRequestInterface getDeviceSerialDiagnosisInterfaceWithID(int selectedDeviceSerialDiagnosisID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceSerialDiagnosisInterfaceWithID(selectedDeviceSerialDiagnosisID, session, params, xmlContainer);
  }

  /**
   * A null result means either that there is no delegate or that the delegate itself returned
   * null; the two cases cannot be told apart here.
   */
  public DeviceAvailability getDeviceAvailability(int deviceID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return null;
    return deviceHandlerInterface.getDeviceAvailability(deviceID, session, params, xmlContainer);
  }

  public boolean blockDevice(int deviceID, String blockingCode, String blockingInstanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // A false produced here cannot be told apart from a false returned by the delegate.
    if ( deviceHandlerInterface==null )
      return false;
    return deviceHandlerInterface.blockDevice(deviceID, blockingCode, blockingInstanceName, session, params, xmlContainer);
  }

  /**
   * Takes the blocking code but no instance name, unlike blockDevice; without a delegate it
   * reports false.
   */
  public boolean unBlockDevice(int deviceID, String blockingCode, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    if ( deviceHandlerInterface==null )
      return false;
    return deviceHandlerInterface.unBlockDevice(deviceID, blockingCode, session, params, xmlContainer);
  }

}
