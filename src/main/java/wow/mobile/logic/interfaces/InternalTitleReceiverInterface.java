/*
 * Receives a title status string together with the Color to show it in.
 */
package wow.mobile.logic.interfaces;

import java.awt.Color;

public interface InternalTitleReceiverInterface {
  public void setTitle(String status, Color color);
}
