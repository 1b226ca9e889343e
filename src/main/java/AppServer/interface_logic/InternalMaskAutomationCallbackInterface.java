/*
 * Declares the listener side of mask automation: an automation reports progress as a number with a
 * task label, asks for user input and confirms its receipt, passes information text and signals
 * completion. registerMaskAutomationInterface hands the listener an automation, the reverse of
 * InternalMaskAutomationInterface.setInternalMaskAutomationCallbackInterface, which gives the
 * automation its listener.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalMaskAutomationCallbackInterface {

    /**
     * percentFinished is a plain int; nothing in this signature restricts it to the range 0 to
     * 100.
     */
    public abstract void onProgress(int percentFinished, String actualTaskString, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void onUserInputRequired(String requestMessage, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void onUserInputReceived(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void onInformation(String information, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void onFinished(Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

    public abstract void registerMaskAutomationInterface(InternalMaskAutomationInterface internalMaskAutomationInterface, Session session, Hashtable parameters, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;
}
