/*
 * Callback with one handler for OK and one for cancel, neither taking arguments.
 */
package wow.mobile.logic.interfaces;

public interface InternalOkCancelCallbackInterface {
  public void onOk();
  public void onCancel();
}
