package wow.basic.dialog;

import java.io.Serializable;

/**
 * A dialog button; the server passes it to the client serialised.
 */
public class Button implements Serializable {

    /**
     * ClientApplication uses it as the caption of the dialog button.
     */
    public String text;

    public Button(String text) {
        this.text = text;
    }
}
