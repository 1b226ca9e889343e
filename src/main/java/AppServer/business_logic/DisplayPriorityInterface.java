package AppServer.business_logic;

/**
 * Interface used for the Module Priority Multiplication.
 *
 */

public interface DisplayPriorityInterface {

/** Default value used to display a child directly below it's parent (or below a
   part of it's parent). **/

	public final int PRIORITY_HIGH = 0;

	/**
	 * Get the priority for the current DisplayPriorityInterface object. The return value
	 * is always 'PRIORITY_HIGH' if you do not use reset...() call. After this you are able
	 * to deliver an individual value - depending on your data.
	 */

	public int getDisplayPriority();

	/**
	 * Set the current priority for the current DisplayPriorityInterface object.
	 */

	public void setDisplayPriority(int priority);

	/**
	 * Reset the priority deletes the priority value. That means that the following
	 * call of 'getDisplayPriority()' immediately returns the default value 'PRIORITY_HIGH'.
	 * You have to call 'setDisplayPriority' after executing this method to define
	 * an individual priority value.
	 */

	public void resetDisplayPriority();
}
