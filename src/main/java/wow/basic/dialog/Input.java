package wow.basic.dialog;

import java.io.Serializable;

/**
 * The input part of a dialog; the server passes it to the client serialised.
 */
public class Input implements Serializable {
}
