/*
 * Contract for a component that owns a set of M_ASA_INFO jobs: callers register callbacks, pick an
 * active job, look up its document and client, and drive a job through start, progress and status
 * messages to a finish outcome or an abort. Each job call carries the session, request parameters
 * and display container. The string constants give job states as display texts and result codes.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract interface InternalASAFunctionProviderInterface
{
  /**
   * Job state labels, stored as German display texts rather than codes.
   */
  public static final String M_NEW = "Neu";
  public static final String M_ACTIVE = "in Arbeit";
  public static final String M_FINISHED = "fertig";
  public static final String M_TERMINATED = "beendet";
  public static final String M_INTERRUPTED = "unterbrochen";
  public static final String M_UNDEFINED = "Undefiniert";
  public static final String M_UNFINISHED = "nicht fertig";
  public static final String M_LOCKED = "gesperrt";

  /**
   * Result codes, one per finish outcome plus R_ABORTED.
   */
  public static final String M_R_ABORTED = "R_ABORTED";
  public static final String M_R_OK = "R_OK";
  public static final String M_R_DANGER = "R_DANGER";
  public static final String M_R_BAD = "R_BAD";
  public static final String M_R_WARNING = "R_WARNING";

  /**
   * Registered callbacks receive onASAInfosChanged and onASAStartOrder; unregister with the same
   * instance.
   */
  public abstract void registerASAInfosChanged_callback(InternalASACallbackInterface callback);

  public abstract void unregisterASAInfosChanged_callback(InternalASACallbackInterface callback);

  public abstract M_ASA_INFO getActiveASAInfo();

  /**
   * Setting the active job needs the request context, while reading it back through
   * getActiveASAInfo does not.
   */
  public abstract void setActiveASAInfo(M_ASA_INFO asaInfo, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract String getActiveASAReport();

  public abstract Application.DOCUMENT getDocumentInfoByAsaInfo(M_ASA_INFO asaInfo, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract CommunicationInterfaceApplication.CLIENT_INFO getClientInfoByAsaInfo(M_ASA_INFO asaInfo, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  /**
   * progress is an int passed as-is; the meaning of flag and message is left to the
   * implementation.
   */
  public abstract void sendProgress(M_ASA_INFO asaInfo, boolean flag, String message, int progress, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void sendStatusMessage(M_ASA_INFO asaInfo, boolean flag, String message, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  /**
   * The four finish methods differ only in outcome, with names parallel to R_OK, R_BAD, R_WARNING
   * and R_DANGER; abortJob takes no message.
   */
  public abstract void finishJobOk(M_ASA_INFO asaInfo, String message, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void finishJobBad(M_ASA_INFO asaInfo, String message, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void finishJobWarning(M_ASA_INFO asaInfo, String message, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void finishJobDanger(M_ASA_INFO asaInfo, String message, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void abortJob(M_ASA_INFO asaInfo, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void startJob(M_ASA_INFO asaInfo, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
