package navigationmenu;

import java.io.Serializable;

/**
 * An item of the navigation menu; the server sends it to the client serialised.
 */
public class MenuPunkt implements Serializable {

    /** 0 hidden, 1 disabled, 2 enabled */
    private int status;

    /**
     * Takes 0, 1 or 2 as listed on status; not checked here.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
