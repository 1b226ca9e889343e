/*
 * Lists application and session lifecycle events, with a name table built lazily on the first
 * lookup. getItemForName returns null for an unknown name rather than throwing.
 */
package telvenor.logging;

import java.util.Hashtable;

public enum SessionEvent {
  
  ApplicationStart,
  SessionStart,
  SessionEnd,
  ApplicationEnd,
  
  ;
  
  private static Hashtable<String, SessionEvent> lookupName;
  
  public static synchronized SessionEvent getItemForName( String name ) {
    buildLookups();
    return lookupName.get(name);
  }
  
  private static synchronized void buildLookups() {
    if (lookupName != null)
      return;
    
    lookupName = new Hashtable<String, SessionEvent>();
    for (SessionEvent item : values()) {
      lookupName.put(item.name(), item);
    }
  }
  
}
