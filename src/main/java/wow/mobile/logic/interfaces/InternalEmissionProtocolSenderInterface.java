/*
 * Supplies emission protocol data as an AU_INFO, the type the emission protocol receiver accepts;
 * it may throw AppServerException.
 */
package wow.mobile.logic.interfaces;

import wow.mobile.logic.basic.AppServerException;
import wow.mobile.logic.basic.InternalDataDefinition;

public interface InternalEmissionProtocolSenderInterface {
  InternalDataDefinition.AU_INFO getProtocolInformation() throws AppServerException;
}
