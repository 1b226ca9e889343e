/*
 * Receiver side for emission protocol data: it is handed an AU_INFO, and
 * notifyOfNewProtocolInformation answers with a boolean. Both may throw AppServerException.
 */
package wow.mobile.logic.interfaces;

import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.InternalDataDefinition;

public interface InternalEmissionProtocolReceiverInterface {
  void setProtocolInformation(InternalDataDefinition.AU_INFO au_info) throws AppServerException;
  boolean notifyOfNewProtocolInformation() throws AppServerException;
}
