package wow.mobile.ui.generic;

/**
 * Receives the action strings that display objects were configured with through their set_ActionOn
 * methods.
 */
public interface ActionHandlerInterface {
	// process action "str"
	public void processAction(String actionStr);
}
