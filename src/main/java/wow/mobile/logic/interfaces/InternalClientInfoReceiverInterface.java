/*
 * Receiver side for client information: it is handed a CLIENT_INFO, and
 * notifyOfNewClientInformation answers with a boolean.
 */
package wow.mobile.logic.interfaces;

import wow.mobile.logic.basic.InternalDataDefinition;

public interface InternalClientInfoReceiverInterface {
  void setClientInformation(InternalDataDefinition.CLIENT_INFO client_info);
  boolean notifyOfNewClientInformation();
  
}
