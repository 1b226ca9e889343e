/*
 * Lists the kinds of log entry, each paired with a four-character short name. Two static tables,
 * filled lazily on the first lookup, map either the constant name or the short name back to the
 * constant.
 */
package telvenor.logging;

import java.util.Hashtable;

public enum LogItemType {
  
  Header( "Head" ),
  SessionInfo( "Sess" ), // session specific info (dump)
  Meta( "Meta" ),
  Data( "Data" ),
  Info( "Info" ),
  Warning( "Warn" ),
  Debug( "Debu" ),
  Error( "Erro" ),
  StackTrace( "Trac" ),
  Link( "Link" ),
  ExternalLog( "Exlo" ),
  
  NotImlemented( "NoIm" ),
  ToDo( "ToDo" ),
  
  EventUI( "EvUI" ),
  EventFunction( "EvFn" ),
  
  SystemOut( "SysO" ),
  ErrorOut( "ErOu" ), /** error output redirection */
  ;
  
  /**
   * Both tables are null until buildLookups fills them together, so checking lookupName alone
   * tells whether the build has happened.
   */
  private static Hashtable<String, LogItemType> lookupName;
  private static Hashtable<String, LogItemType> lookupShortName;
  /**
   * Each short name here is unique; a repeated one would overwrite the earlier entry in
   * lookupShortName.
   */
  private String shortName;
  
  private LogItemType(String shortName) {
    this.shortName = shortName;
  }
  
  public String getShortName() {
    return this.shortName;
  }
  
  /**
   * Returns null for an unknown short name; a null argument throws, because Hashtable rejects null
   * keys.
   */
  public static synchronized LogItemType getItemForShortName( String shortName ) {
    buildLookups();
    return lookupShortName.get(shortName);
  }
  
  public static synchronized LogItemType getItemForName( String name ) {
    buildLookups();
    return lookupName.get(name);
  }
  
  /**
   * Shares the class lock with both getters, so the tables are built once and never read while
   * half filled.
   */
  private static synchronized void buildLookups() {
    if (lookupName != null)
      return;
    
    lookupName = new Hashtable<String, LogItemType>();
    lookupShortName = new Hashtable<String, LogItemType>();
    for (LogItemType item : values()) {
      lookupName.put(item.name(), item);
      lookupShortName.put(item.getShortName(), item);
    }
  }
  
}
