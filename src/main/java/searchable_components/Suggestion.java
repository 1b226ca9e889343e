package searchable_components;

import java.io.Serializable;

/**
 * One entry of the suggestion list that an InternalCarSuggestionCallbackInterface returns for a
 * search pattern and receives back when the user selects it.
 */
public class Suggestion implements Serializable
{
	/**
	 * Kept fixed so both ends of the callback read the same class version.
	 */
	private static final long serialVersionUID = 1L;
}
