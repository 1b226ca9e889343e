/*
 * Marker combining the container contract with action throwing; it adds no members of its own.
 */
package wow.mobile.ui.generic;

public interface DisplayMaskObject extends DisplayContainerObject, ActionReceiverInterface
{
}
