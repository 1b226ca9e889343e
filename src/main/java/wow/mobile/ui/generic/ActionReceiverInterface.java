package wow.mobile.ui.generic;

/**
 * Lets a container or mask be handed an action string from outside.
 */
public interface ActionReceiverInterface {
	// throw action "str"
	public void throwAction(String actionStr);
}
