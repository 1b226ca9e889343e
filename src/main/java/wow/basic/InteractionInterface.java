package wow.basic;

/**
 * Interface for interactions with GUI
 */
public interface InteractionInterface
{
	/**
	 * Allow or disallow user input
	 *@param acceptInput
	 */
	public abstract void setUserInput(boolean acceptInput);
}
