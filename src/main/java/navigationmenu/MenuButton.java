package navigationmenu;

import javax.swing.JButton;

/**
 * A button of the navigation menu; the look-and-feels draw an arrow on it when its item has
 * children.
 */
public class MenuButton extends JButton {

    /**
     * Subclasses set it; the look-and-feels read it through isChildIndicatorVisible.
     */
    protected boolean childIndicatorVisible;

    public boolean isChildIndicatorVisible() {
        return childIndicatorVisible;
    }
}
