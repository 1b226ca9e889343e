/*
 * Marks a MainContainerInterface for the Swing implementation, adding no members.
 */
package wow.mobile.ui.swing;

import wow.mobile.ui.generic.MainContainerInterface;

public interface SwingMainContainerInterface extends MainContainerInterface {
}
