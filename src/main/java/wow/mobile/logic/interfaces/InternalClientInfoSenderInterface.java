/*
 * Supplies client information as a CLIENT_INFO, the type the client info receiver accepts, and may
 * throw AppServerException.
 */
package wow.mobile.logic.interfaces;

import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.InternalDataDefinition;

public interface InternalClientInfoSenderInterface {
  InternalDataDefinition.CLIENT_INFO getClientInformation() throws AppServerException;
}
