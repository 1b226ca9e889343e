/*
 * Menu container marker joining the container contract with action throwing;
 * WorkspaceObject.getMenu returns it.
 */
package wow.mobile.ui.generic;

public interface MenuObject extends DisplayContainerObject, ActionReceiverInterface
{
}
