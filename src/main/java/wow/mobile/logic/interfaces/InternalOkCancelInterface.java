/*
 * Lets a component be given the callback it reports OK or cancel to.
 */
package wow.mobile.logic.interfaces;

public interface InternalOkCancelInterface {
  public void setInternalOkCancelCallbackInterface(InternalOkCancelCallbackInterface callback);
}
