package wow.basic.dialog;

import java.io.Serializable;

/**
 * The answer to a dialog; the server passes it to the client serialised.
 */
public class InputResult implements Serializable {

    /** the button the user pressed, 0 while the user has not acted yet */
    public int input;
    /**
     * ClientApplication's dialogs answer with -1 here and a null value.
     */
    public int selection;
    public Object value;

    public InputResult(int input, int selection, Object value) {
        this.input = input;
        this.selection = selection;
        this.value = value;
    }
}
