/*
 * Three showDialog variants differ only in how the content is given (wizard id, title with image
 * and message, or HTML), and each takes four button slots.
 */
package wow.basic.dialog;

import wow.basic.InteractionInterface;

/**
 * Dialogs a mask can show; showDialog waits for the user when block is set.
 */
public interface DialogInterface extends InteractionInterface {

    public InputResult showDialog(boolean block, boolean closeAfterUserAction, int wizard_id, Input input,
            Button btn1, Button btn2, Button btn3, Button btn4);

    public InputResult showDialog(boolean block, boolean closeAfterUserAction, String title, int image_id,
            String message, Input input, Button btn1, Button btn2, Button btn3, Button btn4);

    public InputResult showDialog(boolean block, boolean closeAfterUserAction, String html, Input input,
            Button btn1, Button btn2, Button btn3, Button btn4);

    public void hideDialog();

    /**
     * Polls a dialog shown without blocking; input stays 0 until the user acts.
     */
    public InputResult requestDialogStatus();
}
