/*
 * Callback that receives the InputResult of a dialog.
 */
package wow.mobile.logic.interfaces;

import wow.basic.dialog.InputResult;

public interface InternalDialogCallbackInterface {
  public void onDialogResult(InputResult input_result);
}
