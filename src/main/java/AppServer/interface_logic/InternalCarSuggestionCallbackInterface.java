/*
 * Declares a two-part suggestion callback: searchPattern turns a pattern string into a Suggestion
 * array, and setSelectedSuggestion receives one chosen Suggestion together with a second string
 * argument.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import searchable_components.Suggestion;

public interface InternalCarSuggestionCallbackInterface 
{
	public Suggestion[] searchPattern(String sPattern, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
	
	public void setSelectedSuggestion(Suggestion suggestion, String sWeiteresVorgehen, Session session, Hashtable<String, Object> hshResults, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
}
